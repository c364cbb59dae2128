package com.dalreria.senior.manager.app.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.senior.manager.app.achievement.ui.AchievementFragment;
import com.dalreria.senior.manager.app.achievement.ui.ChartFullScreenFragment;
import com.dalreria.senior.manager.app.achievement.ui.CommonChildFragment;
import com.dalreria.senior.manager.app.achievement.ui.ContractFragment;
import com.dalreria.senior.manager.app.achievement.ui.LinesTrendFullScreenFragment;
import com.dalreria.senior.manager.app.achievement.ui.ProjectListFragment;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;

/** The achievement tab (role 2), opened from its route, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    private static final String REPORT = "{\"searchStr\":\"%s\",\"dataList\":["
            + "{\"levelName\":\"合计\",\"totalSet\":\"120\",\"totalArea\":\"1.50\",\"totalMoney\":\"3.10\",\"isHaveSub\":0},"
            + "{\"levelName\":\"华南示例地产公司\",\"levelId\":\"2\",\"totalSet\":\"80\",\"totalArea\":\"1.00\",\"totalMoney\":\"2.00\",\"isHaveSub\":1,\"leftData\":\"网签 70\",\"rightData\":\"备案 60\"},"
            + "{\"levelName\":\"华东示例地产公司\",\"levelId\":\"3\",\"totalSet\":\"40\",\"totalArea\":\"0.50\",\"totalMoney\":\"1.10\",\"isHaveSub\":0,\"isStress\":1}]}";

    private static String series(String name, String unit, double... values) {
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            points.append(i == 0 ? "" : ",").append(String.format("{\"text\":\"%d月\",\"textStr\":\"%d月\",\"value\":%s,\"valueStr\":\"%s\"}",
                    i + 1, i + 1, values[i], values[i]));
        }
        return String.format("{\"name\":\"%s\",\"unitName\":\"%s\",\"maxValue\":%s,\"minValue\":0,\"listInfo\":[%s]}",
                name, unit, Arrays.stream(values).max().getAsDouble(), points);
    }

    @Before
    public void setUp() throws Exception {
        data = folder.getRoot();
        write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":0,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}}]");
        write("achievement/contractreport.json", String.format(REPORT, "2026-01-01至今"));
        write("achievement/subscriptionreport.json", String.format(REPORT, "2026-01-01至今"));
        write("achievement/subscriptionproductreport.json", "{\"searchStr\":\"2026-01-01至今\",\"dataList\":[]}");
        String trend = "{\"lastYearMoney\":" + series("去年", "亿元", 1.2, 1.5, 0.9)
                + ",\"thisYearMoney\":" + series("今年", "亿元", 1.4, 1.8, 1.1) + ",\"lastYearMoneyTotal\":\"3.6\",\"thisYearMoneyTotal\":\"3.2\"}";
        write("achievement/contracttrendreport.json", trend);
        write("achievement/subscriptiontrendreport.json", trend);
        write("achievement/contractpricereport.json", "[" + series("住宅", "元/m²", 18000, 18200) + ","
                + series("公寓", "元/m²", 15000, 15100) + "," + series("别墅", "元/m²", 32000, 31000) + ","
                + series("商业", "元/m²", 26000, 26500) + "," + series("车位", "元/m²", 9000, 9100) + "]");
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
            if (v != null) {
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
        MerchantBean user = (MerchantBean) await(() -> results.isEmpty() ? null : results.get(0)).getResult();
        UserManager.getInstance().saveUser(user);
        JConstant.setToken(user.token);
    }

    private static Fragment host(Class<?> activity, Intent intent) {
        CommonActivity host = (CommonActivity) Robolectric.buildActivity((Class<CommonActivity>) activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(org.prinolor.android.R.id.common_frame);
    }

    /** The tab as the role-2 main screen makes it: from its route. */
    private AchievementFragment openTab() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/achievement/AchievementFragment").navigation();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, tab.getClass().getName());
        return (AchievementFragment) host(CommonActivity.class, intent);
    }

    private static CommonChildFragment child(Fragment tab, int index) {
        return (CommonChildFragment) ((ContractFragment) tab.getChildFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments().get(index);
    }

    private static RecyclerView rows(CommonChildFragment child) throws InterruptedException {
        RecyclerView list = child.requireView().findViewById(R.id.contentRecyclerView);
        return await(() -> list.getAdapter().getItemCount() > 3 ? list : null);
    }

    @Test
    public void contractTabShowsTheCompanysFiguresAndTrendAndSortsByTheTappedColumn() throws Exception {
        AchievementFragment tab = openTab();
        CommonChildFragment statistics = child(tab, 0);
        RecyclerView list = rows(statistics);

        BackendServer.Request sent = server.last("achievement/contractreport");
        assertEquals("2", sent.params.getString("companyId"));
        assertEquals(1, sent.params.getIntValue("level"));
        assertEquals(3, sent.params.getIntValue("sortFieldType"));
        assertEquals("DESC", sent.params.getString("sortType"));
        assertEquals("2026-01-01至今", ((TextView) tab.requireView().findViewById(R.id.tv_time)).getText().toString());
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("华南示例地产公司", ((TextView) row.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("网签 70", ((TextView) row.findViewById(R.id.tv_num_left)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.contract_liner).getVisibility());
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(2).findViewById(R.id.contract_liner).getVisibility());

        // the money trend of the same company, its two years as the chart's legend
        await(() -> server.last("achievement/contracttrendreport"));
        assertEquals("2", server.last("achievement/contracttrendreport").params.getString("companyId"));
        View root = statistics.requireView();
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
        assertEquals(1 + 3, table.getAdapter().getItemCount());

        // a column tapped sorts by it, descending first, then ascending
        root.findViewById(R.id.linear_totalSet).performClick();
        await(() -> server.last("achievement/contractreport").params.getIntValue("sortFieldType") == 1 ? true : null);
        assertEquals("DESC", server.last("achievement/contractreport").params.getString("sortType"));
        CheckBox sets = (CheckBox) ((ViewGroup) root.findViewById(R.id.linear_totalSet)).getChildAt(0);
        await(() -> sets.isSelected() ? true : null);
        Thread.sleep(1100); // past the single-click window
        root.findViewById(R.id.linear_totalSet).performClick();
        await(() -> "ASC".equals(server.last("achievement/contractreport").params.getString("sortType")) ? true : null);
    }

    @Test
    public void aReportWithoutDataShowsTheServersErrorInItsTab() throws Exception {
        AchievementFragment tab = openTab();
        // contractproductreport has no data on the server
        CommonChildFragment business = child(tab, 1);
        String expected = "接口不存在: achievement/contractproductreport";
        await(() -> {
            ViewGroup states = business.requireView().findViewById(R.id.emptyLayout);
            for (int i = 0; i < states.getChildCount(); i++) {
                View v = states.getChildAt(i);
                if (v.getVisibility() == View.VISIBLE && v.findViewById(R.id.tv_state_msg) != null
                        && expected.equals(((TextView) v.findViewById(R.id.tv_state_msg)).getText().toString())) {
                    return true;
                }
            }
            return null;
        });
    }

    @Test
    public void aCompanyRowOpensItsProjectListWithThePriceChartAndTheChartsFullScreen() throws Exception {
        AchievementFragment tab = openTab();
        CommonChildFragment statistics = child(tab, 0);
        RecyclerView list = rows(statistics);
        list.getLayoutManager().findViewByPosition(2).performClick(); // no sub level
        assertNull(shadowOf(statistics.requireActivity()).peekNextStartedActivity());
        list.getLayoutManager().findViewByPosition(1).performClick();

        Intent next = shadowOf(statistics.requireActivity()).getNextStartedActivity();
        ProjectListFragment projects = (ProjectListFragment) host(CommonActivity.class, next);
        assertEquals("签约-华南示例地产公司", projects.getHeaderLayout().getTitleText());
        assertEquals("华南示例地产公司", ((TextView) projects.requireView().findViewById(R.id.tv_houses)).getText().toString());
        CommonChildFragment level2 = child(projects, 0);
        rows(level2);
        BackendServer.Request sent = server.last("achievement/contractreport");
        assertEquals(2, sent.params.getIntValue("level"));
        assertEquals("2", sent.params.getString("levelId"));
        assertEquals("2", sent.params.getString("companyId"));

        // level 2 adds the average price by room type, the first four checked
        BackendServer.Request price = await(() -> server.last("achievement/contractpricereport"));
        assertEquals("{\"level\":2,\"levelId\":\"2\"}", price.params.toJSONString());
        RecyclerView types = level2.requireView().findViewById(R.id.recycleview);
        await(() -> types.getAdapter().getItemCount() == 5 ? true : null);

        level2.requireView().findViewById(R.id.image_full_price).performClick();
        Intent priceFull = shadowOf(level2.requireActivity()).getNextStartedActivity();
        assertEquals(HorizontalActivity.class.getName(), priceFull.getComponent().getClassName());
        LinesTrendFullScreenFragment full = (LinesTrendFullScreenFragment) host(HorizontalActivity.class, priceFull);
        assertEquals("签约均价走势", ((TextView) full.requireView().findViewById(R.id.tv_one)).getText().toString());
        RecyclerView chips = full.requireView().findViewById(R.id.house_type_recycleview);
        assertEquals(5, chips.getAdapter().getItemCount());

        await(() -> ((TextView) level2.requireView().findViewById(R.id.tv_last_year_money)).length() > 0 ? true : null);
        level2.requireView().findViewById(R.id.iv_full_money).performClick();
        ChartFullScreenFragment money = (ChartFullScreenFragment) host(HorizontalActivity.class,
                shadowOf(level2.requireActivity()).getNextStartedActivity());
        assertEquals("签约金额走势图", ((TextView) money.requireView().findViewById(R.id.title)).getText().toString());
    }
}
