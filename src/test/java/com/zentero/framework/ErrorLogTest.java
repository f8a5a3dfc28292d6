/*
 * Drives the error log path end to end against a local HttpServer. Before each test, setUp clears
 * the log directory, resets the log file name, and points the errorlog.url system property at a
 * fresh server that records request bodies and answers with the current reply string. Helpers
 * switch the shadow network, backdate SEND_TIME in the default shared preferences, run one
 * RequestFactory thread to completion, and pull named parts out of a multipart body.
 * ErrorLogUtil's logDir and logFileName are static, so they must be restored before each run.
 */
package com.zentero.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dir = new File(ErrorLogUtil.logDir);
    /**
     * A CopyOnWriteArrayList is used because the server's handler thread appends while the test
     * thread reads.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<String>();
    /**
     * It is volatile so that a reply changed by a test is seen by the handler thread on the next
     * request.
     */
    private volatile String reply = "{\"msg\":\"succ\"}";
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++)
            old[i].delete();
        // logFileName is static and one test changes it, so it is restored here before any log is
        // written.
        ErrorLogUtil.logFileName = ErrorLogUtil.defaultLogName;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] b = reply.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty("errorlog.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void network(int type, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The last argument sets whether the network reports itself connected, and type picks
        // Wi-Fi or mobile.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.IDLE, type, 0, true, on));
    }

    private void sentAgo(long seconds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is stored as a string of epoch seconds minus the given amount, so
        // getSendInterval reads back about that many seconds, as errorLogUtilOnItsOwn checks with
        // 100.
        prefs.edit().putString("SEND_TIME", Long.toString(System.currentTimeMillis() / 1000 - seconds)).commit();
    }

    private void log(String message) throws InterruptedException {
        HashMap extras = new HashMap();
        extras.put("token=", "TK");
        extras.put("seckey=", "SECRET");
        LogSendThread thread = new RequestFactory(context, extras).createRequest(message);
        thread.start();
        // join makes the write and any upload finish before the caller asserts.
        thread.join();
    }

    private String logs() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (File f : dir.listFiles())
            sb.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        return sb.toString();
    }

    private static String part(String body, String regex) {
        // Finds the part whose header contains regex and skips its other header lines up to the
        // blank line. It then lazily captures the content up to the next CRLF and boundary dashes,
        // and (?s) lets that content span newlines. For example, name="token returns TK.
        Matcher m = Pattern.compile("(?s)" + regex + "\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--").matcher(body);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    @Test
    public void onWifiTheMessageIsLoggedUploadedSignedAndDeleted() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, true);
        log("disk full\nat boot");
        assertEquals(1, bodies.size());
        String body = bodies.get(0);
        String file = part(body, "filename=\"ErrorLog\\d+0");
        String[] lines = file.split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("FILE_CREATE_TIME"));
        // The log line holds the token and the message between *^* marks, with the message's
        // newline written as @_@.
        assertTrue(lines[1].matches("LOG_CREATE_TIME.*token=TK\\*\\^\\*disk full@_@at boot\\*\\^\\*"));
        assertEquals("TK", part(body, "name=\"token"));
        // The expected sign is the MD5 of token and ts joined as a query string, followed by the
        // seckey and the uploaded file's byte length.
        String sign = "token=TK&ts=" + part(body, "name=\"ts") + "SECRET" + file.getBytes("UTF-8").length;
        assertEquals(MD5.getMD5(sign), part(body, "name=\"sign"));
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void logsStayUntilAnUploadIsAnsweredWithSucc() throws Exception {
        sentAgo(290);
        log("first");
        network(ConnectivityManager.TYPE_MOBILE, false);
        sentAgo(310);
        log("second");
        assertEquals(0, bodies.size());
        network(ConnectivityManager.TYPE_MOBILE, true);
        reply = "{\"msg\":\"fail\"}";
        sentAgo(310);
        log("third");
        assertEquals(1, bodies.size());
        // The fail reply still produced one request, but all three messages stay on disk for the
        // next upload.
        String kept = logs();
        assertTrue(kept.contains("*^*first*^*") && kept.contains("*^*second*^*") && kept.contains("*^*third*^*"));
        // A bare succ, not JSON, is enough for the files to be deleted after the upload, as the
        // asserts below expect.
        reply = "succ";
        sentAgo(310);
        log("fourth");
        assertEquals(2, bodies.size());
        assertTrue(bodies.get(1).contains("*^*first*^*") && bodies.get(1).contains("*^*fourth*^*"));
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void errorLogUtilOnItsOwn() throws Exception {
        ErrorLogUtil util = new ErrorLogUtil(context);
        assertEquals(0, util.getSendInterval());
        sentAgo(100);
        assertTrue(Math.abs(util.getSendInterval() - 100) <= 1);
        assertTrue(util.dumpLog("text", null));
        assertTrue(util.dumpLog(new IllegalStateException("outer", new IOException("inner")), null));
        String[] lines = logs().split("\n");
        // There is one header line plus one line per dumped entry, since the exception and its
        // cause are joined with @_@ on a single line.
        assertEquals(3, lines.length);
        assertTrue(lines[1].endsWith("*^*text*^*"));
        assertTrue(lines[2].contains("IllegalStateException: outer@_@") && lines[2].contains("@_@java.io.IOException: inner@_@"));
        // initFileList runs before sendFiles and deleteFiles, which then act on the files it
        // collected.
        util.initFileList();
        assertTrue(util.sendFiles(null));
        assertTrue(bodies.get(0).contains("*^*text*^*"));
        assertTrue(util.deleteFiles());
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void postMultipartWithoutFilesSendsTheSignedParams() throws Exception {
        HashMap params = new HashMap();
        params.put("token=", "TK");
        params.put("seckey=", "SECRET");
        assertTrue(new HttpSender().postMultipart(System.getProperty("errorlog.url"), params, null));
        assertEquals(1, bodies.size());
        String ts = part(bodies.get(0), "name=\"ts");
        // With no files, the length appended to the sign is 0.
        assertEquals(MD5.getMD5("token=TK&ts=" + ts + "SECRET0"), part(bodies.get(0), "name=\"sign"));
    }

    @Test
    public void deleteFilesWithAFileGoneDeletesTheRestAndSaysFalse() throws Exception {
        new ErrorLogUtil(context).dumpLog("a", null);
        ErrorLogUtil.logFileName = "ErrorLog2";
        new ErrorLogUtil(context).dumpLog("b", null);
        ErrorLogUtil util = new ErrorLogUtil(context);
        util.initFileList();
        // The first file is removed after the list was built, so deleteFiles returns false yet
        // still removes ErrorLog2.
        assertTrue(new File(dir, "ErrorLog").delete());
        assertFalse(util.deleteFiles());
        assertEquals(0, dir.listFiles().length);
    }
}
