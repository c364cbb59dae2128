/*
 * Robolectric tests that drive module one's cloud-sales screens against a TestBackend rule that
 * answers requests from JSON files and records each request body. A test writes or samples
 * answers, logs in through login or customerTabs, and waits with await for the requests a screen
 * makes. It then checks shown text, request parameters and layout. open follows a link's click to
 * the activity it starts and returns the fragment hosted there, so a test can walk from one screen
 * to the next. Answers must be in place before the screen asks for them; writing one later changes
 * only the requests that follow.
 */
package com.dalreria.app.friendscloudmanager.app;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.drawn;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.shown;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CustomerServiceEvaluationFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.CustomerServiceFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.IntelligentPredictionFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.YueJiaCloudFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.YueJiaCloudNewFragment;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.senior.manager.lib.widget.BaseEmptyLayout;
import com.dalreria.standin.BackendServer;
import com.dalreria.standin.TestBackend;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Module one's cloud-sales screen (role 1, from MainActivity's menu) and the customer, brochure, channel and service screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CloudSalesScreensTest {
    /**
     * last(path) gives the parsed body of the latest request to that path, or null when none came,
     * which the assertNull checks rely on.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * %d takes the merchant type: in these tests 1 leads to YueJiaCloudFragment and 2 to
     * YueJiaCloudNewFragment. Company ids 3 and 7, in this order, are what the channel test
     * expects joined as "3,7".
     */
    private static final String USER = "{\"operatorId\":\"9\",\"currentUserRoleFlag\":1,\"roleType\":1,\"merchantType\":%d,"
            + "\"companyList\":[{\"companyId\":3,\"companyName\":\"示例置业\"},{\"companyId\":7,\"companyName\":\"示例城市\"}]}";

    /** Logs in as a role-1 user of the merchant type and opens MainActivity; returns its cloud-sales screen. */
    private Fragment login(int merchantType) throws Exception {
        backend.write("users.json", "[{\"username\":\"u\",\"password\":\"p\",\"user\":" + String.format(USER, merchantType) + "}]");
        // sample returns the backend, so answer folders can be chained.
        backend.sample("yuejiahome").sample("home");
        // Written after the samples, so it replaces the sampled archives answer. 7410 and 5320 are
        // the texts the first test reads, and 4875 is what the customer ring draws.
        backend.write("yuejiahome/getcustomarchivesdata.json", "{\"noticeMsg\":\"n\",\"totalArchives\":\"5320\",\"totalTrueArchives\":\"4875\","
                + "\"trueRate\":\"91.6%\",\"totalScore\":\"86.5\",\"totalScavenging\":\"7410\",\"customIntegrity\":\"92.1%\","
                + "\"secondFollowRate\":\"63.2%\",\"yjServiceIsShow\":1}");
        backend.start("u", "p");
        // setup() runs create, start and resume, so the side menu exists before cloudSales clicks
        // it.
        return cloudSales(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Picks the cloud-sales entry of the side menu and returns its screen. */
    private static Fragment cloudSales(MainActivity main) {
        android.widget.RadioGroup menu = main.findViewById(R.id.rg_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            android.widget.RadioButton item = (android.widget.RadioButton) menu.getChildAt(i);
            // Every item with this title is clicked, not only the first.
            if ("云置业".contentEquals(item.getText())) {
                item.performClick();
            }
        }
        // Idling runs the queued main-thread work, so the fragment transaction has committed
        // before the manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof YueJiaCloudFragment || f instanceof YueJiaCloudNewFragment) {
                return f;
            }
        }
        // Null when neither screen is attached; callers then fail at requireView.
        return null;
    }

    /** Lets the number animations end. */
    private static String settled(View root, int id) {
        // Advancing the main looper's clock by three seconds runs the animations' delayed frames,
        // so the final value is read and not one on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return text(root, id);
    }

    private static Fragment open(Fragment from, int clicked) {
        View link = from.requireView().findViewById(clicked);
        // some links get their listener with the data they follow
        await(link::hasOnClickListeners);
        link.performClick();
        // getNextStartedActivity also takes the intent off Robolectric's queue, so the next open
        // reads the next start.
        Intent intent = shadowOf(from.requireActivity()).getNextStartedActivity();
        return host(intent);
    }

    /**
     * The qualifiers fix a 360x640dp xxhdpi screen, and the native graphics mode measures and
     * draws text for real, so ring texts and spacing are checked at phone size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cloudSalesShowsArchivesAndOpensTheBrochureWithTheDashboardsHeatMap() throws Exception {
        Fragment cloud = login(1);
        assertEquals(YueJiaCloudFragment.class, cloud.getClass());
        View root = cloud.requireView();
        // await repeats its check until it gives something other than null or false, and returns
        // that value; here it waits until the opening data has been asked for.
        await(() -> backend.last("yuejiahome/getopendata"));
        // Read through settled because the scan count animates up to its value; the archives text
        // after it is read once that wait is over.
        assertEquals("7410", settled(root, R.id.totalScavenging));
        assertEquals("5320", text(root, R.id.totalArchives));
        // 5 is the timeType sent while the year range is checked, the same value the home screen
        // sends with rbtn_year checked.
        assertEquals(5, backend.last("yuejiahome/getcustomarchivesdata").getIntValue("timeType"));
        // The private field is read by reflection and stays null until the channel answer has been
        // parsed, so the channel ring has its ratio before it is read.
        await(() -> ReflectionHelpers.getField(cloud, "channelSurveyBean"));
        // The window is measured and laid out first, so the rings have a size when their drawn
        // texts are collected.
        TestBackend.layOut(cloud.requireActivity().getWindow().getDecorView());
        assertEquals(java.util.Arrays.asList("40", "%"), TestBackend.textsInRing(root.findViewById(R.id.cp_left)));
        // the customer ring and the opening ring draw their numbers, units and hint in sp
        assertEquals(java.util.Arrays.asList("4875", "%"), TestBackend.textsInRing(root.findViewById(R.id.circleProgressPercent)));
        assertEquals("开盘(个)", TestBackend.textsInRing(root.findViewById(R.id.circleProgress)).get(1));
        // each range checked in the layout gives way to another
        TestBackend.rangesGiveWay(root, R.id.rg_city_rank, R.id.rgChannel, R.id.rgSms, R.id.rgYuejia, R.id.rgOpen);
        // the heat map has reached the dashboard before the brochure is opened
        await(() -> ReflectionHelpers.getField(cloud, "locationBean"));

        // The brochure asks for getbuildingMatching first. Waiting for it ensures reportbrowse has
        // been sent, and its isHome is 0 when opened from here.
        Fragment book = open(cloud, R.id.tvBrochureAll);
        await(() -> backend.last("home/getbuildingMatching"));
        assertEquals(0, backend.last("home/reportbrowse").getIntValue("isHome"));
        // the dashboard's heat map is handed over, not fetched again
        assertEquals(1, backend.server.requests().stream().filter(r -> r.path.equals("home/getcustomdistributiondata")).count());

        Fragment heat = open(book, R.id.iv_heatmap);
        RecyclerView areas = heat.requireView().findViewById(R.id.recyclerView);
        assertEquals("滨江区", text(await(() -> row(areas, 0)).itemView, R.id.tv_title));
    }

    @Test
    public void theScanCountOpensTheCustomerReportOfItsSortMenu() throws Exception {
        backend.sample("yuejiamore");
        Fragment cloud = login(1);
        await(() -> backend.last("yuejiahome/getopendata"));

        Fragment customers = open(cloud, R.id.llScavengingNum);
        // Returns null until the list exists, has an adapter and has at least one row, so await
        // keeps polling until then.
        RecyclerView table = await(() -> {
            View v = customers.requireView().findViewById(R.id.recyclerView);
            return v != null && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0 ? (RecyclerView) v : null;
        });
        assertEquals("华东城市公司", text(row(table, 0).itemView, R.id.tv_range));
        // the report's level and its period stand apart
        TestBackend.assertApart(customers.requireView(), R.id.tv_houses, R.id.tv_time);
        assertEquals(0, backend.last("yuejiamore/sortmenu").getIntValue("screen"));
        assertEquals(1, backend.last("yuejiamore/getarchivesreport").getIntValue("level"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChannelOverviewAsksForTheMerchantsCompaniesAndAnotherPeriod() throws Exception {
        Fragment cloud = login(1);
        await(() -> backend.last("yuejiahome/getopendata"));

        Fragment channel = open(cloud, R.id.tvChannelAll);
        View root = channel.requireView();
        // The companies text shows the first company of the login's list.
        assertEquals("示例置业", shown(root, R.id.tv_companyNum));
        JSONObject sent = backend.last("yuejiahome/getchannelsurveydetaildata");
        // The ids of the login's companies are sent in list order, joined by commas.
        assertEquals("3,7", sent.getString("companyIds"));
        assertEquals(5, sent.getIntValue("timeType"));
        // the rings' ratios read as percentages
        TestBackend.layOut(channel.requireActivity().getWindow().getDecorView());
        assertEquals(java.util.Arrays.asList("40", "%"), TestBackend.textsInRing(root.findViewById(R.id.cp_left)));
        // the top row's title, companies and switch stand apart
        TestBackend.assertApart(root, R.id.tvChannelName, R.id.tv_companyNum, R.id.tv_switch_company);

        // The day range sends a new request; await passes once the latest one carries timeType 2.
        root.findViewById(R.id.rbtn_day).performClick();
        await(() -> backend.last("yuejiahome/getchannelsurveydetaildata").getIntValue("timeType") == 2);
    }

    @Test
    public void theServiceLinkOfMerchantType1ListsTheBadReviewsAndASwipeToTheirEndAsksForPage2() throws Exception {
        backend.write("yuejiahome/getsmsappraiseunsatisfactionlist.json", "{\"searchStr\":\"2024-06-01 至 2024-06-06\",\"unSatisfactionList\":"
                + "[{\"buildingProjectName\":\"滨江壹号\",\"customName\":\"王先生\",\"customTel\":\"13900000000\",\"agentOperatorName\":\"李四\","
                + "\"appraiseScore\":\"2\",\"appraiseTime\":\"2024-06-05\"}]}");
        Fragment cloud = login(1);
        await(() -> backend.last("yuejiahome/getopendata"));

        Fragment reviews = open(cloud, R.id.mTvCustomService);
        View root = reviews.requireView();
        // getListView gives the RecyclerView inside the empty-state wrapper.
        RecyclerView list = root.<com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout>findViewById(R.id.emptylayout).getListView();
        assertEquals("客户：王先生", text(await(() -> row(list, 0)).itemView, R.id.tv_customer_name));
        // a row's customer and phone stand apart
        TestBackend.assertApart(row(list, 0).itemView, R.id.tv_customer_name, R.id.tv_customer_phone);
        assertEquals("2024-06-01 至 2024-06-06", text(root, R.id.tv_time));
        assertEquals(1, backend.last("yuejiahome/getsmsappraiseunsatisfactionlist").getIntValue("pageIndex"));

        // a swipe up over the list, at the screen's size again (row() laid it out for all its rows), reaches its end
        list.requestLayout();
        TestBackend.draw();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The drag starts 10px inside the list's bottom-left corner and moves 300px up.
        TestBackend.drag(reviews.requireActivity(), at[0] + 10, at[1] + list.getHeight() - 10, -300, 10);
        // Reaching the list's end makes the screen ask for the next page.
        await(() -> backend.last("yuejiahome/getsmsappraiseunsatisfactionlist").getIntValue("pageIndex") == 2);
        await(() -> list.getAdapter().getItemCount() == 4); // the sample's two rows again, after page 1's
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void merchantType2GetsTheNewDashboardWithItsChannelTrendAndTheEvaluationTabs() throws Exception {
        // The channel answers are needed for the channel trend and channel distribution sections
        // of this dashboard.
        backend.sample("yuejiahome").sample("channel");
        Fragment cloud = login(2);
        assertEquals(YueJiaCloudNewFragment.class, cloud.getClass());
        await(() -> backend.last("yuejiahome/getcustomarchivesdata"));
        View trendHead = cloud.requireView().findViewById(R.id.topTwo);
        // Waits for the trend header to show the sampled update time and source.
        await(() -> text(trendHead, R.id.tv_distri).equals("数据更新：2024-06-06 08:00 | 数据来源：渠道系统"));
        await(() -> backend.last("yuejiahome/getopendata"));
        // its customer and opening rings draw in sp
        TestBackend.layOut(cloud.requireActivity().getWindow().getDecorView());
        TestBackend.textsInRing(cloud.requireView().findViewById(R.id.circleProgressPercent));
        TestBackend.textsInRing(cloud.requireView().findViewById(R.id.circleProgress));
        // each tab or range checked in the layout gives way to another: 转化率 can be chosen again after 签约
        TestBackend.rangesGiveWay(cloud.requireView(), R.id.rgs, R.id.rgs_onLine, R.id.rgsSignTrend, R.id.rgp_marketing, R.id.rgSms, R.id.rgOpen);
        ((android.widget.RadioGroup) cloud.requireView().findViewById(R.id.rgsSignTrend)).getChildAt(0).performClick();
        assertEquals(0, (int) ReflectionHelpers.getField(cloud, "checkedIndex"));
        // the channel distribution shows the range its first request asks for
        android.widget.RadioGroup ranges = cloud.requireView().findViewById(R.id.rgChannelDistribution);
        await(() -> backend.last("channel/getchanneldistributionhome"));
        // Each range button's tag is its timeType as text, so this shows the checked range matches
        // the one the first request asked for.
        assertEquals(String.valueOf(backend.last("channel/getchanneldistributionhome").getIntValue("timeType")),
                ranges.findViewById(ranges.getCheckedRadioButtonId()).getTag());

        Fragment evaluation = open(cloud, R.id.mTvCustomService);
        assertEquals(CustomerServiceEvaluationFragment.class, evaluation.getClass());
        // the tab titles read on the light bar behind them
        CommonTabLayout titles = evaluation.requireView().findViewById(R.id.mTabLayout);
        // The bar's colour is the fill of its MaterialShapeDrawable background. 4.5 is the WCAG
        // minimum contrast ratio for normal-size text.
        int bar = ((MaterialShapeDrawable) evaluation.requireView().findViewById(R.id.mBarLayout).getBackground()).getFillColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(titles.getTitleView(0).getCurrentTextColor(), bar) >= 4.5
                && ColorUtils.calculateContrast(titles.getTitleView(1).getCurrentTextColor(), bar) >= 4.5);
        Fragment reviews = tab(evaluation, "不满意评分");
        RecyclerView list = reviews.requireView().<com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout>findViewById(R.id.emptylayout).getListView();
        assertEquals("客户：王先生", text(await(() -> row(list, 0)).itemView, R.id.tv_customer_name));
        assertEquals(1, backend.last("yuejiahome/getsmsappraiseunsatisfactionlist").getIntValue("pageIndex"));

        // a pull-down at the top of the list, at the screen's size again, refreshes page 1
        BackendServer.Request loaded = backend.server.last("yuejiahome/getsmsappraiseunsatisfactionlist");
        list.requestLayout();
        TestBackend.draw();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The drag starts 10px inside the list's top-left corner and pulls 900px down.
        TestBackend.drag(reviews.requireActivity(), at[0] + 10, at[1] + 10, 900, 15);
        BaseEmptyLayout.PullToRefreshView refresh = reviews.requireView().<BaseEmptyLayout>findViewById(R.id.emptylayout).getPullToRefreshView();
        assertTrue(refresh.isRefreshing());
        // the spinner's move ends in a drawn frame, which Robolectric never draws: end it as the device does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mCircleView"), "onAnimationEnd");
        // A different object from the one kept means the refresh has sent its request.
        await(() -> backend.server.last("yuejiahome/getsmsappraiseunsatisfactionlist") != loaded);
        assertEquals(1, backend.last("yuejiahome/getsmsappraiseunsatisfactionlist").getIntValue("pageIndex"));
    }

    /** The cloud-sales service link's customer tabs, opened on the given tab. */
    private Fragment customerTabs(int tab, String... missing) throws Exception {
        backend.sample("yuejiahome");
        Fragment cloud = login(1);
        // Deleted after login has sampled them, so these paths have no answer when the tabs ask.
        // The screens then show "接口不存在: " followed by the path, as the failure tests expect.
        for (String path : missing) {
            backend.delete(path + ".json");
        }
        await(() -> backend.last("yuejiahome/getopendata"));
        Fragment tabs = open(cloud, R.id.mTvYJService);
        // Tab 0 is shown on opening; any other tab is clicked, and the looper is idled so its page
        // fragment is attached.
        if (tab > 0) {
            ((android.widget.RadioButton) ((android.widget.RadioGroup) tabs.requireView().findViewById(R.id.rgs)).getChildAt(tab)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tabs;
    }

    @Test
    public void theAppointmentTabListsTheCitiesOfTheReportAndSortsByTheTappedColumn() throws Exception {
        View root = customerTabs(0).requireView();
        RecyclerView cities = root.findViewById(R.id.recyclerView);
        View first = await(() -> row(cities, 0)).itemView;
        assertEquals("华东城市公司", text(first, R.id.tv_project_name));
        assertEquals("48210", text(first, R.id.tv_deal));
        assertEquals("签约金额", text(root, R.id.tv_money));
        assertEquals("(万元)", text(root, R.id.tv_money_unit));
        assertEquals("3480", settled(root, R.id.tv_lookHouseNum));
        JSONObject sent = backend.last("yuejiahome/ser/memberentercustomreport");
        // The report starts sorted on field 3, descending.
        assertEquals(3, sent.getIntValue("sortFieldType"));
        assertEquals("DESC", sent.getString("sortType"));

        root.findViewById(R.id.ll_money).performClick();
        // The ternary gives null until the latest request sorts ascending, so await keeps polling.
        assertEquals("ASC", await(() -> backend.last("yuejiahome/ser/memberentercustomreport").getString("sortType").equals("ASC") ? "ASC" : null));
    }

    @Test
    public void theEvaluationsWorkOrderTabListsTheWorkOrdersAndARowOpensItsDetail() throws Exception {
        backend.sample("yuejiahome");
        Fragment cloud = login(2);
        await(() -> backend.last("yuejiahome/getcustomarchivesdata"));
        Fragment evaluation = open(cloud, R.id.mTvCustomService);

        // The first child of the CommonTabLayout holds the tab views; child 1 is the second tab.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) evaluation.requireView().findViewById(R.id.mTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment workOrders = tab(evaluation, "工单");
        RecyclerView orders = workOrders.requireView().<com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout>findViewById(R.id.emptylayout).getListView();
        View first = await(() -> row(orders, 0)).itemView;
        assertEquals("单号：GD20240605001", text(first, R.id.tv_ordernum));
        assertEquals("杭州滨江壹号", text(first, R.id.tv_building_name));
        // The status colour is compared as an exact ARGB value.
        assertEquals(0xFFFFA70E, ((android.widget.TextView) first.findViewById(R.id.tv_status)).getCurrentTextColor());
        // a row's number and status, customer and phone stand apart
        TestBackend.assertApart(first, R.id.tv_ordernum, R.id.tv_status);
        TestBackend.assertApart(first, R.id.tv_name, R.id.tv_phone);
        assertEquals(1, backend.last("yuejiahome/getworksheetlist").getIntValue("pageIndex"));

        // a swipe up at the end of the page asks for page 2 (six more); the list grows and its last row scrolls into view
        JSONArray more = new JSONArray();
        for (int i = 0; i < 6; i++) {
            more.add(JSONObject.parseObject("{\"workId\":" + (310 + i) + ",\"workNo\":\"GD2024060200" + i + "\",\"workStatus\":1,\"buildingProjectName\":\"湖畔花园\"}"));
        }
        backend.write("yuejiahome/getworksheetlist.json", new JSONObject().fluentPut("workSheetList", more).toJSONString());
        androidx.core.widget.NestedScrollView page = workOrders.requireView().findViewById(R.id.nestedScrollView);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        // The drag starts 20px from the left at the page's middle height and moves 400px up.
        TestBackend.drag(workOrders.requireActivity(), 20, at[1] + page.getHeight() / 2, -400, 10);
        await(() -> orders.getAdapter().getItemCount() == 8);
        assertEquals(2, backend.last("yuejiahome/getworksheetlist").getIntValue("pageIndex"));
        // Scrolling to the content's full height brings the list's end into view.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        View last = orders.getLayoutManager().findViewByPosition(7);
        Rect seen = new Rect();
        // Position 7 is the last of the 8 rows. A visible rect as tall as the row means it shows
        // unclipped.
        assertTrue(last != null && last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());

        // a row opens its work order; the tabs show one section each
        orders.getLayoutManager().findViewByPosition(0).performClick();
        View order = host(shadowOf(workOrders.requireActivity()).getNextStartedActivity()).requireView();
        assertEquals("王先生", shown(order, R.id.tv_customName));
        assertEquals("GD20240605001", text(order, R.id.tv_orderNum));
        assertEquals("8801", text(order, R.id.tv_feedbackNum));
        assertEquals("301", backend.last("yuejiahome/getworksheetdetail").getString("workId"));
        android.widget.RadioGroup sections = order.findViewById(R.id.rg_group);
        // Checking the third section shows the process list and hides the feedback list.
        sections.check(sections.getChildAt(2).getId());
        assertEquals(View.VISIBLE, order.findViewById(R.id.emptylayout_process).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.emptylayout_feedback).getVisibility());
        View examined = row(order.findViewById(R.id.rv_process), 1).itemView;
        assertEquals("审  核  人", text(examined, R.id.tv_examineNameTitle));
        TestBackend.assertApart(examined, R.id.tv_examineNameTitle, R.id.tv_examineName); // the reviewer apart from its title
    }

    /** The evaluation's tab of the type. */
    private static Fragment tab(Fragment evaluation, String type) {
        // findFirst().get() throws NoSuchElementException when no child fragment carries that type
        // argument.
        return evaluation.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && type.equals(f.getArguments().getString("type"))).findFirst().get();
    }

    /** The customer tabs' page of the class. */
    private static <T extends Fragment> T page(Fragment tabs, Class<T> type) {
        // Waits until a page of that class is attached as a child, then casts it.
        return type.cast(await(() -> tabs.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null)));
    }

    @Test
    public void thePredictionTabChartsThePriceSummaryThenAsksForTheOtherChartsOfItsFilter() throws Exception {
        View root = page(customerTabs(1), IntelligentPredictionFragment.class).requireView();
        await(() -> backend.last("yuejiahome/ser/archiveshousetypereport"));
        await(() -> backend.last("yuejiahome/ser/archivesidealarereport"));
        JSONObject factors = await(() -> backend.last("yuejiahome/ser/archivesconcernsreport"));
        // The other charts ask with the same timeType the price summary used.
        assertEquals(backend.last("yuejiahome/ser/archivespricereport").getIntValue("timeType"), factors.getIntValue("timeType"));
        assertEquals(List.of("100万以下", "42套", "100万 - 200万", "138套"), await(() -> drawn(root.findViewById(R.id.lbar_change_countmoney), 4)));
        assertEquals(List.of("地段", "104人"), await(() -> drawn(root.findViewById(R.id.lbar_change_factor), 2)));
        assertEquals(List.of("一室", "12"), await(() -> drawn(root.findViewById(R.id.barchar_change), 2)));
    }

    @Test
    public void aFailedPriceSummaryShowsTheErrorAndAsksForNoOtherChart() throws Exception {
        View root = page(customerTabs(1, "yuejiahome/ser/archivespricereport"), IntelligentPredictionFragment.class).requireView();
        assertEquals("接口不存在: yuejiahome/ser/archivespricereport", await(() -> TestBackend.state(root.findViewById(R.id.emptyLayout))));
        // With the price summary failing, the concerns chart is never asked for.
        assertNull(backend.last("yuejiahome/ser/archivesconcernsreport"));
    }

    @Test
    public void theServiceTabShowsTheScoreShareOfEachGradeAndThenItsTrend() throws Exception {
        View root = page(customerTabs(2), CustomerServiceFragment.class).requireView();
        await(() -> backend.last("yuejiahome/ser/customscoretrendreport"));
        // The section view's first child is the grades' RecyclerView.
        RecyclerView grades = (RecyclerView) ((ViewGroup) root.findViewById(R.id.score_sectionView)).getChildAt(0);
        View first = await(() -> row(grades, 0)).itemView;
        assertEquals("满意", text(first, R.id.tv_title));
        assertEquals("62%", text(first, R.id.tv_rate));
        assertEquals(4, grades.getAdapter().getItemCount());
        // The trend asks with the same timeType as the score shares.
        assertEquals(backend.last("yuejiahome/ser/customscorereport").getIntValue("timeType"),
                backend.last("yuejiahome/ser/customscoretrendreport").getIntValue("timeType"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theServiceTabsCityLinkRanksTheCities() throws Exception {
        Fragment tabs = customerTabs(2);
        Fragment ranking = open(tabs, R.id.tv_city_service);
        RecyclerView cities = ranking.requireView().<com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout>findViewById(R.id.emptylayout).getListView();
        View first = await(() -> row(cities, 0)).itemView;
        assertEquals("华东城市公司", text(first, R.id.tv_project_name));
        assertEquals("1286", text(first, R.id.tv_member));
        assertEquals("4.6", text(first, R.id.tv_deal));
        // the heads stand over their values' columns
        View heads = ranking.requireView();
        // Each head must sit over the column of its value in the first row.
        TestBackend.assertUnderHeads(heads.findViewById(R.id.tv_send_message), heads.findViewById(R.id.tv_average),
                first.findViewById(R.id.tv_member), first.findViewById(R.id.tv_deal));
        assertEquals("DESC", backend.last("yuejiahome/ser/cityservicereport").getString("sortType"));
    }

    @Test
    public void aFailedArchivesAnswerShowsTheErrorAndAsksNothingElse() throws Exception {
        // Only the user is written; with no sampled answers, getcustomarchivesdata has no answer.
        backend.write("users.json", "[{\"username\":\"u\",\"password\":\"p\",\"user\":" + String.format(USER, 1) + "}]");
        backend.start("u", "p");
        View root = cloudSales(Robolectric.buildActivity(MainActivity.class).setup().get()).requireView();
        // The state text is empty or null until the error arrives, so null keeps await polling.
        assertEquals("接口不存在: yuejiahome/getcustomarchivesdata", await(() -> {
            String s = TestBackend.state(root.findViewById(R.id.emptylayout));
            return s == null || s.isEmpty() ? null : s;
        }));
        // With the archives failing, the building ranking is never asked for.
        assertNull(backend.last("yuejiahome/getbuildingranking"));
    }
}
