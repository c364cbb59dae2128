/*
 * Checks the behavior-tracking path end to end: the BehaviorClickAspect around advice is called
 * directly on an annotated method, the upload job sends the stored record to a local HttpServer,
 * and the server's code decides whether the row is deleted. setUp starts the server, drops the
 * held database instance, initialises BehaviorManager with the server URL and role, and runs the
 * upload job once so phone info is gathered. tearDown stops the server and closes the database.
 * Results are awaited by pumping the main looper and polling.
 */
package com.prinolor.android.lib.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.utils.AESOperator;
import com.prinolor.android.lib.behavior.aop.BehaviorClick;
import com.prinolor.android.lib.behavior.aop.BehaviorClickAspect;
import com.prinolor.android.lib.behavior.bean.Behavior;
import com.prinolor.android.lib.behavior.db.BehaviorDb;
import com.prinolor.android.lib.behavior.task.UploadBehaviorJobService;
import com.prinolor.testing.AdvisedCall;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A @BehaviorClick call is stored in the Room database and uploaded by UploadBehaviorWorker to the
 * upload URL given to BehaviorManager.init (a server on 127.0.0.1), which deletes the row on code 200
 * and keeps it for the next round otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorClickUploadTest {

    /** A method marked the way the app's repositories are: its return value is the record's parame. */
    public static class Repository {
        @BehaviorClick(code = "qy-0038")
        public String requestData(String companyId) {
            return "{\"companyId\":\"" + companyId + "\"}";
        }
    }

    private HttpServer server;
    /**
     * Copy-on-write lists, because the handler adds on server threads while the test thread reads.
     */
    private final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
    private final List<String> headers = new CopyOnWriteArrayList<>();
    /**
     * volatile so the handler thread sees the reply each test sets before its click.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version1/savebehavior", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The form body carries the encrypted payload after params=, 7 being that key's
            // length. The value is URL-decoded before decryption.
            String params = URLDecoder.decode(form.substring(form.indexOf("params=") + 7), "UTF-8");
            // the backend decrypts with the app's one key (behavior.utils.AESOperator = comm.library's)
            uploads.add(JSON.parseObject(AESOperator.decrypt(params)));
            // The request header named headers is kept so the test can check the system type it
            // starts with.
            headers.add(exchange.getRequestHeaders().getFirst("headers"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The HTTP status is always 200; the code in the JSON body decides whether the
            // uploader deletes the row.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        Context context = RuntimeEnvironment.getApplication();
        // setInstance(null) drops the database instance held from the previous test.
        BehaviorDb.Companion.setInstance(null);
        // uploads go to the URL given here
        BehaviorManager.Companion.init(context, "1", 60L, false, "http://127.0.0.1:" + server.getAddress().getPort());
        // The role type 2 and operator op-7 set here appear in every uploaded record and stored
        // row.
        BehaviorManager.Companion.setRoole("2", "op-7");
        // the scheduled job, as JobScheduler would start it: reads the phone info the uploads carry
        Robolectric.setupService(UploadBehaviorJobService.class).onStartJob(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
        BehaviorDb.Companion.getInstance(null).close();
    }

    @Test
    public void clickIsStoredUploadedAndDeletedOnCode200() throws Throwable {
        answer = "{\"code\":200}";
        Repository repository = new Repository();

        // The advice hands back the method's own result, so the caller sees the JSON string
        // unchanged.
        Object result = click(repository, "c1");

        assertEquals("{\"companyId\":\"c1\"}", result);
        // Code 200 ends with the row deleted, so both the upload and an empty table are awaited.
        waitFor(() -> uploads.size() == 1 && BehaviorManager.Companion.getAll().isEmpty());
        JSONObject sent = uploads.get(0);
        assertEquals("qy-0038", sent.getString("behaviorNumber"));
        assertEquals("2", sent.getString("roleType"));
        assertEquals("op-7", sent.getString("operatorId"));
        assertEquals(1, sent.getIntValue("phoneSystem"));
        // The parameter arrives nested: deailedData is itself a JSON string whose detailed_data
        // object holds the method's return value.
        assertEquals("c1", JSON.parseObject(sent.getString("deailedData"))
                .getJSONObject("detailed_data").getString("companyId"));
        assertTrue(sent.getString("phoneJson").contains("设备型号"));
        assertTrue(headers.get(0).startsWith("{\"systemType\":\"1\""));
    }

    @Test
    public void refusedUploadKeepsTheStoredClickForTheNextRound() throws Throwable {
        answer = "{\"code\":500}";

        click(new Repository(), "c2");

        // Code 500 leaves the row in place, so after one upload it is still listed as awaiting
        // upload.
        waitFor(() -> uploads.size() == 1 && !BehaviorManager.Companion.getUploadAll().isEmpty());
        Behavior stored = BehaviorManager.Companion.getAll().get(0);
        assertEquals("qy-0038", stored.getBehaviorCode());
        assertEquals("{\"companyId\":\"c2\"}", stored.getParame());
        assertEquals(1, stored.getPageEnd());
        assertEquals(0, stored.getUpload());
        assertEquals("1", stored.getBehaviorApp());
        assertEquals("op-7", stored.getOperatorId());
        assertTrue(stored.getCreateTime() > 0);
    }

    private static Object click(Repository repository, String companyId) throws Throwable {
        // AdvisedCall supplies the reflected method and a join point, so the advice runs without
        // woven code. The annotation read here passes the code qy-0038.
        BehaviorClick annotation = AdvisedCall.method(repository, "requestData").getAnnotation(BehaviorClick.class);
        assertNotNull(annotation);
        return BehaviorClickAspect.aspectOf().aroundJoinPoint(
                AdvisedCall.joinPoint(repository, "requestData", companyId), annotation);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; the final assertion then reports a
        // timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // the worker starts on the main thread (WorkManager's WorkerWrapper)
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
