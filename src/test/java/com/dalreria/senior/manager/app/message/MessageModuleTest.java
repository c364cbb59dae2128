package com.dalreria.senior.manager.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.senior.manager.app.message.listeners.ApplicationImpl;
import com.dalreria.senior.manager.app.message.ui.CaseCourtDailyFragment;
import com.dalreria.senior.manager.app.message.ui.DailyDetailFragment;
import com.dalreria.senior.manager.app.message.ui.MessageFragment;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation;
import com.dalreria.standin.BackendServer;
import com.prinolor.app.lib.network.HttpUtils;
import com.prinolor.app.lib.network.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import cn.jpush.android.api.JPushInterface;

/** The message module's screens, opened the way the app opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private BaseActivity caller;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.getRoot();
        write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1}}]");
        write("notice/newslist.json", "{\"autoFlag\":1,\"list\":["
                + "{\"typeId\":\"5\",\"type\":\"caseDaily\",\"isAttention\":0,\"infoId\":\"11\",\"title\":\"案场日报\","
                + "\"describe\":\"<p>今日来访 <b>36</b> 组</p>\",\"isRead\":0,\"date\":\"2024-06-06\",\"label\":\"日报\"},"
                + "{\"typeId\":\"\",\"type\":\"system\",\"isAttention\":0,\"infoId\":\"13\",\"title\":\"系统通知\","
                + "\"describe\":\"<p>维护</p>\",\"isRead\":1,\"date\":\"2024-06-04\",\"label\":\"\"}]}");
        write("polymsg/polymsglist.json", "[{\"infoId\":\"14\",\"infoTitle\":\"<p>楼市回暖</p>\",\"createTime\":\"2024-06-06\","
                + "\"infoCoverUrl\":\"\",\"isRead\":0}]");
        write("polymsg/updatemarkread.json", "{}");
        write("daily/getdailydetail.json", "{\"type\":\"orderApprovalCycle\",\"infoId\":\"12\",\"title\":\"门店评估审批周期\","
                + "\"describe\":\"<p>平均 <b>4.5</b> 天</p>\",\"date\":\"2024-06-05\"}");
        write("daily/getdailylist.json", "[{\"time\":\"2024-06\",\"list\":["
                + "{\"infoId\":\"11\",\"day\":\"06日\",\"title\":\"案场日报\",\"describe\":\"<p>来访 <b>36</b> 组</p>\"},"
                + "{\"infoId\":\"21\",\"day\":\"05日\",\"title\":\"案场日报\",\"describe\":\"<p>来访 28 组</p>\"}]},"
                + "{\"time\":\"2024-05\",\"list\":[{\"infoId\":\"23\",\"day\":\"31日\",\"title\":\"案场日报\",\"describe\":\"x\"}]}]");
        server = new BackendServer(data).start(0);
        System.setProperty(JConstant.HTTP_URL_PROPERTY, server.url());
        HttpUtils.Companion.init(JConstant.getHttpUrl(), 30L, 0, false);
        login();
        caller = Robolectric.setupActivity(BaseActivity.class);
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
        UserManager.getInstance().saveUser((MerchantBean) await(() -> results.isEmpty() ? null : results.get(0)).getResult());
    }

    private static Fragment host(Intent intent) {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(org.prinolor.android.R.id.common_frame);
    }

    private Fragment open(Class<?> screen, Bundle bundle) {
        RxFragmentUtil.startFragment(caller, screen, bundle);
        return host(shadowOf(caller).getNextStartedActivity());
    }

    private static int count(RecyclerView list, int n) throws InterruptedException {
        return await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n ? n : null);
    }

    private int requests(String path) {
        int n = 0;
        for (BackendServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void messageTabListsHeadlinesAndNewsAndMarksAllReadOnlyOnSuccess() throws Exception {
        MessageFragment tab = (MessageFragment) open(ArouterNavigation.getFragment("/message/MessageFragment"), null);
        View root = tab.requireView();
        Fragment news = tab.getMFragments().get(0);
        Fragment institute = tab.getMFragments().get(1);
        count(((ManagerEmptyLayout) news.requireView().findViewById(R.id.mEmptyLayout)).getListView(), 2);
        count(((ManagerEmptyLayout) institute.requireView().findViewById(R.id.mEmptyLayout)).getListView(), 1);
        // the tab's headline list sends no flag; the news list always asks returnType 2 without a type
        assertNull(server.last("notice/newslist").params.get("flag"));
        JSONObject list = server.last("polymsg/polymsglist").params;
        assertEquals(2, list.getIntValue("returnType"));
        assertEquals(1, list.getIntValue("pageIndex"));
        assertNull(list.get("typeId"));

        root.findViewById(R.id.tvAllRead).performClick();
        await(() -> requests("notice/newslist") == 2 ? true : null);
        assertEquals(1, server.last("polymsg/updatemarkread").params.getIntValue("moduleFlag"));

        // a failed "mark all read" no longer reloads the tab as if it had succeeded
        new File(data, "polymsg/updatemarkread.json").delete();
        root.findViewById(R.id.tvAllRead).performClick();
        await(() -> requests("polymsg/updatemarkread") == 2 ? true : null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, requests("notice/newslist"));
    }

    @Test
    public void pushClickOpensTheDailyReportWhoseHistoryIsATree() throws Exception {
        new ApplicationImpl().init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), "日报",
                "{\"classifyData\":\"1\",\"otherData\":\"12\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DailyDetailFragment.class.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        View detail = host(intent).requireView();
        TextView time = detail.findViewById(R.id.tvCreatTime);
        await(() -> time.getText().length() > 0 ? true : null);
        assertEquals("数据日期：2024-06-05", time.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_showDetail).getVisibility());
        assertEquals("12", server.last("daily/getdailydetail").params.getString("infoId"));

        Bundle bundle = new Bundle();
        bundle.putString("type", "caseDaily");
        bundle.putString("title", "案场日报");
        CaseCourtDailyFragment history = (CaseCourtDailyFragment) open(CaseCourtDailyFragment.class, bundle);
        RecyclerView tree = ((ManagerEmptyLayout) history.requireView().findViewById(R.id.emptylayout)).getListView();
        JSONObject sent = await(() -> server.last("daily/getdailylist")).params;
        assertEquals(1, sent.getIntValue("pageIndex"));
        assertEquals("caseDaily", sent.getString("type"));
        // two day groups, the first one expanded with its two reports
        await(() -> tree.getAdapter() != null ? true : null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, tree.getAdapter().getItemCount());
    }
}
