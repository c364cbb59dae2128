/*
 * Drives an expired-token answer from the backend all the way to logout. A loopback HTTP server,
 * started once per class, answers every path with a TOKEN_EXPIRED envelope, and its address is
 * published through a system property before the app start reads it. The test saves a logged-in
 * user, posts one request and polls the main looper until the error reaches its callback. It then
 * checks that the code arrives unchanged and that JConstant's token, the saved MerchantBean's
 * token and UserManager's login state are all cleared.
 */
package com.dalreria.app.friendscloudmanager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.RxSubscriber;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.prinolor.app.lib.network.exception.ApiException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.utils.PreferenceUtils;
import org.robolectric.RobolectricTestRunner;

/**
 * A base code from the backend (token expired) goes through JConstant's common-code callback to the
 * TokenOutListener that the start sets, which logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenOutTest {
    /**
     * Shared by every test in the class; created in startBackend and stopped in stopBackend.
     */
    private static HttpServer backend;

    /** Answers every request as the backend does for a token it no longer knows. */
    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the system pick a free port, so the URL is built afterwards from
        // getAddress().getPort().
        backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context at "/" matches every path, so whatever endpoint the repository calls gets
        // the same expired answer.
        backend.createContext("/", exchange -> {
            byte[] body = RxSubscriber.envelope(RxSubscriber.TOKEN_EXPIRED, "登录已过期，请重新登录", null)
                    .getBytes(StandardCharsets.UTF_8);
            // Status 200 with an exact body length: the expiry is carried only by the envelope's
            // code, not by the HTTP status.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        backend.start();
        // read by the start (HttpUtils.init(JConstant.getHttpUrl(), ...))
        System.setProperty(JConstant.HTTP_URL_PROPERTY, "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // System properties live for the whole JVM, so the URL is removed before the server it
        // points at goes away.
        System.clearProperty(JConstant.HTTP_URL_PROPERTY);
        backend.stop(0);
    }

    @Test
    public void expiredTokenLogsOutAndClearsTheSavedToken() throws InterruptedException {
        // A user with a non-empty token is saved first, so the assertions can see the logout clear
        // it.
        MerchantBean user = new MerchantBean();
        user.token = "stale";
        user.currentUserRoleFlag = 2;
        UserManager.getInstance().saveUser(user);

        List<ApiException> errors = new ArrayList<>();
        // onNext is left empty: a success would leave errors empty and make errors.get(0) fail
        // below.
        new BaseRepository().sendPost("getsystemparams", new JSONObject(), null, false, new CallBack() {
            @Override
            public void onNext(RxResult result) {
            }

            @Override
            public void onError(ApiException e) {
                errors.add(e);
            }
        });
        // At most 500 rounds of 10 ms, about 5 s. Each round idles the main looper so callbacks
        // posted there run, and the loop stops as soon as one error has arrived.
        for (int i = 0; i < 500 && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(RxSubscriber.TOKEN_EXPIRED, errors.get(0).getCode());
        // After logout the JConstant token is the empty string, not null.
        assertEquals("", JConstant.getToken());
        assertTrue(TextUtils.isEmpty(PreferenceUtils.getObject(MerchantBean.class).token));
        assertFalse(UserManager.getInstance().isLogin());
    }
}
