/*
 * Opens CustomerServiceFragment the way the app does, with RxFragmentUtil.startFragment from a
 * plain BaseActivity, and hands the started intent to TestBackend.host. Before each test the
 * TestBackend rule writes JSON fixtures and is started with the fixture's credentials. The tests
 * cover how arguments become the screen's FiltrateInfo, the advisor list and question submission,
 * and the screenshot window's share and save paths. The save path leads to a second screen that
 * uploads the picture along with the question. ScreenShotWindow keeps its current window in a
 * static companion field, which tearDown clears so an open window cannot carry into the next test.
 */
package com.dalreria.manage.libcommon.ui;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.manage.libcommon.R;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.widget.ScreenShotWindow;
import com.dalreria.standin.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The customer-service screen, opened the way the app opens it (after the app start), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceFragmentTest {
    /**
     * Supplies fixture writing, start, the last recorded request per path and the underlying
     * server.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private BaseActivity caller;

    @Before
    public void setUp() throws Exception {
        // merchantType 1 with isSupplement 1 is what the filter test's titleNameType of 1 rests
        // on.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1}}]");
        // The second advisor has an empty job, which the list test expects to hide that row's job
        // view.
        backend.write("getservicestaff.json", "[{\"name\":\"王顾问\",\"job\":\"客户成功经理\",\"tel\":\"13900000011\"},"
                + "{\"name\":\"赵顾问\",\"job\":\"\",\"tel\":\"13900000012\"}]");
        // An empty object gives sendmessage a plain success. The fileUrl returned by uploadimage
        // is what the last test expects as img.
        backend.write("sendmessage.json", "{}");
        backend.write("uploadimage.json", "{\"fileUrl\":\"upload/feedback/shot.jpg\"}");
        // The credentials match the users.json entry written above.
        backend.start("manager", "pw");
        // This activity only serves as the caller; the screen itself is read from the intent it
        // starts.
        caller = Robolectric.setupActivity(BaseActivity.class);
    }

    @After
    public void tearDown() {
        ScreenShotWindow.Companion.setScreenShotWindow(null);
    }

    /** Opens the screen as BaseUINewFragment.feedback / BaseMainFragment.customerService do. */
    private CustomerServiceFragment open(Bundle bundle) {
        // The start is only recorded on the caller's shadow, so the next started intent is passed
        // to host and its result cast to the screen.
        RxFragmentUtil.startFragment(caller, CustomerServiceFragment.class, bundle);
        return (CustomerServiceFragment) host(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void filterComesFromTheArgumentsAndIsRelabelledForThisScreen() {
        FiltrateInfo passed = new FiltrateInfo();
        passed.cityId = "12";
        passed.filtrateType = 7;
        passed.timeList = Arrays.asList("1");
        Bundle bundle = new Bundle();
        // "filtrateKey" is the argument the screen reads its filter from.
        bundle.putSerializable("filtrateKey", passed);

        FiltrateInfo info = open(bundle).filtrateInfo;
        assertEquals("12", info.cityId);
        assertEquals(CustomerServiceFragment.class.getName(), info.fragmentName);
        // The passed timeList of "1" is replaced by the five entries "2" to "6".
        assertEquals(Arrays.asList("2", "3", "4", "5", "6"), info.timeList);
        // not a filter screen: its own (default) filter type replaces the passed one
        assertEquals(-1, info.filtrateType);
        // merchant type 1 with isSupplement 1
        assertEquals(1, info.titleNameType);

        // With only moduleType given, the filter is built fresh: the module type is kept and
        // cityId stays null.
        Bundle moduleOnly = new Bundle();
        moduleOnly.putInt("moduleType", 6);
        FiltrateInfo fresh = open(moduleOnly).filtrateInfo;
        assertEquals(6, fresh.moduleType);
        assertNull(fresh.cityId);
    }

    @Test
    public void listsTheAdvisorsAndSendsAQuestionButRefusesAnEmptyOne() throws Exception {
        CustomerServiceFragment screen = open(null);
        View root = screen.requireView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The Boolean-or-null supplier fits await, which returns only on non-null, so this waits
        // until both advisors are in the adapter.
        await(() -> list.getAdapter().getItemCount() == 2 ? true : null);
        // The list is measured at exactly 480 px wide with unbounded height and laid out 2000 px
        // tall, so both rows exist as children for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, 2000);
        TextView firstName = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("王顾问", firstName.getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_job).getVisibility());

        // Submitting an empty question shows a prompt toast and sends nothing; backend.last stays
        // null.
        root.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写您的问题", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("sendmessage"));

        EditText question = root.findViewById(R.id.et_msg);
        question.setText("楼盘数据不对");
        root.findViewById(R.id.tv_submit).performClick();
        JSONObject sent = await(() -> backend.last("sendmessage"));
        // no picture: the empty img is left out of params
        assertEquals("{\"msg\":\"楼盘数据不对\"}", sent.toJSONString());
        // The question field being emptied marks the finished send.
        await(() -> question.getText().length() == 0 ? true : null);
    }

    /**
     * The user allows the screen's last permission request. As on a device (SDK 33+), that grants only what the
     * manifest declares, and the storage permission only to a target SDK below 33.
     */
    private static void userAllows(Activity activity) throws Exception {
        // Answers the activity's last recorded permission request. A permission is granted on the
        // application shadow when the manifest declares it, except WRITE_EXTERNAL_STORAGE at
        // target 33 or above; any other is marked denied. Granted entries stay 0, which is
        // PERMISSION_GRANTED. For example, storage requested by an app targeting 34 comes back
        // denied. The result is then delivered with the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        PackageInfo app = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = asked.requestedPermissions[i];
            if (Arrays.asList(app.requestedPermissions).contains(permission) && !(app.applicationInfo.targetSdkVersion >= 33
                    && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenshotWindowSharesOrSavesAndShowsAndSendsThePictureWithAQuestion() throws Exception {
        CustomerServiceFragment screen = open(null);
        View decor = screen.requireActivity().getWindow().getDecorView();

        // The header's second menu opens the screenshot window and sets it as the static current
        // window.
        screen.getHeaderLayout().getMenuTwoView().performClick();
        ScreenShotWindow window = ScreenShotWindow.Companion.getScreenShotWindow();
        assertNotNull(window);
        assertTrue(window.isAttachedToWindow());
        // Sharing closes the window: it is detached and the static reference is cleared.
        window.findViewById(R.id.tvShareWx).performClick();
        assertNull(window.getParent());
        assertNull(ScreenShotWindow.Companion.getScreenShotWindow());

        screen.getHeaderLayout().getMenuTwoView().performClick();
        ScreenShotWindow again = ScreenShotWindow.Companion.getScreenShotWindow();
        // The save path first asks for permission: idle so the request is made, answer it, then
        // idle again so the save and its toast run.
        again.findViewById(R.id.tvShareProblem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        userAllows(screen.requireActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertNull(again.getParent());

        // After saving, a feedback screen is started carrying the saved file's path and this same
        // fragment class as FRAGMENT_NAME.
        Intent feedback = shadowOf(screen.requireActivity()).getNextStartedActivity();
        String path = feedback.getStringExtra("path");
        assertTrue(new File(path).isFile());
        assertEquals(CustomerServiceFragment.class.getName(), feedback.getStringExtra(CommonActivity.FRAGMENT_NAME));
        CustomerServiceFragment feedbackScreen = (CustomerServiceFragment) host(feedback);
        assertEquals(1, feedbackScreen.getSelectList().size());
        assertEquals(path, feedbackScreen.getSelectList().get(0).getPath());
        // at phone size the picked screenshot shows in the grid (its picture, not the placeholder), beside the add cell
        TestBackend.layOut(feedbackScreen.requireActivity().getWindow().getDecorView());
        RecyclerView grid = feedbackScreen.requireView().findViewById(R.id.recycler);
        // Two cells: the picked screenshot and the add cell.
        assertEquals(2, grid.getChildCount());
        ImageView picture = grid.getChildAt(0).findViewById(R.id.fiv);
        await(() -> picture.getDrawable() instanceof BitmapDrawable);

        // the question goes out with the uploaded picture
        View root = feedbackScreen.requireView();
        ((EditText) root.findViewById(R.id.et_msg)).setText("截图里的数据不对");
        root.findViewById(R.id.tv_submit).performClick();
        JSONObject sent = await(() -> backend.last("sendmessage"));
        assertEquals("upload/feedback/shot.jpg", sent.getString("img"));
        assertEquals("截图里的数据不对", sent.getString("msg"));
        // The upload's file field carries the saved file's name, and its returned fileUrl is sent
        // as img.
        assertEquals(new File(path).getName(), backend.server.last("uploadimage").fields.get("file"));
    }
}
