/*
 * Two Robolectric tests of the chart library: one checks the number formatting helpers on fixed
 * amounts, and the other runs a JSON trend payload through LinesHandleUtil.handleData and checks
 * the ChartListModel it builds. That model is then given to ChartLineConstant.build for a series
 * that dips below zero.
 */
package ry.chartlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ry.chartlibrary.constant.ChartLineConstant;
import ry.chartlibrary.linehepler.ChartListModel;
import ry.chartlibrary.linehepler.LinesHandleUtil;
import ry.chartlibrary.utlis.BigDecimalUtil;

/** The number formatting and the series-to-chart handling that the dashboards' charts rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChartNumbersTest {

    @Test
    public void formatsAmountsInTenThousandsAndHundredMillions() {
        // 12345 with one decimal becomes 1.2 of the 万 unit, and 250000000 with two decimals
        // becomes 2.50 of the 亿 unit.
        assertEquals("1.2万", BigDecimalUtil.formatNumberUnit(new BigDecimal("12345"), 1));
        assertEquals("2.50亿", BigDecimalUtil.formatNumberUnit(new BigDecimal("250000000"), 2));
        // With the K unit, amounts under a thousand keep their own digits and are cut to one
        // decimal, while 1500 becomes 1.5K.
        assertEquals("999", BigDecimalUtil.formaNumber(new BigDecimal("999"), "K"));
        assertEquals("12.3", BigDecimalUtil.formaNumber(new BigDecimal("12.34"), "K"));
        assertEquals("1.5K", BigDecimalUtil.formaNumber(new BigDecimal("1500"), "K"));
    }

    @Test
    public void turnsTrendSeriesIntoChartModelsWithAxis() {
        JSONObject result = JSON.parseObject("{"
                + "\"moneyList\":[{\"name\":\"本年\",\"unitName\":\"万\",\"maxValue\":100,\"minValue\":20,"
                + "\"listInfo\":[{\"text\":\"1月\",\"value\":20},{\"text\":\"2月\",\"value\":100}]}],"
                + "\"totalMoneyLastYear\":\"80\",\"totalMoney\":\"120\"}");
        // The result map is keyed by each name in the key list; here moneyList also gets the
        // single title and the single colour.
        HashMap<String, ChartListModel> map = LinesHandleUtil.Companion.handleData(result,
                Arrays.asList("金额"), "单位：万", true, Arrays.asList("moneyList"), Arrays.asList(0xff0000ff));

        ChartListModel model = map.get("moneyList");
        assertEquals("金额", model.getTitle());
        assertEquals(Arrays.asList("本年"), model.getNames());
        // The totals come in payload order: last year's 80 first, then this year's 120.
        assertEquals(Arrays.asList("80", "120"), model.getTotal());
        assertEquals(2, model.getDatas().get(0).size());
        assertEquals(Arrays.asList(0xff0000ff), model.getColors());
        // yNum must be set before the axis getters are read; four intervals give five labels,
        // starting at the series' minValue of 20.
        model.yNum = 4;
        // compareTo is used because BigDecimal.equals would also compare scale.
        assertEquals(0, new BigDecimal(20).compareTo(model.getNewDisValue()));
        assertEquals("20", model.getTextYList().get(0));
        assertTrue(model.getTextYList().size() == 5);

        // a series below zero: the chart's first build already shows the zero line
        ChartListModel negative = LinesHandleUtil.Companion.handleData(JSON.parseObject("{\"rate\":[{\"name\":\"增幅\","
                + "\"maxValue\":30,\"minValue\":-10,\"listInfo\":[{\"text\":\"1月\",\"value\":-10},{\"text\":\"2月\",\"value\":30}]}]}"),
                Arrays.asList("增幅"), "", true, Arrays.asList("rate"), Arrays.asList(0xff0000ff)).get("rate");
        ChartLineConstant constant = new ChartLineConstant();
        constant.build(negative);
        assertTrue(constant.isShowZeroY());
    }
}
