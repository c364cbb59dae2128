/*
 * Robolectric tests of the top screen MainActivity shows a role-1 login, where merchant type 1
 * gives HomePageFragment and 2 gives HomePageNewFragment. login writes the user and a subscription
 * and contract answer, then starts the backend. main reaches MainActivity through its ARouter
 * route, so a test must call login before it. home then picks out the visible fragment. The tests
 * check shown figures, the timeType requests carry and the screens links open, and they use the
 * layout helpers to check text size, spacing and whole section titles.
 */
package com.dalreria.app.friendscloudmanager.app;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.shown;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.AnnualTaskFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.FilterNewFtragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.HomePageFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.HomePageNewFragment;
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout;
import com.dalreria.manage.libfilter.CompanyBuildFilterFragment;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.senior.manager.lib.base.common.CommParam;
import com.dalreria.standin.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.BaseActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** Module one's home top screen: the variant for the login's role, its data, the annual task and filter it opens, its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeTopScreenTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private void login(int merchantType) throws Exception {
        // The single company is what the filter test expects among the offered companies.
        backend.write("users.json", "[{\"username\":\"marketing\",\"password\":\"pw\",\"user\":{\"operatorId\":\"9\","
                + "\"currentUserRoleFlag\":1,\"roleType\":1,\"merchantType\":" + merchantType + ",\"isSupplement\":1,"
                + "\"companyList\":[{\"companyId\":1,\"companyName\":\"示例置业\"}],"
                + "\"annualTaskNewSortList\":[{\"name\":\"按完成率\",\"value\":\"1\"}]}}]");
        // The amounts carry the unit "万", which the screen leaves off: "2890.00万" shows as
        // "2890.00".
        backend.write("home/totalsubscriptioncontract.json", "{\"subscription\":\"3260.50万\",\"contract\":\"2890.00万\","
                + "\"cleanTime\":\"2024-06-06 08:00\",\"buttonIsShow\":0,\"liveIsShow\":0}");
        backend.start("marketing", "pw");
    }

    /** The main screen as a role-1 login reaches it (its route), showing its first top screen. */
    static MainActivity main() {
        // A plain BaseActivity only serves as the caller whose started intent the route records.
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        ARouter.getInstance().build(CommParam.ONEPAHT).navigation(caller);
        // MainActivity is built from the recorded intent, so it gets whatever the route put in it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Chooses the side menu's entry of that title and returns the top screen it shows. */
    static Fragment choose(MainActivity main, String title) {
        RadioGroup items = main.findViewById(R.id.rg_menu);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.contentEquals(((RadioButton) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        // Idling commits the fragment switch before the visible fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home(main);
    }

    /** Each shown text has width and stays within a few lines. */
    private static void assertTextsFit(View view) {
        // A view that is not visible is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // The failure message names the text and its size, for example "2890.00: 180x60".
            String size = ((TextView) view).getText() + ": " + view.getWidth() + "x" + view.getHeight();
            // Height is in pixels; under 150 at xxhdpi keeps a text to a few lines.
            assertTrue(size, view.getWidth() > 0 && view.getHeight() < 150);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertTextsFit(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Each section title shows whole inside its row. */
    private static void assertTitlesWhole(View home, String... titles) {
        for (String title : titles) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText also finds texts that merely contain the title, ignoring case, so
            // removeIf keeps only exact matches. get(0) throws when none is left.
            home.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(view -> !title.contentEquals(((TextView) view).getText()));
            View view = found.get(0);
            // A top at or below 0 and a bottom within the parent's height mean the title is not
            // clipped by its row.
            assertTrue(title, view.getTop() >= 0 && view.getBottom() <= ((View) view.getParent()).getHeight());
        }
    }

    /**
     * Returns the first visible fragment, or null when none is visible.
     */
    static Fragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeOfMerchantType1ShowsTheSalesAndTheYearTaskAndOpensTheAnnualTask() throws Exception {
        login(1);
        // Written after login but before main(), so the first annual-task request finds this
        // answer.
        backend.write("home/annualtask.json", "{\"percentage\":\"42.1\",\"allYearObjectiveMoney\":\"60000.00万\","
                + "\"allYearContractMoney\":\"25260.00万\",\"publishAchievementContractMoney\":\"23800.00万\"}");
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        assertEquals("2890.00", shown(root, R.id.tv_contract));
        assertTrue(home(main) instanceof HomePageFragment);
        assertEquals(5, backend.last("home/totalsubscriptioncontract").getIntValue("timeType"));
        // "60000.00万" shows as "60000.00", without its unit.
        assertEquals("60000.00", shown(root, R.id.tv_target));
        assertEquals("23800.00", text(root, R.id.tv_AchievementContractMoney));
        assertEquals(View.VISIBLE, root.findViewById(R.id.line_AchievementContractMoney).getVisibility());

        root.findViewById(R.id.rbtn_week).performClick();
        // The week range sends a new request with timeType 3.
        await(() -> backend.last("home/totalsubscriptioncontract").getIntValue("timeType") == 3);

        root.findViewById(R.id.tv_more_task).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(host(next) instanceof AnnualTaskFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeOfMerchantType2IsTheCompanyVariantAndShowsTheChannelOverview() throws Exception {
        backend.sample("home").sample("yuejiahome");
        login(2);
        // recordCount 320 becomes the report number, and recordToVisitRatio 39.4 becomes the
        // ring's "39.4" with "%".
        backend.write("yuejiahomepage/getchannelsurveydata.json", "{\"recordCount\":\"320\",\"visitCount\":\"126\",\"signCount\":\"38\","
                + "\"recordToVisitRatio\":\"39.4\",\"visitToSignRatio\":\"30.2\"}");
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        assertEquals("2890.00", shown(root, R.id.tv_contract));
        assertTrue(home(main) instanceof HomePageNewFragment);
        // the company's name reads on the header
        TestBackend.assertReads(root.findViewById(R.id.tv_companyName));
        assertEquals("320", shown(root, R.id.tvReportNum));
        assertEquals(5, backend.last("yuejiahomepage/getchannelsurveydata").getIntValue("timeType"));
        shown(root, R.id.tv_pk_num);
        TestBackend.layOut(root);
        // the rings draw in sp, the channel ratios as percentages; the channel counts stand apart; the section titles show whole
        TestBackend.textsInRing(root.findViewById(R.id.cp_win));
        assertEquals(Arrays.asList("39.4", "%"), TestBackend.textsInRing(root.findViewById(R.id.cpToCome)));
        TestBackend.assertApart(root, R.id.tvReportNum, R.id.tvComeNum, R.id.tvChannelDealNum);
        TestBackend.assertApart(root, R.id.tv_overdue, R.id.tv_overdue_area);
        assertTitlesWhole(home(main).requireView(), "年度任务", "认购未签约", "项目PK", "渠道概况", "案场实况");
        // its 更多 opens the channel survey, whose ring's hint for this merchant type is in sp too
        root.findViewById(R.id.tvChannelMore).performClick();
        View survey = host(shadowOf(main).getNextStartedActivity()).requireView();
        shown(survey, R.id.tv_companyNum);
        TestBackend.layOut(survey.getRootView());
        assertEquals("分配转到访", TestBackend.textsInRing(survey.findViewById(R.id.cp_left)).get(1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeAtPhoneSizeShowsEachTextAndItsExplanationAndChecksTheYearItLoadsAsCloudSalesDoes() throws Exception {
        backend.sample("home").sample("yuejiahome");
        login(1);
        MainActivity main = main();
        View home = home(main).requireView();
        shown(home, R.id.tv_contract);
        shown(home, R.id.tv_pk_num);
        shown(home, R.id.tv_score_num);
        TestBackend.layOut(main.getWindow().getDecorView());
        assertTextsFit(home);
        // the rings draw in sp; the section titles show whole in their rows
        TestBackend.textsInRing(home.findViewById(R.id.cp_win));
        assertTitlesWhole(home, "年度任务", "项目PK", "悦家客户", "电子楼书", "案场数据");
        // the overdue amounts stand apart from their areas
        TestBackend.assertApart(home, R.id.tv_overdue, R.id.tv_overdue_area);
        TestBackend.assertApart(home, R.id.tv_overdue_pq, R.id.tv_overdue_area_pq);
        // The year range is checked on opening, and the first request carries its timeType, 5.
        assertEquals(R.id.rbtn_year, ((RadioGroup) home.findViewById(R.id.rgopu_btn)).getCheckedRadioButtonId());
        assertEquals(5, backend.last("home/totalsubscriptioncontract").getIntValue("timeType"));
        // the explain button (its width checked above) opens the explanation under its word
        home.findViewById(R.id.tv_point_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The explanation is the view most recently added to the decor, so it is the last child.
        View explain = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("说明", text(explain, R.id.tv_title));
        // its 播放, before anything plays, reads on its button
        int play = ((TextView) explain.findViewById(R.id.tv_status_play)).getCurrentTextColor();
        // The play text must reach the 4.5 contrast ratio against its button's background.
        assertTrue(ColorUtils.calculateContrast(play, TestBackend.backgroundColor(explain.findViewById(R.id.btnCance2))) >= 4.5);
        explain.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Switching to cloud sales must keep the year range checked, with only the checked range
        // drawn bold.
        View cloud = choose(main, "云置业").requireView();
        RadioButton year = cloud.findViewById(R.id.rbThisyear);
        assertTrue(year.isChecked());
        assertTrue(year.getPaint().isFakeBoldText());
        assertFalse(((RadioButton) cloud.findViewById(R.id.rbThismonth)).getPaint().isFakeBoldText());
    }

    @Test
    public void homesFilterOffersTheLoginsCompanies() throws Exception {
        login(1);
        MainActivity main = main();
        ((HomePageFragment) home(main)).getHeaderLayout().getMenuOneView().performClick();
        FilterNewFtragment filter = (FilterNewFtragment) host(shadowOf(main).getNextStartedActivity());
        ManagerEmptyLayout items = filter.requireView().findViewById(R.id.emptyLayout);
        row(items.getListView(), 0).itemView.findViewById(R.id.tv_city_name).performClick();
        // Tapping the first city opens the company and building filter.
        assertTrue(host(started(filter)) instanceof CompanyBuildFilterFragment);
        assertTrue(filter.getMCityData().stream().anyMatch(company -> "示例置业".equals(company.name)));
    }
}
