/*
 * Runs HttpCreater's POST thread against a local HttpServer whose path picks the reply: /json
 * answers JSON, /text answers HTML, and /slow waits 1.5 s first. The callback records the state,
 * the JSON text and whether it ran on the main looper. answer joins the thread and idles the main
 * looper so that the posted callback runs before the list is copied and cleared.
 */
package com.zentero.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpCreaterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> bodies = new CopyOnWriteArrayList<String>();
    private final List<Object> answers = new ArrayList<Object>();
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps a sleeping /slow handler from holding up the next request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            String path = ex.getRequestURI().getPath();
            try {
                Thread.sleep(path.equals("/slow") ? 1500 : 0);
            } catch (InterruptedException e) {
                return;
            }
            byte[] b = (path.equals("/text") ? "<html>busy</html>" : "{\"result_code\":\"0000\"}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // timeout is static, so restoring it keeps the short value from errorStates leaking into
        // other tests.
        HttpLoadThread.timeout = 20000;
        server.stop(0);
    }

    private HttpLoadThread post(String path) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps token before ts so the form body order is fixed, and the space shows
        // URL encoding as a plus sign.
        params.put("token", "a b");
        params.put("ts", "1");
        HttpLoadThread thread = new HttpCreater().create(context, HttpRequestMode.POST,
                "http://127.0.0.1:" + server.getAddress().getPort() + path, params, null, (state, json) -> {
                    answers.add(state);
                    answers.add(json == null ? null : json.toString());
                    answers.add(Looper.myLooper() == Looper.getMainLooper());
                });
        thread.start();
        return thread;
    }

    private List<Object> answer(HttpLoadThread thread) throws InterruptedException {
        thread.join();
        // The callback is delivered through the main looper, so it runs only once the paused
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> got = new ArrayList<Object>(answers);
        answers.clear();
        return got;
    }

    @Test
    public void aPostIsSentFormEncodedAndItsJsonReplyReachesTheMainThread() throws Exception {
        assertEquals(asList(1, "{\"result_code\":\"0000\"}", true), answer(post("/json")));
        assertEquals(asList("token=a+b&ts=1"), bodies);
    }

    @Test
    public void errorStates() throws Exception {
        // State 1 with null JSON means the HTML reply arrived but did not parse.
        assertEquals(asList(1, null, true), answer(post("/text")));
        HttpLoadThread.timeout = 300;
        // A 300 ms timeout against the 1.5 s sleep gives state 3.
        assertEquals(asList(3, null, true), answer(post("/slow")));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(asList(2, null, true), answer(post("/json")));
        // With no active network no request reaches the server, so only the first two bodies were
        // recorded.
        assertEquals(2, bodies.size());
    }

    @Test
    public void aCancelledRequestAnswersMinusOneAndNothingElse() throws Exception {
        HttpLoadThread thread = post("/slow");
        // The loop waits until the server holds the request, so the cancel lands while it is in
        // flight.
        while (bodies.isEmpty())
            Thread.sleep(10);
        thread.cancel();
        assertEquals(asList(-1, null, true), answer(thread));
    }
}
