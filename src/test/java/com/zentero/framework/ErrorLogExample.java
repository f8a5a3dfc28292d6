package com.zentero.framework;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Start: mvn -B test -Dtest=ErrorLogExample -Dmessage="disk full"
 * Plays an app that logs an error: hands the message to RequestFactory's thread, waits for it and
 * prints the log file's records. Then, with Wi-Fi on, logs it again: the log goes to a server that
 * this example starts on 127.0.0.1 (errorlog.url), and prints what the server got.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogExample {

    @Test
    public void run() throws Exception {
        final StringBuilder got = new StringBuilder();
        // Port 0 lets the system pick a free port; the chosen port is read back into errorlog.url
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            got.append(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            // The server answers with msg succ; ErrorLogTest shows logs are only deleted after
            // such a reply.
            byte[] b = "{\"msg\":\"succ\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty("errorlog.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
        Context context = RuntimeEnvironment.getApplication();
        HashMap extras = new HashMap();
        // Keys are written with a trailing '=', the same form ErrorLogTest uses for its signed
        // uploads.
        extras.put("token=", "demo-token");
        extras.put("seckey=", "demo-seckey");
        RequestFactory factory = new RequestFactory(context, extras);
        LogSendThread thread = factory.createRequest(System.getProperty("message"));
        thread.start();
        // join waits until the thread has written the log (and, when connected, sent it), so the
        // listing below sees the result.
        thread.join();
        // listFiles gives null when the directory does not exist, hence the empty array.
        for (File f : Optional.ofNullable(new File(ErrorLogUtil.logDir).listFiles()).orElse(new File[0]))
            System.out.print(f.getName() + ":\n" + new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Before this no connection is set, so the first run only writes the file; with Wi-Fi
        // connected the second run uploads.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        thread = factory.createRequest(System.getProperty("message"));
        thread.start();
        thread.join();
        System.out.println("on Wi-Fi, the server got:\n" + got);
        // Zero means the uploaded files were removed after the succ reply.
        System.out.println("files left: " + Optional.ofNullable(new File(ErrorLogUtil.logDir).listFiles()).orElse(new File[0]).length);
        server.stop(0);
    }
}
