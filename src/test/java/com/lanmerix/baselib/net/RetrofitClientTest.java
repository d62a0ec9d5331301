/*
 * Drives RetrofitClient's common calls against an ApiStandIn started on the api.port property for
 * each test; its echo path answers with the key it was sent. Rec records the one outcome of a
 * callback, and await pumps the Robolectric main looper until that outcome arrives, so callbacks
 * run through the main looper are delivered. The tests cover parsed results for GET, JSON POST and
 * form POST, the blocking variants, error codes for an unknown path and for a stopped host, a
 * freshly built client that gets a header after creation, and an https URL starting a TLS
 * handshake.
 */
package com.lanmerix.baselib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanmerix.standin.ApiStandIn;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * RetrofitClient's common calls (built by APP from Const.BASE_URL) against the API stand-in's echo.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    static abstract class Rec<T> implements IResultListener<T> {
        volatile T result;
        volatile NetException error;

        public void onStart() {
        }

        public void onSuccess(T r) {
            result = r;
        }

        public void onError(NetException e) {
            error = e;
        }

        Rec<T> await() throws InterruptedException {
            // Up to 500 rounds of idling the looper and sleeping 20 ms, about 10 s in all,
            // stopping as soon as either field is set. On timeout it returns with both fields
            // still null, so the caller's assertion fails instead of the test hanging.
            for (int i = 0; i < 500 && result == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            return this;
        }
    }

    /**
     * A POST path the echo host answers with 404, called through a plain Retrofit call with a
     * Callback2.
     */
    interface Missing {
        @POST("nothing")
        Call<ResultModel<Object>> nothing();
    }

    private final RetrofitClient client = RetrofitClient.getInstance();
    private final WeakHashMap<String, Object> query = new WeakHashMap<>();
    private final Map<String, String> fields = new HashMap<>();
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; tearDown stops it, and the host-down test stops it early.
        api = new ApiStandIn("127.0.0.1", Integer.getInteger("api.port"));
        api.start();
        // The same key k carries "get" or "post", so each echo shows which kind of request
        // produced it.
        query.put("k", "get");
        fields.put("k", "post");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @SuppressWarnings("unchecked")
    private static Object k(ResultModel model) {
        assertEquals(1, model.getStatus());
        return ((Map<String, Object>) model.getData()).get("k");
    }

    @Test
    public void commonCallsGiveTheParsedResult() throws Exception {
        Rec<ResultModel> get = new Rec<ResultModel>() { };
        client.asyncGet("echo", query, get);
        Rec<ResultModel> post = new Rec<ResultModel>() { };
        client.asyncPost("echo", client.createJsonBody(fields), post);
        Rec<ResultModel<Object>> form = new Rec<ResultModel<Object>>() { };
        client.asyncPostForm("echo", fields, form);

        assertEquals("get", k(get.await().result));
        assertEquals("post", k(post.await().result));
        // Asserting that there is no error first makes a failed form POST show up as such, not as
        // a null result inside k.
        assertNull(form.await().error);
        assertEquals("post", k(form.result));

        // The blocking calls give a response whose body is the raw JSON text, which is searched
        // for the echoed pair.
        assertTrue(client.get("echo", query).body().contains("\"k\":\"get\""));
        assertTrue(client.post("echo", client.createJsonBody(fields)).body().contains("\"k\":\"post\""));
        assertTrue(client.postForm("echo", fields).body().contains("\"k\":\"post\""));
    }

    @Test
    public void aMissingCallOrAHostDownGivesTheError() throws Exception {
        Rec<ResultModel> missing = new Rec<ResultModel>() { };
        client.asyncPost("nothing", client.createJsonBody(fields), missing);
        // An unknown path yields HTTP status 404 as the error code, both through asyncPost and
        // through Callback2.
        assertEquals(404, missing.await().error.getCode());
        final Rec<Object> viaCallback2 = new Rec<Object>() { };
        client.getApiService(Missing.class).nothing().enqueue(new Callback2<Object>() {
            public void onSuccess(Object data) {
                viaCallback2.onSuccess(data);
            }

            public void onError(NetException e) {
                viaCallback2.onError(e);
            }
        });
        assertEquals(404, viaCallback2.await().error.getCode());

        // Once the server is stopped the connection fails: the async call reports code -1 with no
        // result, and the blocking post returns null.
        api.stop();
        Rec<ResultModel> down = new Rec<ResultModel>() { };
        client.asyncGet("echo", query, down);
        assertEquals(-1, down.await().error.getCode());
        assertNull(down.result);
        assertNull(client.post("echo", client.createJsonBody(fields)));
    }

    @Test
    public void aClientBuiltWithDefaultsAnswersCommonCallsAndSendsHeadersAddedLater() throws Exception {
        // The client singleton sits in the static field instances. It is saved and cleared for the
        // build below, then restored in finally so that later tests use the original client.
        RetrofitClient app = ReflectionHelpers.getStaticField(RetrofitClient.class, "instances");
        ReflectionHelpers.setStaticField(RetrofitClient.class, "instances", null);
        final String[] sent = new String[1];
        try {
            RetrofitClient fresh = new RetrofitClient.Builder().setBaseUrl(api.baseUrl())
                    .addNetworkInterceptors(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The network interceptor records the token header of the request as
                            // sent, which shows that a header added after create() still goes out.
                            sent[0] = chain.request().header("token");
                            return chain.proceed(chain.request());
                        }
                    }).create();
            fresh.addHeaders("token", "t1");
            Rec<ResultModel> get = new Rec<ResultModel>() { };
            fresh.asyncGet("echo", query, get);
            assertEquals("get", k(get.await().result));
            assertEquals("t1", sent[0]);
        } finally {
            ReflectionHelpers.setStaticField(RetrofitClient.class, "instances", app);
        }
    }

    @Test
    public void anHttpsCallStartsTheTlsHandshake() throws Exception {
        // A plain TCP socket on a free port with backlog 1 acts as the server; it speaks no TLS
        // and only reads the first byte the client sends.
        try (ServerSocket tls = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            client.asyncGet("https://127.0.0.1:" + tls.getLocalPort() + "/echo", query, new Rec<ResultModel>() { });
            // Both accept and read time out after 5 s, so a client that never connects fails the
            // test instead of hanging it.
            tls.setSoTimeout(5000);
            try (Socket s = tls.accept()) {
                s.setSoTimeout(5000);
                assertEquals(0x16, s.getInputStream().read()); // a TLS handshake record
            }
        }
    }
}
