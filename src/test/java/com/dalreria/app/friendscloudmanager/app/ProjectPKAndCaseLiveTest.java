/*
 * Drives module one's project-comparison (PK) screens and case-live camera screens under
 * Robolectric, against a TestBackend rule whose answer files the tests write, delete or load from
 * samples before the screens ask for them. setUp registers two role-1 users who differ only in
 * merchantType, loads the home and yuejialive samples, and starts as "marketing". The camera test
 * switches to "group" to reach the company home. Each test either reaches a screen from
 * MainActivity by clicking home widgets and hosting the next started activity, or opens a fragment
 * directly with a bundle. It then checks shown texts, the last request body the backend recorded
 * for an endpoint, and, on a fixed 360x640dp xxhdpi screen, layout and text contrast.
 */
package com.dalreria.app.friendscloudmanager.app;

import static com.dalreria.standin.TestBackend.assertReads;
import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.open;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.shown;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CaseLiveCameraFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CaseLiveCameraFullFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CaseLiveDataFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CaseLiveDataMoreFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CaseLiveFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.ProjectPKFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.ProjectPKHorizontalFragment;
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.senior.manager.app.caselive.CaseLiveTest;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Module one's project PK (and its landscape list) and its on-site cameras for a role-1 login, on data the backend stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProjectPKAndCaseLiveTest {
    /**
     * The rule field must be public for JUnit. Every test writes data, logs in and reads the last
     * recorded requests through this one instance.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // Both users share companyId 2 and the same role flags. Only merchantType differs, and
        // that decides which home the main screen builds: type 2 gets the company home with the
        // camera block.
        backend.write("users.json", "[{\"username\":\"marketing\",\"password\":\"pw\",\"user\":{\"operatorId\":\"1\","
                + "\"currentUserRoleFlag\":1,\"roleType\":1,\"merchantType\":1,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}},"
                + "{\"username\":\"group\",\"password\":\"pw\",\"user\":{\"operatorId\":\"2\",\"currentUserRoleFlag\":1,"
                + "\"roleType\":1,\"merchantType\":2,\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}}]");
        // The sample data loaded here is what the fixed expectations rely on, such as "3"
        // projects, "16528" visits and two companies.
        backend.sample("home").sample("yuejialive");
        // Starting comes after writing users.json and the samples, so the login finds the user and
        // the data.
        backend.start("marketing", "pw");
    }

    /** The PK screen the way the home page opens it: a filter with the home card's time type. */
    private static ProjectPKFragment openPK(int timeType) {
        // The screen reads its filter as a serializable FiltrateInfo under "filtrateKey", the same
        // extra the home card passes. The failing-list test opens it with time type 3.
        FiltrateInfo filter = new FiltrateInfo();
        filter.timeType = timeType;
        Bundle bundle = new Bundle();
        bundle.putSerializable("filtrateKey", filter);
        return (ProjectPKFragment) open(ProjectPKFragment.class, bundle);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void projectPKShowsTheTotalsAndRowsFiltersByWinAndOpensTheLandscapeList() {
        MainActivity main = HomeTopScreenTest.main();
        View home = main.getWindow().getDecorView();
        // Choosing the month radio before "more" carries that period into the PK screen. Further
        // down, the request is checked for timeType 4 and the time label for a start of 本月.
        home.findViewById(R.id.rbtn_pk_month).performClick();
        home.findViewById(R.id.tv_more_pk).performClick();
        // "More" starts a new activity rather than swapping a fragment, so the PK fragment is
        // taken from the intent main started.
        ProjectPKFragment pk = (ProjectPKFragment) host(shadowOf(main).getNextStartedActivity());
        View root = pk.requireView();
        assertEquals("3", shown(root, R.id.tv_project_num));
        // The ids passed name ManagerEmptyLayout wrappers, and list() unwraps the RecyclerView
        // they hold.
        RecyclerView list = list(pk, R.id.emptylayout);
        assertEquals("南湾府", text(row(list, 2).itemView, R.id.tv_city));
        // the texts, the radios and a row read on the dark page, the row's four values apart as columns
        View first = row(list, 0).itemView;
        assertReads(root.findViewById(R.id.tv_project_num), root.findViewById(R.id.rb_success), first.findViewById(R.id.tv_city));
        TestBackend.assertApart(first, R.id.tv_city, R.id.tv_task, R.id.tv_contract, R.id.tv_differ);
        // the win ring draws its number in sp and in a colour that reads on the dark page
        View win = root.findViewById(R.id.cp_win);
        TestBackend.textsInRing(win);
        // A one-slot array, because the anonymous Canvas may only capture effectively final
        // locals. It keeps the paint colour of the last drawText call the ring makes.
        int[] number = new int[1];
        // createBitmap rejects a zero width or height. The fixed qualifiers give the ring a real
        // size, and NATIVE graphics mode lets it really draw.
        win.draw(new Canvas(Bitmap.createBitmap(win.getWidth(), win.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                number[0] = paint.getColor();
            }
        });
        // calculateContrast returns a ratio from 1 to 21. The drawn number must reach 4.5 against
        // the colour behind the ring.
        assertTrue(ColorUtils.calculateContrast(number[0], TestBackend.pageColor(win)) >= 4.5);
        assertEquals(4, backend.last("home/projectcomparisonlist").getIntValue("timeType"));
        // Before any win filter is chosen, the request has no winType key at all, not merely a
        // zero value.
        assertFalse(backend.last("home/projectcomparisonlist").containsKey("winType"));
        assertTrue(text(root, R.id.tv_time_change).startsWith("本月"));

        root.findViewById(R.id.rb_success).performClick();
        // The reload after the radio click is waited for rather than assumed to happen at once.
        // Only winType 1 is checked.
        await(() -> backend.last("home/projectcomparisonlist").getIntValue("winType") == 1);

        // The full-screen icon starts HorizontalActivity, which is checked by class name before
        // its fragment is hosted as that activity class.
        root.findViewById(R.id.image_full).performClick();
        Intent landscape = shadowOf(pk.requireActivity()).getNextStartedActivity();
        assertEquals(HorizontalActivity.class.getName(), landscape.getComponent().getClassName());
        ProjectPKHorizontalFragment horizontal = (ProjectPKHorizontalFragment) host(landscape, HorizontalActivity.class);
        View hroot = horizontal.requireView();
        assertEquals("2", shown(hroot, R.id.tv_win_num));
        assertTrue(text(hroot, R.id.tv_month).startsWith("本月"));
        assertReads(hroot.findViewById(R.id.tv_win_num));
        // on its side too the counts stand apart, and a row's values stand in the columns of their heads
        TestBackend.assertApart(hroot, R.id.tv_victory, R.id.tv_win_num, R.id.tv_lose_num);
        // The landscape list's first row may not be bound when the fragment's view exists, so the
        // view holder itself is awaited.
        View hrow = await(() -> list(horizontal, R.id.emptylayouts).findViewHolderForAdapterPosition(0)).itemView;
        TestBackend.assertApart(hrow, R.id.tv_victory, R.id.tv_project_name, R.id.tv_baogu_contract, R.id.tv_other_contract, R.id.tv_differ_contract);
        // Heads come first, then the row cells in the same order: the order, contract and other
        // heads over the three contract cells.
        TestBackend.assertUnderHeads(hroot.findViewById(R.id.tv_order), hroot.findViewById(R.id.tv_contract_msg), hroot.findViewById(R.id.tv_other_msg),
                hrow.findViewById(R.id.tv_baogu_contract), hrow.findViewById(R.id.tv_other_contract), hrow.findViewById(R.id.tv_differ_contract));
    }

    @Test
    public void aFailedPKListShowsItsError() {
        // With its answer file deleted, the endpoint answers with an error. That error's message
        // becomes the empty layout's state text.
        backend.delete("home/projectcomparisonlist.json");
        ProjectPKFragment pk = openPK(3);
        assertEquals("接口不存在: home/projectcomparisonlist", await(() -> state(pk.requireView().findViewById(R.id.emptylayout))));
    }

    /**
     * Works for any screen whose list sits in a ManagerEmptyLayout. It assumes the view exists,
     * because requireView throws before the view is created.
     */
    private static RecyclerView list(Fragment screen, int emptyLayout) {
        return ((ManagerEmptyLayout) screen.requireView().findViewById(emptyLayout)).getListView();
    }

    private static CaseLiveFragment openCaseLive() {
        Bundle bundle = new Bundle();
        // An empty FiltrateInfo is enough to open the list; no time type is set.
        bundle.putSerializable("filtrateKey", new FiltrateInfo());
        return (CaseLiveFragment) open(CaseLiveFragment.class, bundle);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void caseLiveListsCompaniesThenABuildingsVisitsThenItsCamera() throws Exception {
        // The camera answers status 1 with an RTMP address on port 1 of the local host. The player
        // therefore cannot connect, and the retry state is expected further down.
        backend.write("yuejialive/getcameralivepath.json", "{\"cameraStatus\":1,\"addr\":\"rtmp://127.0.0.1:1/live/260\"}");
        // A merchant of type 2 gets the company home, whose camera block opens module one's case-live.
        backend.login("group", "pw");
        MainActivity main = HomeTopScreenTest.main();
        View home = main.getWindow().getDecorView();
        // The monitor count is awaited before clicking, so the camera block holds its data when
        // opened.
        await(() -> "3".equals(text(home, R.id.tv_buildMonitor)));
        home.findViewById(R.id.layout_monitor).performClick();
        CaseLiveFragment live = (CaseLiveFragment) host(shadowOf(main).getNextStartedActivity());
        RecyclerView companies = list(live, R.id.emptylayout_list);
        // The adapter may be null until the answer arrives, so both the adapter and its two
        // companies are awaited.
        await(() -> companies.getAdapter() != null && companies.getAdapter().getItemCount() == 2);
        View first = row(companies, 0).itemView;
        assertEquals("示例置业", text(first, R.id.tv_companyName));
        // getIntValue yields 0 also for an absent key, so this holds whether roleFlag is sent as 0
        // or left out.
        assertEquals(0, backend.last("yuejialive/getrealestatelist").getIntValue("roleFlag"));
        // The building list is nested inside the company row. Its first building opens the
        // case-live data screen.
        row(first.findViewById(R.id.rl_list), 0).itemView.performClick();

        CaseLiveDataFragment data = (CaseLiveDataFragment) host(started(live));
        View root = data.requireView();
        assertEquals("16528", shown(root, R.id.tv_visitTotal));
        JSONObject sent = backend.last("yuejialive/getcasescenebuildingdetail");
        assertEquals("2001", sent.getString("buildingProjectId"));
        // The building detail goes out with timeType 6, although the list was opened with no time
        // type set.
        assertEquals(6, sent.getIntValue("timeType"));
        row(root.findViewById(R.id.rl_list), 0).itemView.findViewById(R.id.tv_btnLook).performClick();

        CaseLiveCameraFragment camera = (CaseLiveCameraFragment) host(started(data));
        // The camera screen asks for its path only after it starts, so the request is awaited
        // before its cameraId is read.
        assertEquals("260", await(() -> backend.last("yuejialive/getcameralivepath")).getString("cameraId"));
        assertEquals("售楼处入口", text(camera.requireView(), R.id.tv_cameraName));
        await(() -> "连接失败，点击重试".equals(state(camera.requireView().findViewById(R.id.emptylayout))));
        CaseLiveTest.assertNameOverPicture(camera, "售楼处入口");

        camera.requireView().findViewById(R.id.iv_full_screen).performClick();
        // The full-screen camera opens in HorizontalActivity and keeps the camera's name.
        CaseLiveCameraFullFragment full = (CaseLiveCameraFullFragment) host(started(camera), HorizontalActivity.class);
        assertEquals("售楼处入口", text(full.requireView(), R.id.tv_cameraName));
    }

    @Test
    public void caseLiveListShowsAnErrorAnswerAndAnOfflineCameraItsReason() throws Exception {
        backend.delete("yuejialive/getrealestatelist.json");
        CaseLiveFragment live = openCaseLive();
        assertEquals("接口不存在: yuejialive/getrealestatelist",
                await(() -> state(live.requireView().findViewById(R.id.emptylayout_list))));

        // Status 0 with a cameraDetail makes the screen show that detail as its state instead of
        // connecting.
        backend.write("yuejialive/getcameralivepath.json", "{\"cameraStatus\":0,\"cameraDetail\":\"设备离线\"}");
        // The camera screen is opened directly with the extras it reads. The ids and names are
        // strings, while position is an int.
        Bundle bundle = new Bundle();
        bundle.putString("buildingProjectId", "2001");
        bundle.putString("cameraId", "262");
        bundle.putString("cameraName", "签约区");
        bundle.putString("buildingProjectName", "滨江壹号");
        bundle.putInt("position", 2);
        CaseLiveCameraFragment camera = (CaseLiveCameraFragment) open(CaseLiveCameraFragment.class, bundle);
        assertEquals("设备离线", await(() -> state(camera.requireView().findViewById(R.id.emptylayout))));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void agentDataOfABuildingShowsItsRowsAndSortsByVisits() {
        Bundle bundle = new Bundle();
        bundle.putString("buildingProjectId", "2001");
        bundle.putString("buildingProjectName", "滨江壹号");
        CaseLiveDataMoreFragment more = (CaseLiveDataMoreFragment) open(CaseLiveDataMoreFragment.class, bundle);
        View root = more.requireView();
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        // The adapter is awaited until it is non-null and holds the sample's two agents, before
        // rows are read.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("示例代理", text(row(rows, 0).itemView, R.id.tv_range));
        assertEquals("42", text(row(rows, 0).itemView, R.id.tv_number_one));
        // an agent's name and counts stand apart, each count under its head
        View agent = row(rows, 0).itemView;
        TestBackend.assertApart(agent, R.id.tv_range, R.id.tv_number_one, R.id.tv_number_two, R.id.tv_number_three, R.id.tv_number_four);
        // Four head layouts come first, then the four counts of the first agent, matched in order.
        TestBackend.assertUnderHeads(root.findViewById(R.id.rlayout_code), root.findViewById(R.id.rlayout_toker), root.findViewById(R.id.rlayout_tickets),
                root.findViewById(R.id.rlayout_create), agent.findViewById(R.id.tv_number_one), agent.findViewById(R.id.tv_number_two),
                agent.findViewById(R.id.tv_number_three), agent.findViewById(R.id.tv_number_four));
        // With no filter in the bundle, the agent data goes out with timeType 2, and the trend
        // request carries the building's id.
        assertEquals(2, backend.last("yuejialive/getmorecasedata").getIntValue("timeType"));
        assertEquals("2001", backend.last("yuejialive/getmorecasedatatrend").getString("buildingProjectId"));

        // Clicking the visits head sorts again. The reload is awaited by its sort value of 2, and
        // then its order is checked as DESC.
        root.findViewById(R.id.rlayout_toker).performClick();
        await(() -> backend.last("yuejialive/getmorecasedata").getIntValue("sort") == 2);
        assertEquals("DESC", backend.last("yuejialive/getmorecasedata").getString("order"));
    }
}
