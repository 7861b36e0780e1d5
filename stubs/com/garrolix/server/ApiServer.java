// Replacement of the maker's app server (which can't be had): part of the in-process HTTP server that
// the tests and the run command start on localhost.
package com.garrolix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Replacement of the maker's app server (which can't be had): a small HTTP server on localhost with
 * in-memory state, started in-process by the tests and the run command. POST bodies are JSON (or a
 * form); replies are the server's envelope {status, msg, data}, status 0 meaning success. Each area's
 * paths are registered by its routes class.
 */
public final class ApiServer {

    /** One path's work: returns the envelope's data, or throws ApiException for a failure status. */
    public interface Route {
        Object handle(JSONObject body, HttpExchange exchange) throws ApiException;
    }

    /** A failure reply: the status and the message that the envelope carries. */
    public static final class ApiException extends Exception {
        public final int status;

        public ApiException(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public final Map<Long, ServerAccount> accounts = new ConcurrentHashMap<>();
    public final AtomicLong nextAccountId = new AtomicLong(10001);
    /** The app config served to the welcome screen (AccountRoutes fills it; tests may change keys). */
    public final JSONObject config = new JSONObject();
    /** Open challenges of the captcha bridge page: challenge id to answer. */
    public final Map<String, String> captchaChallenges = new ConcurrentHashMap<>();
    /** Verification codes sent by /api/infra/captcha/send: phone number or e-mail to code. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Tickets handed out by /api/app/account/ticket. */
    public final Set<String> tickets = ConcurrentHashMap.newKeySet();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        AccountRoutes.register(this);
        UserRoutes.register(this);
        ScoreRoutes.register(this);
        CommonRoutes.register(this);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path whose reply is not the JSON envelope (pages, uploads). */
    public void raw(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** The account whose session token came in the "token" header; failure status 401 otherwise. */
    public ServerAccount signedIn(HttpExchange exchange) throws ApiException {
        String token = exchange.getRequestHeaders().getFirst("token");
        for (ServerAccount account : accounts.values()) {
            if (token != null && token.equals(account.token)) {
                return account;
            }
        }
        throw new ApiException(401, "not signed in");
    }

    /** A new captcha challenge: {id, question, answer}; the bridge page shows the question. */
    public JSONObject newCaptchaChallenge() {
        int a = ThreadLocalRandom.current().nextInt(1, 10);
        int b = ThreadLocalRandom.current().nextInt(1, 10);
        JSONObject challenge = new JSONObject();
        challenge.put("id", Long.toHexString(ThreadLocalRandom.current().nextLong()));
        challenge.put("question", a + " + " + b + " = ?");
        challenge.put("answer", String.valueOf(a + b));
        captchaChallenges.put(challenge.getString("id"), challenge.getString("answer"));
        return challenge;
    }

    /** Checks captchaData {id, answer} against its open challenge, which is used up either way. */
    public void verifyCaptcha(String captchaData) throws ApiException {
        JSONObject data = null;
        try {
            data = JSON.parseObject(captchaData);
        } catch (RuntimeException ignored) {
        }
        String answer = data == null || data.getString("id") == null ? null : captchaChallenges.remove(data.getString("id"));
        if (answer == null || !answer.equals(data.getString("answer"))) {
            throw new ApiException(100027, "captcha wrong");
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        Route route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            reply.put("status", 404);
            reply.put("msg", "not found");
        } else {
            try {
                reply.put("data", route.handle(body(exchange), exchange));
                reply.put("status", 0);
                reply.put("msg", "ok");
            } catch (ApiException e) {
                reply.put("status", e.status);
                reply.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                reply.put("status", 500);
                reply.put("msg", String.valueOf(e));
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The request's JSON body, or its form fields (body and query) as a JSON object. */
    public static JSONObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return JSON.parseObject(text);
        }
        JSONObject form = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + text).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
