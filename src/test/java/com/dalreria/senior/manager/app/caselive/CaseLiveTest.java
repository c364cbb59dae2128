/*
 * Drives the live-site screens under Robolectric. Each test writes JSON answers into the
 * TestBackend rule, opens a screen through RxFragmentUtil from a plain BaseActivity, hosts the
 * fragment from the Intent that was started, and awaits the network result before it checks views
 * and the last request body the backend recorded for a path. A loopback HttpServer answers every
 * /live/ path with an FLV body that stays open until streamEnd is counted down, so tests can count
 * player connections and end every open stream at once. setUp must write users.json before
 * backend.start logs in. tearDown releases the latch before it stops the server.
 */
package com.dalreria.senior.manager.app.caselive;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.MyApplication;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.manage.libcommon.utils.DateTypeEmum;
import com.dalreria.manage.libcommon.utils.DateUtil;
import com.dalreria.manage.libcommon.utils.ReflectionUtils;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.senior.manager.app.caselive.ui.CaseLiveCameraFragment;
import com.dalreria.senior.manager.app.caselive.ui.CaseLiveCameraFullFragment;
import com.dalreria.senior.manager.app.caselive.ui.CaseLiveDataFragment;
import com.dalreria.senior.manager.app.caselive.ui.CaseLiveTwoFragment;
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation;
import com.dalreria.standin.TestBackend;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.ui.BaseFragment;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The on-site live screens, opened from the route the home page uses, against the backend stand-in and a local FLV stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CaseLiveTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Serves the camera addresses. It is bound to port 0, so the system picks a free port, which
     * stream() reads back through getAddress.
     */
    private HttpServer streams;
    /**
     * Counts every connection to /live/, so a test can tell each replay apart: 1 after the small
     * screen opens, 2 after the full screen, 3 after a retry.
     */
    private final AtomicInteger streamOpenings = new AtomicInteger();
    /**
     * Every handler blocks on this latch after its header bytes, so each stream looks live. One
     * countDown ends all open streams together, and that is how the players reach their
     * end-of-playback state.
     */
    private final CountDownLatch streamEnd = new CountDownLatch(1);
    /**
     * Starts the screens under test. host turns the next Intent it started into the fragment.
     */
    private BaseActivity caller;

    @Before
    public void setUp() throws Exception {
        // The user has to exist before backend.start logs in with the same name and password.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1,\"isHaveSub\":1}}]");
        // The two buildings differ in openingStartTime and isShow. The list test expects only the
        // first to show its opening-time label.
        backend.write("yuejiascene/realestatelist.json", "{\"officialOpeningUrl\":\"\",\"liveCompanys\":["
                + "{\"companyId\":101,\"companyName\":\"华东城市公司\",\"liveBuildings\":["
                + "{\"buildingProjectId\":\"2001\",\"buildingProjectName\":\"滨江壹号\",\"provinceCity\":\"浙江省杭州市\",\"cameraNum\":\"3\",\"openingStartTime\":\"05-18 开盘\",\"isShow\":1},"
                + "{\"buildingProjectId\":\"2002\",\"buildingProjectName\":\"西溪花园\",\"provinceCity\":\"浙江省杭州市\",\"cameraNum\":\"2\",\"isShow\":0}]}]}");
        // The data screen shows these visit counts. The two cameras are one online camera (status
        // 1) and one offline camera (status 0) whose cameraDetail replaces its watch button.
        backend.write("yuejiascene/casescenebuildingdetail.json", "{\"timeShowStr\":\"近7天\",\"dataMap\":{\"visitTotal\":16528,"
                + "\"visitToday\":113,\"visitRange\":\"842\"},\"visitThread\":{\"name\":\"来访人数\",\"unitName\":\"人\",\"maxValue\":150,\"minValue\":0,"
                + "\"listInfo\":[{\"text\":\"05-17\",\"textStr\":\"05-17\",\"value\":140,\"valueStr\":\"140人\"},"
                + "{\"text\":\"05-18\",\"textStr\":\"05-18\",\"value\":113,\"valueStr\":\"113人\"}]},\"liveList\":["
                + "{\"cameraId\":\"260\",\"cameraName\":\"售楼处入口\",\"cameraStatus\":1},"
                + "{\"cameraId\":\"262\",\"cameraName\":\"签约区\",\"cameraStatus\":0,\"cameraDetail\":\"设备离线\"}]}");
        // Bound to the loopback interface, which stream() addresses as 127.0.0.1.
        streams = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path under /live/ gets the same answer, whatever camera id it names.
        streams.createContext("/live/", exchange -> {
            streamOpenings.incrementAndGet();
            // A response length of 0 makes the JDK server use chunked encoding of unknown size, so
            // the client keeps reading until the body closes.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // FLV header, previous tag size 0, then one video tag of one byte
                out.write(new byte[]{'F', 'L', 'V', 1, 1, 0, 0, 0, 9, 0, 0, 0, 0, 9, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0x17});
                // Flushing sends the header bytes now, not when the body closes, so the player has
                // something to parse while the stream stays open.
                out.flush();
                // Keeps the connection open until a test or tearDown counts the latch down.
                // Closing the body after that ends the stream.
                streamEnd.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Each connection gets its own thread from a cached pool. The default executor runs
        // handlers on the single dispatcher thread, so one blocked stream would stall the
        // full-screen and retry openings.
        streams.setExecutor(Executors.newCachedThreadPool());
        streams.start();
        backend.start("manager", "pw");
        caller = Robolectric.setupActivity(BaseActivity.class);
    }

    @After
    public void tearDown() {
        // Releases handlers that are still blocked before stop(0) closes the server without
        // waiting.
        streamEnd.countDown();
        streams.stop(0);
    }

    /**
     * Sets the answer to the camera-path request: the address the player opens, the camera status,
     * and the detail message shown when the camera cannot play. The values are spliced into the
     * JSON without escaping, so they must not contain quotes.
     */
    private void camera(String addr, int status, String detail) throws Exception {
        backend.write("yuejiascene/cameralivepath.json", "{\"addr\":\"" + addr + "\",\"cameraStatus\":" + status + ",\"cameraDetail\":\"" + detail + "\"}");
    }

    /**
     * The address that streams serves for camera 260. Tests compare it with the player's path.
     */
    private String stream() {
        return "http://127.0.0.1:" + streams.getAddress().getPort() + "/live/260.flv";
    }

    /** Opens the live list as the home page's camera button does. */
    private CaseLiveTwoFragment openList() {
        Bundle bundle = new Bundle();
        bundle.putInt("styletype", 1);
        // The class comes from the instance the route returns, so the test opens whatever that
        // route maps to.
        RxFragmentUtil.startFragment(caller, ((BaseFragment) ArouterNavigation.CaseLive()).getClass(), bundle);
        // Hosts, in a CommonActivity, the fragment named by the Intent the caller started last.
        return (CaseLiveTwoFragment) host(shadowOf(caller).getNextStartedActivity(), CommonActivity.class);
    }

    /** The message of the state the layout shows (error or empty), or null while it shows its content. */
    private static String state(Fragment fragment, int id) {
        return TestBackend.state(fragment.requireView().findViewById(id));
    }

    private static boolean loading(Fragment fragment, int id) {
        // Reads the layout's private loading view by reflection. A missing view or a hidden one
        // counts as not loading.
        View view = (View) ReflectionUtils.getFieldValue(fragment.requireView().findViewById(id), "mLoadingView");
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void listShowsEachCompanysBuildingsAndABuildingOpensItsDataAndItsCameras() throws Exception {
        CaseLiveTwoFragment list = openList();
        ManagerEmptyLayout companies = list.requireView().findViewById(R.id.emptylayout_list);
        // A non-null adapter means the list request has been answered.
        await(() -> companies.getAdapter());
        JSONObject sent = backend.last("yuejiascene/realestatelist");
        assertEquals("0", sent.getString("roleFlag"));
        assertFalse(sent.containsKey("companyIds"));

        View company = row(companies.getListView(), 0).itemView;
        assertEquals("华东城市公司", text(company, R.id.tv_companyName));
        RecyclerView buildings = company.findViewById(R.id.rl_list);
        View second = row(buildings, 1).itemView;
        assertEquals("西溪花园", text(second, R.id.tv_buildName));
        assertEquals(View.GONE, second.findViewById(R.id.tvOpeningStartTime).getVisibility());
        assertEquals(View.VISIBLE, row(buildings, 0).itemView.findViewById(R.id.tvOpeningStartTime).getVisibility());
        // The company's toggle collapses its building list.
        company.findViewById(R.id.iv_showList).performClick();
        assertEquals(View.GONE, buildings.getVisibility());

        // performClick does not depend on visibility, so the row still opens the data screen while
        // its list is collapsed.
        row(buildings, 0).itemView.performClick();
        Intent data = started(list);
        assertEquals("2001", data.getStringExtra("buildingProjectId"));
        assertEquals("华东城市公司", data.getStringExtra("companyName"));
        CaseLiveDataFragment screen = (CaseLiveDataFragment) host(data, CommonActivity.class);
        await(() -> text(screen.requireView(), R.id.tv_visitTotal).equals("16528"));
        assertEquals("113", text(screen.requireView(), R.id.tv_visitToday));
        assertEquals("842", text(screen.requireView(), R.id.tv_visitfilter));
        // The expected range comes from the same DateUtil call the seven-day choice uses, so the
        // test fixes no dates.
        String[] week = DateUtil.getDateScope(DateTypeEmum.DAY7);
        JSONObject asked = backend.last("yuejiascene/casescenebuildingdetail");
        assertEquals("2001", asked.getString("buildingProjectId"));
        assertEquals(6, asked.getIntValue("timeType"));
        assertEquals(week[0], asked.getString("startTime"));
        assertEquals(week[1], asked.getString("endTime"));

        RecyclerView cameras = screen.requireView().findViewById(R.id.rl_list);
        // The offline camera is second in the detail answer. Its detail text shows, and its watch
        // button is gone.
        View offline = row(cameras, 1).itemView;
        assertEquals("设备离线", text(offline, R.id.tv_camera_msg));
        assertEquals(View.GONE, offline.findViewById(R.id.tv_btnLook).getVisibility());
        // Only the online camera has a watch button. Its Intent carries the camera id and the list
        // position 0.
        row(cameras, 0).itemView.findViewById(R.id.tv_btnLook).performClick();
        Intent look = started(screen);
        assertEquals("260", look.getStringExtra("cameraId"));
        assertEquals(0, look.getIntExtra("position", -1));
        assertNameOverPicture(host(look, CommonActivity.class), "售楼处入口");
    }

    /**
     * The chosen camera's tile at phone size (module one's twin screen too): its name over the picture, framed by
     * the highlight that has the name's colour, and readable on the picture's placeholder, which the picture draws
     * under the whole name, its icon too (not the highlight beside it).
     */
    public static void assertNameOverPicture(Fragment camera, String cameraName) {
        // Lays out the whole window so widths and edges hold real sizes and are not zero.
        TestBackend.layOut(camera.requireActivity().getWindow().getDecorView());
        // The assertions take the first laid-out tile to be the chosen camera's.
        View tile = ((RecyclerView) camera.requireView().findViewById(R.id.recyclerView)).getChildAt(0);
        View name = tile.findViewById(R.id.tv_cameraName);
        View picture = tile.findViewById(R.id.iv_pic);
        assertEquals(cameraName, text(tile, R.id.tv_cameraName));
        // A positive width shows the name was laid out. The top and bottom checks keep it
        // vertically inside the picture view.
        assertTrue(name.getWidth() > 0 && name.getTop() >= picture.getTop() && name.getBottom() <= picture.getBottom());
        // The placeholder is a GradientDrawable, and its solid colour is what the name must be
        // read against.
        int cover = ((GradientDrawable) ((ImageView) picture).getDrawable()).getColor().getDefaultColor();
        // calculateContrast ranges from 1 for equal colours to 21 for black on white. This test
        // requires at least 3.
        assertTrue(ColorUtils.calculateContrast(((TextView) name).getCurrentTextColor(), cover) >= 3);
        // The drawable's bounds, mapped through the image matrix, give the area drawn inside the
        // view. Offsetting by the picture's left and top puts that area in the same parent
        // coordinates as the name's edges.
        RectF drawn = new RectF(((ImageView) picture).getDrawable().getBounds());
        ((ImageView) picture).getImageMatrix().mapRect(drawn);
        drawn.offset(picture.getLeft(), picture.getTop());
        // Fails when the image is scaled so that any part of the name, its icon included, falls
        // outside the drawn area.
        assertTrue(drawn.contains(name.getLeft(), name.getTop(), name.getRight(), name.getBottom()));
    }

    /**
     * Starts the camera screen directly, with the cameraId 260 and position 0 that the list test
     * saw on the watch button's Intent.
     */
    private CaseLiveCameraFragment openCamera() {
        Bundle bundle = new Bundle();
        bundle.putString("buildingProjectId", "2001");
        bundle.putString("cameraId", "260");
        bundle.putString("buildingProjectName", "滨江壹号");
        bundle.putString("cameraName", "售楼处入口");
        bundle.putInt("position", 0);
        RxFragmentUtil.startFragment(caller, CaseLiveCameraFragment.class, bundle);
        return (CaseLiveCameraFragment) host(shadowOf(caller).getNextStartedActivity(), CommonActivity.class);
    }

    @Test
    public void cameraPlaysItsStreamEndsAndRetriesAndGoesFullScreen() throws Exception {
        // An online camera (status 1) whose address is the local stream.
        camera(stream(), 1, "");
        CaseLiveCameraFragment screen = openCamera();
        // One connection with no loading view means the player has opened the stream. The layout
        // then shows no state.
        await(() -> streamOpenings.get() == 1 && !loading(screen, R.id.emptylayout));
        assertNull(state(screen, R.id.emptylayout));
        JSONObject asked = backend.last("yuejiascene/cameralivepath");
        assertEquals("260", asked.getString("cameraId"));
        assertEquals(stream(), screen.getVideoPath());

        screen.requireView().findViewById(R.id.iv_full_screen).performClick();
        Intent full = started(screen);
        // The full screen opens in a HorizontalActivity rather than a CommonActivity.
        assertEquals(HorizontalActivity.class.getName(), full.getComponent().getClassName());
        CaseLiveCameraFullFragment wide = (CaseLiveCameraFullFragment) host(full, HorizontalActivity.class);
        assertEquals("售楼处入口", text(wide.requireView(), R.id.tv_cameraName));
        // The full screen opens its own second connection while the small screen's stays open.
        await(() -> streamOpenings.get() == 2 && !loading(wide, R.id.emptylayout));

        // Ends both open streams, so both players see their body close.
        streamEnd.countDown();
        await(() -> "播放结束".equals(state(screen, R.id.emptylayout)));
        await(() -> "播放结束".equals(state(wide, R.id.emptylayout)));
        ((View) ReflectionUtils.getFieldValue(screen.requireView().findViewById(R.id.emptylayout), "mErrorView")).performClick();
        await(() -> streamOpenings.get() == 3);
    }

    @Test
    public void sampleCameraPlaysTheStandInsStream() throws Exception {
        // Loads the sample answers for both folders. Their camera address points at the backend's
        // own live path, whose stream ends without the latch.
        backend.sample("yuejiascene").sample("live");
        CaseLiveCameraFragment screen = openCamera();
        await(() -> "播放结束".equals(state(screen, R.id.emptylayout)));
        assertEquals(backend.server.url() + "live/260.flv", screen.getVideoPath());
    }

    @Test
    public void cameraOfflineOrUnreachableShowsWhy() throws Exception {
        // No address, status 0: the screen shows the detail message instead of playing.
        camera("", 0, "设备离线");
        CaseLiveCameraFragment screen = openCamera();
        await(() -> "设备离线".equals(state(screen, R.id.emptylayout)));

        // An rtmp address on a port that speaks HTTP. The connection opens, but the screen ends in
        // its connect-failure message.
        camera("rtmp://127.0.0.1:" + streams.getAddress().getPort() + "/live/260", 1, "");
        ((View) ReflectionUtils.getFieldValue(screen.requireView().findViewById(R.id.emptylayout), "mErrorView")).performClick();
        await(() -> "连接失败，点击重试".equals(state(screen, R.id.emptylayout)));
    }

    @Test
    public void listShowsAnErrorAnswerAndAnEmptyList() throws Exception {
        // Without its answer file the request fails, and the error message the layout shows names
        // the path.
        backend.delete("yuejiascene/realestatelist.json");
        CaseLiveTwoFragment list = openList();
        await(() -> state(list, R.id.emptylayout_list) != null && state(list, R.id.emptylayout_list).contains("yuejiascene/realestatelist"));

        // An empty company list gives the empty state, not an error.
        backend.write("yuejiascene/realestatelist.json", "{\"liveCompanys\":[]}");
        // fetchData reloads on the screen that is already open.
        list.fetchData();
        await(() -> "暂无数据，请点击刷新".equals(state(list, R.id.emptylayout_list)));
    }
}
