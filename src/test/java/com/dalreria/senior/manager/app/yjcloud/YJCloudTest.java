package com.dalreria.senior.manager.app.yjcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.TextureMapView;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.MyApplication;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.utils.ReflectionUtils;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.senior.manager.app.yjcloud.ui.HeatMapFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.InformationDescFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.OnLineNoDocumentFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.SaleonlineFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.CustomerFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.BuildingBookScoreFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.YueJiaCustomerNewFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.YJCloudFragment;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.dalreria.standin.BackendServer;
import com.prinolor.app.lib.network.HttpUtils;
import com.prinolor.app.lib.network.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The role-2 cloud-sales tab and its drill-down screens, opened from the tab's route, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class YJCloudTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.getRoot();
        write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isHaveSub\":1,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}}]");
        write("yuejiahomepage/getyuejiahomebanner.json", "[]");
        write("yuejiayunsales/saleonline.json", "{\"hintText\":\"\",\"updateTime\":\"2024-06-06\",\"dataSource\":\"悦家云\","
                + "\"levelFlag\":1,\"visitorSessionsTotal\":\"12860\",\"noRecord\":\"418\",\"ave\":\"86.5\"}");
        write("yuejiahomepage/casescenedata.json", "{\"updateTime\":\"2024-06-06\",\"levelFlag\":1,\"archivesTotal\":\"5320\"}");
        write("marketing/yuejiahome/getcustomdistributionjsondata.json", "{\"buildingLatitude\":\"30.27\",\"buildingLongitude\":\"120.15\",\"buildingProjectName\":\"滨江壹号\","
                + "\"jsonDataPath\":\"\",\"customAddrList\":[{\"latitude\":30.28,\"longitude\":120.16,\"weight\":3}]}");
        write("yuejiahomepage/courtcaselive.json", "{\"buildingProjectCount\":\"0\",\"cameraCount\":\"48\",\"notes\":\"在线率 96%\"}");
        write("yuejiascene/openonline.json", "{\"openingForecast\":\"8\",\"officialOpening\":\"5\",\"openingOnline\":\"13\","
                + "\"pushingSet\":\"1260\",\"pushing\":\"1860000000\",\"subscriptionSet\":\"830\",\"subscription\":\"1210000000\","
                + "\"pushingSetRate\":\"65.9%\",\"pushingRate\":\"65.1%\",\"openingBycompanys\":["
                + "{\"companyId\":101,\"companyName\":\"华东城市公司\",\"openingOnline\":\"7\",\"pushing\":\"98\",\"valueDigestion\":\"71.4%\"},"
                + "{\"companyId\":102,\"companyName\":\"华南城市公司\",\"openingOnline\":\"6\",\"pushing\":\"88\",\"valueDigestion\":\"58.0%\"}]}");
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        server = new BackendServer(data).start(0);
        System.setProperty(JConstant.HTTP_URL_PROPERTY, server.url());
        HttpUtils.Companion.init(JConstant.getHttpUrl(), 30L, 0, false);
        login();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(JConstant.HTTP_URL_PROPERTY);
        JConstant.setToken(null);
    }

    private void write(String name, String text) throws Exception {
        File file = new File(data, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(10);
        }
        fail("no answer");
        return null;
    }

    private void login() throws InterruptedException {
        JSONObject params = new JSONObject();
        params.put("username", "manager");
        params.put("password", "pw");
        List<RxResult> results = new ArrayList<>();
        new BaseRepository().sendPost("login", params, MerchantBean.class, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                results.add(result);
            }

            @Override
            public void onError(ApiException e) {
                fail(e.getDisplayMessage());
            }
        });
        UserManager.getInstance().saveUser((MerchantBean) await(() -> results.isEmpty() ? null : results.get(0)).getResult());
    }

    private static Fragment open(Intent intent) {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(org.prinolor.android.R.id.common_frame);
    }

    private static YJCloudFragment openTab() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/yjcloud/YJCloudFragment").navigation();
        return (YJCloudFragment) open(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentName", tab.getClass().getName()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message the layout's error view shows, or null while it is hidden. */
    private static String error(ManagerEmptyLayout layout) {
        View view = (View) ReflectionUtils.getFieldValue(layout, "mErrorView");
        return view != null && view.getVisibility() == View.VISIBLE
                ? ((TextView) view.findViewById(org.prinolor.android.R.id.tv_state_msg)).getText().toString() : null;
    }

    @Test
    public void tabLoadsEverySectionAfterTheBannerAndATimeRadioRefetchesItsSection() throws Exception {
        YJCloudFragment tab = openTab();
        View root = tab.requireView();
        await(() -> text(root, R.id.tv_openingForecast).equals("8"));
        assertEquals(View.GONE, root.findViewById(R.id.bannerLayout).getVisibility());
        assertEquals("0", text(root, R.id.tv_buildMonitor));
        assertEquals("48", text(root, R.id.tv_camera));
        assertEquals("1260", text(root, R.id.tv_pushingSet));
        RecyclerView ranking = root.findViewById(R.id.rcy_open_ranking);
        assertEquals(2, ranking.getAdapter().getItemCount());
        assertEquals(-1, server.last("yuejiayunsales/saleonline").params.getIntValue("timeType"));
        assertEquals(-1, server.last("marketing/yuejiahome/getcustomdistributionjsondata").params.getIntValue("timeType"));

        RadioGroup caseTimes = root.findViewById(R.id.rgs_case);
        caseTimes.check(caseTimes.getChildAt(1).getId());
        await(() -> server.last("yuejiahomepage/casescenedata").params.getIntValue("timeType") == 3);

        root.findViewById(R.id.ll_monitor).performClick();
        assertNull(shadowOf(tab.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void notFiledOpensTheOnlineNoDocumentListAndALoadErrorShowsItsMessage() throws Exception {
        write("linenorecord/norecordlist.json", "{\"isHaveSub\":1,\"date\":\"2024-06-01 至 2024-06-06\",\"list\":["
                + "{\"levelId\":\"101\",\"levelName\":\"华东城市公司\",\"total\":\"820\",\"noRecord\":\"214\"}]}");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        tab.requireView().findViewById(R.id.layout_notFiled).performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("level", -1));
        OnLineNoDocumentFragment list = (OnLineNoDocumentFragment) open(intent);
        await(() -> text(list.requireView(), R.id.tv_time).equals("2024-06-01 至 2024-06-06"));
        JSONObject sent = server.last("linenorecord/norecordlist").params;
        assertEquals("DESC", sent.getString("sortType"));
        assertEquals(1, sent.getIntValue("sortFieldType"));

        new File(data, "linenorecord/norecordlist.json").delete();
        list.initLoad(false);
        ManagerEmptyLayout page = list.requireView().findViewById(R.id.emptylayout);
        assertNotNull(await(() -> error(page)));
    }

    @Test
    public void fullScreenHeatMapCentresOnTheBuildingAndZoomsByOneLevel() throws Exception {
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        await(() -> server.last("marketing/yuejiahome/getcustomdistributionjsondata") != null);
        shadowOf(Looper.getMainLooper()).idle();
        tab.requireView().findViewById(R.id.hetmapFullScreen).performClick();
        HeatMapFragment map = (HeatMapFragment) open(shadowOf(tab.requireActivity()).getNextStartedActivity());
        TextureMapView view = map.requireView().findViewById(R.id.map_heat);
        assertEquals(12f, view.getMap().getMapStatus().zoom, 0f);
        assertEquals(30.27, view.getMap().getMapStatus().target.latitude, 1e-9);
        map.requireView().findViewById(R.id.iv_add).performClick();
        assertEquals(13f, view.getMap().getMapStatus().zoom, 0f);
    }

    @Test
    public void saleOnlineLoadsTheBrochureTrendThenTheOtherSections() throws Exception {
        write("yuejiayunsales/reportbrowse.json", "{\"searchStr\":\"2024-06-01 至 2024-06-06\",\"browsePeopleData\":{\"name\":\"浏览人数\","
                + "\"unitName\":\"人\",\"maxValue\":200,\"minValue\":0,\"listInfo\":[{\"text\":\"06-01\",\"value\":120}]}}");
        write("yuejiayunsales/archivesprice.json", "{\"maxValue\":60,\"listInfo\":[{\"text\":\"200万以下\",\"textStr\":\"200万以下\",\"value\":32,\"valueStr\":\"32人\"}]}");
        write("yuejiayunsales/getbuildingMatching.json", "{\"date\":\"2024-06-06\",\"source\":\"悦家云\",\"list\":["
                + "{\"color\":\"#6081f7\",\"text\":\"户型\",\"textStr\":\"户型\",\"percentStr\":\"100%\",\"percent\":100,\"data\":\"132\"}]}");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        ((com.dalreria.manage.libcommon.widget.ItemTopLayout) tab.requireView().findViewById(R.id.topone)).getRigthView().performClick();
        SaleonlineFragment sale = (SaleonlineFragment) open(shadowOf(tab.requireActivity()).getNextStartedActivity());
        await(() -> text(sale.requireView(), R.id.tv_msg_desc).equals("数据来源：悦家云"));
        assertEquals("2024-06-01 至 2024-06-06", text(sale.requireView(), R.id.tv_time));
        assertEquals(0, server.last("yuejiayunsales/reportbrowse").params.getIntValue("isHome"));
        RecyclerView concern = sale.requireView().findViewById(R.id.concernRcy);
        assertEquals(1, concern.getAdapter().getItemCount());
    }

    @Test
    public void informationArticleTakesTheFetchedTitleWhenNoneIsGiven() throws Exception {
        write("marketing/businessscale/getPropertyInformationContent.json", "{\"infoId\":\"31\",\"title\":\"六月楼市观察\",\"content\":\"<p>成交上升</p>\"}");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("infoId", "31");
        RxFragmentUtil.startFragment(RuntimeEnvironment.getApplication(), InformationDescFragment.class, bundle);
        Fragment article = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        org.prinolor.android.view.HeaderLayout header = article.requireView().findViewById(R.id.headerlayout);
        await(() -> "六月楼市观察".contentEquals(header.getTitleView().getText()));
        assertEquals("31", server.last("marketing/businessscale/getPropertyInformationContent").params.getString("infoId"));
    }

    @Test
    public void caseSiteAllOpensTheReportPagersWithOnePagePerMenuGroup() throws Exception {
        write("yuejialocale/sortmenu.json", "{\"menuNumList\":[2,1],\"allMenuList\":[{\"text\":\"建档量\",\"keyValue\":\"archivesTotal\"},"
                + "{\"text\":\"验真量\",\"keyValue\":\"trueArchivesTotal\"},{\"text\":\"扫码量\",\"keyValue\":\"scanTotal\"}]}");
        write("yuejialocale/archivesreport.json", "{\"searchStr\":\"2024-01-01 至 2024-06-06\",\"list\":["
                + "{\"levelId\":\"101\",\"levelName\":\"华东城市公司\",\"isHaveSub\":1,\"archivesTotal\":\"2860\",\"trueArchivesTotal\":\"2610\"},"
                + "{\"levelId\":\"102\",\"levelName\":\"华南城市公司\",\"isHaveSub\":0,\"archivesTotal\":\"2460\",\"trueArchivesTotal\":\"2265\"}]}");
        YJCloudFragment tab = openTab();
        await(() -> server.last("yuejiahomepage/casescenedata") != null);
        // the "全部" link is wired when the case-site answer has been shown
        Intent next = await(() -> {
            ((com.dalreria.manage.libcommon.widget.ItemTopLayout) tab.requireView().findViewById(R.id.toptwo)).getRigthView().performClick();
            return shadowOf(tab.requireActivity()).getNextStartedActivity();
        });
        YueJiaCustomerNewFragment reports = (YueJiaCustomerNewFragment) open(next);
        androidx.viewpager.widget.ViewPager body = reports.requireView().findViewById(R.id.bodyVP);
        await(() -> body.getAdapter() != null);
        assertEquals(2, body.getAdapter().getCount());
        assertEquals(1, server.last("yuejialocale/sortmenu").params.getIntValue("screen"));
        CustomerFragment page = null;
        for (Fragment f : reports.getChildFragmentManager().getFragments()) {
            if (f instanceof CustomerFragment && page == null) {
                page = (CustomerFragment) f;
            }
        }
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void brochureScoreShowsTheDistributionThenItsListAndAnEmptyDistributionSkipsTheList() throws Exception {
        write("building/getscopedistribution.json", "{\"date\":\"2024-06-06\",\"ave\":\"86.5\",\"source\":\"悦家云\",\"list\":["
                + "{\"color\":\"#43bb4f\",\"textStr\":\"90分以上\",\"percentStr\":\"40%\",\"percent\":40,\"data\":\"12\"},"
                + "{\"color\":\"#faa22b\",\"textStr\":\"90分以下\",\"percentStr\":\"60%\",\"percent\":60,\"data\":\"18\"}]}");
        write("building/getscopelist.json", "[{\"levelId\":\"101\",\"levelName\":\"华东城市公司\",\"ave\":\"88.2\",\"date\":\"3\"}]");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        tab.requireView().findViewById(R.id.layout_score).performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        BuildingBookScoreFragment score = (BuildingBookScoreFragment) open(intent);
        await(() -> server.last("building/getscopelist") != null);
        assertEquals("86.5", text(score.requireView(), R.id.tv_allYearContractMoney));
        assertEquals(2, ((RecyclerView) score.requireView().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(1, server.last("building/getscopedistribution").params.getIntValue("level"));
        assertEquals("DESC", server.last("building/getscopelist").params.getString("sortType"));

        write("building/getscopedistribution.json", "{\"date\":\"2024-06-06\",\"ave\":\"0\",\"list\":[]}");
        int lists = server.requests().size();
        BuildingBookScoreFragment empty = (BuildingBookScoreFragment) open(intent);
        await(() -> text(empty.requireView(), R.id.tv_allYearContractMoney).equals("0"));
        for (BackendServer.Request r : server.requests().subList(lists, server.requests().size())) {
            assertTrue(!r.path.endsWith("getscopelist"));
        }
    }

    @Test
    public void usageOpensTheCompanyListAtLevelOne() throws Exception {
        write("yuejiahomepage/openonlinelist.json", "{\"searchStr\":\"2024-01-01 至 2024-06-06\",\"openOnlineList\":["
                + "{\"levelId\":\"101\",\"levelName\":\"华东城市公司\",\"openingOnline\":\"7\",\"pushing\":\"9.80亿\",\"subscription\":\"7.00亿\",\"valueDigestion\":\"71.4%\",\"isHaveSub\":1}]}");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        ((com.dalreria.manage.libcommon.widget.ItemTopLayout) tab.requireView().findViewById(R.id.toptree)).getRigthView().performClick();
        Fragment usage = open(shadowOf(tab.requireActivity()).getNextStartedActivity());
        await(() -> text(usage.requireView(), R.id.tv_time).equals("2024-01-01 至 2024-06-06"));
        assertEquals(1, server.last("yuejiahomepage/openonlinelist").params.getIntValue("level"));
    }
}
