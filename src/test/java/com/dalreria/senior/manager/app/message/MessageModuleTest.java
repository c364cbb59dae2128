/*
 * Opens the message module's fragments through their routes, the way the app opens them, against a
 * TestBackend that setUp seeds. It seeds two users (merchant types 1 and 2), several sample
 * folders and hand-written headline, news and daily-report answers. Each test logs in with
 * backend.start, opens a screen, waits on row counts or recorded requests with await, and then
 * checks views and the parameters the server received. Failure paths are made by deleting a
 * response file, so the next matching request fails. The test then checks that the screen flipped
 * back or did not reload.
 */
package com.dalreria.senior.manager.app.message;

import static com.dalreria.standin.TestBackend.await;
import static com.dalreria.standin.TestBackend.host;
import static com.dalreria.standin.TestBackend.open;
import static com.dalreria.standin.TestBackend.row;
import static com.dalreria.standin.TestBackend.started;
import static com.dalreria.standin.TestBackend.state;
import static com.dalreria.standin.TestBackend.shown;
import static com.dalreria.standin.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout;
import com.dalreria.senior.manager.app.channel.ui.ChannelFragment;
import com.dalreria.senior.manager.app.login.ui.activitys.TwoMainActivity;
import com.dalreria.senior.manager.app.message.listeners.ApplicationImpl;
import com.dalreria.senior.manager.app.message.ui.CaseCourtDailyFragment;
import com.dalreria.senior.manager.app.message.ui.DailyDetailFragment;
import com.dalreria.senior.manager.app.message.ui.InformationFragment;
import com.dalreria.senior.manager.app.message.ui.MessageFragment;
import com.dalreria.senior.manager.app.message.ui.NewsDetailFragment;
import com.dalreria.senior.manager.app.message.ui.NewsFragment;
import com.dalreria.senior.manager.app.message.ui.NewsListFragment;
import com.dalreria.senior.manager.app.message.ui.TodayNewsFragment;
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation;
import com.dalreria.senior.manager.lib.widget.SwitchButton;
import com.dalreria.standin.TestBackend;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The message module's screens, opened the way the app opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageModuleTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // The two accounts differ in roleType and merchantType. The cloud account's merchantType 2
        // changes what the main screen's message tab hosts.
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":{\"operatorId\":\"7\","
                + "\"currentUserRoleFlag\":2,\"roleType\":2,\"merchantType\":1,\"isSupplement\":1,"
                + "\"annualTaskNewSortList\":[{\"name\":\"按完成率\",\"value\":\"1\"}]}},"
                + "{\"username\":\"cloud\",\"password\":\"pw\",\"user\":{\"operatorId\":\"8\","
                + "\"currentUserRoleFlag\":2,\"roleType\":3,\"merchantType\":2,\"isSupplement\":1}}]");
        // sample and write return the backend, so calls chain. The empty objects answer the follow
        // and auto-play saves as successes until a test deletes them.
        backend.sample("polymsg").sample("channel").write("addrule.json", "{}").write("saveautoplay.json", "{}");
        // The first headline has typeId 5, an HTML description and isRead 0. The second has an
        // empty typeId. autoFlag 1 is the auto-play setting the today screen starts from.
        backend.write("notice/newslist.json", "{\"autoFlag\":1,\"list\":["
                + "{\"typeId\":\"5\",\"type\":\"caseDaily\",\"isAttention\":0,\"infoId\":\"11\",\"title\":\"案场日报\","
                + "\"describe\":\"<p>今日来访 <b>36</b> 组</p>\",\"isRead\":0,\"date\":\"2024-06-06\",\"label\":\"日报\"},"
                + "{\"typeId\":\"\",\"type\":\"system\",\"isAttention\":0,\"infoId\":\"13\",\"title\":\"系统通知\","
                + "\"describe\":\"<p>维护</p>\",\"isRead\":1,\"date\":\"2024-06-04\",\"label\":\"\"}]}");
        // The first title is wrapped in a paragraph tag, and the list shows it without the tag.
        backend.write("polymsg/polymsglist.json", "[{\"infoId\":\"14\",\"infoTitle\":\"<p>楼市回暖</p>\",\"createTime\":\"2024-06-06\","
                + "\"infoCoverUrl\":\"\",\"isRead\":0},{\"infoId\":\"15\",\"infoTitle\":\"指引发布\",\"createTime\":\"2024-06-03\","
                + "\"infoCoverUrl\":\"\",\"isRead\":1}]");
        // This is the default report answer. showDetail rewrites it for each type it opens.
        backend.write("daily/getdailydetail.json", detail("orderApprovalCycle"));
        // Two month groups: the first holds two day reports and the second holds one. The history
        // tree's row count follows from this.
        backend.write("daily/getdailylist.json", "[{\"time\":\"2024-06\",\"list\":["
                + "{\"infoId\":\"11\",\"day\":\"06日\",\"title\":\"案场日报\",\"describe\":\"<p>来访 <b>36</b> 组</p>\"},"
                + "{\"infoId\":\"21\",\"day\":\"05日\",\"title\":\"案场日报\",\"describe\":\"<p>来访 28 组</p>\"}]},"
                + "{\"time\":\"2024-05\",\"list\":[{\"infoId\":\"23\",\"day\":\"31日\",\"title\":\"案场日报\",\"describe\":\"x\"}]}]");
    }

    /**
     * Only the type changes between calls, and it decides which screen the report's show-detail
     * link opens.
     */
    private static String detail(String type) {
        return "{\"type\":\"" + type + "\",\"infoId\":\"12\",\"title\":\"门店评估审批周期\","
                + "\"describe\":\"<p>平均 <b>4.5</b> 天</p>\",\"date\":\"2024-06-05\"}";
    }

    /**
     * Waits until the empty layout's list has an adapter holding exactly items rows. The null
     * check comes first because the adapter may not be set yet.
     */
    private static RecyclerView list(Fragment screen, int emptyLayoutId, int items) {
        RecyclerView list = ((ManagerEmptyLayout) screen.requireView().findViewById(emptyLayoutId)).getListView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        return list;
    }

    private int requests(String path) {
        // Counts only this test's server requests, since the rule provides a fresh backend for
        // each test.
        return (int) backend.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** A report opened as the home tab opens it (route, moduleType 0), its "show detail" clicked once loaded. */
    private Fragment showDetail(String type) throws Exception {
        // The answer is rewritten before the fragment opens, so its first detail request already
        // sees the new type.
        backend.write("daily/getdailydetail.json", detail(type));
        Bundle bundle = new Bundle();
        bundle.putInt("moduleType", 0);
        bundle.putString("title", "案场日报");
        bundle.putString("infoId", "12");
        // moduleType 0 is the home tab's way of opening the report.
        Fragment report = open(ArouterNavigation.getFragment("/message/DailyDetailFragment"), bundle);
        View more = report.requireView().findViewById(R.id.tv_showDetail);
        // The link is clicked only once visible, which happens after the detail answer has loaded.
        await(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        return report;
    }

    @Test
    public void messageTabListsHeadlinesAndNewsAndMarksAllReadOnlyOnSuccess() throws Exception {
        backend.start("manager", "pw");
        MessageFragment tab = (MessageFragment) open(ArouterNavigation.getFragment("/message/MessageFragment"), null);
        View root = tab.requireView();
        // Page 0 lists the two headlines and page 1 the two news items, each loaded from its own
        // request.
        list(tab.getMFragments().get(0), R.id.mEmptyLayout, 2);
        list(tab.getMFragments().get(1), R.id.mEmptyLayout, 2);
        // the tab titles read on the light page, the chosen one apart from the other
        SlidingScaleTabLayout titles = root.findViewById(R.id.tablayout);
        int chosen = titles.getTitleView(0).getCurrentTextColor(), other = titles.getTitleView(1).getCurrentTextColor();
        // 4.5:1 is the WCAG AA contrast ratio for normal text. Both the chosen and the other title
        // must reach it against white.
        assertTrue(ColorUtils.calculateContrast(chosen, Color.WHITE) >= 4.5 && ColorUtils.calculateContrast(other, Color.WHITE) >= 4.5);
        assertNotEquals(chosen, other);
        // the header's title picture, company switch and back arrow each take a place of their own
        View header = root.findViewById(R.id.layout_title);
        shown(header, R.id.tv_companyName);
        List<Rect> places = new ArrayList<>();
        // Each part's rectangle is checked against all those placed before it, so any overlap
        // among the three fails.
        for (int id : new int[]{R.id.header_navigation, R.id.ivTopText, R.id.layout_change}) {
            View part = header.findViewById(id);
            Rect place = new Rect(part.getLeft(), part.getTop(), part.getRight(), part.getBottom());
            places.forEach(taken -> assertFalse(Rect.intersects(place, taken)));
            places.add(place);
        }
        // the tab's headline list sends no flag; the news list always asks returnType 2 without a type
        assertNull(backend.last("notice/newslist").get("flag"));
        JSONObject list = backend.last("polymsg/polymsglist");
        // The tab's news request sends returnType 2 and the first page.
        assertEquals(2, list.getIntValue("returnType"));
        assertEquals(1, list.getIntValue("pageIndex"));
        assertNull(list.get("typeId"));

        root.findViewById(R.id.tvAllRead).performClick();
        // A successful mark-all-read reloads the headlines, which takes that request count from 1
        // to 2. The mark request sends moduleFlag 1.
        await(() -> requests("notice/newslist") == 2);
        assertEquals(1, backend.last("polymsg/updatemarkread").getIntValue("moduleFlag"));

        // a failed "mark all read" no longer reloads the tab as if it had succeeded
        backend.delete("polymsg/updatemarkread.json");
        // With its answer file deleted, this second mark-all-read fails.
        root.findViewById(R.id.tvAllRead).performClick();
        await(() -> requests("polymsg/updatemarkread") == 2);
        // The sleep and idle give a wrongful reload time to arrive, so an unchanged count of 2
        // really means no reload happened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, requests("notice/newslist"));
    }

    @Test
    public void followSendsTheTypeAndFlipsBackWhenItFails() throws Exception {
        backend.start("manager", "pw");
        MessageFragment tab = (MessageFragment) open(ArouterNavigation.getFragment("/message/MessageFragment"), null);
        // The follow box of the first headline row, the one with typeId 5.
        CheckBox follow = row(list(tab.getMFragments().get(0), R.id.mEmptyLayout, 2), 0).itemView.findViewById(R.id.cbFollow);
        assertTrue(follow.isChecked());

        // The click sends addrule with the row's typeId and flag 1, and the box ends unchecked.
        follow.performClick();
        JSONObject sent = await(() -> backend.last("addrule"));
        assertEquals("5", sent.getString("typeId"));
        assertEquals(1, sent.getIntValue("flag"));
        assertFalse(follow.isChecked());

        // With addrule failing, the next click sends flag 0. After the list reloads, the first
        // row's box is found again and has to be back unchecked.
        backend.delete("addrule.json");
        follow.performClick();
        await(() -> requests("addrule") == 2);
        assertEquals(0, backend.last("addrule").getIntValue("flag"));
        await(() -> !((CheckBox) row(list(tab.getMFragments().get(0), R.id.mEmptyLayout, 2), 0).itemView
                .findViewById(R.id.cbFollow)).isChecked());
    }

    @Test
    public void todayNewsSavesAutoPlayAndPlaysAllInTurn() throws Exception {
        backend.start("manager", "pw");
        MessageFragment tab = (MessageFragment) open(ArouterNavigation.getFragment("/message/MessageFragment"), null);
        Fragment headlines = tab.getMFragments().get(0);
        list(headlines, R.id.mEmptyLayout, 2);
        // The more button starts a CommonActivity that names TodayNewsFragment as its fragment,
        // and host builds that screen from the intent.
        headlines.requireView().findViewById(R.id.tvTodayMore).performClick();
        Intent intent = started(tab);
        assertEquals(TodayNewsFragment.class.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        NewsFragment today = ((TodayNewsFragment) host(intent)).getCommonChildFragment();
        list(today, R.id.mEmptyLayout, 2);
        View root = today.requireView();
        // The today list sends flag "0", while the tab's headline request sends no flag at all.
        assertEquals("0", backend.last("notice/newslist").getString("flag"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rlAutoPlayHeader).getVisibility());
        SwitchButton auto = root.findViewById(R.id.switchBtn);
        // The switch starts checked, from the autoFlag 1 answer.
        assertTrue(auto.isChecked());

        auto.performClick();
        // The first click saves autoFlag 0. After the answer file is deleted, the second save
        // fails and the switch settles unchecked.
        assertEquals(0, await(() -> backend.last("saveautoplay")).getIntValue("autoFlag"));
        backend.delete("saveautoplay.json");
        auto.performClick();
        await(() -> requests("saveautoplay") == 2);
        await(() -> !auto.isChecked());

        // play all reads the items one after another and unticks itself after the last
        CheckBox all = root.findViewById(R.id.ckAllPlay);
        all.performClick();
        // Thirty seconds of looper time is enough to read both rows. The index stops at 1, the
        // last of the two rows, and play-all then clears itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, today.getIndex());
        assertFalse(all.isChecked());
        assertFalse(today.isPlayAll());
    }

    @Test
    public void playAllOnAnEmptyTodayNewsListWaitsForItsRows() throws Exception {
        // An empty today list with auto-play off.
        backend.write("notice/newslist.json", "{\"autoFlag\":0,\"list\":[]}");
        backend.start("manager", "pw");
        NewsFragment today = ((TodayNewsFragment) open(ArouterNavigation.getFragment("/message/TodayNewsFragment"), null)).getCommonChildFragment();
        View root = today.requireView();
        // The empty layout's state is captured before clicking, so the test can show it is left
        // untouched.
        String empty = await(() -> state(root.findViewById(R.id.mEmptyLayout)));
        CheckBox all = root.findViewById(R.id.ckAllPlay);
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no rows, play-all stays ticked and the empty state stays the same, waiting for rows
        // to arrive.
        assertTrue(all.isChecked());
        assertEquals(empty, state(root.findViewById(R.id.mEmptyLayout)));
    }

    @Test
    public void newsListFiltersByTypeAndOpensTheArticleInlineOrByItsLink() throws Exception {
        backend.start("manager", "pw");
        Bundle bundle = new Bundle();
        // With an appbarColor in the bundle, the list shows its header, unlike the hosted case in
        // the cloud test.
        bundle.putInt("appbarColor", R.color.home_page_color);
        NewsListFragment news = (NewsListFragment) open(ArouterNavigation.getFragment("/message/NewsListFragment"), bundle);
        RecyclerView items = list(news, R.id.mEmptyLayout, 2);
        RecyclerView types = news.requireView().findViewById(R.id.newTypeGridView);
        // There are three type entries, and the list first asks for typeId 1.
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, news.requireView().findViewById(R.id.headerlayout).getVisibility());
        assertEquals(1, backend.last("polymsg/polymsglist").getIntValue("typeId"));
        // The title's paragraph tag is stripped before it is shown.
        assertEquals("楼市回暖", text(row(items, 0).itemView, R.id.tvContent));

        // Tapping the second type reloads the list with typeId 2.
        row(types, 1).itemView.performClick();
        await(() -> backend.last("polymsg/polymsglist").getIntValue("typeId") == 2);

        // Tapping a row opens a NewsDetailFragment with that row's infoId, 14.
        row(items, 0).itemView.performClick();
        Intent intent = started(news);
        assertEquals(NewsDetailFragment.class.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("14", intent.getStringExtra("infoId"));
        View article = host(intent).requireView();
        await(() -> article.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
        assertEquals("14", backend.last("polymsg/polymsgdetail").getString("infoId"));
        assertEquals("星河研究院", text(article, R.id.tvResource));
        assertEquals("2024-06-06", text(article, R.id.tvcreateTime));
        WebView body = article.findViewById(R.id.webContentView);
        // The inline article body is loaded with loadDataWithBaseURL, and its data carries the
        // detail's bold text.
        assertTrue(shadowOf((android.webkit.WebView) body.getView()).getLastLoadDataWithBaseURL().data.contains("<b>12%</b>"));

        // A detail answer with a website and no inline content. A second screen built from the
        // same intent loads the link and hides the inline block.
        backend.write("polymsg/polymsgdetail.json", "{\"haveHisBtn\":false,\"infoWebsite\":\"http://127.0.0.1/a.html\"}");
        View linked = host(intent).requireView();
        WebView site = linked.findViewById(R.id.websiteView);
        await(() -> "http://127.0.0.1/a.html".equals(shadowOf((android.webkit.WebView) site.getView()).getLastLoadedUrl()));
        assertEquals(View.GONE, linked.findViewById(R.id.llContent).getVisibility());
    }

    @Test
    public void cloudNewsTabOfMerchantType2HostsTheListWithoutItsHeader() throws Exception {
        backend.start("cloud", "pw");
        // Checking the message button shows InformationFragment. For merchantType 2 it hosts the
        // news list in rlContainer, without the header.
        TwoMainActivity main = Robolectric.buildActivity(TwoMainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_message)).setChecked(true);
        InformationFragment tab = (InformationFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InformationFragment).findFirst().get();
        await(() -> !tab.isHidden());
        NewsListFragment news = (NewsListFragment) await(() -> tab.getChildFragmentManager().findFragmentById(R.id.rlContainer));
        list(news, R.id.mEmptyLayout, 2);
        assertEquals(View.GONE, news.requireView().findViewById(R.id.headerlayout).getVisibility());
    }

    @Test
    public void reportDetailsOpenTheirScreensByClassName() throws Exception {
        // These sample folders answer the first requests of the report screens the jumps open.
        backend.sample("building").sample("linenorecord").sample("yuejialocale");
        // the report's jump asks for the fifth page (screen 4) of the case-site report
        backend.write("yuejialocale/sortmenu.json", "{\"menuNumList\":[1,1,1,1,1],\"allMenuList\":["
                + "{\"text\":\"建档量\",\"keyValue\":\"a\"},{\"text\":\"扫码量\",\"keyValue\":\"b\"},{\"text\":\"认购量\",\"keyValue\":\"c\"},"
                + "{\"text\":\"转化率\",\"keyValue\":\"d\"},{\"text\":\"评分\",\"keyValue\":\"e\"}]}");
        backend.start("manager", "pw");
        // Each row holds a report type, the screen it opens (relative to the app's package) and a
        // request that screen has to make.
        String[][] jumps = {
                {"orderApprovalCycle", "channel.ui.ApprovalwithoutWarningFragment", "channel/getorderdurationlist"},
                {"saleScoringRate", "yjcloud.ui.YueJiaCustomerNewFragment", "yuejialocale/sortmenu"},
                {"saleActivityRate", "yjcloud.ui.AccountActiveFragment", "yuejialocale/accountactivationreport"},
                {"brochureScore", "yjcloud.ui.BuildingBookScoreFragment", "building/getscopedistribution"},
                {"customersNotArchivesCount", "yjcloud.ui.OnLineNoDocumentFragment", "linenorecord/norecordlist"},
                {"salesTaskCompletionRate", "home.ui.YearSaleTaskFragmet", "home/yeartaskdetailed"}};
        // Each jump rewrites the report answer, opens it, clicks show-detail, hosts the launched
        // screen and waits for that screen's request.
        for (String[] jump : jumps) {
            Intent intent = started(showDetail(jump[0]));
            assertEquals("com.dalreria.senior.manager.app." + jump[1], intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
            host(intent);
            await(() -> backend.last(jump[2]));
        }
        // The last sort-menu request carries screen 5, and the approval screen's request carries
        // type 2.
        assertEquals(5, backend.last("yuejialocale/sortmenu").getIntValue("screen"));
        assertEquals(2, backend.last("channel/getorderdurationlist").getIntValue("type"));
    }

    @Test
    public void channelSignRateSwitchesTheMainScreenToTheChannelTab() throws Exception {
        backend.start("manager", "pw");
        // The controller is kept so the main screen can be paused while the report runs and
        // resumed afterwards.
        ActivityController<TwoMainActivity> controller = Robolectric.buildActivity(TwoMainActivity.class).setup();
        TwoMainActivity main = controller.get();
        // the report opens on its own screen over the main one
        controller.pause().stop();
        // For channelSignRate the report launches nothing. It finishes its own screen, and the
        // main screen switches to the channel tab when it resumes.
        Fragment report = showDetail("channelSignRate");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.requireActivity().isFinishing());
        controller.start().resume();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_channel)).isChecked());
        Fragment channel = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChannelFragment).findFirst().get();
        await(() -> !channel.isHidden());
    }

    @Test
    public void pushClickOpensTheDailyReportWhoseHistoryIsATree() throws Exception {
        backend.start("manager", "pw");
        // init sets up the push handling, and idling lets that setup finish before the
        // notification is opened.
        new ApplicationImpl().init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // The extras select the daily-report type and infoId 12, which becomes the detail
        // request's infoId.
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), "日报",
                "{\"classifyData\":\"1\",\"otherData\":\"12\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DailyDetailFragment.class.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        View detail = host(intent).requireView();
        // The date line is built from the detail answer's date field, and show-detail is visible
        // once that answer has loaded.
        assertEquals("数据日期：2024-06-05", shown(detail, R.id.tvCreatTime));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_showDetail).getVisibility());
        assertEquals("12", backend.last("daily/getdailydetail").getString("infoId"));

        Bundle bundle = new Bundle();
        bundle.putString("type", "caseDaily");
        bundle.putString("title", "案场日报");
        CaseCourtDailyFragment history = (CaseCourtDailyFragment) open(CaseCourtDailyFragment.class, bundle);
        RecyclerView tree = ((ManagerEmptyLayout) history.requireView().findViewById(R.id.emptylayout)).getListView();
        // The history's first request asks for page 1 of the type from the bundle.
        JSONObject sent = await(() -> backend.last("daily/getdailylist"));
        assertEquals(1, sent.getIntValue("pageIndex"));
        assertEquals("caseDaily", sent.getString("type"));
        // two day groups, the first one expanded with its two reports
        await(() -> tree.getAdapter() != null);
        // The sleep and idle let the tree expand its first group after the adapter is set.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Two group headers plus the first group's two reports make 4 rows. The second group's
        // single report stays folded.
        assertEquals(4, tree.getAdapter().getItemCount());
    }
}
