package com.dalreria.manage.libfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.senior.manager.lib.widget.SearchLayout;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The filter screen as the dashboards open it (BaseUINewFragment.startForResultFiltrate, request
 * 2457, the FiltrateInfo under "filtrateKey"), with the company / building picker it opens, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** A dashboard: opens the filter and keeps what comes back. */
    public static class Dashboard extends BaseUINewFragment<BaseViewModel<?>> {
        /**
         * Set only on a RESULT_OK result; it stays 0 when the filter is closed any other way.
         */
        int requestCode;
        /**
         * Stays null unless a RESULT_OK result arrives, so a test that reads it after a cancelled
         * filter gets null.
         */
        FiltrateInfo chosen;

        @Override
        protected int setCreatedLayoutViewId() {
            // The dashboard draws nothing the tests look at; an existing layout id is enough to
            // create its view so startForResultFiltrate can run.
            return R.layout.item_company;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The base class still sees every result before this class reads it.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                this.requestCode = requestCode;
                // The filter sends back the whole FiltrateInfo as a Serializable under
                // "filtrateKey", the same key it was opened with.
                chosen = (FiltrateInfo) data.getSerializableExtra("filtrateKey");
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // The one account; backend.start below logs in with this username and password, so the two
        // must match.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":"
                + "{\"operatorId\":\"7\",\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1}}]");
        // Picking a company by its name must give its id back as a string, e.g. "西区公司" gives
        // cityId "12".
        backend.write("getplatformcompanysbyrole.json", "[{\"companyId\":11,\"companyName\":\"东区公司\"},"
                + "{\"companyId\":12,\"companyName\":\"西区公司\"}]");
        // The building picker shows a row's cityName before its buildingProjectName, so "宁波二号园" is
        // the row for id "302", and that joined text comes back as buildingProjectName.
        backend.write("getprojectbyplatformcompanyid.json", "[{\"buildingProjectId\":\"301\",\"buildingProjectName\":\"一号园\",\"cityName\":\"杭州\"},"
                + "{\"buildingProjectId\":\"302\",\"buildingProjectName\":\"二号园\",\"cityName\":\"宁波\"}]");
        // The states the status row lists; tapping "已完工" must return its keyValue "2".
        backend.write("getworksheetstatus.json", "[{\"keyValue\":\"1\",\"text\":\"待派单\"},{\"keyValue\":\"2\",\"text\":\"已完工\"}]");
        // Runs after all writes so the login and first requests see the seeded files.
        backend.start("manager", "pw");
    }

    private static CommonActivity open(Intent intent) {
        // host builds the activity for the intent and returns its fragment; every screen here runs
        // inside a CommonActivity, so the cast holds.
        return (CommonActivity) host(intent).requireActivity();
    }

    private static Fragment hosted(CommonActivity activity) {
        // CommonActivity puts the fragment named by FRAGMENT_NAME into common_frame.
        return activity.getSupportFragmentManager().findFragmentById(org.prinolor.android.R.id.common_frame);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly. Buttons
     * and CheckBoxes extend TextView, so they are found too. It returns null when no view matches,
     * and a caller that clicks the result then fails with a NullPointerException.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View root) {
        // EXACTLY forces the root to 1080 by 1920 pixels whatever its own layout params say. Views
        // therefore get bounds, and list rows get bound before they are searched or clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Written by openFilter and read by confirm; confirm before openFilter fails on null.
     */
    private CommonActivity dashboardActivity;
    private ShadowActivity.IntentForResult filterRequest;

    /** Opens a dashboard, which opens the filter screen with the given filter. */
    private CommonActivity openFilter(FiltrateInfo info) {
        // Each call makes a new dashboard, so an earlier dashboard's result fields never carry
        // over.
        dashboardActivity = open(new Intent().putExtra(CommonActivity.FRAGMENT_NAME, Dashboard.class.getName()));
        ((Dashboard) hosted(dashboardActivity)).startForResultFiltrate(info);
        // The dashboard started the filter for a result, so the request is read from its shadow.
        // The intent is opened by hand below, and the request code is kept for confirm.
        filterRequest = shadowOf(dashboardActivity).getNextStartedActivityForResult();
        // The screen is chosen by this fragment name, which is kept exactly as the dashboard sends
        // it.
        assertEquals("com.dalreria.manage.libfilter.two.FilterNewFtragment",
                filterRequest.intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        CommonActivity filter = open(filterRequest.intent);
        // Lays the screen out once so its rows have bounds before the first tap.
        layout(filter.getWindow().getDecorView());
        return filter;
    }

    /** Confirms the filter (header menu "确定") and hands its result to the dashboard. */
    private Dashboard confirm(CommonActivity filter) {
        // header_menu_one is the "确定" menu; the click sets the result and finishes, which the next
        // assertion checks.
        filter.findViewById(org.prinolor.android.R.id.header_menu_one).performClick();
        assertTrue(filter.isFinishing());
        // Hands the filter's recorded result code and intent to the dashboard under the original
        // request code, which is how Dashboard.onActivityResult gets 2457.
        shadowOf(dashboardActivity).callOnActivityResult(filterRequest.requestCode, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Runs anything the result posted to the main thread before the fragment's fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (Dashboard) hosted(dashboardActivity);
    }

    /** Taps the row view and opens the picker it starts (request code requestCode). */
    private ShadowActivity.IntentForResult tap(CommonActivity filter, int rowViewId, int requestCode) {
        filter.findViewById(rowViewId).performClick();
        // The picker can be started after the click returns, so the started request is awaited,
        // not read at once.
        ShadowActivity.IntentForResult picker = await(() -> shadowOf(filter).getNextStartedActivityForResult());
        // Company rows open with 256 and building rows with 257, as the tests pass them.
        assertEquals(requestCode, picker.requestCode);
        return picker;
    }

    /** Taps the row view, picks the entry named name in the picker it opens and hands it back. */
    private void pick(CommonActivity filter, int rowViewId, int requestCode, String name) {
        ShadowActivity.IntentForResult picker = tap(filter, rowViewId, requestCode);
        CommonActivity pickerActivity = open(picker.intent);
        // The matching label sits inside its row; the click goes to the label's parent, the row
        // view itself.
        View row = withText(pickerActivity.getWindow().getDecorView(), name);
        ((View) row.getParent()).performClick();
        // As in confirm: the picker's recorded result is delivered to the filter under the
        // picker's request code.
        shadowOf(filter).callOnActivityResult(picker.requestCode, shadowOf(pickerActivity).getResultCode(),
                shadowOf(pickerActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The result changes row texts, so the screen is laid out again before the next search or
        // click.
        layout(filter.getWindow().getDecorView());
    }

    private static FiltrateInfo companyBuildingTime() {
        FiltrateInfo info = new FiltrateInfo();
        // Type 4 with these two flags is the filter the tests use with its company row, building
        // row and time options.
        info.filtrateType = 4;
        info.companyType = 2;
        info.buildingType = 1;
        return info;
    }

    @Test
    public void companyBuildingAndTimeGoBackToTheDashboard() throws Exception {
        CommonActivity filter = openFilter(companyBuildingTime());

        pick(filter, R.id.tv_city_name, 256, "西区公司");
        // Opening the company picker requested the list with isLiveScreen "2".
        assertEquals("2", backend.last("getplatformcompanysbyrole").getString("isLiveScreen"));
        pick(filter, R.id.tv_build_name, 257, "宁波二号园");
        // The building list is requested for the company just picked, id 12 from "西区公司", with
        // isLiveScreen "1".
        JSONObject buildingParams = backend.last("getprojectbyplatformcompanyid");
        assertEquals("12", buildingParams.getString("companyId"));
        assertEquals("1", buildingParams.getString("isLiveScreen"));
        // "本月" is a preset range: it comes back as timeType 4 with its name and no endTime.
        withText(filter.getWindow().getDecorView(), "本月").performClick();

        Dashboard dashboard = confirm(filter);
        // The code proves the result took the full round trip under the request code the dashboard
        // used.
        assertEquals(2457, dashboard.requestCode);
        FiltrateInfo chosen = dashboard.chosen;
        assertEquals("12", chosen.cityId);
        assertEquals("西区公司", chosen.cityName);
        assertEquals("302", chosen.buildingProjectId);
        assertEquals("宁波二号园", chosen.buildingProjectName);
        assertEquals(Integer.valueOf(4), chosen.timeType);
        assertEquals("本月", chosen.timeName);
        assertNull(chosen.endTime);
    }

    @Test
    public void anotherCompanyResetsTheBuildingAndTheDefaultEntryResetsTheCompany() throws Exception {
        CommonActivity filter = openFilter(companyBuildingTime());
        pick(filter, R.id.tv_city_name, 256, "东区公司");
        pick(filter, R.id.tv_build_name, 257, "杭州一号园");

        // Picking a different company clears the building chosen earlier; the building row falls
        // back to "全部楼盘".
        pick(filter, R.id.tv_city_name, 256, "保利置业");
        assertEquals("全部楼盘", ((TextView) filter.findViewById(R.id.tv_build_name)).getText().toString());

        FiltrateInfo chosen = confirm(filter).chosen;
        // After the reset no company id or building id is sent; only the display names shown here
        // remain.
        assertNull(chosen.cityId);
        assertEquals("示例地产", chosen.cityName);
        assertNull(chosen.buildingProjectId);
        assertEquals("全部楼盘", chosen.buildingProjectName);
    }

    @Test
    public void pickerSearchWithoutMatchShowsNoEntries() throws Exception {
        CommonActivity filter = openFilter(companyBuildingTime());
        CommonActivity picker = open(tap(filter, R.id.tv_city_name, 256).intent);
        SearchLayout search = picker.findViewById(R.id.searchView);
        ManagerEmptyLayout list = picker.findViewById(R.id.emptylayout);

        // Typing into the search box narrows the list as the text changes. "西区" matches one of the
        // two companies, and "北区" matches none, giving an empty list while the picker stays open.
        search.et_search.setText("西区");
        assertEquals(1, list.getListView().getAdapter().getItemCount());
        search.et_search.setText("北区");
        assertEquals(0, list.getListView().getAdapter().getItemCount());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void statusRowListsTheServersStatesAndReturnsTheTappedOnes() throws Exception {
        FiltrateInfo info = new FiltrateInfo();
        // Type 14 shows a status row built from the states the backend returns.
        info.filtrateType = 14;
        CommonActivity filter = openFilter(info);
        // The states arrive after the screen opens, so each poll lays the screen out again until
        // the "已完工" checkbox exists.
        View done = await(() -> {
            layout(filter.getWindow().getDecorView());
            return withText(filter.getWindow().getDecorView(), "已完工");
        });
        assertNotNull(withText(filter.getWindow().getDecorView(), "待派单"));
        done.performClick();
        assertTrue(((CheckBox) done).isChecked());

        FiltrateInfo chosen = confirm(filter).chosen;
        // Only the tapped state is returned, as its keyValue; "待派单" was left unchecked.
        assertEquals(java.util.Collections.singletonList("2"), chosen.workStatus);
    }

    @Test
    public void customRangeRejectsAnEndAfterTodayAndReturnsTheRange() throws Exception {
        CommonActivity filter = openFilter(companyBuildingTime());
        // "自定义" switches to a custom range whose end date starts as today in yyyy-MM-dd form.
        withText(filter.getWindow().getDecorView(), "自定义").performClick();
        Button end = filter.findViewById(R.id.tv_end_time);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, end.getText().toString());

        end.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the DatePicker as its first child and the confirm button
        // as its second.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) content.getChildAt(0)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        content.getChildAt(1).performClick();
        // An end date after today is rejected with this toast; the dialog stays open and the end
        // button keeps today's date.
        assertEquals("结束日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(today, end.getText().toString());

        FiltrateInfo chosen = confirm(filter).chosen;
        assertEquals(Integer.valueOf(6), chosen.timeType);
        // The start defaults to the first of January of the current year: the first four
        // characters of today followed by "-01-01". Custom ranges come back as timeType 6.
        assertEquals(today.substring(0, 4) + "-01-01", chosen.startTime);
        assertEquals(today, chosen.endTime);
    }
}
