/*
 * Exercises the channel tab and the ranking and list screens it opens, with the channel sample
 * answers loaded into TestBackend before login. Each test opens the tab by its route from a fresh
 * BaseActivity, waits for the tab's requests, then taps a header link, a row or a radio and hosts
 * the fragment from the Intent that tap started. Assertions read the last recorded request body
 * per path to check the parameters each screen sends, and read the views for what the answers
 * became. Some tests also compare text and icon colours with what is drawn behind them. Deleting
 * an answer file makes its request fail, and the error tests rely on that.
 */
package com.dalreria.senior.manager.app.channel;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.open;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.MyApplication;
import com.dalreria.manage.libcommon.ui.base.HorizontalActivity;
import com.dalreria.manage.libcommon.widget.ItemTopLayout;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView;
import com.dalreria.senior.manager.app.channel.ui.ApprovalwithoutWarningFragment;
import com.dalreria.senior.manager.app.channel.ui.ChannelFragment;
import com.dalreria.senior.manager.app.channel.ui.ChannelTypeNewFragment;
import com.dalreria.senior.manager.app.channel.ui.CommissionCycleRankingFragment;
import com.dalreria.senior.manager.app.channel.ui.FaceRecognitionWarningFragment;
import com.dalreria.senior.manager.app.channel.ui.MarketingCustomersFragment;
import com.dalreria.senior.manager.app.channel.ui.MarketingRankingFragment;
import com.dalreria.senior.manager.app.channel.ui.PlayVideoFragment;
import com.dalreria.senior.manager.app.channel.ui.YjBrokerRankingFragment;
import com.dalreria.senior.manager.app.channel.widget.JZMediaSystemAssertFolder;
import com.dalreria.senior.manager.app.channel.widget.JzvdStdAssert;
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation;
import com.dalreria.standin.BackendServer;
import com.dalreria.standin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The channel tab, opened from its route, and the screens it opens, against the backend stand-in with the sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChannelTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // sample returns the backend, so the login user is written in the same chain. Both must
        // happen before start logs in.
        backend.sample("channel").write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1,\"isHaveSub\":1}}]");
        backend.start("manager", "pw");
    }

    /** The channel tab from its route (the main screen's third tab). */
    private static ChannelFragment openTab() {
        // A fresh caller for each tab, so getNextStartedActivity returns this tab's Intent and no
        // earlier one.
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        // Opened by route string, not by class, so the test follows the route's mapping.
        RxFragmentUtil.startFragment(caller, ArouterNavigation.getFragment("/channel/ChannelFragment"), new Bundle());
        return (ChannelFragment) host(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * Checking a RadioButton inside its group fires the group's change listener, as a user tap
     * would.
     */
    private static void check(Fragment screen, int group, String tag) {
        RadioGroup radios = screen.requireView().findViewById(group);
        ((RadioButton) radios.findViewWithTag(tag)).setChecked(true);
    }

    /**
     * Taps the right-hand link of an ItemTopLayout header, which opens the screen behind that
     * card.
     */
    private static void more(Fragment screen, int top) {
        ((ItemTopLayout) screen.requireView().findViewById(top)).getRigthView().performClick();
    }

    /** The screen's SwitchTabRecycleView once it holds count rows. */
    private static SwitchTabRecycleView rows(Fragment screen, int count) {
        SwitchTabRecycleView list = screen.requireView().findViewById(R.id.switchRecyclerView);
        // Waits on the listData the view holds rather than the request, so the answer has been
        // applied before rows are read.
        await(() -> list.listData.size() == count);
        return list;
    }

    /** Taps the row and hosts the screen it opens. */
    private static Fragment clickRow(Fragment screen, SwitchTabRecycleView list, int position) {
        // The rows live in the inner list of the view's empty layout.
        row(list.emptyLayout.getListView(), position).itemView.performClick();
        return host(started(screen));
    }

    @Test
    public void tabShowsItsSummaryOnceAndOpensTheLeaderboardAndTheVideo() throws Exception {
        ChannelFragment tab = openTab();
        // Waits for the face-warning request and for its count on screen, so that module's answer
        // has been drawn and not only sent.
        await(() -> backend.last("channel/getfacewarninghome") != null && text(tab.requireView(), R.id.tv_noFaceCount).equals("31"));
        // Counts every recorded request, so a second summary load at any point during the waits
        // above fails the test.
        assertEquals(1, backend.server.requests().stream().filter(r -> r.path.equals("channel/getpolyagenthomedata")).count());
        JSONObject survey = backend.last("channel/getpolyagenthomedata");
        assertEquals(3, survey.getIntValue("timeType"));
        assertFalse(survey.containsKey("companyId"));
        assertEquals(4, backend.last("channel/getchanneldistributionhome").getIntValue("moduleFlag"));
        assertEquals(1, backend.last("channel/getfullmarketinghome").getIntValue("flag"));
        assertEquals("3个项目未开启人脸识别", text(tab.requireView(), R.id.tv_noticeMsg));
        // the broker header's title, in the colour the tab gives it, stands out from the colour behind it
        TextView title = tab.requireView().findViewById(R.id.top_one).findViewById(R.id.tv_channel_name);
        await(() -> title.length() > 0);
        // pageColor gives the colour under the title. The contrast must exceed 3.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), TestBackend.pageColor(title)) > 3);
        await(() -> text(tab.requireView(), R.id.tvMsg).equals("已审核待结算订单数"));
        // the curves (beans with inner classes) arrive too: the marketing counts and the commission hint
        await(() -> text(tab.requireView(), R.id.tv_online).equals("24"));
        // The commission hint is kept in the view's tag, not in its text.
        await(() -> "结佣周期超过30天".equals(tab.requireView().findViewById(R.id.tvTrendPeriod).getTag()));
        // the commission curve's tooltip (its last month once drawn in full) gives the bare value and the unit once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Collects the texts the chart drew on its canvas, including the tooltip.
        List<String> texts = TestBackend.drawnTexts(tab.requireView().findViewById(R.id.clvUnsettlement));
        assertTrue(texts.toString(), texts.contains("结佣周期:24天"));

        // the distribution's module radio asks again with its flag and the chosen time
        check(tab, R.id.rgp_marketing, "2");
        // The first load asked with moduleFlag 4. This wait passes only once a request with 2
        // follows the radio.
        await(() -> backend.last("channel/getchanneldistributionhome").getIntValue("moduleFlag") == 2);

        more(tab, R.id.top_one);
        YjBrokerRankingFragment brokers = (YjBrokerRankingFragment) host(started(tab));
        ManagerEmptyLayout list = brokers.requireView().findViewById(R.id.emptylayout);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("华东经纪公司", text(row(list.getListView(), 0).itemView, R.id.tv_companyName));
        // The broker ranking asks with its own time type, 5, not the tab's 3.
        assertEquals(5, backend.last("channel/getpolyagentdatalist").getIntValue("timeType"));

        // The play button opens the video in a HorizontalActivity with videoFlag 2.
        tab.requireView().findViewById(R.id.img_play).performClick();
        Intent video = started(tab);
        assertEquals(HorizontalActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("videoFlag", 0));
        PlayVideoFragment play = (PlayVideoFragment) host(video, HorizontalActivity.class);
        JzvdStdAssert player = play.requireView().findViewById(R.id.jz_video);
        assertEquals("local_video.mp4", player.jzDataSource.getCurrentUrl());
        // assertSame on Class objects requires exactly this media class, not a subclass of it.
        assertSame(JZMediaSystemAssertFolder.class, player.mediaInterfaceClass);
    }

    @Test
    public void tabOpensItsListsWithTheChosenTimeAndTypes() throws Exception {
        ChannelFragment tab = openTab();
        await(() -> backend.last("channel/getfullmarketinghome") != null);

        // Tag 1 chooses the marketing time that the more-list opened from this card then sends as
        // timeType 1.
        check(tab, R.id.rgp_channel_mark_time, "1");
        more(tab, R.id.ll_container);
        MarketingCustomersFragment marketing = (MarketingCustomersFragment) host(started(tab));
        await(() -> backend.last("channel/getchannelfullmarketingmorelist") != null);
        assertEquals(1, backend.last("channel/getchannelfullmarketingmorelist").getIntValue("timeType"));
        // No state on the layout means the content is showing.
        assertNull(state(marketing.requireView().findViewById(R.id.emptylayout)));
        assertEquals("华东区域", rows(marketing, 2).listData.get(0).title);

        more(tab, R.id.topone);
        ChannelTypeNewFragment types = (ChannelTypeNewFragment) host(started(tab));
        await(() -> backend.last("channel/getchanneldistributionlist") != null);
        assertEquals(1, backend.last("channel/getchanneldistributiontitle").getIntValue("level"));
        assertEquals("5,2,6,0", backend.last("channel/getchanneldistributionlist").getString("channelTypes"));
        await(() -> text(types.requireView(), R.id.mTvTime).equals("统计时间：2024-06"));

        // Waits for the duration module's first request so that the tap below changes a loaded
        // module.
        await(() -> backend.last("channel/getorderduration"));
        // The closed radio switches the duration type to 2.
        tab.requireView().findViewById(R.id.rbClosed).performClick();
        await(() -> backend.last("channel/getorderduration").getIntValue("type") == 2);
        // a refresh after a broker time keeps the chosen type and reloads the modules below
        check(tab, R.id.rgp_channel, "1");
        await(() -> backend.last("channel/getpolyagenthomedata").getIntValue("timeType") == 1);
        // Keeps the current request objects so the wait after initPageLoad can tell new ones apart
        // by identity.
        BackendServer.Request durations = backend.server.last("channel/getorderduration");
        BackendServer.Request faces = backend.server.last("channel/getfacewarninghome");
        // Reloads the whole page. The duration module must come back with type 2, not its default.
        tab.initPageLoad();
        await(() -> backend.server.last("channel/getorderduration") != durations && backend.server.last("channel/getfacewarninghome") != faces);
        assertEquals(2, backend.last("channel/getorderduration").getIntValue("type"));
        tab.requireView().findViewById(R.id.tvDurationMore).performClick();
        ApprovalwithoutWarningFragment orders = (ApprovalwithoutWarningFragment) host(started(tab));
        RecyclerView rows = orders.requireView().findViewById(R.id.contentRcy);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals(2, backend.last("channel/getorderdurationlist").getIntValue("type"));
        assertEquals("华东区域", text(row(rows, 0).itemView, R.id.tv_range));
        assertEquals("渠道未结算订单-公司", orders.getHeaderLayout().getTitleText());

        // a row with sub-levels opens its projects (twelve rows, past the screen's end) with the same type
        JSONObject page = JSONObject.parseObject(new String(Files.readAllBytes(backend.getRoot().toPath().resolve("channel/getorderdurationlist.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < 10; i++) {
            page.getJSONArray("dataList").add(page.getJSONArray("dataList").get(1));
        }
        backend.write("channel/getorderdurationlist.json", page.toJSONString());
        // The first row has sub-levels. Its llItem opens the project level with that row's
        // companyId, 501.
        row(rows, 0).itemView.findViewById(R.id.llItem).performClick();
        ApprovalwithoutWarningFragment projects = (ApprovalwithoutWarningFragment) host(started(orders));
        await(() -> "501".equals(backend.last("channel/getorderdurationlist").getString("companyId")));
        assertEquals(2, backend.last("channel/getorderdurationlist").getIntValue("type"));
        assertEquals("渠道未结算订单-项目", projects.getHeaderLayout().getTitleText());

        // a swipe up to the end of its rows asks for page 2 (among the requests: the screen asks for page 1 twice, and its
        // second request can reach the server after this one)
        RecyclerView projectRows = projects.requireView().findViewById(R.id.contentRcy);
        // The 12 rows are the original two plus the ten copies.
        await(() -> projectRows.getAdapter().getItemCount() == 12);
        // getLocationInWindow fills the x then the y of the list's top-left corner.
        int[] at = new int[2];
        projectRows.getLocationInWindow(at);
        // The drag starts just inside the list's lower-left corner and moves 600 px up.
        TestBackend.drag(projects.requireActivity(), at[0] + 10, at[1] + projectRows.getHeight() - 10, -600, 10);
        await(() -> backend.server.requests().stream().anyMatch(r -> r.path.equals("channel/getorderdurationlist") && r.params.getIntValue("pageIndex") == 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faceWarningSwitchesModuleAndDrillsDown() throws Exception {
        ChannelFragment tab = openTab();
        await(() -> backend.last("channel/getfacewarninghome") != null);
        // the broker header's 龙虎榜 (dark there) and this card's link (white) each read on their pill
        await(() -> text(tab.requireView().findViewById(R.id.top_one), R.id.tv_channel_name).length() > 0);
        // Both header links must reach a contrast of 4.5 against their pill.
        for (int top : new int[]{R.id.top_one, R.id.top_four}) {
            TextView link = ((ItemTopLayout) tab.requireView().findViewById(top)).getRigthView();
            assertTrue(ColorUtils.calculateContrast(link.getCurrentTextColor(), TestBackend.backgroundColor(link)) >= 4.5);
        }
        // the broker header's arrow shows on its pill as its text does
        TextView broker = ((ItemTopLayout) tab.requireView().findViewById(R.id.top_one)).getRigthView();
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // arrow.
        int arrow = ((GradientDrawable) broker.getCompoundDrawables()[2]).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(arrow, TestBackend.backgroundColor(broker)) >= 3);
        more(tab, R.id.top_four);
        FaceRecognitionWarningFragment face = (FaceRecognitionWarningFragment) host(started(tab));
        SwitchTabRecycleView list = rows(face, 2);
        assertEquals("华东区域", list.listData.get(0).title);
        JSONObject asked = backend.last("channel/getfacewarninglist");
        // The face list first asks with module 1 at level 1.
        assertEquals(1, asked.getIntValue("moduleFlag"));
        assertEquals(1, asked.getIntValue("level"));

        // Radio tag 3 makes the list ask again with moduleFlag 3.
        check(face, R.id.rgp_marketing, "3");
        await(() -> backend.last("channel/getfacewarninglist").getIntValue("moduleFlag") == 3);

        // A row opens the same screen one level deeper, for that row's company 401.
        Fragment deeper = clickRow(face, list, 0);
        assertEquals(FaceRecognitionWarningFragment.class, deeper.getClass());
        await(() -> backend.last("channel/getfacewarninglist").getIntValue("level") == 2);
        assertEquals("401", backend.last("channel/getfacewarninglist").getString("companyId"));
    }

    @Test
    public void marketingRankingDrillsDownByLevel() throws Exception {
        ChannelFragment tab = openTab();
        await(() -> backend.last("channel/getfullmarketinghome") != null);
        // This link opens the marketing ranking, which asks with level 1 and timeType 5.
        tab.requireView().findViewById(R.id.tv_warnings).performClick();
        MarketingRankingFragment ranking = (MarketingRankingFragment) host(started(tab));
        SwitchTabRecycleView list = rows(ranking, 2);
        // The third cell of the first row is shown as the percentage string it arrives as.
        assertEquals("60%", list.listData.get(0).dataList.get(2));
        assertEquals("统计时间：2024年", text(ranking.requireView(), R.id.tv_time));
        assertEquals(1, backend.last("channel/getfullmarketinglist").getIntValue("level"));
        assertEquals(5, backend.last("channel/getfullmarketinglist").getIntValue("timeType"));

        clickRow(ranking, list, 0);
        await(() -> backend.last("channel/getfullmarketinglist").getIntValue("level") == 2);
        assertEquals("301", backend.last("channel/getfullmarketinglist").getString("companyId"));
    }

    @Test
    public void commissionCycleGoesFromCompanyToProject() throws Exception {
        ChannelFragment tab = openTab();
        await(() -> backend.last("channel/getcommissionlinechart") != null);
        more(tab, R.id.top_five);
        CommissionCycleRankingFragment companies = (CommissionCycleRankingFragment) host(started(tab));
        SwitchTabRecycleView list = rows(companies, 2);
        assertEquals("全民营销结佣周期排行-公司", companies.getHeaderLayout().getTitleText());
        assertEquals("统计周期：2024-01-01至2024-06-30", text(companies.requireView(), R.id.mCommissionCycleTvTime));
        assertEquals(1, backend.last("channel/getcommissionlist").getIntValue("level"));

        // The next level is the same class. Only its title and its level request show which level
        // it is.
        CommissionCycleRankingFragment projects = (CommissionCycleRankingFragment) clickRow(companies, list, 0);
        await(() -> backend.last("channel/getcommissionlist").getIntValue("level") == 2);
        // This list sends the row's id as levelId, not companyId.
        assertEquals("601", backend.last("channel/getcommissionlist").getString("levelId"));
        assertEquals("全民营销结佣周期排行-项目", projects.getHeaderLayout().getTitleText());
    }

    @Test
    public void aMissingSummaryShowsTheTabsError() throws Exception {
        // The summary request fails without its file, and the tab shows the error in place of its
        // page.
        backend.delete("channel/getpolyagenthomedata.json");
        ChannelFragment tab = openTab();
        View states = tab.requireView().findViewById(R.id.emptyLayout);
        // await returns the non-null state string it waited for, so it can be compared directly.
        assertEquals("接口不存在: channel/getpolyagenthomedata", await(() -> state(states)));
        // in place of the page, not over it
        assertFalse(tab.requireView().findViewById(R.id.top_one).isShown());
    }

    @Test
    public void listsShowTheirErrorOrEmptyState() throws Exception {
        // Three lists fail and the commission list answers empty, so both kinds of state are
        // covered.
        backend.delete("channel/getfacewarninglist.json");
        backend.delete("channel/getfullmarketinglist.json");
        backend.delete("channel/getorderdurationlist.json");
        backend.write("channel/getcommissionlist.json", "{\"roundTime\":\"统计周期：2024\",\"dataList\":[]}");
        // open starts each screen on its own, without the tab and without arguments.
        Fragment face = open(FaceRecognitionWarningFragment.class, null);
        assertEquals("接口不存在: channel/getfacewarninglist", await(() -> state(face.requireView().findViewById(R.id.emptylayout))));
        Fragment ranking = open(MarketingRankingFragment.class, null);
        assertEquals("接口不存在: channel/getfullmarketinglist", await(() -> state(ranking.requireView().findViewById(R.id.emptylayout))));
        Fragment orders = open(ApprovalwithoutWarningFragment.class, null);
        // This screen shows its error in childEmptyLayout, not in emptylayout.
        assertEquals("接口不存在: channel/getorderdurationlist", await(() -> state(orders.requireView().findViewById(R.id.childEmptyLayout))));
        CommissionCycleRankingFragment cycle = (CommissionCycleRankingFragment) open(CommissionCycleRankingFragment.class, null);
        // The cycle ranking shows its empty state on the SwitchTabRecycleView's own layout, and
        // the empty answer still fills its time line.
        assertEquals("暂无数据，请点击刷新", await(() -> state(((SwitchTabRecycleView) cycle.requireView().findViewById(R.id.switchRecyclerView)).emptyLayout)));
        assertEquals("统计周期：2024", text(cycle.requireView(), R.id.mCommissionCycleTvTime));
    }

    @Test
    public void rankingShowsAnEmptyList() throws Exception {
        // A user with an empty channelSurveySortList. Logging in again makes the app take the
        // changed user.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"merchantType\":1,\"isSupplement\":1,\"isHaveSub\":1,\"channelSurveySortList\":[]}}]");
        backend.login("manager", "pw");
        ChannelFragment tab = openTab();
        await(() -> backend.last("channel/getpolyagenthomedata") != null);
        // Written after the tab has loaded, so only the broker ranking gets the empty list.
        backend.write("channel/getpolyagentdatalist.json", "{\"timeShowStr\":\"统计时间：2024\",\"dataList\":[]}");
        more(tab, R.id.top_one);
        YjBrokerRankingFragment brokers = (YjBrokerRankingFragment) host(started(tab));
        // Waits for any state at all. The time label must still show the empty answer's text.
        await(() -> state(brokers.requireView().findViewById(R.id.emptylayout)) != null);
        assertEquals("统计时间：2024", text(brokers.requireView(), R.id.tv_time));
    }
}
