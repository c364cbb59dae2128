/*
 * Checks role-2 screens drawn at phone size against the shared sample data files. setUp loads the
 * users file from the stub server's data folder and several named sample sets, then logs in.
 * Screens are opened from their ARouter routes through tab, or by class with an argument bundle.
 * They are then laid out so that row and button positions can be compared with the window.
 * Navigation is followed by reading the intent a screen started and hosting the fragment it names.
 * firstRow and rangesFitAndTheDefaultIsSentAgain are shared checks reused across the home tab's
 * lists.
 */
package com.dalreria.senior.manager.app;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.layOut;
import static com.dalreria.standin.TestBackend.open;
import static com.dalreria.standin.TestBackend.shown;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dalreria.manage.libcommon.ui.CustomerServiceFragment;
import com.dalreria.manage.libcommon.utils.ReflectionUtils;
import com.dalreria.manage.libcommon.widget.ItemTopLayout;
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView;
import com.dalreria.senior.manager.app.caselive.ui.CaseLiveDataFragment;
import com.dalreria.senior.manager.app.home.R;
import com.dalreria.senior.manager.app.home.ui.SubscriptionNotSignedFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.BuildingBookScoreFragment;
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.view.HeaderLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

import ry.chartlibrary.ChartHoriActivity;
import ry.chartlibrary.linehepler.ChartListModel;

/** Role-2 screens drawn at phone size from the sample data: full-screen charts, lists in scroll views, headers. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory, so the tests need to run from the folder
        // that holds stubs/server.
        backend.write("users.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")), "UTF-8"));
        backend.sample("home").sample("building").sample("yuejiascene").sample("achievement").sample("polymsg").sample("daily");
        // The password must match the account in the users file read above.
        backend.start("manager", "123456");
    }

    private static Fragment tab(String route) {
        // Only the class of the routed fragment is used: open builds a new instance of it with no
        // arguments inside its own activity.
        return open(ARouter.getInstance().build(route).navigation().getClass(), null);
    }

    /** The first row of the screen's list, once the screen is drawn: on screen, with a height. */
    private static View firstRow(Fragment screen) {
        // The list sits inside the SwitchTabRecycleView's empty layout, which swaps between states
        // and the list.
        RecyclerView list = ((SwitchTabRecycleView) screen.requireView().findViewById(R.id.sTabRv)).emptyLayout.getListView();
        // Waits for data first; before any items exist there is no row at position 0 to measure.
        await(() -> list.getAdapter().getItemCount() > 0);
        View root = layOut(screen.requireActivity().getWindow().getDecorView());
        // The view holder for position 0 exists only once the layout above has bound it.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row must have a height and its bottom must lie within the window, so it shows
        // without scrolling even inside a scroll view.
        assertTrue(row.getHeight() > 0 && at[1] + row.getHeight() <= root.getHeight());
        return row;
    }

    @Test
    public void aChartsFullScreenLinkOpensItsModelInLandscapeAndClosesAgain() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("buildingProjectId", "2001");
        bundle.putString("buildingProjectName", "滨江壹号");
        Fragment data = open(CaseLiveDataFragment.class, bundle);
        View chart = data.requireView().findViewById(R.id.curvesAreaView);
        // The chart gets its model once the data arrives; the model is read from the private
        // chartListModel field until it is non-null.
        ChartListModel shown = await(() -> (ChartListModel) ReflectionUtils.getFieldValue(chart, "chartListModel"));
        data.requireView().findViewById(R.id.iv_full_screen).performClick();

        // ARouter starts the activity after its interceptors, from another thread
        Intent intent = await(() -> started(data));
        ChartHoriActivity full = Robolectric.buildActivity(ChartHoriActivity.class, intent).setup().get();
        // Landscape comes from the activity's declared orientation, not from anything the test
        // sets.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getPackageManager().getActivityInfo(full.getComponentName(), 0).screenOrientation);
        ChartListModel wide = (ChartListModel) ReflectionUtils.getFieldValue(full.findViewById(R.id.chart), "chartListModel");
        // Both models' data are compared as JSON text, so the full-screen copy must carry the same
        // points even though it is a different object.
        assertEquals(JSON.toJSONString(shown.getDatas()), JSON.toJSONString(wide.getDatas()));
        assertEquals(shown.getTitle(), text(full.getWindow().getDecorView(), R.id.title));
        // The end_fullScreen button must finish the landscape activity.
        full.findViewById(R.id.end_fullScreen).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeTabsListsInScrollViewsShowTheirRowsAndOpenTheNextLevel() {
        Fragment home = tab("/home/HomePageFragment");
        // The overdue-money figure must be shown, meaning the home data has loaded, before the top
        // rows are tapped.
        shown(home.requireView(), R.id.tv_allOverdueMoney);
        ((ItemTopLayout) home.requireView().findViewById(R.id.toptwo)).getRigthView().performClick();
        Fragment unsigned = TestBackend.host(started(home));
        firstRow(unsigned).performClick();
        assertEquals(SubscriptionNotSignedFragment.class.getName(), started(unsigned).getStringExtra(CommonActivity.FRAGMENT_NAME));
        // The unsigned list starts with its fourth range checked; the waiting list below starts
        // with its first.
        rangesFitAndTheDefaultIsSentAgain(unsigned, "home/subscriptionunsignedlist", 3);

        home.requireView().findViewById(R.id.topthree).performClick();
        Fragment waiting = TestBackend.host(started(home));
        firstRow(waiting);
        rangesFitAndTheDefaultIsSentAgain(waiting, "home/waitforsalelist", 0);
    }

    /** The screen's four ranges end within the window; after another, the one the layout checks asks again. */
    private void rangesFitAndTheDefaultIsSentAgain(Fragment screen, String path, int checkedIndex) {
        // Four ranges in one RadioGroup; each button's tag holds the timeType it sends.
        RadioGroup days = screen.requireView().findViewById(R.id.rgp_days);
        View last = days.getChildAt(3);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        // Measured at its own unconstrained width, so a label that would need more space than it
        // was given is caught.
        last.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The failure message shows the button's right edge and the group's width.
        assertTrue(at[0] + last.getMeasuredWidth() + " > " + days.getWidth(), at[0] + last.getMeasuredWidth() <= days.getWidth());
        RadioButton checked = (RadioButton) days.getChildAt(checkedIndex);
        // Index 1 is never the checked default for either screen, so clicking it always changes
        // the range.
        RadioButton other = (RadioButton) days.getChildAt(1);
        int defaultType = Integer.parseInt(checked.getTag().toString());
        other.performClick();
        // Waits for a request with the new range, proving the click reached the backend.
        await(() -> backend.last(path).getIntValue("timeType") != defaultType);
        assertFalse(checked.isChecked());
        checked.performClick();
        // Going back to the default must send its timeType again, not reuse the earlier response.
        await(() -> backend.last(path).getIntValue("timeType") == defaultType);
    }

    @Test
    public void theBrochureScoreShowsItsCompaniesAndOneOpensItsBuildings() {
        Fragment score = tab("/yjcloud/BuildingBookScoreFragment");
        firstRow(score).performClick();
        Intent buildings = started(score);
        assertEquals(BuildingBookScoreFragment.class.getName(), buildings.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // A company row opens the same fragment one level deeper, passed as level 2.
        assertEquals(2, buildings.getIntExtra("level", 0));
    }

    @Test
    public void headersShowTheirMenusAtTheRight() {
        Fragment home = tab("/home/HomePageFragment");
        HeaderLayout header = layOut(home.requireActivity().getWindow().getDecorView()).findViewById(R.id.layout_title);
        // The home header shows "分享" as menu one and a visible menu two that opens customer
        // service.
        assertEquals("分享", header.getMenuOneView().getText().toString());
        assertEquals(View.VISIBLE, header.getMenuTwoView().getVisibility());
        header.getMenuTwoView().performClick();
        assertEquals(CustomerServiceFragment.class.getName(), started(home).getStringExtra(CommonActivity.FRAGMENT_NAME));

        HeaderLayout achievement = layOut(tab("/achievement/AchievementFragment").requireActivity().getWindow().getDecorView()).findViewById(R.id.layout_title);
        View share = achievement.getMenuOneView();
        // The achievement header hides menu two, so the share menu must end exactly at the
        // header's right edge and stay clear of the navigation view.
        assertEquals(View.GONE, achievement.getMenuTwoView().getVisibility());
        assertEquals(achievement.getWidth(), share.getRight());
        assertTrue(share.getLeft() > achievement.getNavigationView().getRight());
    }

    @Test
    public void messageMarksTheSecondTabReadNewsHistoryOpensTheListAndAnExplanationShowsAfterAnotherIsCancelled() {
        Fragment message = open(ArouterNavigation.getFragment("/message/MessageFragment"), null);
        // The tab views are the first child of the tab layout; child 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) message.requireView().findViewById(R.id.tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        message.requireView().findViewById(R.id.tvAllRead).performClick();
        // Marking all read on the second tab sends moduleFlag 2.
        assertEquals(2, await(() -> backend.last("polymsg/updatemarkread")).getIntValue("moduleFlag"));

        Bundle bundle = new Bundle();
        // The colour is passed as a resource id, not a colour value.
        bundle.putInt("appbarColor", R.color.home_page_color);
        bundle.putString("infoId", "14");
        Fragment news = open(ArouterNavigation.getFragment("/message/NewsDetailFragment"), bundle);
        ViewGroup frame = news.requireActivity().findViewById(org.prinolor.android.R.id.common_frame);
        // Once the detail loads, one more view is added on top of the fragment's container;
        // clicking that last child must open the news list.
        await(() -> frame.getChildCount() > 1);
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        assertEquals(ArouterNavigation.getFragment("/message/NewsListFragment").getName(), started(news).getStringExtra(CommonActivity.FRAGMENT_NAME));

        Fragment home = tab("/home/HomePageFragment");
        shown(home.requireView(), R.id.tv_allOverdueMoney);
        // Tapping the channel name opens a prompt whose btnCancel closes it; the explanation check
        // below must still work afterwards.
        home.requireView().findViewById(R.id.toptwo).findViewById(R.id.tv_channel_name).performClick();
        home.requireActivity().findViewById(R.id.btnCancel).performClick();
        Bundle building = new Bundle();
        building.putString("buildingProjectId", "2001");
        building.putString("buildingProjectName", "滨江壹号");
        Fragment data = open(CaseLiveDataFragment.class, building);
        // The click listener is attached only after the data loads, so the test waits for it
        // before clicking.
        await(() -> data.requireView().findViewById(R.id.rl_tv_visitTotal).hasOnClickListeners());
        data.requireView().findViewById(R.id.rl_tv_visitTotal).performClick();
        // The explanation for cumulative visits appears in the same window with this title.
        assertEquals("累计来访人数", text(data.requireActivity().getWindow().getDecorView(), R.id.tv_title));
    }
}
