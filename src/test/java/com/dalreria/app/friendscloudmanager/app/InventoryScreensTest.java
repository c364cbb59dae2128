/*
 * Robolectric tests of the inventory screen reached from the role-1 main screen's 盘存 menu entry.
 * setUp writes one user with role flag 1 and a single company, loads the product sample data and
 * starts a session for that user. Each test opens the screen through openInventory, polls with
 * await until data has arrived, finds the tab fragments through tabs, and checks what the screen
 * sent with backend.last. Drill-downs and the filter start new activities; TestBackend.host turns
 * each started intent into its hosted fragment so the next screen can be checked too.
 */
package com.dalreria.app.friendscloudmanager.app;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.FilterNewFtragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.InventoryNewFragment;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.InventoryStatisticsNewFragment;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ry.chartlibrary.ChartLineView;
import ry.chartlibrary.linehepler.ChartListModel;

/** Module one's inventory ("盘存") from the role-1 main screen's menu, its tabs, drill-down and filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class InventoryScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // The user has role flag 1, which selects the main screen whose menu holds the inventory
        // entry, and exactly one company, which later appears as the first region row.
        backend.write("users.json", "[{\"username\":\"marketing\",\"password\":\"pw\",\"user\":{\"operatorId\":\"1\","
                + "\"currentUserRoleFlag\":1,\"roleType\":1,\"merchantType\":1,"
                + "\"companyList\":[{\"companyId\":2,\"companyName\":\"华南示例地产公司\"}]}}]");
        backend.sample("product");
        backend.start("marketing", "pw");
    }

    /** The main screen with its "盘存" menu entry chosen; returns the inventory screen. */
    private static InventoryNewFragment openInventory() {
        // Clicks every menu button whose label is 盘存, then polls until an InventoryNewFragment in
        // the activity's fragment manager is visible; await keeps retrying while the lambda
        // returns null.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup menu = main.findViewById(R.id.rg_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            RadioButton item = (RadioButton) menu.getChildAt(i);
            if ("盘存".equals(item.getText().toString())) {
                item.performClick();
            }
        }
        return await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof InventoryNewFragment && f.isVisible()) {
                    return (InventoryNewFragment) f;
                }
            }
            return null;
        });
    }

    /** The inventory's tab fragments (its child fragments less the status-bar helper). */
    private static List<InventoryStatisticsNewFragment> tabs(InventoryNewFragment inventory) {
        // Only InventoryStatisticsNewFragment children are kept, so the count reflects the tabs
        // alone; the setUp data leads to two of them.
        List<InventoryStatisticsNewFragment> tabs = new ArrayList<>();
        for (Fragment f : inventory.getChildFragmentManager().getFragments()) {
            if (f instanceof InventoryStatisticsNewFragment) {
                tabs.add((InventoryStatisticsNewFragment) f);
            }
        }
        return tabs;
    }

    private static RecyclerView list(Fragment tab) {
        return tab.requireView().findViewById(R.id.recyclerView_statistics);
    }

    /** The view's left edge in its window. */
    private static int left(View view) {
        // Window coordinates let a header cell and a list cell in different parents be compared
        // for horizontal alignment.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /**
     * The region tab lists two rows for the one company; the request asks for level 1, business
     * type 1 and descending order; tapping the money header flips it to ascending; tapping a row
     * opens a new inventory screen one level down.
     */
    @Test
    public void inventoryShowsTheLastNodeAndItsRegionsSortsAndOpensARegionOneLevelDown() {
        InventoryNewFragment inventory = openInventory();
        assertTrue(await(() -> text(inventory.requireView(), R.id.tv_houses).endsWith("  全部")));
        Fragment regions = await(() -> tabs(inventory).isEmpty() ? null : tabs(inventory).get(0));
        await(() -> list(regions).getAdapter() != null && list(regions).getAdapter().getItemCount() == 2);
        // light text on the dark page (the 区域 / 业态 tabs too); a row's three columns each start under their header
        View header = (View) regions.requireView().findViewById(R.id.linear_totalArea).getParent();
        // The page background that every checked text colour is measured against.
        int dark = inventory.getResources().getColor(R.color.bg_dark_black);
        for (View shown : new View[]{inventory.requireView().findViewById(R.id.tv_houses), ((ViewGroup) header).getChildAt(0),
                header.findViewById(R.id.ck_view), header.findViewById(R.id.cb_money),
                inventory.requireView().findViewById(R.id.rb_inventory_region), inventory.requireView().findViewById(R.id.rb_inventory_format)}) {
            // 4.5:1 is the WCAG AA contrast threshold for normal-size text; it is applied to the
            // node text, the three column headers and both tab labels.
            assertTrue(ColorUtils.calculateContrast(((TextView) shown).getCurrentTextColor(), dark) >= 4.5);
        }
        // the tabs' unchecked circles, in the tint AppCompat gives a radio button in their theme, stand out too
        int circle = AppCompatResources.getColorStateList(inventory.requireView().findViewById(R.id.rb_inventory_format).getContext(),
                androidx.appcompat.R.color.abc_tint_btn_checkable).getDefaultColor();
        // The tint is blended over the background first because a translucent tint would otherwise
        // be measured as if it were opaque.
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(circle, dark), dark) >= 4.5);
        View first = await(() -> list(regions).getLayoutManager().findViewByPosition(0));
        // Each of the first row's three cells must start at the same x as its header cell, so the
        // columns stay lined up.
        assertEquals(left(((ViewGroup) header).getChildAt(0)), left(first.findViewById(R.id.tv_range)));
        assertEquals(left(header.findViewById(R.id.linear_totalArea)), left(first.findViewById(R.id.tv_area)));
        assertEquals(left(header.findViewById(R.id.ll_filed_type_money)), left(first.findViewById(R.id.tv_total_assets)));
        assertEquals("华南示例地产公司", text(row(list(regions), 0).itemView, R.id.tv_range));
        // The last listreport request made while the screen loaded, with its level, business type
        // and sort direction.
        JSONObject sent = backend.last("product/listreport");
        assertEquals(1, sent.getIntValue("level"));
        assertEquals("1", sent.getString("businessType"));
        assertEquals("DESC", sent.getString("sortType"));

        // the money column again: ascending
        regions.requireView().findViewById(R.id.ll_filed_type_money).performClick();
        // A second tap on the same column flips the order, and a new request goes out with the new
        // direction.
        await(() -> "ASC".equals(backend.last("product/listreport").getString("sortType")));

        row(list(regions), 0).itemView.performClick();
        // The tapped row starts an activity; host returns the fragment it shows, which must be
        // another inventory screen.
        Fragment next = TestBackend.host(shadowOf(inventory.requireActivity()).getNextStartedActivity());
        assertTrue(next instanceof InventoryNewFragment);
        // The drilled screen asks for its trend report with levelId "2" at level 2, one level
        // below the first screen's level 1.
        await(() -> "2".equals(backend.last("product/alltrendreport").getString("levelId")));
        assertEquals(2, backend.last("product/alltrendreport").getIntValue("level"));
    }

    /**
     * Two inventory screens each build their own series buttons; clicking a button on the first
     * screen must change only the first screen's chart, never the drilled screen's chart.
     */
    @Test
    public void aDrillDownsChartLeavesTheFirstChartsButtonsOnTheFirstChartsSeries() throws Exception {
        InventoryNewFragment inventory = openInventory();
        Fragment regions = await(() -> tabs(inventory).isEmpty() ? null : tabs(inventory).get(0));
        await(() -> list(regions).getAdapter() != null && list(regions).getAdapter().getItemCount() == 2);
        RecyclerView buttons = inventory.requireView().findViewById(R.id.house_type_recycleview);
        await(() -> buttons.getAdapter() != null && buttons.getAdapter().getItemCount() == 2);
        // the region one level down has series of its own, and its screen builds its own buttons
        backend.write("product/alltrendreport.json", "{\"barGraphDataEntityList\":["
                + "{\"totalMoney\":\"800\",\"trendMoney\":{\"name\":\"区域货值\",\"unitName\":\"万元\",\"maxValue\":900,\"minValue\":0,"
                + "\"listInfo\":[{\"text\":\"01月\",\"value\":800,\"textStr\":\"01月\",\"valueStr\":\"800\"}]}},"
                + "{\"totalMoney\":\"300\",\"trendMoney\":{\"name\":\"区域未售\",\"unitName\":\"万元\",\"maxValue\":400,\"minValue\":0,"
                + "\"listInfo\":[{\"text\":\"01月\",\"value\":300,\"textStr\":\"01月\",\"valueStr\":\"300\"}]}}],"
                + "\"nodeList\":[{\"code\":\"1\",\"value\":\"全部\"}]}");
        // alltrendreport was rewritten just above, so the drilled screen's buttons stand for
        // series named differently from the first screen's, and a mix-up would show in the names.
        row(list(regions), 0).itemView.performClick();
        Fragment next = TestBackend.host(shadowOf(inventory.requireActivity()).getNextStartedActivity());
        RecyclerView nextButtons = next.requireView().findViewById(R.id.house_type_recycleview);
        await(() -> nextButtons.getAdapter() != null && nextButtons.getAdapter().getItemCount() == 2);

        // the first chart's second button shows the first chart's second series
        row(buttons, 1).itemView.findViewById(R.id.checkBox).performClick();
        // chartListModel is a private field of ChartLineView, so reflection is needed to read
        // which series the chart is showing.
        Field model = ChartLineView.class.getDeclaredField("chartListModel");
        model.setAccessible(true);
        // Only 已取证未售, the first screen's second series, is shown; a series name from the drilled
        // screen here would mean the button acted on the wrong chart.
        assertEquals(List.of("已取证未售"), ((ChartListModel) model.get(inventory.requireView().findViewById(R.id.suitLinesView_one))).getNames());
    }

    @Test
    public void theNodeChosenInTheFilterReloadsTheInventoryAndKeepsItsTwoTabs() {
        InventoryNewFragment inventory = openInventory();
        await(() -> text(inventory.requireView(), R.id.tv_houses).endsWith("  全部"));
        inventory.getHeaderLayout().getMenuOneView().performClick();
        // The header's first menu button opens the filter screen as a new activity, and the intent
        // is hosted to reach its fragment.
        Intent opened = shadowOf(inventory.requireActivity()).getNextStartedActivity();
        FilterNewFtragment filter = (FilterNewFtragment) TestBackend.host(opened);
        RecyclerView nodes = filter.requireView().findViewById(R.id.productFlowLayout);
        // Picks the first node, then the filter's own first menu button confirms the choice and
        // sets RESULT_OK.
        row(nodes, 0).itemView.performClick();
        filter.getHeaderLayout().getMenuOneView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter.requireActivity()).getResultCode());

        // Robolectric does not send the result back by itself, so the filter's result intent is
        // handed to onActivityResult directly, using the request code the inventory screen checks.
        inventory.onActivityResult(2457, Activity.RESULT_OK, shadowOf(filter.requireActivity()).getResultIntent());
        // The header text ends with the chosen node's name, and the product-type request carries
        // business type "2".
        await(() -> text(inventory.requireView(), R.id.tv_houses).endsWith("  已取证未售"));
        await(() -> "2".equals(backend.last("product/producttypereport").getString("businessType")));
        // Reloading after the filter keeps two tabs and does not add another pair.
        assertEquals(2, tabs(inventory).size());
    }

    @Test
    public void anEmptyNodeListStillShowsTheInventoryAndAsksForItsRegions() throws Exception {
        // A trend report with one series and an empty nodeList, written before the screen opens.
        backend.write("product/alltrendreport.json", "{\"barGraphDataEntityList\":[{\"totalMoney\":\"16185\",\"trendMoney\":"
                + "{\"name\":\"全部货值\",\"unitName\":\"万元\",\"maxValue\":18000,\"minValue\":0,\"listInfo\":"
                + "[{\"text\":\"01月\",\"value\":16185,\"textStr\":\"01月\",\"valueStr\":\"16185\"}]}}],\"nodeList\":[]}");
        InventoryNewFragment inventory = openInventory();
        // Even with no nodes, the region list is still requested; await returns once a listreport
        // request has been recorded.
        await(() -> backend.last("product/listreport"));
        assertEquals(2, tabs(inventory).size());
    }

    @Test
    public void aFailedReportShowsItsError() throws Exception {
        // With the report's data file removed, the backend answers that request with an error
        // instead of data.
        backend.delete("product/alltrendreport.json");
        InventoryNewFragment inventory = openInventory();
        // The server's error message appears as the empty layout's state text.
        assertEquals("接口不存在: product/alltrendreport",
                await(() -> state(inventory.requireView().findViewById(R.id.emptyLayout))));
    }
}
