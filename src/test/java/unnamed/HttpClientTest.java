/*
 * Calls HttpClient.post directly against an ApiServer started with port 0, using AppContext as the
 * application and its server_url preference set to that server. Callbacks land on the main looper,
 * so post() blocks by sleeping and idling the looper until the callback fills its Answer. call()
 * builds the URL through ApiUrls.buildUrl and keeps only the envelope. body() puts RequestParams'
 * deviceInfo into every request map before the test's own pairs. The tests cover envelope status
 * codes, transport failure, the server URL fallback, and the account, score, captcha and password
 * login endpoints.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP client's envelope and error paths, and the core account paths, against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HttpClientTest {
    private ApiServer server;
    private AppContext app;

    /** What a callback received: the envelope, or the failure's code and message. */
    private static final class Answer {
        /**
         * Filled only by onSuccess, so it stays null when the request fails.
         */
        JSONObject envelope;
        /**
         * Boxed so that null means onFailure never ran; an unreachable host leaves -1 here.
         */
        Integer code;
        String message;
        boolean onMainThread;
        /**
         * Set last in both callbacks; post() polls it and asserts it before returning.
         */
        boolean done;
    }

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        app = (AppContext) RuntimeEnvironment.getApplication();
        // Points server_url at this test's server, which ApiUrls.buildUrl then uses to build every
        // request URL.
        AppPreferences.get(app).put(server.baseUrl(), "server_url", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Answer post(String url, Map<String, String> headers, Map params) throws InterruptedException {
        final Answer answer = new Answer();
        HttpClient.post(url, headers, params, new JsonCallback() {
            @Override
            public void onSuccess(Object response) {
                answer.envelope = (JSONObject) response;
                answer.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                answer.done = true;
            }

            @Override
            public void onFailure(int code, Object response, String message) {
                answer.code = code;
                answer.message = message;
                answer.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                answer.done = true;
            }
        });
        // Polls up to 1000 rounds of 10 ms, about ten seconds in all. Each round sleeps so the
        // network thread can progress, then idles the main looper so a callback posted there can
        // run.
        for (int i = 0; i < 1000 && !answer.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    private JSONObject call(String path, Map<String, String> headers, Map<String, Object> params) throws InterruptedException {
        return post(ApiUrls.buildUrl(app, new StringBuilder(), path), headers, params).envelope;
    }

    /**
     * Takes alternating key and value arguments; for example, body("accountId", 1) yields
     * deviceInfo plus accountId=1. An odd count throws ArrayIndexOutOfBoundsException when it
     * reads the missing last value.
     */
    private Map<String, Object> body(Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceInfo", new RequestParams(2, app, null).getDeviceInfo());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    @Test
    public void configEnvelopeArrivesOnTheUiThread() throws Exception {
        // The config answer must reach onSuccess on the main looper. Its data must carry both
        // versions at 1.0.0 and a captcha_bridge_url under the server's base URL.
        Answer answer = post(ApiUrls.buildUrl(app, new StringBuilder(), ApiUrls.APP_CONFIG), new HashMap<>(), body());
        assertTrue(answer.onMainThread);
        assertTrue(RequestParams.isSuccess(answer.envelope));
        JSONObject data = answer.envelope.getJSONObject("data");
        assertEquals("1.0.0", data.getString("min_version"));
        assertEquals("1.0.0", data.getString("current_version"));
        assertTrue(data.getString("captcha_bridge_url").startsWith(server.baseUrl()));
    }

    @Test
    public void failureStatusAndTransportErrors() throws Exception {
        // An unknown path still comes back through onSuccess as an envelope with status 404, which
        // isSuccess rejects. Status errors inside the envelope therefore don't reach
        // JsonCallback.onFailure.
        JSONObject unknown = call("/api/no/such/path", new HashMap<>(), body());
        assertEquals(404, unknown.getIntValue("status"));
        assertFalse(RequestParams.isSuccess(unknown));

        final String[] failure = new String[1];
        final boolean[] succeeded = new boolean[1];
        // JsonObjectCallback splits the envelope: the rejected token leads to onFailure with the
        // server's message "token invalid" and never to onSuccess.
        HttpClient.post(ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/account/login/token"), new HashMap<>(),
                body("accountId", 1, "token", "nope"), new JsonObjectCallback() {
                    @Override
                    public void onSuccess(String message, JSONObject data) {
                        succeeded[0] = true;
                    }

                    @Override
                    public void onFailure(String message) {
                        failure[0] = message;
                    }
                });
        // The same bounded polling as post(), ended by the failure message instead of a done flag.
        for (int i = 0; i < 1000 && failure[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("token invalid", failure[0]);
        assertFalse(succeeded[0]);

        // The URL is built before the server stops. The unreachable host then reaches onFailure
        // with code -1, a message and no envelope, still on the main thread, even with null
        // headers.
        String url = server.baseUrl() + ApiUrls.APP_CONFIG;
        server.stop();
        Answer unreachable = post(url, null, body());
        assertNull(unreachable.envelope);
        assertEquals(Integer.valueOf(-1), unreachable.code);
        assertNotNull(unreachable.message);
        assertTrue(unreachable.onMainThread);
    }

    @Test
    public void serverUrlFallsBackToTheResource() {
        AppPreferences.get(app).remove("server_url", true);
        assertEquals(app.getString(com.garrolix.batchrename.android.R.string.server_url), app.getServerUrl());
        assertTrue(app.getServerUrl().startsWith("http://127.0.0.1"));
    }

    @Test
    public void anonymousAccountTokenInfoDeductAndUnregister() throws Exception {
        // An anonymous login creates an account whose data holds an id, user.token and vip false;
        // that token then signs the same id in again.
        JSONObject login = call("/api/app/account/login/anonymous", new HashMap<>(), body());
        assertTrue(RequestParams.isSuccess(login));
        JSONObject account = login.getJSONObject("data");
        long id = account.getLongValue("id");
        String token = account.getJSONObject("user").getString("token");
        assertFalse(account.getBooleanValue("vip"));
        assertNotNull(token);

        JSONObject again = call("/api/app/account/login/token", new HashMap<>(), body("accountId", id, "token", token));
        assertEquals(id, again.getJSONObject("data").getLongValue("id"));

        // The header carries the token once the account is the app's.
        app.accountInfo = new AccountInfo();
        app.accountInfo.id = id;
        app.accountInfo.token = token;
        // isGuest turns false once accountInfo has the id and token, and getHeaders then carries
        // the token under "token".
        assertFalse(app.isGuest());
        Map<String, String> headers = new RequestParams(2, app, null).getHeaders();
        assertEquals(token, headers.get("token"));
        // account/info returns score 0 when the token header is present and status 401 when it is
        // missing.
        assertEquals(0, call("/api/app/account/info", headers, body("accountId", id)).getJSONObject("data").getIntValue("score"));
        assertEquals(401, call("/api/app/account/info", new HashMap<>(), body("accountId", id)).getIntValue("status"));

        // Deducting 5 from a score of 0 is refused with 100010. After the server score is set to
        // 8, the same call leaves 8 - 5 = 3 and records a change of -5 under the key "chage".
        assertEquals(100010, call("/api/app/score/deduct", headers, body("accountId", id, "score", 5, "info", "x")).getIntValue("status"));
        server.accounts.get(id).score = 8;
        JSONObject deduct = call("/api/app/score/deduct", headers, body("accountId", id, "score", 5, "info", "x"));
        assertEquals(3, deduct.getJSONObject("data").getIntValue("score"));
        assertEquals(-5, server.accounts.get(id).scoreRecords.get(0).getIntValue("chage"));

        // Unregister also checks the token sent in the body: a wrong one gets 401, and the right
        // one removes the account from the server.
        assertEquals(401, call("/api/app/account/unregister", headers, body("accountId", id, "token", "wrong")).getIntValue("status"));
        assertTrue(RequestParams.isSuccess(call("/api/app/account/unregister", headers, body("accountId", id, "token", token))));
        assertFalse(server.accounts.containsKey(id));

        // Clearing accountInfo makes the app a guest again, and the headers then carry no token.
        app.accountInfo = null;
        assertTrue(app.isGuest());
        assertNull(new RequestParams(2, app, null).getHeaders().get("token"));
    }

    @Test
    public void passwordLoginAndCodesNeedASolvedCaptcha() throws Exception {
        // The challenge has an id and a question. Answering -1 is refused with 100027, and no code
        // is recorded for the address.
        JSONObject challenge = server.newCaptchaChallenge();
        JSONObject wrong = new JSONObject();
        wrong.put("id", challenge.getString("id"));
        wrong.put("answer", "-1");
        assertEquals(100027, call("/api/infra/captcha/send", new HashMap<>(),
                body("item", "a@b.c", "sendCaptchaType", "REGISTER", "captchaData", wrong.toJSONString())).getIntValue("status"));
        assertNull(server.sentCodes.get("a@b.c"));

        // Sending the challenge as received, minus its question, is accepted, and the server
        // records a six-character code for the address.
        challenge = server.newCaptchaChallenge();
        challenge.remove("question");
        assertTrue(RequestParams.isSuccess(call("/api/infra/captcha/send", new HashMap<>(),
                body("item", "a@b.c", "sendCaptchaType", "REGISTER", "captchaData", challenge.toJSONString()))));
        assertEquals(6, server.sentCodes.get("a@b.c").length());

        // The user is put into server.accounts by hand with the next id, so pwd2 has a name and
        // password to check.
        com.garrolix.server.ServerAccount user = new com.garrolix.server.ServerAccount();
        user.id = server.nextAccountId.getAndIncrement();
        user.name = "a@b.c";
        user.password = "secret1";
        server.accounts.put(user.id, user);
        challenge = server.newCaptchaChallenge();
        // Each pwd2 call here uses a new challenge. A wrong password gets 100026, and the right
        // one returns the user's token with vip false.
        assertEquals(100026, call("/api/app/account/login/pwd2", new HashMap<>(),
                body("username", "a@b.c", "password", "bad", "captchaData", challenge.toJSONString())).getIntValue("status"));
        challenge = server.newCaptchaChallenge();
        JSONObject ok = call("/api/app/account/login/pwd2", new HashMap<>(),
                body("username", "a@b.c", "password", "secret1", "captchaData", challenge.toJSONString()));
        assertEquals(user.token, ok.getJSONObject("data").getJSONObject("user").getString("token"));
        assertFalse(ok.getJSONObject("data").getBooleanValue("vip"));
    }
}
