/*
 * Robolectric tests of the chart library. A trend series goes through LinesHandleUtil into a
 * ChartListModel and is drawn by ChartLineView, and the test checks the screen points the view
 * leaves in the model's beans. A sales ring is drawn onto a RecordingCanvas that logs each arc and
 * text, so their angles and captions can be asserted. The two amount parsers are fed signed,
 * unit-bearing and placeholder strings.
 */
package ry.chartlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ry.chartlibrary.bean.CustomVisitTrendBean;
import ry.chartlibrary.bean.NewCommonLinesBean;
import ry.chartlibrary.bean.UnsignedPieChartBean;
import ry.chartlibrary.linehepler.ChartListModel;
import ry.chartlibrary.linehepler.LinesHandleUtil;
import ry.chartlibrary.utlis.AnalysisNumberData;
import ry.chartlibrary.utlis.AnalysisNumberUtil;
import ry.chartlibrary.utlis.FormatScaleNumUtil;

/** Chart views drawing data sets, and amounts split for the dashboards' number labels. */
@RunWith(RobolectricTestRunner.class)
public class ChartDrawingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the arcs and texts a view draws, on a real bitmap canvas. */
    static class RecordingCanvas extends Canvas {
        /**
         * Each entry is {startAngle, sweepAngle}, kept in call order so tests can index arcs in
         * the order they were drawn.
         */
        final List<float[]> arcs = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        RecordingCanvas(int w, int h) {
            super(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcs.add(new float[]{startAngle, sweepAngle});
            // Passing the call on still paints the bitmap as usual; the recording only copies out
            // the arguments.
            super.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    /**
     * draw on its own neither measures nor lays out a view, so without this step the chart would
     * be drawn at zero size.
     */
    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static NewCommonLinesBean point(String month, int value) {
        // The month fills both text fields of the bean, and the value is given both as a
        // BigDecimal and as its text.
        return new NewCommonLinesBean(month, month, new BigDecimal(value), String.valueOf(value));
    }

    @Test
    public void lineChartPlacesTrendValuesBetweenItsAxisBounds() {
        CustomVisitTrendBean trend = new CustomVisitTrendBean();
        trend.name = "来访";
        trend.unitName = "组";
        trend.maxValue = new BigDecimal(100);
        trend.minValue = new BigDecimal(20);
        trend.listInfo = Arrays.asList(point("1月", 20), point("2月", 60), point("3月", 100));
        ChartListModel model = LinesHandleUtil.Companion.handleData(Arrays.<Object>asList(trend),
                "来访趋势", "", 4, "组", new ArrayList<>(Arrays.asList(0xff3d7eff)));
        // Animation is turned off so that the positions read after a single draw are the ones
        // being asserted.
        model.isNeedAnim = false;

        ChartLineView view = new ChartLineView(context, null);
        view.setData(model);
        layout(view, 600, 400);
        view.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));

        // After drawing, each bean's xy holds its point's screen position, so the asserts read
        // positions from the model rather than from the canvas.
        List<NewCommonLinesBean> drawn = model.getDatas().get(0);
        PointF low = drawn.get(0).xy, mid = drawn.get(1).xy, high = drawn.get(2).xy;
        // axis runs from min 20 to 20 + 4 steps of (100-20)/4 = 100: the top point sits at the
        // chart's top line (12dp margin + 12dp), the bottom one lowest, 60 halfway between
        assertEquals(24f, high.y, 0.01f);
        // Higher values are drawn higher up, so y falls from the 20 point to the 60 point to the
        // 100 point.
        assertTrue(low.y > mid.y && mid.y > high.y);
        // 60 is the midpoint of 20 and 100, so on a linear axis its y is the mean of the other
        // two, allowing half a pixel for rounding.
        assertEquals((low.y + high.y) / 2, mid.y, 0.5f);
        // x steps are equal: the plot width split into model.xSegment (6) parts
        assertEquals(mid.x - low.x, high.x - mid.x, 0.01f);
        // Rearranged, this says that five steps span from the first point to 17 units short of the
        // 600-wide view's right edge.
        assertEquals((600 - low.x + (mid.x - low.x) - 12 - 5) / 6, mid.x - low.x, 0.01f);
    }

    @Test
    public void salesRingDrawsEachShareAndCaptionsTheTotalWithItsUnit() {
        // The issales flag arrives through an attribute set passed to the constructor, as it would
        // from a layout file.
        ChartCircleFullListView view = new ChartCircleFullListView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.issales, "true").build());
        List<UnsignedPieChartBean> shares = new ArrayList<>();
        shares.add(new UnsignedPieChartBean("逾期7-30天", "800万元", 800, "25%", 25f, "#ff9f2e", "#ff9f2e", "#ff9f2e"));
        shares.add(new UnsignedPieChartBean("正常", "0万元", 0, "0%", 0f, "#2cc990", "#2cc990", "#2cc990"));
        shares.add(new UnsignedPieChartBean("逾期30天以上<br>严重预警", "2,400万元", 2400, "75%", 75f, "#ff222e", "#ff222e", "#ff222e"));
        view.setTotalMoney("3,200万元");
        view.setDataList(shares);
        layout(view, 720, 900);
        RecordingCanvas canvas = new RecordingCanvas(720, 900);
        view.draw(canvas);

        // background ring, then 25% and 75% from the top (-90°); the 0% share draws nothing
        assertArrayEquals(new float[]{0f, 360f}, canvas.arcs.get(0), 0f);
        // 25% of 360° is a 90° sweep, starting at -90°, which is the top of the ring.
        assertArrayEquals(new float[]{-90f, 90f}, canvas.arcs.get(1), 0.01f);
        // The next arc starts where the last one ended: -90 + 90 = 0. Its 75% share gives a 270°
        // sweep.
        assertArrayEquals(new float[]{0f, 270f}, canvas.arcs.get(2), 0.01f);
        assertEquals(3, canvas.arcs.size());
        // The 万元 unit is taken off the total: "3,200万元" is drawn as "3,200" under a caption that
        // names the unit.
        assertEquals(Arrays.asList("认购未签约总金额(万元)", "3,200"), canvas.texts.subList(0, 2));

        // the legend under the ring lists every share with its amount and percent
        RecyclerView legend = (RecyclerView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        assertEquals(3, legend.getChildCount());
        View last = legend.getChildAt(2);
        // The <br> in the share's name appears as a line break in the legend.
        assertEquals("逾期30天以上\n严重预警", ((TextView) last.findViewById(R.id.tv_group_name)).getText().toString());
        // The amount and percent strings are shown exactly as given, not recomputed from 2400 or
        // 75f.
        assertEquals("2,400万元", ((TextView) last.findViewById(R.id.tv_group_data)).getText().toString());
        assertEquals("75%", ((TextView) last.findViewById(R.id.tv_num_of_people)).getText().toString());
    }

    @Test
    public void amountsSplitIntoNumberAndUnit() {
        AnalysisNumberData loss = FormatScaleNumUtil.AnalysisNumber("-1,234.5万元");
        // FormatScaleNumUtil drops the minus sign and keeps the thousands separator in
        // dataInitial.
        assertEquals("1,234.5", loss.dataInitial);
        // dataNotDecollator holds the same number without the comma.
        assertEquals("1234.5", loss.dataNotDecollator);
        assertEquals("万元", loss.dataUnit);

        // Given true, AnalysisNumberUtil keeps the sign and wraps the unit in parentheses.
        AnalysisNumberData signed = AnalysisNumberUtil.AnalysisNumber("-86亿", true);
        assertEquals("-86", signed.dataInitial);
        assertEquals("(亿)", signed.dataUnit);

        // The "--" placeholder passes through unchanged, with an empty unit.
        AnalysisNumberData none = AnalysisNumberUtil.AnalysisNumber("--", true);
        assertEquals("--", none.dataInitial);
        assertEquals("", none.dataUnit);

        // getFormatScaleNum splits a value into a two-element array holding its number and its
        // unit.
        assertArrayEquals(new String[]{"12.5", "%"}, FormatScaleNumUtil.getFormatScaleNum("12.5%"));
    }
}
