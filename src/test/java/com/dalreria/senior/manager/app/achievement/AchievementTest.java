/*
 * Robolectric tests of the achievement tab for a role-2 user, run against the test backend. setUp
 * writes the data files the tab reads: the contract and subscription reports, an empty
 * subscription-product report, a two-year money trend and a price report copied from the project's
 * server data folder, then starts a session. openTab resolves the tab's class from its ARouter
 * route and hosts it. child reaches the sub-tabs inside ContractFragment, and rows waits for a
 * list to fill. drill taps the company row that has a sub level and hosts the project list it
 * opens. The tests go from the tab down through project lists to periods, checking requests,
 * texts, sorting, the full-screen charts and the filter.
 */
package com.dalreria.senior.manager.app.achievement;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.open;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.senior.manager.app.achievement.ui.AchievementFragment;
import com.dalreria.senior.manager.app.achievement.ui.ChartFullScreenFragment;
import com.dalreria.senior.manager.app.achievement.ui.CommonChildFragment;
import com.dalreria.senior.manager.app.achievement.ui.ContractFragment;
import com.dalreria.senior.manager.app.achievement.ui.LinesTrendFullScreenFragment;
import com.dalreria.senior.manager.app.achievement.ui.PeriodsFragment;
import com.dalreria.senior.manager.app.achievement.ui.ProjectListFragment;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The achievement tab (role 2), opened from its route, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Three rows: a total row, a company with a sub level and left and right figures, and a
     * company without a sub level that is marked as stressed; %s is the search string shown as the
     * tab's time range.
     */
    private static final String REPORT = "{\"searchStr\":\"%s\",\"dataList\":["
            + "{\"levelName\":\"合计\",\"totalSet\":\"120\",\"totalArea\":\"1.50\",\"totalMoney\":\"3.10\",\"isHaveSub\":0},"
            + "{\"levelName\":\"华南示例地产公司\",\"levelId\":\"2\",\"totalSet\":\"80\",\"totalArea\":\"1.00\",\"totalMoney\":\"2.00\",\"isHaveSub\":1,\"leftData\":\"网签 70\",\"rightData\":\"备案 60\"},"
            + "{\"levelName\":\"华东示例地产公司\",\"levelId\":\"3\",\"totalSet\":\"40\",\"totalArea\":\"0.50\",\"totalMoney\":\"1.10\",\"isHaveSub\":0,\"isStress\":1}]}";

    /**
     * Builds one trend series as JSON, with points labelled 1月, 2月 and so on, maxValue set to the
     * largest value and minValue 0; for example series("去年", "亿元", 1.2, 1.5, 0.9) gives three
     * points and maxValue 1.5.
     */
    private static String series(String name, String unit, double... values) {
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // Each point uses the same number for value and valueStr, written with %s.
            points.append(i == 0 ? "" : ",").append(String.format("{\"text\":\"%d月\",\"textStr\":\"%d月\",\"value\":%s,\"valueStr\":\"%s\"}",
                    i + 1, i + 1, values[i], values[i]));
        }
        return String.format("{\"name\":\"%s\",\"unitName\":\"%s\",\"maxValue\":%s,\"minValue\":0,\"listInfo\":[%s]}",
                name, unit, Arrays.stream(values).max().getAsDouble(), points);
    }

    @Before
    public void setUp() throws Exception {
        // Role flag 2 selects the role whose main screen carries this tab; the single company
        // supplies companyId 2 for the tab's requests.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":0,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}}]");
        backend.write("achievement/contractreport.json", String.format(REPORT, "2026-01-01至今"));
        backend.write("achievement/subscriptionreport.json", String.format(REPORT, "2026-01-01至今"));
        backend.write("achievement/subscriptionproductreport.json", "{\"searchStr\":\"2026-01-01至今\",\"dataList\":[]}");
        String trend = "{\"lastYearMoney\":" + series("去年", "亿元", 1.2, 1.5, 0.9)
                + ",\"thisYearMoney\":" + series("今年", "亿元", 1.4, 1.8, 1.1) + ",\"lastYearMoneyTotal\":\"3.6\",\"thisYearMoneyTotal\":\"3.2\"}";
        backend.write("achievement/contracttrendreport.json", trend);
        backend.write("achievement/subscriptiontrendreport.json", trend);
        // The price report is read from the server's own data folder, so the test uses the same
        // room types and prices as that data.
        backend.write("achievement/contractpricereport.json", Files.readString(Paths.get("stubs/server/data/achievement/contractpricereport.json")));
        backend.start("manager", "pw");
    }

    /** The tab as the role-2 main screen makes it: from its route. */
    private static AchievementFragment openTab() {
        // The route gives the class only; open then builds and hosts that class the way the main
        // screen would.
        return (AchievementFragment) open(ARouter.getInstance().build("/achievement/AchievementFragment").navigation().getClass(), null);
    }

    private static CommonChildFragment child(Fragment tab, int index) {
        // ContractFragment is the tab's first child, and its own children are the sub-tabs; index
        // 0 is the statistics tab and index 1 is the business tab.
        return (CommonChildFragment) ((ContractFragment) tab.getChildFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments().get(index);
    }

    private static RecyclerView rows(CommonChildFragment child) {
        RecyclerView list = child.requireView().findViewById(R.id.contentRecyclerView);
        // Waits until the adapter holds more than three items and returns the list only then.
        return await(() -> list.getAdapter().getItemCount() > 3 ? list : null);
    }

    /** Taps the second row (a company with a sub level) and hosts the project list it opens. */
    private static ProjectListFragment drill(CommonChildFragment from) {
        // Position 1 is the company with isHaveSub 1; the click starts an activity, and host
        // returns the project list shown there.
        rows(from).getLayoutManager().findViewByPosition(1).performClick();
        return (ProjectListFragment) host(started(from));
    }

    @Test
    public void aTrendWithNoMoneySeriesStillDrawsTheTabAndItsDetailShowsNoMonths() throws Exception {
        // This trend has only an area series, with no money series for either year.
        backend.write("achievement/contracttrendreport.json", "{\"lastYearArea\":" + series("去年", "万㎡", 1.0, 2.0) + "}");
        CommonChildFragment statistics = child(openTab(), 0);
        rows(statistics);
        await(() -> statistics.getTrend());
        View root = statistics.requireView();
        TestBackend.layOut(root);
        // With no money series, the money legend stays empty instead of the tab failing to draw.
        assertEquals("", ((TextView) root.findViewById(R.id.tv_last_year_money)).getText().toString());

        root.findViewById(R.id.detailed_chart).performClick();
        ViewGroup decor = (ViewGroup) statistics.requireActivity().getWindow().getDecorView();
        assertEquals("签约金额明细表", ((TextView) decor.findViewById(R.id.tv_title)).getText().toString());
        // The detail table still opens with its title, but it has no rows because there are no
        // months to list.
        assertEquals(0, ((RecyclerView) decor.findViewById(R.id.rv_detail)).getAdapter().getItemCount());
    }

    @Test
    public void contractTabShowsTheCompanysFiguresAndTrendAndSortsByTheTappedColumn() throws Exception {
        AchievementFragment tab = openTab();
        CommonChildFragment statistics = child(tab, 0);
        RecyclerView list = rows(statistics);

        JSONObject sent = backend.last("achievement/contractreport");
        assertEquals("2", sent.getString("companyId"));
        assertEquals(1, sent.getIntValue("level"));
        // The first request sorts by field type 3 in descending order.
        assertEquals(3, sent.getIntValue("sortFieldType"));
        assertEquals("DESC", sent.getString("sortType"));
        assertEquals("2026-01-01至今", ((TextView) tab.requireView().findViewById(R.id.tv_time)).getText().toString());
        // the title bar reaches the left edge: the toolbar keeps no start inset
        int[] at = new int[2];
        tab.requireView().findViewById(R.id.layout_title).getLocationInWindow(at);
        // The title bar sits at x 0, so no toolbar inset pushes it in from the left.
        assertEquals(0, at[0]);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("华南示例地产公司", ((TextView) row.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("网签 70", ((TextView) row.findViewById(R.id.tv_num_left)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.contract_liner).getVisibility());
        // The company row with left and right figures shows the contract line, and the row without
        // them hides it.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(2).findViewById(R.id.contract_liner).getVisibility());

        // the money trend of the same company, its two years as the chart's legend
        await(() -> backend.last("achievement/contracttrendreport"));
        assertEquals("2", backend.last("achievement/contracttrendreport").getString("companyId"));
        View root = statistics.requireView();
        // Waits for the legend to fill; the two years are then compared as a set, so their order
        // on screen does not matter.
        await(() -> ((TextView) root.findViewById(R.id.tv_last_year_money)).length() > 0 ? true : null);
        assertEquals(new HashSet<>(Arrays.asList("去年", "今年")), new HashSet<>(Arrays.asList(
                ((TextView) root.findViewById(R.id.tv_last_year_money)).getText().toString(),
                ((TextView) root.findViewById(R.id.tv_this_year_money)).getText().toString())));
        assertEquals("签约金额走势图", ((TextView) root.findViewById(R.id.tv_trend)).getText().toString());

        // its detail table: month column plus one per year, the total row first
        root.findViewById(R.id.detailed_chart).performClick();
        ViewGroup decor = (ViewGroup) statistics.requireActivity().getWindow().getDecorView();
        assertEquals("签约金额明细表", ((TextView) decor.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView table = decor.findViewById(R.id.rv_detail);
        // One total row plus one row per month; the trend has three months.
        assertEquals(1 + 3, table.getAdapter().getItemCount());
        // each year's total in the total row, under its year
        assertEquals("去年(亿元)|今年(亿元)", TestBackend.columns(decor.findViewById(R.id.ll_label), 1, 2));
        // The total row holds the label and each year's total, in the same column order as the
        // header row.
        assertEquals("合计|3.6|3.2", TestBackend.columns(row(table, 0).itemView, 0, 2));

        // a column tapped sorts by it, descending first, then ascending
        root.findViewById(R.id.linear_totalSet).performClick();
        // Tapping the set-count column sends a request sorted by field 1, descending first.
        await(() -> backend.last("achievement/contractreport").getIntValue("sortFieldType") == 1 ? true : null);
        assertEquals("DESC", backend.last("achievement/contractreport").getString("sortType"));
        CheckBox sets = (CheckBox) ((ViewGroup) root.findViewById(R.id.linear_totalSet)).getChildAt(0);
        await(() -> sets.isSelected() ? true : null);
        // The second tap must come after the click-debounce window, or it would be ignored.
        Thread.sleep(1100); // past the single-click window
        // The same column tapped again sends an ascending request.
        root.findViewById(R.id.linear_totalSet).performClick();
        await(() -> "ASC".equals(backend.last("achievement/contractreport").getString("sortType")) ? true : null);
    }

    @Test
    public void aReportWithoutDataShowsTheServersErrorInItsTab() throws Exception {
        AchievementFragment tab = openTab();
        // contractproductreport has no data on the server
        CommonChildFragment business = child(tab, 1);
        View states = business.requireView().findViewById(R.id.emptyLayout);
        // contractproductreport has no data file, so the business sub-tab shows the server's error
        // in its empty layout.
        await(() -> "接口不存在: achievement/contractproductreport".equals(state(states)));
    }

    @Test
    public void aCompanyRowOpensItsProjectListWithThePriceChartAndTheChartsFullScreen() throws Exception {
        AchievementFragment tab = openTab();
        CommonChildFragment statistics = child(tab, 0);
        RecyclerView list = rows(statistics);
        // Row 2 has no sub level, so tapping it opens nothing.
        list.getLayoutManager().findViewByPosition(2).performClick(); // no sub level
        assertNull(shadowOf(statistics.requireActivity()).peekNextStartedActivity());
        ProjectListFragment projects = drill(statistics);
        assertEquals("签约-华南示例地产公司", projects.getHeaderLayout().getTitleText());
        assertEquals(View.VISIBLE, projects.getHeaderLayout().getMenuTwoView().getVisibility()); // share
        int[] at = new int[2];
        projects.getHeaderLayout().getLocationInWindow(at);
        assertEquals(0, at[0]); // the title bar reaches the left edge
        assertEquals("华南示例地产公司", ((TextView) projects.requireView().findViewById(R.id.tv_houses)).getText().toString());
        // The project list's own statistics tab asks for level 2 under the tapped company's
        // levelId and the same companyId.
        CommonChildFragment level2 = child(projects, 0);
        rows(level2);
        JSONObject sent = backend.last("achievement/contractreport");
        assertEquals(2, sent.getIntValue("level"));
        assertEquals("2", sent.getString("levelId"));
        assertEquals("2", sent.getString("companyId"));

        // level 2 adds the average price by room type, the first four checked
        assertEquals("{\"level\":2,\"levelId\":\"2\"}", await(() -> backend.last("achievement/contractpricereport")).toJSONString());
        // The price request carries only the level and levelId.
        RecyclerView types = level2.requireView().findViewById(R.id.recycleview);
        // Five room types come back from the price data.
        await(() -> types.getAdapter().getItemCount() == 5 ? true : null);
        // the chart's tooltip gives each price with its unit (the chart has none of its own)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Idling lets the chart draw; the texts it drew include the tooltip price with its unit
        // attached.
        List<String> drawn = TestBackend.drawnTexts(level2.requireView().findViewById(R.id.priceCurves));
        assertTrue(drawn.toString(), drawn.contains("19320.00元/m²"));

        level2.requireView().findViewById(R.id.image_full_price).performClick();
        Intent priceFull = shadowOf(level2.requireActivity()).getNextStartedActivity();
        assertEquals(HorizontalActivity.class.getName(), priceFull.getComponent().getClassName());
        // The price chart's full screen runs in HorizontalActivity, with the same five room types
        // and the same tooltip text.
        LinesTrendFullScreenFragment full = (LinesTrendFullScreenFragment) host(priceFull, HorizontalActivity.class);
        assertEquals("签约均价走势", ((TextView) full.requireView().findViewById(R.id.tv_one)).getText().toString());
        RecyclerView chips = full.requireView().findViewById(R.id.house_type_recycleview);
        assertEquals(5, chips.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drawn = TestBackend.drawnTexts(full.requireView().findViewById(R.id.suitCurvesLinesView));
        assertTrue(drawn.toString(), drawn.contains("19320.00元/m²"));

        // The money trend must have loaded before its full-screen button opens a chart with the
        // money title.
        await(() -> ((TextView) level2.requireView().findViewById(R.id.tv_last_year_money)).length() > 0 ? true : null);
        level2.requireView().findViewById(R.id.iv_full_money).performClick();
        ChartFullScreenFragment money = (ChartFullScreenFragment) host(started(level2), HorizontalActivity.class);
        assertEquals("签约金额走势图", ((TextView) money.requireView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aProjectsFloatingButtonOpensItsPeriodsAndTheFilterNarrowsThemToAnAgent() {
        // Drills twice: from the company into its project list, then from that list's first child
        // into the next level.
        CommonChildFragment project = child(drill(child(drill(child(openTab(), 0)), 0)), 0);
        rows(project);
        // The floating view appears once the project's data has loaded; tapping it opens the
        // periods screen.
        await(() -> project.getDragView()).performClick();
        PeriodsFragment periods = (PeriodsFragment) host(started(project));
        rows(periods.getCommonChildFragment());
        JSONObject sent = backend.last("achievement/contractreport");
        // Periods ask at level 4 with the same levelId, and the header keeps the
        // contract-and-company title.
        assertEquals(4, sent.getIntValue("level"));
        assertEquals("2", sent.getString("levelId"));
        assertEquals("签约-华南示例地产公司", periods.getHeaderLayout().getTitleText());
        assertEquals("全部代理商", text(periods.requireView(), R.id.tv_houses));
        assertEquals("2026-01-01至今", text(periods.requireView(), R.id.tv_time));

        // the filter screen it opens hands back an agent
        periods.getHeaderLayout().getMenuOneView().performClick();
        ShadowActivity.IntentForResult filter = shadowOf(periods.requireActivity()).getNextStartedActivityForResult();
        FiltrateInfo chosen = (FiltrateInfo) filter.intent.getSerializableExtra("filtrateKey");
        // The filter is opened with filtrateType 10 for this screen.
        assertEquals(10, chosen.filtrateType);
        chosen.agentGroup = new FiltrateInfo.CommonFlexBean("一号代理", "31");
        // The chosen agent is delivered as the filter's OK result, through the same request the
        // screen started.
        shadowOf(periods.requireActivity()).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("filtrateKey", chosen));
        // The report is requested again with the agent's id, and the header shows the agent's
        // name.
        await(() -> "31".equals(backend.last("achievement/contractreport").getString("agentId")));
        assertEquals("一号代理", text(periods.requireView(), R.id.tv_houses));
    }
}
