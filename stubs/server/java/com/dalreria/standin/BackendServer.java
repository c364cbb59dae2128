// Stand-in for the company's backend (which can't be had): a small HTTP server, JDK only, that
// answers the app's form POSTs <base>/<path> in the envelope RxSubscriber reads.
package com.dalreria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.RxSubscriber;
import com.dalreria.comm.library.utils.AESOperator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The form field {@code params} is the request's JSON (AES-encrypted when JConstant.isEncrypt()),
 * {@code token} the session. Path {@value #LOGIN} checks {@code username}/{@code password}
 * against {@code users.json} of the data folder ({@code [{"username","password","user":{...}}]})
 * and answers the user with a new token, {@code wxlogin} the same for the user that {@code wxbind}
 * bound the WeChat code to; any other path but those the app calls logged out ({@link #OPEN}) needs
 * a token handed out before ({@link RxSubscriber#TOKEN_EXPIRED} otherwise). {@code getsystemparams}
 * answers the token's user with the role {@code changerole} last set for it, {@code getoperatorroles}
 * its roles with that one selected; other paths answer the
 * payload in {@code <data>/<path>.json}, or {@link #NOT_FOUND} when there is none, its addresses of
 * {@link #SAMPLE_URL} pointed at this server. Every request is recorded. A GET answers the file of
 * its path in the data folder (pages, the camera stream).
 */
public class BackendServer {
    public static final int PORT = 8090;
    public static final String LOGIN = "login";
    public static final int BAD_LOGIN = 400;
    public static final int NOT_FOUND = 404;
    /** The paths the app calls logged out: login, WeChat login and find password. */
    public static final Set<String> OPEN = Set.of(LOGIN, "wxlogin", "getverificationcode", "getupdatepwdbycode");
    /** The stand-in's address as the sample data names it. */
    public static final String SAMPLE_URL = "http://127.0.0.1:" + PORT + "/";
    /** The behaviour uploads (UploadBehaviorWorker): params always AES-encrypted, no token; answered with success. */
    public static final String BEHAVIOR = "behavior/version1/savebehavior";

    /** One request as the server read it. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields;
        public final JSONObject params;
        public final String token;
        /** The HTTP header "headers" (JConstant.getHeardsVal()), or null. */
        public String headers;

        Request(String path, Map<String, String> fields, JSONObject params) {
            this.path = path;
            this.fields = fields;
            this.params = params;
            this.token = fields.get("token");
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final File dataDir;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The user (username) each token was given to. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The user each WeChat code is bound to (wxbind). */
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    /** The role changerole last set for each user. */
    private final Map<String, Integer> roles = new ConcurrentHashMap<>();
    private HttpServer server;

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at port (0: a free one). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Request> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The last request to path, or null. */
    public Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            file(exchange);
            return;
        }
        String answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> fields = type.startsWith("multipart/") ? multipart(body, type) : form(body);
            String params = fields.get("params");
            if (params != null && (JConstant.isEncrypt() || BEHAVIOR.equals(path))) {
                params = AESOperator.decrypt(params);
            }
            Request request = new Request(path, fields, params == null ? new JSONObject() : JSON.parseObject(params));
            request.headers = exchange.getRequestHeaders().getFirst("headers");
            requests.add(request);
            answer = answer(request);
        } catch (RuntimeException e) {
            answer = RxSubscriber.envelope(500, "服务器错误: " + e, null);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String answer(Request request) throws IOException {
        if (LOGIN.equals(request.path)) {
            for (Object o : JSON.parseArray(read(new File(dataDir, "users.json")))) {
                JSONObject u = (JSONObject) o;
                if (u.getString("username").equals(request.params.getString("username"))
                        && u.getString("password").equals(request.params.getString("password"))) {
                    return login(u.getString("username"));
                }
            }
            return RxSubscriber.envelope(BAD_LOGIN, "用户名或密码错误", null);
        }
        if (BEHAVIOR.equals(request.path)) {
            return RxSubscriber.envelope(RxSubscriber.SUCCESS, "成功", null);
        }
        if ("wxlogin".equals(request.path)) {
            String username = wxCodes.get(String.valueOf(request.params.getString("code")));
            return username == null ? RxSubscriber.envelope(BAD_LOGIN, "该微信未绑定账号", null) : login(username);
        }
        String username = request.token == null ? null : sessions.get(request.token);
        if (username == null && !OPEN.contains(request.path)) {
            return RxSubscriber.envelope(RxSubscriber.TOKEN_EXPIRED, "登录已过期，请重新登录", null);
        }
        if ("wxbind".equals(request.path)) {
            // an empty code unbinds
            String code = request.params.getString("code");
            wxCodes.values().remove(username);
            if (code == null || code.isEmpty()) {
                return RxSubscriber.envelope(RxSubscriber.SUCCESS, "解绑成功", null);
            }
            wxCodes.put(code, username);
            return RxSubscriber.envelope(RxSubscriber.SUCCESS, "绑定成功", user(username));
        }
        if ("getsystemparams".equals(request.path)) {
            return RxSubscriber.envelope(RxSubscriber.SUCCESS, "成功", role(user(username), username));
        }
        if ("changerole".equals(request.path)) {
            roles.put(username, request.params.getInteger("roleId"));
        }
        File file = new File(dataDir, request.path + ".json");
        if (!file.isFile()) {
            return RxSubscriber.envelope(NOT_FOUND, "接口不存在: " + request.path, null);
        }
        // answered in the file's order, as the backend sends its fields
        Object payload = JSON.parse(read(file).replace(SAMPLE_URL, url()), Feature.OrderedField);
        if ("getoperatorroles".equals(request.path)) {
            // ticks the session's role
            Integer role = role(user(username), username).getInteger("currentUserRoleFlag");
            for (Object o : (List<?>) payload) {
                ((JSONObject) o).put("selectFlag", Objects.equals(role, ((JSONObject) o).getInteger("roleId")));
            }
        }
        return RxSubscriber.envelope(RxSubscriber.SUCCESS, "成功", payload);
    }

    /** Answers the user with a new token given to it. */
    private String login(String username) throws IOException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, username);
        JSONObject user = user(username);
        user.put("token", token);
        return RxSubscriber.envelope(RxSubscriber.SUCCESS, "登录成功", user);
    }

    /** The user of users.json, bound to WeChat or not. */
    private JSONObject user(String username) throws IOException {
        JSONObject user = null;
        for (Object o : JSON.parseArray(read(new File(dataDir, "users.json")))) {
            if (((JSONObject) o).getString("username").equals(username)) {
                user = (JSONObject) ((JSONObject) o).getJSONObject("user").clone();
            }
        }
        user.put("bindStatus", wxCodes.containsValue(username));
        return user;
    }

    /** The user in the role changerole last set for it, named as getoperatorroles.json names it. */
    private JSONObject role(JSONObject user, String username) throws IOException {
        Integer role = roles.get(username);
        File names = new File(dataDir, "getoperatorroles.json");
        if (role != null) {
            user.put("currentUserRoleFlag", role);
            for (Object o : names.isFile() ? JSON.parseArray(read(names)) : new ArrayList<>()) {
                if (role.equals(((JSONObject) o).getInteger("roleId"))) {
                    user.put("roleName", ((JSONObject) o).getString("roleName"));
                }
            }
        }
        return user;
    }

    /** Answers a GET with the file of its path in the data folder. */
    private void file(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath().substring(1));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(NOT_FOUND, -1);
            exchange.close();
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream"
                : type.startsWith("text/") ? type + "; charset=utf-8" : type);
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream os = exchange.getResponseBody()) {
            Files.copy(file.toPath(), os);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Text parts by name; a file part as its file name. */
    private static Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            fields.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Starts the server at {@value #PORT} (or args[1]) with the sample data (stubs/server/data, or args[0]). */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
        BackendServer server = new BackendServer(data).start(args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("backend stand-in at " + server.url() + " with " + data.getAbsolutePath());
    }
}
