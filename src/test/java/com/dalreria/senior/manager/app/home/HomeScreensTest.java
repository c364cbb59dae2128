/*
 * Robolectric tests that open the role-2 home tab inside CommonActivity, run the main looper until
 * the test backend's JSON responses are applied, and then check the texts shown, the parameters
 * each request carried and the screens the cards start. Each test starts from setUp, which writes
 * the response files and logs in as the manager account, whose only company has id 2; that is why
 * requests are expected to carry companyId or levelId "2". To follow navigation, the test takes
 * the intent the shadow activity started next and builds it with open. The lambdas given to await
 * return null or false until their condition holds.
 */
package com.dalreria.senior.manager.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.manage.libcommon.widget.ItemTopLayout;
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView;
import com.dalreria.senior.manager.app.home.ui.ChainFragment;
import com.dalreria.senior.manager.app.home.ui.ChainHoriFragment;
import com.dalreria.senior.manager.lib.widget.BaseEmptyLayout;
import com.dalreria.standin.BackendServer;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.shown;
import static com.dalreria.standin.TestBackend.text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.view.HeaderLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ry.chartlibrary.linehepler.ChartListModel;


/** The role-2 home tab, opened from its route, and the screens it opens, on data the backend stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * A JUnit rule field on a class that JUnit instantiates per test, so every test gets a fresh
     * backend with its own files and its own recorded requests.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // Two accounts: manager has one company, with id 2, and two annual-task sort options, the
        // first of which ("1") is the sortType the year-task detail request must send. group has
        // no company list and is used by the whole-group test.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isHaveSub\":1,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}],"
                + "\"annualTaskNewSortList\":[{\"name\":\"按完成率\",\"value\":\"1\"},{\"name\":\"按金额\",\"value\":\"2\"}]}},"
                + "{\"username\":\"group\",\"password\":\"pw\",\"user\":{\"operatorId\":\"8\",\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1}}]");
        // The card splits "6.00亿" into the number "6.00" and the unit "亿", shows msg's last
        // character in a separate view, and shows rankingIncrease -3 as "3".
        backend.write("home/yeartask.json", "{\"time\":\"2024-06-06\",\"dataSource\":\"YJZX\",\"allYearObjectiveMoney\":\"6.00亿\","
                + "\"allYearContractMoney\":\"1.94亿\",\"percentage\":32.3,\"msg\":\"完成率较上月排名高\","
                + "\"completionRateRanking\":2,\"rankingIncrease\":-3}");
        // The overdue total "1100" is what several tests wait for with shown(tv_allOverdueMoney),
        // as the sign that the tab's data has arrived; the two slices split it 60/40.
        backend.write("home/subscriptionunsigned.json", "{\"unit\":\"万元\",\"allOverdueMoney\":\"1100\",\"dataList\":["
                + "{\"color\":\"#667ffb\",\"text\":\"sevenThirtyOverdue\",\"textStr\":\"7-30天\",\"percent\":60,\"percentStr\":\"60%\",\"money\":\"660\"},"
                + "{\"color\":\"#f23d4c\",\"text\":\"outThirtyOverdue\",\"textStr\":\"30天以上\",\"percent\":40,\"percentStr\":\"40%\",\"money\":\"440\"}]}");
        // Two rows, so the unsigned list screen is awaited at listData size 2, and its first title
        // is 一号项目.
        backend.write("home/subscriptionunsignedlist.json", "[{\"levelId\":\"21\",\"levelName\":\"一号项目\",\"totalSet\":\"12\","
                + "\"totalArea\":\"1320\",\"totalMoney\":\"2100\",\"isStress\":1,\"isHaveSub\":1},"
                + "{\"levelId\":\"22\",\"levelName\":\"二号项目\",\"totalSet\":\"8\",\"totalArea\":\"950\",\"totalMoney\":\"1450\",\"isStress\":0,\"isHaveSub\":0}]");
        // A single slice whose allMoney keeps four decimals; the ring draws it unchanged as
        // "17000.0000".
        backend.write("home/waitforsale.json", "{\"allMoney\":\"17000.0000\",\"dataList\":[{\"color\":\"#667ffb\",\"text\":\"3个月内\","
                + "\"textStr\":\"17000万元\",\"percent\":100,\"percentStr\":\"100%\",\"money\":\"17000\"}]}");
        // One series with two monthly points; the second value, -1.2, is checked as point 1 of
        // series 0 in the trend.
        backend.write("home/getpriceratiobargraph.json", "{\"title\":\"价比分析\",\"hintText\":\"\",\"time\":\"2024-06-06\","
                + "\"dataSource\":\"YJZX\",\"priceBar\":{\"name\":\"价比\",\"unitName\":\"%\",\"maxValue\":10,\"minValue\":-5,"
                + "\"listInfo\":[{\"text\":\"1月\",\"textStr\":\"1月\",\"value\":3.5,\"valueStr\":\"3.5%\"},"
                + "{\"text\":\"2月\",\"textStr\":\"2月\",\"value\":-1.2,\"valueStr\":\"-1.2%\"}]}}");
        backend.write("daily/newestdaily.json", "{\"infoId\":\"11\",\"title\":\"案场日报\",\"describe\":\"今日来访36组\",\"type\":\"SS\"}");
        backend.write("polymsg/newpolymsg.json", "{\"infoId\":\"14\",\"infoTitle\":\"六月楼市观察\"}");
        // One company row, whose percentage "35.9" is drawn inside its ring together with "%".
        backend.write("home/yeartaskdetailed.json", "[{\"cityCompanyId\":\"2\",\"cityCompanyName\":\"华南示例地产公司\","
                + "\"totalObjectiveMoney\":\"7050.20万\",\"totalObjectiveStruggleMoney\":\"7335.10万\",\"totalContractMoney\":\"2528.00万\","
                + "\"percentage\":\"35.9\",\"percentageStruggle\":\"34.5\",\"isHaveSub\":1}]");
        // One row, so the stock list is awaited at size 1.
        backend.write("home/waitforsalelist.json", "{\"moneyUnit\":\"万元\",\"areaUnit\":\"m²\",\"dataList\":["
                + "{\"levelId\":\"5\",\"levelName\":\"一号项目\",\"totalSet\":\"32\",\"totalArea\":\"5932\",\"totalMoney\":\"16185\",\"isHaveSub\":0}]}");
        // Starts serving with the manager logged in; the files can still change after this, which
        // is how the failure test removes the year task.
        backend.start("manager", "pw");
    }

    /**
     * setup() runs the activity through create, start and resume, and the idle then runs the
     * main-thread work already queued, so views reflect any callbacks posted by then.
     */
    private static CommonActivity open(Intent intent) {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Resolves the home tab through its ARouter route, and passes only its class name to
     * CommonActivity in the fragmentName extra.
     */
    private static CommonActivity openHomeTab() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/home/HomePageFragment").navigation();
        return open(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentName", tab.getClass().getName()));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call follows exactly one start
     * made by the given activity.
     */
    private static CommonActivity next(CommonActivity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(intent);
    }

    /** Each text the ball draws, once its rate has come, stands out (4.5:1) from the page around it and from its water. */
    private static void assertBallReads(View ball) {
        // The colour behind the ball, against which both the text and the blended water are
        // compared.
        int page = TestBackend.pageColor(ball);
        List<Integer> texts = new ArrayList<>();
        // A one-element array, so that the anonymous Canvas can hand the water colour out of its
        // callback; the last path drawn wins.
        int[] water = new int[1];
        // Redraws until the ball produces exactly two texts, its rate and its label; texts is
        // cleared on each pass so counts from earlier draws do not add up.
        await(() -> {
            texts.clear();
            ball.draw(new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(paint.getColor());
                }

                @Override
                public void drawPath(Path path, Paint paint) {
                    water[0] = paint.getColor();
                }
            });
            // null keeps await polling.
            return texts.size() == 2 ? true : null;
        });
        for (int color : texts) {
            assertTrue(ColorUtils.calculateContrast(color, page) >= 4.5);
            // The water may be translucent, so it is first composited over the page; for example,
            // half-transparent blue over white gives a light blue, and the text must still reach
            // 4.5:1 against that.
            assertTrue(ColorUtils.calculateContrast(color, ColorUtils.compositeColors(water[0], page)) >= 4.5);
        }
    }

    /** The pie (认购未签约) draws its ring, stroke included, within its bounds: none of it is cut off. */
    private static void assertRingFits(View pie) {
        // A Canvas without a bitmap: Robolectric's shadow records the arcs drawn on it, and arc 0
        // is taken as the ring.
        Canvas canvas = new Canvas();
        pie.draw(canvas);
        ShadowCanvas.ArcPaintHistoryEvent ring = ((ShadowCanvas) Shadow.extract(canvas)).getDrawnArc(0);
        // The stroke is centred on the oval, so half its width falls outside it. For example, an
        // oval from 10 to 190 with a 20-wide stroke spans 0 to 200, which just fits a 200-wide
        // view.
        float half = ring.paint.getStrokeWidth() / 2;
        assertTrue(ring.oval.left - half >= 0 && ring.oval.right + half <= pie.getWidth());
        assertTrue(ring.oval.top - half >= 0 && ring.oval.bottom + half <= pie.getHeight());
    }

    @Test
    public void homeTabShowsTheYearTaskAndTheCardsAndReloadsTheChartOnAHouseType() throws Exception {
        CommonActivity activity = openHomeTab();
        View root = activity.getWindow().getDecorView();

        assertEquals("1100", shown(root, R.id.tv_allOverdueMoney));
        // Id 2 is the manager's only company in users.json.
        assertEquals("2", backend.server.last("home/yeartask").params.getString("companyId"));
        // The home tab asks for the overdue breakdown at level 1; the list screen below it asks at
        // level 2.
        assertEquals(1, backend.server.last("home/subscriptionunsigned").params.getIntValue("level"));
        assertEquals("6.00", text(root, R.id.tv_allYearObjectiveMoney));
        assertEquals("亿", text(root, R.id.tv_allYearObjectiveMoneyUnit));
        // the last character of msg apart; a drop of 3 shown as 3
        assertEquals("完成率较上月排名", text(root, R.id.tv_msg));
        assertEquals("高", text(root, R.id.tv_pk));
        assertEquals("3", text(root, R.id.tv_rankingIncrease));
        assertEquals("六月楼市观察", shown(root, R.id.tv_msgContent));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_researchInstitute).getVisibility());
        assertEquals("今日来访36组", shown(root, R.id.tv_daily_msg));
        assertRingFits(root.findViewById(R.id.pieChart));
        // a row's amount and name read on the white page
        View first = TestBackend.row(root.findViewById(R.id.rv_list), 0).itemView;
        TestBackend.assertReads(first.findViewById(R.id.tv_group_data), first.findViewById(R.id.tv_group_name));
        // the 完成率 ball's rate and label read on the page and on its water
        assertBallReads(root.findViewById(R.id.wave_progress));

        // the first load's chart request has come before the house type sends the next one
        await(() -> backend.last("home/getpriceratiobargraph"));
        RadioGroup houseType = root.findViewById(R.id.rgopu_huoseType);
        // Checking the second house type must send a new chart request with productType 2, while
        // timeType stays 2, the range checked by default.
        houseType.check(houseType.getChildAt(1).getId());
        await(() -> backend.server.last("home/getpriceratiobargraph").params.getIntValue("productType") == 2 ? true : null);
        assertEquals(2, backend.server.last("home/getpriceratiobargraph").params.getIntValue("timeType"));
        // the buttons checked in the layout give way to the one chosen: 季度 can be chosen again after 月
        assertFalse(((RadioButton) houseType.getChildAt(0)).isChecked());
        TestBackend.rangesGiveWay(root, R.id.rgp_valueSales);
        RadioGroup times = root.findViewById(R.id.rgopu_data);
        // 月 and then 季度 again: each click has to send its own request, which shows the default
        // range is not stuck as checked.
        times.getChildAt(0).performClick();
        await(() -> backend.last("home/getpriceratiobargraph").getIntValue("timeType") == 1);
        times.getChildAt(1).performClick();
        await(() -> backend.last("home/getpriceratiobargraph").getIntValue("timeType") == 2);
    }

    @Test
    public void aFailedYearTaskShowsTheErrorAndLeavesTheCardsUnrequested() throws Exception {
        // Removed after setUp, so the year-task request fails with the backend's not-found
        // message, which the tab shows in its empty layout.
        backend.delete("home/yeartask.json");
        View root = openHomeTab().getWindow().getDecorView();

        ViewGroup states = root.findViewById(R.id.emptylayout);
        assertEquals("接口不存在: home/yeartask", await(() -> {
            // The empty layout holds several state views; only a visible one whose message starts
            // with 接口 counts.
            for (int i = 0; i < states.getChildCount(); i++) {
                View state = states.getChildAt(i);
                TextView msg = state.findViewById(R.id.tv_state_msg);
                if (state.getVisibility() == View.VISIBLE && msg != null && msg.getText().toString().startsWith("接口")) {
                    return msg.getText().toString();
                }
            }
            return null;
        }));
        // A real sleep followed by an idle gives any card request that would follow the year task
        // time to arrive, so the null below means it was never sent rather than merely late.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, backend.server.last("home/subscriptionunsigned"));
    }

    @Test
    public void aPullDownOnTheHomeTabsContentAsksForTheYearTaskAgain() throws Exception {
        CommonActivity home = openHomeTab();
        shown(home.getWindow().getDecorView(), R.id.tv_allOverdueMoney);
        // Kept so that the reload can be told apart by object identity; a repeat with the same
        // params is still a different object.
        BackendServer.Request loaded = backend.server.last("home/yeartask");

        View content = home.findViewById(R.id.tv_allYearObjectiveMoney); // in the empty layout's scroll view
        int[] at = new int[2];
        content.getLocationInWindow(at);
        // Drags down from the content's position over 300dp, converted with the screen density
        // (900 px at density 3), in 15 steps.
        TestBackend.drag(home, at[0], at[1], 15 * 20 * home.getResources().getDisplayMetrics().density, 15);
        BaseEmptyLayout.PullToRefreshView refresh = ((BaseEmptyLayout) home.findViewById(R.id.emptylayout)).getPullToRefreshView();
        assertTrue(refresh.isRefreshing());
        // the spinner's move ends in a drawn frame, which Robolectric never draws: end it as the device does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mCircleView"), "onAnimationEnd");
        // != compares references, so any new year-task request ends the wait.
        await(() -> backend.server.last("home/yeartask") != loaded);
    }

    @Test
    public void subscribedNotSignedShowsItsListForTheSelectedCompany() throws Exception {
        CommonActivity home = openHomeTab();
        View homeRoot = home.getWindow().getDecorView();
        shown(homeRoot, R.id.tv_allOverdueMoney);

        ((ItemTopLayout) homeRoot.findViewById(R.id.toptwo)).getRigthView().performClick();
        View root = next(home).getWindow().getDecorView();

        SwitchTabRecycleView list = root.findViewById(R.id.sTabRv);
        await(() -> list.listData.size() == 2 ? true : null);
        assertEquals("一号项目", list.listData.get(0).title);
        assertRingFits(root.findViewById(R.id.pieChart));
        JSONObject sent = backend.server.last("home/subscriptionunsignedlist").params;
        // The list screen asks one level below home: level 2, with the company id 2 as levelId,
        // and timeType 4.
        assertEquals(2, sent.getIntValue("level"));
        assertEquals("2", sent.getString("levelId"));
        assertEquals(4, sent.getIntValue("timeType"));
    }

    /**
     * A fixed 360x640dp screen at xxhdpi (density 3) with native graphics, so that ring texts are
     * measured and drawn with real fonts.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void yearTaskAndStockWaitingForSaleOpenFromTheHomeTab() throws Exception {
        CommonActivity home = openHomeTab();
        View homeRoot = home.getWindow().getDecorView();
        shown(homeRoot, R.id.tv_allOverdueMoney);
        // the ring of the stock waiting for sale draws its amount in sp, within its hole
        await(() -> text(homeRoot.findViewById(R.id.topthree), R.id.tv_channel_name).startsWith("已推待售货值"));
        // Advances the main looper three seconds so that work posted with a delay has run before
        // the ring's texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("17000.0000", ""), TestBackend.textsInRing(homeRoot.findViewById(R.id.chart_warning)));

        homeRoot.findViewById(R.id.layout_yearTask).performClick();
        View task = next(home).getWindow().getDecorView();
        assertEquals("单位：万", shown(task, R.id.tv_unit));
        // "1" is the value of the first entry in the manager's annualTaskNewSortList.
        assertEquals("1", backend.server.last("home/yeartaskdetailed").params.getString("sortType"));
        View company = TestBackend.row(((BaseEmptyLayout) task.findViewById(R.id.emptylayout_list)).getListView(), 0).itemView;
        assertEquals(Arrays.asList("35.9", "%"), TestBackend.textsInRing(company.findViewById(R.id.chartpv_total)));

        // Each click starts exactly one activity, so next(home) follows this click and not the
        // earlier one.
        homeRoot.findViewById(R.id.topthree).performClick();
        View stock = next(home).getWindow().getDecorView();
        SwitchTabRecycleView list = stock.findViewById(R.id.sTabRv);
        await(() -> list.listData.size() == 1 ? true : null);
        JSONObject sent = backend.server.last("home/waitforsalelist").params;
        assertEquals(2, sent.getIntValue("level"));
        assertEquals("2", sent.getString("levelId"));
        // The stock list starts on the first house type, productType 1.
        assertEquals(1, sent.getIntValue("productType"));
    }

    @Test
    public void theNationalTrendOpensFromTheHomeTabForTheWholeGroupAndGoesLandscape() {
        CommonActivity home = openHomeTab();
        ItemTopLayout card = home.findViewById(R.id.topfour);
        // The card title comes from the chart response, so this waits for the first chart load.
        await(() -> "价比分析".equals(text(card, R.id.tv_channel_name)));
        home.findViewById(R.id.iv_fullscreenMonthOnMonth).performClick();
        // host builds the landscape HorizontalActivity from the started intent, and its fragment
        // is the company-level chart.
        ChainHoriFragment company = (ChainHoriFragment) host(shadowOf(home).getNextStartedActivity(), HorizontalActivity.class);
        ((RadioGroup) company.requireView().findViewById(R.id.rgopu_data)).getChildAt(0).performClick();
        await(() -> backend.last("home/getpriceratiobargraph").getIntValue("timeType") == 1);
        // A range click on the landscape chart still carries the manager's company id 2.
        assertEquals("2", backend.last("home/getpriceratiobargraph").getString("companyId"));
        card.getRigthView().performClick();
        CommonActivity trendHost = next(home);
        // The trend fragment sits in CommonActivity's common_frame.
        ChainFragment trend = (ChainFragment) trendHost.getSupportFragmentManager().findFragmentById(org.prinolor.android.R.id.common_frame);
        // Waits until the trend fragment has a chart model, that is, until its response has been
        // applied.
        ChartListModel shown = await(trend::getChartListModel);
        JSONObject sent = backend.last("home/getpriceratiobargraph");
        assertNull(sent.getString("companyId")); // the whole group, no company
        assertEquals(2, sent.getIntValue("timeType"));
        assertEquals(1, sent.getIntValue("productType"));
        assertEquals("示例集团", text(trend.requireView(), R.id.tv_companyName));
        assertEquals("价比分析", text(trend.requireView().findViewById(R.id.topfour), R.id.tv_channel_name));
        // One series, named after priceBar.name, whose second point is the -1.2 from the response.
        assertEquals(Arrays.asList("价比"), shown.getNames());
        assertEquals(-1.2, shown.getDatas().get(0).get(1).value.doubleValue(), 0);

        trend.requireView().findViewById(R.id.iv_fullscreenMonthOnMonth).performClick();
        ChainHoriFragment land = (ChainHoriFragment) host(shadowOf(trendHost).getNextStartedActivity(), HorizontalActivity.class);
        assertEquals("价比分析", text(land.requireView().findViewById(R.id.topfour), R.id.tv_channel_name));
        // The landscape trend holds both monthly points.
        assertEquals(2, land.getChartListModel().getDatas().get(0).size());
        RadioGroup times = land.requireView().findViewById(R.id.rgopu_data);
        // The landscape screen opens on the second range, matching the timeType 2 the trend used.
        assertTrue(((RadioButton) times.getChildAt(1)).isChecked());
        RadioGroup types = land.requireView().findViewById(R.id.rgopu_huoseType);
        // The third house type sends productType 3 and leaves timeType at 2.
        types.getChildAt(2).performClick();
        await(() -> backend.last("home/getpriceratiobargraph").getIntValue("productType") == 3);
        assertEquals(2, backend.last("home/getpriceratiobargraph").getIntValue("timeType"));

        // the trend's own defaults give way too: 季度 again after 月, 住宅 unchecked once 公寓 is chosen
        RadioGroup trendTimes = trend.requireView().findViewById(R.id.rgopu_data);
        trendTimes.getChildAt(0).performClick();
        await(() -> backend.last("home/getpriceratiobargraph").getIntValue("timeType") == 1);
        trendTimes.getChildAt(1).performClick();
        await(() -> backend.last("home/getpriceratiobargraph").getIntValue("timeType") == 2);
        TestBackend.rangesGiveWay(trend.requireView(), R.id.rgopu_huoseType);
    }

    @Test
    public void subscribedNotSignedOfTheWholeGroupNarrowsToTheCompanyTheFilterHandsBack() throws Exception {
        // Switches to the group account, which has no companies, before the tab opens, so its
        // requests start at the whole-group level.
        backend.login("group", "pw");
        CommonActivity home = openHomeTab();
        shown(home.getWindow().getDecorView(), R.id.tv_allOverdueMoney);
        ((ItemTopLayout) home.findViewById(R.id.toptwo)).getRigthView().performClick();
        CommonActivity unsigned = next(home);
        SwitchTabRecycleView list = unsigned.findViewById(R.id.sTabRv);
        await(() -> list.listData.size() == 2);
        // Without a company, the list is asked for at level 1 rather than at level 2.
        assertEquals(1, backend.last("home/subscriptionunsignedlist").getIntValue("level"));

        View filterButton = ((HeaderLayout) unsigned.findViewById(R.id.headerlayout)).getMenuOneView();
        assertEquals(View.VISIBLE, filterButton.getVisibility());
        filterButton.performClick();
        ShadowActivity.IntentForResult filter = shadowOf(unsigned).getNextStartedActivityForResult();
        // The test edits the very FiltrateInfo the filter screen was given and returns it as the
        // result, just as that screen would return a chosen company row.
        FiltrateInfo chosen = (FiltrateInfo) filter.intent.getSerializableExtra("filtrateKey");
        assertEquals(1, chosen.filtrateType); // the company row
        chosen.cityId = "3";
        chosen.cityName = "华东示例地产公司";
        // receiveResult delivers the result to the unsigned screen's onActivityResult, with the
        // request code of the original start.
        shadowOf(unsigned).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("filtrateKey", chosen));
        await(() -> "3".equals(backend.last("home/subscriptionunsignedlist").getString("companyId")));
        // Both the list and the pie summary are requested again for company 3, and the list stays
        // at level 1.
        assertEquals("3", backend.last("home/subscriptionunsigned").getString("companyId"));
        assertEquals(1, backend.last("home/subscriptionunsignedlist").getIntValue("level"));
    }
}
