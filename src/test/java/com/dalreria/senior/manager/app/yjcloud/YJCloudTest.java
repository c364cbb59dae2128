/*
 * Robolectric tests that open the cloud-sales tab from its "/yjcloud/YJCloudFragment" route and
 * follow its links into the drill-down screens. Each test writes per-endpoint JSON answers into
 * the TestBackend rule, or loads a named sample set, before opening the screen. It then waits with
 * await for text, listeners or requests to appear. A started intent is carried into the next
 * screen with host, and started reads the next one. Assertions check both the rendered views and
 * the body of the latest request to an endpoint, read back with backend.last. Every test runs
 * after setUp has written the shared answers and started the backend as the single manager
 * account.
 */
package com.dalreria.senior.manager.app.yjcloud;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.TextureMapView;
import com.dalreria.app.friendscloudmanager.app.MyApplication;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.widget.ItemTopLayout;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView;
import com.dalreria.senior.manager.app.yjcloud.ui.AccountActiveFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.BuildingBookScoreFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.CustomerFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.HeatMapFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.InformationDescFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.OnLineNoDocumentFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.SaleonlineFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.YJCloudFragment;
import com.dalreria.senior.manager.app.yjcloud.ui.YueJiaCustomerNewFragment;
import com.dalreria.senior.manager.app.yjcloud.utils.DetailWindowShow;
import com.dalreria.standin.BackendServer;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ry.chartlibrary.ChartLineView;

import java.lang.reflect.Field;

/** The role-2 cloud-sales tab and its drill-down screens, opened from the tab's route, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class YJCloudTest {
    /**
     * The rule holds the backend for one test; a test may rewrite or delete an answer file
     * mid-test, and the next request to that endpoint sees the change.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before each test; every answer written here is a default that a test can overwrite
     * before it opens the tab.
     */
    @Before
    public void setUp() throws Exception {
        // One account with role flag 2, sub-levels present and a single company with id 2; later
        // tests expect that id as "companyId" or as the first "levelId" in requests.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isHaveSub\":1,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}}]");
        // An empty banner list; the tab test asserts bannerLayout is GONE, so the other sections
        // must not depend on a banner being present.
        backend.write("yuejiahomepage/getyuejiahomebanner.json", "[]");
        // Sales-online answer with levelFlag 1; the not-filed link later opens its list with the
        // "level" extra set to 1.
        backend.write("yuejiayunsales/saleonline.json", "{\"hintText\":\"\",\"updateTime\":\"2024-06-06\",\"dataSource\":\"悦家云\","
                + "\"levelFlag\":1,\"visitorSessionsTotal\":\"12860\",\"noRecord\":\"418\",\"ave\":\"86.5\"}");
        backend.write("yuejiahomepage/casescenedata.json", "{\"updateTime\":\"2024-06-06\",\"levelFlag\":1,\"archivesTotal\":\"5320\"}");
        // The full-screen heat map is expected to centre on this building latitude of 30.27; the
        // single customer point gives the layer something to draw.
        backend.write("marketing/yuejiahome/getcustomdistributionjsondata.json", "{\"buildingLatitude\":\"30.27\",\"buildingLongitude\":\"120.15\",\"buildingProjectName\":\"滨江壹号\","
                + "\"jsonDataPath\":\"\",\"customAddrList\":[{\"latitude\":30.28,\"longitude\":120.16,\"weight\":3}]}");
        // A camera count of "48" is what the tab test waits on, and the project count of "0" must
        // still be shown as the text "0".
        backend.write("yuejiahomepage/courtcaselive.json", "{\"buildingProjectCount\":\"0\",\"cameraCount\":\"48\",\"notes\":\"在线率 96%\"}");
        // Opening forecast "8" is the value most tests await as the sign that the tab has
        // rendered. The two companies give the opening ranking its two rows, and "65.9%" is drawn
        // as a number and a percent sign.
        backend.write("yuejiascene/openonline.json", "{\"openingForecast\":\"8\",\"officialOpening\":\"5\",\"openingOnline\":\"13\","
                + "\"pushingSet\":\"1260\",\"pushing\":\"1860000000\",\"subscriptionSet\":\"830\",\"subscription\":\"1210000000\","
                + "\"pushingSetRate\":\"65.9%\",\"pushingRate\":\"65.1%\",\"openingBycompanys\":["
                + "{\"companyId\":101,\"companyName\":\"华东城市公司\",\"openingOnline\":\"7\",\"pushing\":\"98\",\"valueDigestion\":\"71.4%\"},"
                + "{\"companyId\":102,\"companyName\":\"华南城市公司\",\"openingOnline\":\"6\",\"pushing\":\"88\",\"valueDigestion\":\"58.0%\"}]}");
        // Started only after every default file is written, so the tab's first requests already
        // find their answers; the name and password match the users.json entry.
        backend.start("manager", "pw");
    }

    /**
     * The route is resolved only for its fragment class; host builds a fresh fragment inside
     * CommonActivity from the "fragmentName" extra.
     */
    private static YJCloudFragment openTab() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/yjcloud/YJCloudFragment").navigation();
        // The cast relies on host returning the fragment it hosted from the intent.
        return (YJCloudFragment) host(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentName", tab.getClass().getName()));
    }

    /**
     * A fixed 360dp by 640dp xxhdpi screen, so the overlap checks below measure against a known
     * width.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tabLoadsEverySectionAfterTheBannerAndATimeRadioRefetchesItsSection() throws Exception {
        // Each section loads from its own request, so a test waits for each value it reads rather
        // than relying on one wait for the whole tab.
        YJCloudFragment tab = openTab();
        View root = tab.requireView();
        // Waiting on the opening forecast first means the opening-online answer has been bound
        // before the banner and the ranking are inspected.
        await(() -> text(root, R.id.tv_openingForecast).equals("8"));
        assertEquals(View.GONE, root.findViewById(R.id.bannerLayout).getVisibility());
        // the sections answer each on its own
        await(() -> text(root, R.id.tv_camera).equals("48"));
        assertEquals("0", text(root, R.id.tv_buildMonitor));
        assertEquals("1260", text(root, R.id.tv_pushingSet));
        // The subscription-set circle draws two text pieces, and they match the answer's
        // pushingSetRate "65.9%" split into "65.9" and "%".
        assertEquals(java.util.Arrays.asList("65.9", "%"), TestBackend.drawn(root.findViewById(R.id.circle_subscriptionSetRate), 2));
        RecyclerView ranking = root.findViewById(R.id.rcy_open_ranking);
        // Two rows, one per entry in the default openingBycompanys list.
        assertEquals(2, ranking.getAdapter().getItemCount());
        // Lays out the whole window first, so the views have real positions before assertApart
        // compares them.
        TestBackend.layOut(tab.requireActivity().getWindow().getDecorView());
        // The first ranking row's four text fields must not overlap on this screen size.
        TestBackend.assertApart(ranking.getChildAt(0), R.id.tv_project_name, R.id.tv_member, R.id.tv_deal, R.id.tv_appiont_num);
        // the case-site monitor's label and counts stand apart
        TestBackend.assertApart(root, R.id.tvCaseLiveWarning, R.id.tv_buildMonitor, R.id.tv_camera, R.id.tv_describe);
        // The first fetches of the sales-online and heat-map sections both send timeType -1.
        assertEquals(-1, await(() -> backend.last("yuejiayunsales/saleonline")).getIntValue("timeType"));
        assertEquals(-1, await(() -> backend.last("marketing/yuejiahome/getcustomdistributionjsondata")).getIntValue("timeType"));

        // Waits for the case-scene section's first request, so the change below is seen as a
        // second fetch rather than the first.
        await(() -> backend.last("yuejiahomepage/casescenedata"));
        RadioGroup caseTimes = root.findViewById(R.id.rgs_case);
        // Checking the second radio button makes the case section fetch again, and that request
        // carries timeType 3.
        caseTimes.check(caseTimes.getChildAt(1).getId());
        await(() -> backend.last("yuejiahomepage/casescenedata").getIntValue("timeType") == 3);

        // Tapping the monitor card must not start any activity.
        root.findViewById(R.id.ll_monitor).performClick();
        assertNull(shadowOf(tab.requireActivity()).getNextStartedActivity());
    }

    /**
     * Four companies with openingOnline values 4, 4, 3 and 2, so the list runs past the three rank
     * icons.
     */
    @Test
    public void openingRankingListsEveryCompanyBeyondTheThreeRankIcons() throws Exception {
        backend.write("yuejiascene/openonline.json", "{\"openingForecast\":\"8\",\"officialOpening\":\"5\",\"openingOnline\":\"13\","
                + "\"pushingSet\":\"1260\",\"pushing\":\"1860000000\",\"subscriptionSet\":\"830\",\"subscription\":\"1210000000\","
                + "\"pushingSetRate\":\"65.9%\",\"pushingRate\":\"65.1%\",\"openingBycompanys\":["
                + "{\"companyId\":101,\"companyName\":\"华东城市公司\",\"openingOnline\":\"4\",\"pushing\":\"98\",\"valueDigestion\":\"71.4%\"},"
                + "{\"companyId\":102,\"companyName\":\"华南城市公司\",\"openingOnline\":\"4\",\"pushing\":\"88\",\"valueDigestion\":\"58.0%\"},"
                + "{\"companyId\":103,\"companyName\":\"华北城市公司\",\"openingOnline\":\"3\",\"pushing\":\"66\",\"valueDigestion\":\"52.3%\"},"
                + "{\"companyId\":104,\"companyName\":\"西南城市公司\",\"openingOnline\":\"2\",\"pushing\":\"40\",\"valueDigestion\":\"47.5%\"}]}");
        // Opened after the four-company answer is written, so the first ranking fetch already
        // returns four rows.
        YJCloudFragment tab = openTab();
        RecyclerView ranking = tab.requireView().findViewById(R.id.rcy_open_ranking);
        await(() -> ranking.getAdapter().getItemCount() == 4);
        // The fourth row, index 3, beyond the three icons, is still bound with its company name.
        assertEquals("西南城市公司", text(row(ranking, 3).itemView, R.id.tv_project_name));
        // Renders the views after the fourth row is bound, so drawing a row without a rank icon is
        // exercised.
        TestBackend.draw();
    }

    /**
     * The not-filed link opens the online no-document list; after the answer file is deleted, a
     * reload shows an error state.
     */
    @Test
    public void notFiledOpensTheOnlineNoDocumentListAndALoadErrorShowsItsMessage() throws Exception {
        // One company row with its date range; the list screen shows that range in tv_time.
        backend.write("linenorecord/norecordlist.json", "{\"isHaveSub\":1,\"date\":\"2024-06-01 至 2024-06-06\",\"list\":["
                + "{\"levelId\":\"101\",\"levelName\":\"华东城市公司\",\"total\":\"820\",\"noRecord\":\"214\"}]}");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        // The not-filed link gets its click listener only once the answer has arrived, so the
        // click waits for it.
        await(() -> tab.requireView().findViewById(R.id.layout_notFiled).hasOnClickListeners());
        tab.requireView().findViewById(R.id.layout_notFiled).performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        // The list is opened at level 1.
        assertEquals(1, intent.getIntExtra("level", -1));
        OnLineNoDocumentFragment list = (OnLineNoDocumentFragment) host(intent);
        await(() -> text(list.requireView(), R.id.tv_time).equals("2024-06-01 至 2024-06-06"));
        // The list's first request sorts descending on field type 1.
        JSONObject sent = backend.last("linenorecord/norecordlist");
        assertEquals("DESC", sent.getString("sortType"));
        assertEquals(1, sent.getIntValue("sortFieldType"));

        // With the file removed the next list request gets no answer; initLoad(false) reloads, and
        // the empty layout must reach a non-null state.
        backend.delete("linenorecord/norecordlist.json");
        list.initLoad(false);
        ManagerEmptyLayout page = list.requireView().findViewById(R.id.emptylayout);
        assertNotNull(await(() -> state(page)));
    }

    /**
     * Opens the full-screen heat map from the tab and checks its starting centre and zoom, then
     * one zoom step.
     */
    @Test
    public void fullScreenHeatMapCentresOnTheBuildingAndZoomsByOneLevel() throws Exception {
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        // the full-screen link gets its listener with the heat map's answer
        View full = tab.requireView().findViewById(R.id.hetmapFullScreen);
        // The full-screen link is wired only when the heat-map answer arrives, so the click waits
        // for its listener.
        await(full::hasOnClickListeners);
        full.performClick();
        HeatMapFragment map = (HeatMapFragment) host(shadowOf(tab.requireActivity()).getNextStartedActivity());
        TextureMapView view = map.requireView().findViewById(R.id.map_heat);
        // The map starts at zoom 12 on the building latitude 30.27; the zoom is compared with no
        // tolerance because it is expected to be a whole level.
        assertEquals(12f, view.getMap().getMapStatus().zoom, 0f);
        assertEquals(30.27, view.getMap().getMapStatus().target.latitude, 1e-9);
        // One tap on the add button raises the zoom by exactly one level, from 12 to 13.
        map.requireView().findViewById(R.id.iv_add).performClick();
        assertEquals(13f, view.getMap().getMapStatus().zoom, 0f);
    }

    /**
     * The sales-online detail page, opened from the first top item's right link, fetches its trend
     * and then its other sections.
     */
    @Test
    public void saleOnlineLoadsTheBrochureTrendThenTheOtherSections() throws Exception {
        // One day of browse data, with the date range that the page shows in tv_time.
        backend.write("yuejiayunsales/reportbrowse.json", "{\"searchStr\":\"2024-06-01 至 2024-06-06\",\"browsePeopleData\":{\"name\":\"浏览人数\","
                + "\"unitName\":\"人\",\"maxValue\":200,\"minValue\":0,\"listInfo\":[{\"text\":\"06-01\",\"textStr\":\"06-01\",\"value\":120,\"valueStr\":\"120人\"}]}}");
        // One price band and one matching entry, so each list on the page has a single row to
        // show.
        backend.write("yuejiayunsales/archivesprice.json", "{\"maxValue\":60,\"listInfo\":[{\"text\":\"200万以下\",\"textStr\":\"200万以下\",\"value\":32,\"valueStr\":\"32人\"}]}");
        backend.write("yuejiayunsales/getbuildingMatching.json", "{\"date\":\"2024-06-06\",\"source\":\"悦家云\",\"list\":["
                + "{\"color\":\"#6081f7\",\"text\":\"户型\",\"textStr\":\"户型\",\"percentStr\":\"100%\",\"percent\":100,\"data\":\"132\"}]}");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        ((ItemTopLayout) tab.requireView().findViewById(R.id.topone)).getRigthView().performClick();
        SaleonlineFragment sale = (SaleonlineFragment) host(shadowOf(tab.requireActivity()).getNextStartedActivity());
        // The source line is awaited as the sign that the page's later sections have rendered.
        await(() -> text(sale.requireView(), R.id.tv_msg_desc).equals("数据来源：悦家云"));
        assertEquals("2024-06-01 至 2024-06-06", text(sale.requireView(), R.id.tv_time));
        // This page asks for the browse report with isHome 0.
        assertEquals(0, backend.last("yuejiayunsales/reportbrowse").getIntValue("isHome"));
        RecyclerView concern = sale.requireView().findViewById(R.id.concernRcy);
        // The concern list shows one row, and each written list holds one entry.
        assertEquals(1, concern.getAdapter().getItemCount());
    }

    /**
     * An article opened with only an infoId takes its header title from the fetched content.
     */
    @Test
    public void informationArticleTakesTheFetchedTitleWhenNoneIsGiven() throws Exception {
        backend.write("marketing/businessscale/getPropertyInformationContent.json", "{\"infoId\":\"31\",\"title\":\"六月楼市观察\",\"content\":\"<p>成交上升</p>\"}");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("infoId", "31");
        // Starts the article through the application context, so the launched intent is read from
        // the application's shadow rather than an activity's.
        RxFragmentUtil.startFragment(RuntimeEnvironment.getApplication(), InformationDescFragment.class, bundle);
        Fragment article = host(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        org.prinolor.android.view.HeaderLayout header = article.requireView().findViewById(R.id.headerlayout);
        // getText returns a CharSequence, so the title is compared with contentEquals rather than
        // equals.
        await(() -> "六月楼市观察".contentEquals(header.getTitleView().getText()));
        // The article request carries the infoId passed in the bundle.
        assertEquals("31", backend.last("marketing/businessscale/getPropertyInformationContent").getString("infoId"));
    }

    /** The case-site reports as the tab's "全部" link opens them, on the sample data. */
    private YueJiaCustomerNewFragment openCaseSite() throws Exception {
        // Loads the named sample answer sets for the case-site and extra endpoints; sample returns
        // the backend, so the calls chain.
        backend.sample("yuejialocale").sample("yuejiamore");
        YJCloudFragment tab = openTab();
        // The case-site "全部" link is only wired after the case-scene answer, so the click is
        // retried below.
        await(() -> backend.last("yuejiahomepage/casescenedata") != null);
        // the "全部" link is wired when the case-site answer has been shown
        Intent next = await(() -> {
            ((ItemTopLayout) tab.requireView().findViewById(R.id.toptwo)).getRigthView().performClick();
            // started returns null until an activity has been started, so the surrounding await
            // keeps clicking until the link works.
            return started(tab);
        });
        YueJiaCustomerNewFragment reports = (YueJiaCustomerNewFragment) host(next);
        ViewPager body = reports.requireView().findViewById(R.id.bodyVP);
        // The ViewPager gets its adapter only after the sort-menu answer arrives; callers can then
        // read its pages.
        await(() -> body.getAdapter() != null);
        return reports;
    }

    /**
     * Opens the case-site reports and checks there is one page per sample menu group. A header tab
     * click then re-sorts the first page's table.
     */
    @Test
    public void caseSiteOpensOnePagePerMenuGroupAndAHeaderTabResortsItsTable() throws Exception {
        YueJiaCustomerNewFragment reports = openCaseSite();
        // Five pages, one for each menu group in the sample data; the menu is asked for with
        // screen 1.
        assertEquals(5, ((ViewPager) reports.requireView().findViewById(R.id.bodyVP)).getAdapter().getCount());
        assertEquals(1, backend.last("yuejialocale/sortmenu").getIntValue("screen"));
        // The first page's table fills from the sample archives report with two company rows.
        CustomerFragment page = (CustomerFragment) reports.getFragments().get(0);
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        View first = row(rows, 0).itemView;
        assertEquals("华东城市公司", text(first, R.id.tv_range));
        // Each row holds a nested list of cells; cell index 1 of the first row shows "2610".
        assertEquals("2610", text(row(first.findViewById(R.id.ll_tv_container), 1).itemView, R.id.tv_name));
        // The first page also asks for the appraise-and-archives report.
        await(() -> backend.last("yuejialocale/appraiseandarchivesreport") != null);

        // the second column's tab sorts by it, descending first, then ascending
        View column = reports.getMHeaderAdapter().getTabViewList().get(0).getChildAt(1).findViewById(R.id.rl);
        // The first click on the second column's header sorts by field type 2, descending; a
        // second click on the same column switches to ascending.
        column.performClick();
        await(() -> backend.last("yuejialocale/archivesreport").getIntValue("sortFieldType") == 2);
        assertEquals("DESC", backend.last("yuejialocale/archivesreport").getString("sortType"));
        column.performClick();
        await(() -> "ASC".equals(backend.last("yuejialocale/archivesreport").getString("sortType")));
    }

    @Test
    public void caseSiteAgentFilterNarrowsThePagesAndClearingItWidensThemAgain() throws Exception {
        // Narrows the case-site pages by one agent, then clears the agent and checks the requests
        // widen again.
        YueJiaCustomerNewFragment reports = openCaseSite();
        // Waits for the first archives request, so the filtered one that follows is a new request.
        await(() -> backend.last("yuejialocale/archivesreport"));
        // Reuses the fragment's own filter object, so only agentGroup changes and every other
        // chosen filter stays as it was.
        FiltrateInfo chosen = reports.filtrateInfo;
        chosen.agentGroup = new FiltrateInfo.CommonFlexBean("一号代理", "31");
        // Delivers the filter result straight to onActivityResult with request code 2457,
        // RESULT_OK and the "filtrateKey" extra, without opening a filter screen.
        reports.onActivityResult(2457, Activity.RESULT_OK, new Intent().putExtra("filtrateKey", chosen));
        // The ternary gives null instead of false until an archives request carries agentId "31".
        await(() -> "31".equals(backend.last("yuejialocale/archivesreport").getString("agentId")) ? true : null);

        // With the agent cleared, the next archives request must carry no agentId key at all.
        chosen.agentGroup = null;
        reports.onActivityResult(2457, Activity.RESULT_OK, new Intent().putExtra("filtrateKey", chosen));
        await(() -> backend.last("yuejialocale/archivesreport").get("agentId") == null ? true : null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void caseSiteTrendShowsItsSeriesAndItsDetailListsTheMonthsAndTotal() throws Exception {
        // Checks the second-follow-up trend card's chart and its request, then the detail popup's
        // rows, layout and closing.
        YueJiaCustomerNewFragment reports = openCaseSite();
        CustomerFragment page = (CustomerFragment) reports.getFragments().get(0);
        // The trend card is the second child of the page's chart_layout container.
        View card = ((ViewGroup) page.requireView().findViewById(R.id.chart_layout)).getChildAt(1);
        assertEquals("二次跟进率走势图", text(card, R.id.chart_name));
        ChartLineView chart = card.findViewById(R.id.chart_layout);
        // The chart's tag is set once the trend data has been bound, so it marks the end of
        // loading.
        await(() -> chart.getTag() != null);
        JSONObject asked = backend.last("yuejialocale/secondfollowratiotrend");
        // The trend request carries the user's company id "2" and no sortType.
        assertEquals("2", asked.getString("companyId"));
        assertNull(asked.get("sortType"));

        // The detail button adds a DetailWindowShow to the activity's decor view, so it is read
        // back as the decor's last child.
        card.findViewById(R.id.detailed_chart).performClick();
        ViewGroup decor = (ViewGroup) reports.requireActivity().getWindow().getDecorView();
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(popup instanceof DetailWindowShow);
        assertEquals("二次跟进率明细表", text(popup, R.id.tv_title));
        assertEquals("二次跟进率(%)", text(popup, R.id.title_middle));
        RecyclerView months = popup.findViewById(R.id.rv_detail);
        // Four rows: the sample months with the total row "合计" last, at index 3.
        assertEquals(4, months.getAdapter().getItemCount());
        // Lays out the decor so the label row and month rows have positions before the overlap
        // checks.
        TestBackend.layOut(decor);
        TestBackend.assertApart(popup.findViewById(R.id.ll_label), R.id.tv_month_left, R.id.title_middle);
        TestBackend.assertApart(months.getChildAt(1), R.id.tv_month, R.id.tv_area);
        // Month rows show the rate as a bare number ("66.0"), while the total row adds the percent
        // sign ("64.8%").
        assertEquals("66.0", text(row(months, 1).itemView, R.id.tv_area));
        assertEquals("合计", text(row(months, 3).itemView, R.id.tv_month));
        assertEquals("64.8%", text(row(months, 3).itemView, R.id.tv_area));
        // Closing detaches the popup from the decor view, so its parent becomes null.
        popup.findViewById(R.id.iv_close).performClick();
        assertNull(popup.getParent());
    }

    @Test
    public void accountActivityOpensFromTheCaseSiteAndARowWithSubLevelsDrillsDown() throws Exception {
        // One company row with sub-levels, so tapping it drills down a level.
        backend.write("yuejialocale/accountactivationreport.json", "[{\"levelId\":\"101\",\"levelName\":\"华东城市公司\","
                + "\"localManagerActivation\":\"96.0%\",\"sellerActivation\":\"90.2%\",\"isHaveSub\":1}]");
        YJCloudFragment tab = openTab();
        Intent intent = await(() -> {
            // tvMore is wired only after its section answers, so the click is retried inside await
            // until a start is seen.
            tab.requireView().findViewById(R.id.tvMore).performClick();
            return started(tab);
        });
        AccountActiveFragment accounts = (AccountActiveFragment) host(intent);
        SwitchTabRecycleView table = accounts.requireView().findViewById(R.id.sTabRv);
        RecyclerView rows = table.emptyLayout.getListView();
        await(() -> rows.getAdapter().getItemCount() == 1);
        JSONObject asked = backend.last("yuejialocale/accountactivationreport");
        // The top-level request asks for level 1 under the user's company, levelId "2".
        assertEquals("2", asked.getString("levelId"));
        assertEquals(1, asked.getIntValue("level"));
        View first = row(rows, 0).itemView;
        assertEquals("华东城市公司", text(first, R.id.tv_range));
        // The row's nested tab_rcys list puts sellerActivation "90.2%" in cell index 1.
        assertEquals("90.2%", text(row(first.findViewById(R.id.tab_rcys), 1).itemView, R.id.tv_names));

        // Header tab index 1 re-sorts by field type 2.
        table.tabViews.get(1).performClick();
        await(() -> backend.last("yuejialocale/accountactivationreport").getIntValue("sortFieldType") == 2);

        // Because the row has sub-levels, tapping it starts the same screen at level 2 for that
        // row's levelId "101".
        first.performClick();
        Intent deeper = started(accounts);
        assertEquals(2, deeper.getIntExtra("level", 0));
        assertEquals("101", deeper.getStringExtra("levelId"));
        // Hosts the drilled screen, then waits for the request that asks for levelId "101".
        host(deeper);
        JSONObject below = await(() -> "101".equals(backend.last("yuejialocale/accountactivationreport").getString("levelId"))
                ? backend.last("yuejialocale/accountactivationreport") : null);
        assertEquals(2, below.getIntValue("level"));
        // The drilled request keeps the same companyId as the top-level one.
        assertEquals("2", asked.getString("companyId"));
        assertEquals(asked.getString("companyId"), below.getString("companyId"));
    }

    /** WeChat's provider as the SDK asks it to launch a mini program: keeps the request's arguments. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * The selection args of the last "/launchWXMiniprogram" query; null until such a query
         * arrives.
         */
        String[] launched;

        /**
         * Returning true reports the provider as loaded when Robolectric sets it up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Records args only for the mini-program launch path; every query returns a null cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("/launchWXMiniprogram".equals(uri.getPath())) {
                launched = args;
            }
            return null;
        }

        /**
         * getType, insert, delete and update return null or 0 and keep nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Drills from companies to buildings on the building sample data, then taps a building's
     * brochure link to launch a WeChat mini program.
     */
    @Test
    public void brochureScoreOfACompanysBuildingsOpensTheBuildingsMiniProgramInWeChat() throws Exception {
        backend.sample("building");
        // WeChat on the device: its package, signed as the SDK checks, and its provider
        PackageInfo weChat = new PackageInfo();
        // The package name under which the WeChat SDK looks for the installed app.
        weChat.packageName = "com.tencent.mm";
        // Reads the SDK's own expected signature by reflection, so the installed package passes
        // the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installs the package into Robolectric's package manager so the SDK sees WeChat as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Registers the provider under the authority the SDK queries, so the launch request
        // reaches launched.
        WeChatProvider provider = Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");

        Fragment route = (Fragment) ARouter.getInstance().build("/yjcloud/BuildingBookScoreFragment").navigation();
        // Opens the screen from the route's class with no arguments, which gives the company
        // level.
        BuildingBookScoreFragment companies = (BuildingBookScoreFragment) TestBackend.open(route.getClass(), null);
        RecyclerView rows = ((SwitchTabRecycleView) companies.requireView().findViewById(R.id.sTabRv)).emptyLayout.getListView();
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Tapping the second company row opens the building level for company "102", at level 2.
        row(rows, 1).itemView.performClick();
        BuildingBookScoreFragment buildings = (BuildingBookScoreFragment) host(started(companies));
        await(() -> "102".equals(backend.last("building/getscopedistribution").getString("levelId")));
        assertEquals(2, backend.last("building/getscopedistribution").getIntValue("level"));
        RecyclerView books = ((SwitchTabRecycleView) buildings.requireView().findViewById(R.id.sTabRv)).emptyLayout.getListView();
        await(() -> books.getAdapter().getItemCount() == 2);
        View book = row(books, 0).itemView;
        // Building rows offer "查看楼书" on the right; tapping one launches the mini program rather
        // than another screen.
        assertEquals("查看楼书", text(book, R.id.tv_rightText));
        book.performClick();
        // The launch arguments carry the mini-program path with the tapped row's levelId "101".
        assertArrayEquals(new String[]{"YOUR_WECHAT_APP_ID", "gh_5a7b1c2d3e4f", "pages/brochure/index?levelId=101", "0", ""},
                provider.launched);
        // The brochure tap must not also start an activity.
        assertNull(started(buildings));
    }

    @Test
    public void brochureScoreShowsTheDistributionThenItsListAndAnEmptyDistributionSkipsTheList() throws Exception {
        // Two score bands with an average of 86.5 that the screen shows in
        // tv_allYearContractMoney.
        backend.write("building/getscopedistribution.json", "{\"date\":\"2024-06-06\",\"ave\":\"86.5\",\"source\":\"悦家云\",\"list\":["
                + "{\"color\":\"#43bb4f\",\"textStr\":\"90分以上\",\"percentStr\":\"40%\",\"percent\":40,\"data\":\"12\"},"
                + "{\"color\":\"#faa22b\",\"textStr\":\"90分以下\",\"percentStr\":\"60%\",\"percent\":60,\"data\":\"18\"}]}");
        // One company row for the score list, whose request must sort descending.
        backend.write("building/getscopelist.json", "[{\"levelId\":\"101\",\"levelName\":\"华东城市公司\",\"ave\":\"88.2\",\"date\":\"3\"}]");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        await(() -> tab.requireView().findViewById(R.id.layout_score).hasOnClickListeners());
        tab.requireView().findViewById(R.id.layout_score).performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        BuildingBookScoreFragment score = (BuildingBookScoreFragment) host(intent);
        await(() -> backend.last("building/getscopelist") != null);
        assertEquals("86.5", text(score.requireView(), R.id.tv_allYearContractMoney));
        // rv_list holds two rows, the same count as the distribution's two bands, not the single
        // score-list row.
        assertEquals(2, ((RecyclerView) score.requireView().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Opened from the tab, the distribution is asked for at level 1.
        assertEquals(1, backend.last("building/getscopedistribution").getIntValue("level"));
        assertEquals("DESC", backend.last("building/getscopelist").getString("sortType"));

        // An empty distribution with an average of "0" for the second opening of the same screen.
        backend.write("building/getscopedistribution.json", "{\"date\":\"2024-06-06\",\"ave\":\"0\",\"list\":[]}");
        // Records the request count first, so only requests made by the reopened screen are
        // checked.
        int lists = backend.server.requests().size();
        // Reuses the same intent, so the second screen opens with the same arguments as the first.
        BuildingBookScoreFragment empty = (BuildingBookScoreFragment) host(intent);
        await(() -> text(empty.requireView(), R.id.tv_allYearContractMoney).equals("0"));
        // None of the reopened screen's requests may be for the score list.
        for (BackendServer.Request r : backend.server.requests().subList(lists, backend.server.requests().size())) {
            assertTrue(!r.path.endsWith("getscopelist"));
        }
    }

    @Test
    public void usageOpensTheCompanyListAtLevelOne() throws Exception {
        // One company row with its date range, which the list shows in tv_time.
        backend.write("yuejiahomepage/openonlinelist.json", "{\"searchStr\":\"2024-01-01 至 2024-06-06\",\"openOnlineList\":["
                + "{\"levelId\":\"101\",\"levelName\":\"华东城市公司\",\"openingOnline\":\"7\",\"pushing\":\"9.80亿\",\"subscription\":\"7.00亿\",\"valueDigestion\":\"71.4%\",\"isHaveSub\":1}]}");
        YJCloudFragment tab = openTab();
        await(() -> text(tab.requireView(), R.id.tv_openingForecast).equals("8"));
        ((ItemTopLayout) tab.requireView().findViewById(R.id.toptree)).getRigthView().performClick();
        Fragment usage = host(shadowOf(tab.requireActivity()).getNextStartedActivity());
        await(() -> text(usage.requireView(), R.id.tv_time).equals("2024-01-01 至 2024-06-06"));
        // The usage list requests level 1.
        assertEquals(1, backend.last("yuejiahomepage/openonlinelist").getIntValue("level"));
    }
}
