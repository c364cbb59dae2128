package com.dalreria.senior.manager.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.MyApplication;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.manage.libcommon.utils.ReflectionUtils;
import com.dalreria.manage.libcommon.widget.ItemTopLayout;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.senior.manager.app.channel.ui.ApprovalwithoutWarningFragment;
import com.dalreria.senior.manager.app.channel.ui.ChannelFragment;
import com.dalreria.senior.manager.app.channel.ui.ChannelTypeNewFragment;
import com.dalreria.senior.manager.app.channel.ui.MarketingCustomersFragment;
import com.dalreria.senior.manager.app.channel.ui.PlayVideoFragment;
import com.dalreria.senior.manager.app.channel.ui.YjBrokerRankingFragment;
import com.dalreria.senior.manager.app.channel.widget.JZMediaSystemAssertFolder;
import com.dalreria.senior.manager.app.channel.widget.JzvdStdAssert;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The channel tab, opened from its route, and the screens it opens, against the backend stand-in with the sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChannelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private BackendServer server;
    private BaseActivity caller;

    @Before
    public void setUp() throws Exception {
        data = folder.getRoot();
        Path sample = Paths.get("stubs/server/data/channel");
        try (var files = Files.list(sample)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                write("channel/" + p.getFileName(), new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            }
        }
        write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1,\"isHaveSub\":1}}]");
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
            if (v != null && !Boolean.FALSE.equals(v)) {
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

    /** The channel tab from its route (the main screen's third tab). */
    private ChannelFragment openTab() {
        RxFragmentUtil.startFragment(caller, ArouterNavigation.getFragment("/channel/ChannelFragment"), new Bundle());
        return (ChannelFragment) host(shadowOf(caller).getNextStartedActivity(), CommonActivity.class);
    }

    private static Fragment host(Intent intent, Class<? extends CommonActivity> activity) {
        CommonActivity hosting = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hosting.getSupportFragmentManager().findFragmentById(org.prinolor.android.R.id.common_frame);
    }

    private static Intent started(Fragment fragment) {
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }

    private static String state(Fragment fragment, int id) {
        ManagerEmptyLayout layout = fragment.requireView().findViewById(id);
        for (String name : new String[]{"mErrorView", "mEmptyView"}) {
            View view = (View) ReflectionUtils.getFieldValue(layout, name);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return ((TextView) view.findViewById(org.prinolor.android.R.id.tv_state_msg)).getText().toString();
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void check(Fragment screen, int group, String tag) {
        RadioGroup radios = screen.requireView().findViewById(group);
        ((RadioButton) radios.findViewWithTag(tag)).setChecked(true);
    }

    private static void more(Fragment screen, int top) {
        ((ItemTopLayout) screen.requireView().findViewById(top)).getRigthView().performClick();
    }

    @Test
    public void tabShowsItsSummaryOnceAndOpensTheLeaderboardAndTheVideo() throws Exception {
        ChannelFragment tab = openTab();
        await(() -> server.last("channel/getfacewarninghome") != null && text(tab.requireView(), R.id.tv_noFaceCount).equals("31"));
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("channel/getpolyagenthomedata")).count());
        JSONObject survey = server.last("channel/getpolyagenthomedata").params;
        assertEquals(3, survey.getIntValue("timeType"));
        assertFalse(survey.containsKey("companyId"));
        assertEquals(4, server.last("channel/getchanneldistributionhome").params.getIntValue("moduleFlag"));
        assertEquals(1, server.last("channel/getfullmarketinghome").params.getIntValue("flag"));
        assertEquals("3个项目未开启人脸识别", text(tab.requireView(), R.id.tv_noticeMsg));
        assertEquals("已审核待结算订单数", text(tab.requireView(), R.id.tvMsg));

        // the distribution's module radio asks again with its flag and the chosen time
        check(tab, R.id.rgp_marketing, "2");
        await(() -> server.last("channel/getchanneldistributionhome").params.getIntValue("moduleFlag") == 2);

        more(tab, R.id.top_one);
        Intent ranking = started(tab);
        YjBrokerRankingFragment brokers = (YjBrokerRankingFragment) host(ranking, CommonActivity.class);
        ManagerEmptyLayout list = brokers.requireView().findViewById(R.id.emptylayout);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("华东经纪公司", text(row(list.getListView(), 0).itemView, R.id.tv_companyName));
        assertEquals(5, server.last("channel/getpolyagentdatalist").params.getIntValue("timeType"));

        tab.requireView().findViewById(R.id.img_play).performClick();
        Intent video = started(tab);
        assertEquals(HorizontalActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("videoFlag", 0));
        PlayVideoFragment play = (PlayVideoFragment) host(video, HorizontalActivity.class);
        JzvdStdAssert player = play.requireView().findViewById(R.id.jz_video);
        assertEquals("local_video.mp4", player.jzDataSource.getCurrentUrl());
        assertSame(JZMediaSystemAssertFolder.class, player.mediaInterfaceClass);
    }

    @Test
    public void tabOpensItsListsWithTheChosenTimeAndTypes() throws Exception {
        ChannelFragment tab = openTab();
        await(() -> server.last("channel/getfullmarketinghome") != null);

        check(tab, R.id.rgp_channel_mark_time, "1");
        more(tab, R.id.ll_container);
        MarketingCustomersFragment marketing = (MarketingCustomersFragment) host(started(tab), CommonActivity.class);
        await(() -> server.last("channel/getchannelfullmarketingmorelist") != null);
        assertEquals(1, server.last("channel/getchannelfullmarketingmorelist").params.getIntValue("timeType"));
        assertNull(state(marketing, R.id.emptylayout));

        more(tab, R.id.topone);
        ChannelTypeNewFragment types = (ChannelTypeNewFragment) host(started(tab), CommonActivity.class);
        await(() -> server.last("channel/getchanneldistributionlist") != null);
        assertEquals(1, server.last("channel/getchanneldistributiontitle").params.getIntValue("level"));
        JSONObject asked = server.last("channel/getchanneldistributionlist").params;
        assertEquals("5,2,6,0", asked.getString("channelTypes"));
        await(() -> text(types.requireView(), R.id.mTvTime).equals("统计时间：2024-06"));

        tab.requireView().findViewById(R.id.rbClosed).performClick();
        await(() -> server.last("channel/getorderduration").params.getIntValue("type") == 2);
        tab.requireView().findViewById(R.id.tvDurationMore).performClick();
        ApprovalwithoutWarningFragment orders = (ApprovalwithoutWarningFragment) host(started(tab), CommonActivity.class);
        RecyclerView rows = orders.requireView().findViewById(R.id.contentRcy);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals(2, server.last("channel/getorderdurationlist").params.getIntValue("type"));
        assertEquals("华东区域", text(row(rows, 0).itemView, R.id.tv_range));
    }

    @Test
    public void rankingShowsAnEmptyList() throws Exception {
        ChannelFragment tab = openTab();
        await(() -> server.last("channel/getpolyagenthomedata") != null);
        write("channel/getpolyagentdatalist.json", "{\"timeShowStr\":\"统计时间：2024\",\"dataList\":[]}");
        more(tab, R.id.top_one);
        YjBrokerRankingFragment brokers = (YjBrokerRankingFragment) host(started(tab), CommonActivity.class);
        await(() -> state(brokers, R.id.emptylayout) != null);
        assertEquals("统计时间：2024", text(brokers.requireView(), R.id.tv_time));
    }
}
