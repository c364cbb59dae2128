package com.dalreria.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.utils.ReflectionUtils;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.prinolor.app.lib.aop.SingleClickAspect;
import com.prinolor.app.lib.network.HttpUtils;
import com.prinolor.app.lib.network.exception.ApiException;

import org.junit.rules.TemporaryFolder;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.Supplier;

/**
 * Test rule shared by the module tests: the backend stand-in on a data folder the test writes, the request layer
 * pointed at it, a login through it, and waiting on the main looper while requests answer on other threads.
 */
public class TestBackend extends TemporaryFolder {
    public BackendServer server;

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(JConstant.HTTP_URL_PROPERTY);
        JConstant.setToken(null);
        forgetLastClick();
        super.after();
    }

    /** The click guard of @SingleClick lives on across tests: a click of the same view in the next test within its second would be dropped. */
    private static void forgetLastClick() {
        try {
            Object guard = SingleClickAspect.class.getMethod("aspectOf").invoke(null);
            Field last = SingleClickAspect.class.getDeclaredField("mLastTime");
            last.setAccessible(true);
            last.setLong(guard, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a data file, e.g. "home/yeartask.json" for the endpoint home/yeartask. */
    public TestBackend write(String name, String text) throws IOException {
        File file = new File(getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Copies the sample data of one folder of stubs/server/data, with its subfolders. */
    public TestBackend sample(String folder) throws IOException {
        try (var files = Files.list(Paths.get("stubs/server/data", folder))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (Files.isDirectory(p)) {
                    sample(folder + "/" + p.getFileName());
                } else {
                    File file = new File(getRoot(), folder + "/" + p.getFileName());
                    file.getParentFile().mkdirs();
                    Files.copy(p, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return this;
    }

    public void delete(String name) {
        new File(getRoot(), name).delete();
    }

    /** Starts the stand-in, points the request layer at it and logs in as the user (written to users.json). */
    public void start(String username, String password) throws Exception {
        server = new BackendServer(getRoot()).start(0);
        System.setProperty(JConstant.HTTP_URL_PROPERTY, server.url());
        HttpUtils.Companion.init(JConstant.getHttpUrl(), 30L, 0, false);
        login(username, password);
    }

    /** Logs in as another user of users.json on the running stand-in. */
    public void login(String username, String password) {
        JSONObject params = new JSONObject();
        params.put("username", username);
        params.put("password", password);
        List<RxResult> results = new ArrayList<>();
        new BaseRepository().sendPost("login", params, MerchantBean.class, collect(results));
        UserManager.getInstance().saveUser((MerchantBean) await(() -> results.isEmpty() ? null : results.get(0)).getResult());
    }

    /** A request's callback that adds each answer to results and fails the test on an error. */
    public static CallBack collect(List<RxResult> results) {
        return new CallBack() {
            @Override
            public void onNext(RxResult result) {
                results.add(result);
            }

            @Override
            public void onError(ApiException e) {
                fail(e.getDisplayMessage());
            }
        };
    }

    /** The parameters of the last request to the path, or null when none came. */
    public JSONObject last(String path) {
        BackendServer.Request request = server.last(path);
        return request == null ? null : request.params;
    }

    /** Runs the main looper until the value is there (not null, not false), then draws the screens; fails after ten seconds. */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                draw();
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("no answer");
        return null;
    }

    /** The fragment the intent names, hosted in the activity the way CommonActivity hosts it. */
    public static Fragment host(Intent intent, Class<? extends CommonActivity> activity) {
        CommonActivity hosting = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        draw();
        return hosting.getSupportFragmentManager().findFragmentById(org.prinolor.android.R.id.common_frame);
    }

    public static Fragment host(Intent intent) {
        return host(intent, CommonActivity.class);
    }

    /** Lays out and draws each resumed activity's window once, as a device does: a view that throws while drawn fails the test. */
    public static void draw() {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            View root = activity.getWindow().getDecorView();
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            root.draw(new Canvas());
        }
    }

    /**
     * Lays the screen out at phone size (the window of qualifiers w360dp-h640dp-xxhdpi) as a device's layout pass does:
     * measure, layout, the global-layout listeners.
     */
    public static View layOut(View root) {
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            if (pass == 0) {
                root.getViewTreeObserver().dispatchOnGlobalLayout();
            }
        }
        return root;
    }

    /** The fragment class opened in CommonActivity with the arguments. */
    public static Fragment open(Class<?> fragment, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, fragment.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return host(intent);
    }

    /** The next activity the fragment's host started, or null. */
    public static Intent started(Fragment fragment) {
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows a text and returns it. */
    public static String shown(View root, int id) {
        return await(() -> text(root, id).isEmpty() ? null : text(root, id));
    }

    /** The message of the empty layout's error or empty view while one shows, else null. */
    public static String state(View emptyLayout) {
        for (String name : new String[]{"mErrorView", "mEmptyView"}) {
            View view = (View) ReflectionUtils.getFieldValue(emptyLayout, name);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return ((TextView) view.findViewById(org.prinolor.android.R.id.tv_state_msg)).getText().toString();
            }
        }
        return null;
    }

    /** A finger's drag on the activity's window from (x, y) by dy (up when negative), in steps 16 ms apart. */
    public static void drag(Activity activity, float x, float y, float dy, int steps) {
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 16 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 16 * (steps + 1), MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The first texts a chart draws at 480 x 400, once it draws that many. */
    public static List<String> drawn(View chart, int count) {
        chart.layout(0, 0, 480, 400);
        List<String> texts = drawnTexts(chart);
        return texts.size() < count ? null : texts.subList(0, count);
    }

    /** The texts a view draws at its size (a chart's labels and tooltip). */
    public static List<String> drawnTexts(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /**
     * The texts a percentage ring draws at its size, all of them (centred, at their real widths) within its ring's hole,
     * none smaller than 10sp, the number no smaller than its unit or hint.
     */
    public static List<String> textsInRing(View ring) {
        List<String> texts = new ArrayList<>();
        List<Float> sizes = new ArrayList<>();
        float[] hole = new float[2], drawn = {Float.MAX_VALUE, -Float.MAX_VALUE};
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                sizes.add(paint.getTextSize());
                drawn[0] = Math.min(drawn[0], x - paint.measureText(text) / 2);
                drawn[1] = Math.max(drawn[1], x + paint.measureText(text) / 2);
            }

            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
                hole[0] = oval.left + paint.getStrokeWidth() / 2;
                hole[1] = oval.right - paint.getStrokeWidth() / 2;
            }
        });
        assertTrue(texts + " run under the ring", drawn[0] >= hole[0] && drawn[1] <= hole[1]);
        float sp = ring.getResources().getDisplayMetrics().scaledDensity;
        for (float size : sizes) {
            assertTrue(texts + " in sizes " + sizes, size >= 10 * sp && sizes.get(0) >= size);
        }
        return texts;
    }

    /** The colour a view's background draws in its middle (rendered: the test runs with native graphics). */
    public static int backgroundColor(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.getBackground().setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getBackground().draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The colour of the plain background behind the view: its own or its nearest ancestor's. */
    public static int pageColor(View view) {
        while (!(view.getBackground() instanceof ColorDrawable)) {
            view = (View) view.getParent();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Each text stands out (4.5:1) from the page behind it. */
    public static void assertReads(TextView... texts) {
        for (TextView text : texts) {
            assertTrue(ColorUtils.calculateContrast(text.getCurrentTextColor(), pageColor(text)) >= 4.5);
        }
    }

    /** The texts, left to right, stand apart: each starts 4dp or more after the one before ends (in the window). */
    public static void assertApart(View root, int... ids) {
        float end = Float.NEGATIVE_INFINITY;
        int[] at = new int[2];
        for (int id : ids) {
            TextView cell = root.findViewById(id);
            cell.getLocationInWindow(at);
            float left = at[0] + cell.getCompoundPaddingLeft();
            float gap = 4 * cell.getResources().getDisplayMetrics().density;
            assertTrue(cell.getText() + " runs into the text before it", left + cell.getLayout().getLineLeft(0) - end >= gap);
            end = left + cell.getLayout().getLineRight(0);
        }
    }

    /** Each value starts where the head above it starts, in the window: heads and values pairwise. */
    public static void assertUnderHeads(View... headsThenValues) {
        int half = headsThenValues.length / 2;
        for (int i = 0; i < half; i++) {
            int[] head = new int[2];
            int[] value = new int[2];
            headsThenValues[i].getLocationInWindow(head);
            headsThenValues[half + i].getLocationInWindow(value);
            assertEquals("column " + i, head[0], value[0]);
        }
    }

    /** In each group, the button checked in the layout is unchecked once another is tapped. */
    public static void rangesGiveWay(View root, int... groups) {
        for (int id : groups) {
            RadioGroup ranges = root.findViewById(id);
            RadioButton checked = ranges.findViewById(ranges.getCheckedRadioButtonId());
            ranges.getChildAt(checked == ranges.getChildAt(1) ? 0 : 1).performClick();
            assertFalse(checked.isChecked());
        }
    }

    /** The texts of a 明细 table row's cells (tagged str0, str1, ...) from column {@code from} to {@code to}. */
    public static String columns(View row, int from, int to) {
        StringJoiner texts = new StringJoiner("|");
        for (int i = from; i <= to; i++) {
            texts.add(((TextView) row.findViewWithTag("str" + i)).getText());
        }
        return texts.toString();
    }

    /** Lays the list out on a phone-sized area and returns the row's holder. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }
}
