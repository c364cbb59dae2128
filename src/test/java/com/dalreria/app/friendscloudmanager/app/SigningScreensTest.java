/*
 * Exercises module one's signing (签约) and subscription (认购) screens. login writes one role-1 user
 * with the given merchant type and loads the contract and subscription samples. menu opens
 * MainActivity through its ARouter route and clicks the menu entry with the given title. The tests
 * then wait for lists of an exact row count and check cell texts and the last request bodies the
 * backend recorded. Drill-downs are followed by clicking rows and hosting the next started
 * activity in CommonActivity or HorizontalActivity. The field main, set by menu or directly, is
 * read by the tab, contract and popup helpers, so a screen must be opened first.
 */
package com.dalreria.app.friendscloudmanager.app;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.columns;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.ChartFullScreenFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.ContractFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.LinesTrendFullScreenFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.SignedDetailsThirdFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.SubscribeDynatownFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.UnSignedDetailFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.UnSignedDetailThirdFragment;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.senior.manager.lib.base.common.CommParam;
import com.dalreria.standin.TestBackend;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

/** Module one's signing and subscription screens, reached after a role-1 login through the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SigningScreensTest {
    /**
     * The rule field must be public for JUnit. It holds the answer files and records each
     * endpoint's last request body.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reassigned on every call to menu. The helpers always work on the latest main screen.
     */
    private MainActivity main;

    /** Logs in as a role-1 user of the merchant type, on the sample data of contract/ and subscription/. */
    private void login(int merchantType) throws Exception {
        // merchantType is spliced into the JSON. Type 1 gets the plain role-1 variants, and type 2
        // gets those with the company switcher and a company name.
        backend.write("users.json", "[{\"username\":\"marketing\",\"password\":\"pw\",\"user\":{\"operatorId\":\"1\","
                + "\"currentUserRoleFlag\":1,\"roleType\":1,\"merchantType\":" + merchantType + ",\"isSupplement\":1,"
                + "\"companyList\":[{\"companyId\":1,\"companyName\":\"示例置业\"}]}}]");
        backend.sample("contract").sample("subscription");
        // The user and the samples are written before starting, so the login and the first reports
        // find them.
        backend.start("marketing", "pw");
    }

    /** The main screen opened from its route, with the menu entry of that title chosen. */
    private View menu(String title) {
        // A bare BaseActivity is the caller. Robolectric records the intent the route navigation
        // starts instead of launching it.
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        ARouter.getInstance().build(CommParam.ONEPAHT).navigation(caller);
        // MainActivity is built from the recorded intent, so whatever extras the route put in are
        // present.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RadioGroup items = main.findViewById(R.id.rg_menu);
        // Every radio whose text equals the title is clicked. With no match nothing is clicked and
        // the default page stays. A child that is not a RadioButton would throw
        // ClassCastException.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(((RadioButton) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        // Idling runs the posted fragment work, so the chosen page is attached before the decor
        // view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getWindow().getDecorView();
    }

    /** The list of that id once it shows that many rows. */
    private static RecyclerView rows(View root, int id, int count) {
        // The lambda answers null until the view exists, has an adapter and holds exactly count
        // rows. A list with more or fewer rows keeps the wait going.
        return await(() -> {
            RecyclerView list = root.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count ? list : null;
        });
    }

    private static String cell(RecyclerView list, int position, int id) {
        return text(row(list, position).itemView, id);
    }

    /** The shown screen's second tab, then its first again: the one the layout checks gives way, and comes back with its list. */
    private void secondTabThenTheFirstAgain(int firstList) {
        // The page shown now is taken from HomeTopScreenTest, so this checks whichever menu entry
        // was chosen last.
        View page = HomeTopScreenTest.home(main).requireView();
        RadioGroup tabs = page.findViewById(R.id.radio_group);
        tabs.getChildAt(1).performClick();
        // After the second tab is clicked, the first radio must be unchecked, which proves the
        // switch happened.
        assertFalse(((RadioButton) tabs.getChildAt(0)).isChecked());
        tabs.getChildAt(0).performClick();
        // Idling lets the first tab's page come back before its list is checked as shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(firstList).isShown());
    }

    private ContractFragment contract() {
        // Returns the first ContractFragment attached to main, or null. Callers use the result
        // directly, so it needs the signing page to have been chosen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractFragment) {
                return (ContractFragment) f;
            }
        }
        return null;
    }

    private Fragment opened(View view, Class<? extends CommonActivity> host) {
        // The view's context is cast to Activity to read the activity it started. Idling first
        // lets the click's posted start be recorded.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host(shadowOf((Activity) view.getContext()).getNextStartedActivity(), host);
    }

    @Test
    public void signingShowsTheContractReportByRegionAndSortsBySets() throws Exception {
        login(1);
        View root = menu("签约");
        // The sample's region report has four rows. Row 1 is checked for its company, set count
        // and online-signing count.
        RecyclerView list = rows(root, R.id.rv_area_data, 4);
        assertEquals("华南示例地产公司", cell(list, 1, R.id.tv_range));
        assertEquals("90", cell(list, 1, R.id.tv_set_number));
        assertEquals("网签 80", cell(list, 1, R.id.tv_num_left));
        assertEquals(1, backend.last("contract/contractreport").getIntValue("level"));
        // the money trend's two years
        await(() -> text(root, R.id.tv_last_year_money).isEmpty() ? null : true);
        assertEquals(new HashSet<>(Arrays.asList("去年", "今年")),
                new HashSet<>(Arrays.asList(text(root, R.id.tv_last_year_money), text(root, R.id.tv_this_year_money))));

        // Tapping the total-sets head sends a report sorted by sortFieldType "1", descending.
        root.findViewById(R.id.linear_totalSet).performClick();
        await(() -> "1".equals(backend.last("contract/contractreport").getString("sortFieldType")));
        assertEquals("DESC", backend.last("contract/contractreport").getString("sortType"));
        secondTabThenTheFirstAgain(R.id.rv_area_data);
    }

    @Test
    public void aFailedContractReportShowsItsError() throws Exception {
        login(1);
        backend.delete("contract/contractreport.json");
        View root = menu("签约");
        // A missing report file turns into this state text on the signing page's empty layout.
        View states = root.findViewById(R.id.emptylayout_ss);
        assertEquals("接口不存在: contract/contractreport", await(() -> state(states)));
    }

    @Test
    public void aRegionRowOpensItsSigningDrillDownAndItsPricesFullScreen() throws Exception {
        login(1);
        View root = menu("签约");
        RecyclerView list = rows(root, R.id.rv_area_data, 4);
        row(list, 1).itemView.performClick();
        // A region row starts CommonActivity, which must host the signing drill-down.
        Fragment details = host(shadowOf(main).getNextStartedActivity(), CommonActivity.class);
        assertEquals(SignedDetailsThirdFragment.class, details.getClass());
        View page = details.requireView();
        rows(page, R.id.recyclerView_statistics, 4);
        // The drill-down asks one level deeper: the clicked region's levelId "2" with level 2.
        assertEquals("2", backend.last("contract/contractreport").getString("levelId"));
        assertEquals(2, backend.last("contract/contractreport").getIntValue("level"));
        // the price trend has reached the page (its full-screen link needs it)
        await(() -> ReflectionHelpers.getField(details, "priceList"));

        Fragment prices = opened(page.findViewById(R.id.image_full_price), HorizontalActivity.class);
        assertEquals(LinesTrendFullScreenFragment.class, prices.getClass());
        assertEquals("签约均价走势", text(prices.requireView(), R.id.tv_one));
    }

    @Test
    public void theMoneyTrendOpensFullScreen() throws Exception {
        login(1);
        View root = menu("签约");
        await(() -> text(root, R.id.tv_last_year_money).isEmpty() ? null : true);
        // its table popup, laid over the screen
        root.findViewById(R.id.tv_check_detail_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The detail table is laid over the screen as the decor view's last child, so the newest
        // child is taken.
        View table = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("签约金额明细表", text(table, R.id.tv_title));
        // each year's total in the total row, under its year
        View labels = table.findViewById(R.id.ll_label);
        View total = row(table.findViewById(R.id.rv_detail), 0).itemView;
        // columns joins the chosen child texts with "|". Columns 1 to 2 of the labels must match
        // the totals in columns 0 to 2 of the total row.
        assertEquals("去年(亿元)|今年(亿元)", columns(labels, 1, 2));
        assertEquals("合计|5.58|6.70", columns(total, 0, 2));

        // The full-screen icon opens the money chart in HorizontalActivity with its own title.
        Fragment chart = opened(root.findViewById(R.id.iv_full_money), HorizontalActivity.class);
        assertEquals(ChartFullScreenFragment.class, chart.getClass());
        assertEquals("签约金额走势图", text(chart.requireView(), R.id.title));
    }

    @Test
    public void unsignedShowsTheOverdueMoneyAndFiltersByOverdueRange() throws Exception {
        login(1);
        View root = menu("签约");
        RadioGroup tabs = root.findViewById(R.id.radio_group);
        // The second tab is the unsigned view. Its summary is asked with level 1, and its list
        // with timeType 4.
        tabs.getChildAt(1).performClick();
        RecyclerView list = rows(root, R.id.rv, 3);
        assertEquals("华南示例地产公司", cell(list, 1, R.id.tv_range));
        assertEquals(1, backend.last("contract/subscriptionunsigned").getIntValue("level"));
        assertEquals(4, backend.last("contract/subscriptionunsignedlist").getIntValue("timeType"));
        // the filter screen is asked for the filter type of the tab shown
        contract().getHeaderLayout().getMenuOneView().performClick();
        FiltrateInfo asked = (FiltrateInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("filtrateKey");
        assertEquals(2, asked.filtrateType);

        // The seven-day radio reloads the list with timeType 1. getString renders the number as
        // "1".
        root.findViewById(R.id.rb_seven_day).performClick();
        await(() -> "1".equals(backend.last("contract/subscriptionunsignedlist").getString("timeType")));
    }

    @Test
    public void anUnsignedRegionOpensWithItsCompanyAndItsProjectsOpenTheThirdLevel() throws Exception {
        login(1);
        View root = menu("签约");
        RadioGroup tabs = root.findViewById(R.id.radio_group);
        tabs.getChildAt(1).performClick();
        RecyclerView list = rows(root, R.id.rv, 3);
        // the ring's total and caption, and a row's amount and name, read on the dark page
        View pie = root.findViewById(R.id.pie_chart);
        // A plain Canvas is used without NATIVE mode, so ShadowCanvas records the text events.
        // Event 0 is the ring's total, and event 1 is its caption.
        Canvas canvas = new Canvas();
        pie.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        assertEquals("1100", drawn.getDrawnTextEvent(0).text);
        for (int color : new int[]{drawn.getDrawnTextEvent(0).paint.getColor(), drawn.getDrawnTextEvent(1).paint.getColor(),
                ((TextView) pie.findViewById(R.id.tv_group_data)).getCurrentTextColor(),
                ((TextView) pie.findViewById(R.id.tv_group_name)).getCurrentTextColor()}) {
            // Each colour must reach a 4.5 contrast ratio against the colour behind the ring.
            assertTrue(ColorUtils.calculateContrast(color, TestBackend.pageColor(pie)) >= 4.5);
        }
        // a company picked in the filter screen
        ContractFragment contract = contract();
        // The screen's own FiltrateInfo is changed and handed back through onActivityResult with
        // request code 2457 and RESULT_OK. This acts as a pick in the filter screen.
        FiltrateInfo picked = contract.filtrateInfo;
        picked.cityId = "1";
        contract.onActivityResult(2457, Activity.RESULT_OK, new Intent().putExtra("filtrateKey", picked));
        // The list is fetched again after the reload that the result starts.
        list = rows(root, R.id.rv, 3);
        row(list, 1).itemView.performClick();
        Fragment region = host(shadowOf(main).getNextStartedActivity(), CommonActivity.class);
        assertEquals(UnSignedDetailFragment.class, region.getClass());
        RecyclerView projects = rows(region.requireView(), R.id.rv, 3);
        // The region drill-down asks with companyId "1" and the clicked region's levelId "2".
        assertEquals("1", backend.last("contract/subscriptionunsigned").getString("companyId"));
        assertEquals("2", backend.last("contract/subscriptionunsigned").getString("levelId"));

        row(projects, 1).itemView.performClick();
        // A project row in the region screen starts the third level, which is found through the
        // region screen's own activity.
        Fragment third = host(shadowOf(region.requireActivity()).getNextStartedActivity(), CommonActivity.class);
        assertEquals(UnSignedDetailThirdFragment.class, third.getClass());
        rows(third.requireView(), R.id.recyclerView_statistics, 3);
        assertEquals("2", backend.last("contract/subscriptionunsignedlist").getString("levelId"));
    }

    @Test
    public void subscriptionShowsItsReportAndARegionOpensItsScale() throws Exception {
        login(1);
        View root = menu("认购");
        // The subscription report has four rows. Row 1 shows 120 sets at level 1, and the tab
        // round trip must bring that list back.
        RecyclerView list = rows(root, R.id.recyclerView_statistics, 4);
        assertEquals("120", cell(list, 1, R.id.tv_set_number));
        assertEquals(1, backend.last("subscription/subscriptionreport").getIntValue("level"));
        secondTabThenTheFirstAgain(R.id.recyclerView_statistics);

        row(list, 1).itemView.performClick();
        // A subscription region row opens SubscribeDynatownFragment, which asks one level deeper
        // with levelId "2".
        Fragment scale = host(shadowOf(main).getNextStartedActivity(), CommonActivity.class);
        assertEquals(SubscribeDynatownFragment.class, scale.getClass());
        rows(scale.requireView(), R.id.recyclerView_statistics, 4);
        assertEquals("2", backend.last("subscription/subscriptionreport").getString("levelId"));
        assertEquals(2, backend.last("subscription/subscriptionreport").getIntValue("level"));
    }

    @Test
    public void groupAndCityMerchantsGetTheVariantsWithTheCompanySwitcher() throws Exception {
        // Type 2 shows the company switcher's name and a differently ordered region list.
        login(2);
        View root = menu("签约");
        RecyclerView list = rows(root, R.id.rv_area_data, 4);
        assertEquals("华东示例地产公司", cell(list, 2, R.id.tv_range));
        assertEquals("示例企业", text(root, R.id.tv_companyName));

        // The money head sorts ascending first for this merchant type.
        root.findViewById(R.id.ll_filed_type_money).performClick();
        await(() -> "ASC".equals(backend.last("contract/contractreport").getString("sortType")));
        secondTabThenTheFirstAgain(R.id.rv_area_data);

        // menu builds a new MainActivity, so main and the later tab helper now refer to the
        // subscription screen.
        View subscription = menu("认购");
        RecyclerView report = rows(subscription, R.id.recyclerView_statistics, 4);
        assertEquals("华南示例地产公司", cell(report, 1, R.id.tv_range));
        secondTabThenTheFirstAgain(R.id.recyclerView_statistics);
    }

    /** The page's body fills what is below its sticky bar once the top is scrolled away. */
    private static void assertFills(View page, int body) {
        // The space below the sticky bar is the scroll view's height minus the top title. With 600
        // px and 150 px, the body must be at least 450 px, and a zero space fails.
        int height = page.findViewById(R.id.stiky_scrollview).getHeight() - page.findViewById(R.id.ll_top_title_content).getHeight();
        assertTrue(height > 0 && page.findViewById(body).getHeight() >= height);
    }

    /** The trend charts with their 明细 links, below the list: laid out, and the body's scroll reaches their end. */
    private static void assertChartsReachable(View page) {
        View charts = page.findViewById(R.id.ll_charts);
        // The charts' grandparent is expected to be the NestedScrollView; any other layout would
        // throw ClassCastException.
        NestedScrollView scroll = (NestedScrollView) charts.getParent().getParent();
        // scrollTo stops at the largest scroll. With 1000 px of content in a 600 px view, asking
        // for 900 scrolls to 400, and 400 + 600 = 1000 reaches 900.
        scroll.scrollTo(0, charts.getBottom());
        assertTrue(charts.getHeight() > 0 && scroll.getScrollY() + scroll.getHeight() >= charts.getBottom());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void signingAndSubscriptionLoadedHiddenFillTheScreenWhenChosenAndScrollToTheirCharts() throws Exception {
        login(1);
        main = HomeTopScreenTest.main();
        View root = main.getWindow().getDecorView();
        // Laying out before choosing a page measures the pages while they are still hidden. A
        // second layout after the rows arrive measures the chosen page again.
        TestBackend.layOut(root);
        View signing = HomeTopScreenTest.choose(main, "签约").requireView();
        RecyclerView list = rows(signing, R.id.rv_area_data, 4);
        TestBackend.layOut(root);
        assertFills(signing, R.id.fl_content);
        assertChartsReachable(signing);
        // The list must have attached row views, not just an adapter holding four items.
        assertTrue(list.getChildCount() > 0);

        View subscription = HomeTopScreenTest.choose(main, "认购").requireView();
        rows(subscription, R.id.recyclerView_statistics, 4);
        TestBackend.layOut(root);
        // The subscription page's body is its frame_subscribe container, checked the same way as
        // signing's fl_content.
        assertFills(subscription, R.id.frame_subscribe);
        assertChartsReachable(subscription);
    }
}
