/*
 * Runs real requests from view models and repositories, through HttpUtils, to a local
 * BackendServer that answers from JSON files in a temporary folder. setUp writes a user and a
 * staff list, starts the server on a free port, points JConstant's URL property at it and
 * initialises HttpUtils before the view model is built. Most tests first call login, which stores
 * the returned token in JConstant so later requests carry it. tearDown stops the server and resets
 * JConstant's static token, encryption flag and code listener, because those settings would
 * otherwise carry over into the next test.
 */
package com.dalreria.comm.library.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.application.MyApplication;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.emum.UploadType;
import com.dalreria.comm.library.entitys.UploadBean;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.CustomerServiceBean;
import com.dalreria.manage.libcommon.mvvm.model.CustomerServiceViewModel;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.mvvm.BaseUploadRepository;
import com.dalreria.standin.BackendServer;
import com.dalreria.standin.TestBackend;
import com.prinolor.app.lib.network.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.prinolor.android.live.ListData;
import org.prinolor.android.live.State;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** A view model's request through BaseRepository/HttpUtils/RxSubscriber to the backend stand-in and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RequestLayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private CustomerServiceViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        File data = folder.getRoot();
        write(data, "users.json", "[{\"username\":\"manager\",\"password\":\"pw\","
                + "\"user\":{\"operatorId\":\"7\",\"currentUserRoleFlag\":2}}]");
        write(data, "getservicestaff.json", "[{\"name\":\"王顾问\",\"job\":\"客服\",\"tel\":\"400-1\"},"
                + "{\"name\":\"赵顾问\",\"job\":\"客服\",\"tel\":\"400-2\"}]");
        // Port 0 lets the system pick a free port; server.url() then reports the real address.
        server = new BackendServer(data).start(0);
        System.setProperty(JConstant.HTTP_URL_PROPERTY, server.url());
        // The base URL is read back through JConstant.getHttpUrl, so the system property must be
        // set before this call.
        HttpUtils.Companion.init(JConstant.getHttpUrl(), 30L, 0, false);
        viewModel = new CustomerServiceViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(JConstant.HTTP_URL_PROPERTY);
        JConstant.setToken(null);
        JConstant.setEncrypt(false);
        JConstant.setCommonCodeInterface(null);
    }

    private static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls for up to ten seconds and returns the first non-null value; it fails the test on
     * timeout, so the return after fail never runs.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Responses are posted to the main looper, so it has to be drained on each pass or the
            // value never appears.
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

    /**
     * Logs in through BaseRepository itself and checks that the role flag came back as 2, so every
     * later request travels the same path.
     */
    private String login() throws InterruptedException {
        JSONObject params = new JSONObject();
        params.put("username", "manager");
        params.put("password", "pw");
        List<RxResult> results = new ArrayList<>();
        new BaseRepository().sendPost("login", params, MerchantBean.class, TestBackend.collect(results));
        MerchantBean user = (MerchantBean) await(() -> results.isEmpty() ? null : results.get(0)).getResult();
        assertEquals(2, user.currentUserRoleFlag);
        // Later requests carry this token, and the server records it with each request.
        JConstant.setToken(user.token);
        return user.token;
    }

    @Test
    public void staffListComesBackToTheViewModelsListLiveData() throws Exception {
        String token = login();

        viewModel.requestData();

        ListData<CustomerServiceBean> staff = await(() -> viewModel.getListLiveData(CustomerServiceBean.class).getValue());
        assertEquals(2, staff.data.size());
        assertEquals("王顾问", staff.data.get(0).name);
        assertEquals("400-2", staff.data.get(1).tel);
        // The staff request carried the token that login returned.
        assertEquals(token, server.last("getservicestaff").token);
    }

    @Test
    public void errorCodeOfThePathReachesTheErrorStateWithTheServersMessage() throws Exception {
        login();

        viewModel.sendMsg("房源有误", null);

        // The view model reports the failure through its load state and not through the list data.
        State state = await(() -> viewModel.getLoadState().getValue());
        assertTrue(state.isError());
        assertEquals(2, state.getCode());
        // getservicestaff is the only route with a data file, so sendmessage gets the server's
        // error with code 2 and this message.
        assertEquals("接口不存在: sendmessage", state.getMsg());
        // the empty img was left out of params
        assertEquals("{\"msg\":\"房源有误\"}", server.last("sendmessage").params.toJSONString());
    }

    @Test
    public void expiredTokenReachesTheCommonCodeListener() throws Exception {
        // A token the server never issued makes the reply count as expired.
        JConstant.setToken("no-longer-valid");
        List<Integer> codes = new ArrayList<>();
        JConstant.setCommonCodeInterface((Context context, int code, String msg) -> codes.add(code));

        viewModel.requestData();

        State state = await(() -> viewModel.getLoadState().getValue());
        assertEquals(1, state.getCode());
        assertEquals("登录已过期，请重新登录", state.getMsg());
        // The common-code listener is called once, with TOKEN_EXPIRED, as well as the load state
        // getting code 1 and the expiry message.
        assertEquals(List.of(RxSubscriber.TOKEN_EXPIRED), codes);
        // No list is published when the token is rejected.
        assertNull(viewModel.getListLiveData(CustomerServiceBean.class).getValue());
    }

    @Test
    public void noNetworkGoesToTheErrorStateWithoutARequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request is refused before it is sent.
        shadowOf(cm).setActiveNetworkInfo(null);

        viewModel.requestData();

        State state = await(() -> viewModel.getLoadState().getValue());
        assertEquals(1, state.getCode());
        assertEquals("无网络连接，请检查网络是否正常", state.getMsg());
        // The server recorded no request at all.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void encryptedParamsAreReadByTheServer() throws Exception {
        login();
        // Turning on encryption after login means only the message request is encrypted.
        JConstant.setEncrypt(true);

        viewModel.sendMsg("hello", "a.png");

        await(() -> viewModel.getLoadState().getValue());
        BackendServer.Request sent = server.last("sendmessage");
        // The raw params field does not contain the plain text, but the server's decrypted params
        // hold both msg and img.
        assertFalse(sent.fields.get("params").contains("hello"));
        assertEquals("hello", sent.params.getString("msg"));
        assertEquals("a.png", sent.params.getString("img"));
    }

    @Test
    public void aVideoAndAnUncompressedPictureAreUploadedAsTheyAre() throws Exception {
        login();
        // The upload replies are written now because these routes are not needed until this test.
        write(folder.getRoot(), "uploadvideo.json", "{\"fileUrl\":\"upload/video/clip.mp4\"}");
        write(folder.getRoot(), "uploadimage.json", "{\"fileUrl\":\"upload/feedback/shot.jpg\"}");
        File clip = folder.newFile("clip.mp4");
        File shot = folder.newFile("shot.jpg");
        List<RxResult> results = new ArrayList<>();
        CallBack into = TestBackend.collect(results);
        BaseUploadRepository uploads = new BaseUploadRepository();

        uploads.uploadVideo(new ArrayList<>(List.of(clip.getPath())), into);
        List<UploadBean> videos = await(() -> results.isEmpty() ? null : results.get(0)).getResult();
        assertEquals("upload/video/clip.mp4", videos.get(0).fileUrl);
        // The video went up under its own file name, as the file field recorded by the server
        // shows.
        assertEquals("clip.mp4", server.last("uploadvideo").fields.get("file"));

        uploads.upload(UploadType.IMAGE, new ArrayList<>(List.of(shot.getPath())), false, into);
        // Both uploads report into the same results list, so the picture's reply is the second
        // entry, and its result is the URL string itself.
        assertEquals("upload/feedback/shot.jpg", await(() -> results.size() < 2 ? null : results.get(1)).getResult());
    }
}
