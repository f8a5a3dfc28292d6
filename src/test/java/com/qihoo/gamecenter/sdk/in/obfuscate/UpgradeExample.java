/*
 * Runs one upgrade cycle end to end against a loopback HTTP server that serves the plug-in and
 * resource bytes chosen by system properties. The reply built here takes each file's URL and MD5
 * from the same arrays the server sends, so checksums and served bytes agree unless the files
 * change. Progress is tracked through the shared preference holding the pending version code: the
 * wait loop polls it before the pending upgrade is applied and the current plug-in printed.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Start: mvn -B test -Dtest=UpgradeExample -Dversion=300 -Dprompt=now -Dstorage=mounted
 * (optional -Djar=FILE -Dres=FILE: the plug-in and res.zip to serve; a placeholder of each otherwise).
 * Plays an app: installs the built-in plug-in, hands UpgradeHttpCallback the update server's reply
 * whose addresses point at this example's own 127.0.0.1 server, waits for the background upgrade,
 * applies it as the next start would and prints the current plug-in's path.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeExample {

    @Test
    public void run() throws Exception {
        int version = Integer.getInteger("version", 300);
        String prompt = System.getProperty("prompt", "now");
        byte[] jar = System.getProperty("jar") == null ? "example plug-in".getBytes() : Files.readAllBytes(Paths.get(System.getProperty("jar")));
        byte[] res = System.getProperty("res") == null ? UpgradeManagerTest.zip() : Files.readAllBytes(Paths.get(System.getProperty("res")));
        // Port 0 lets the system pick a free port, which is read back when the addresses are
        // built, so no fixed port has to be free.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path that does not end in /pro.jar gets the resource archive, so the res.zip
            // address and any stray request both receive it.
            byte[] body = exchange.getRequestURI().getPath().endsWith("/pro.jar") ? jar : res;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The state defaults to mounted; passing another, such as removed, sends the upgrade down
        // its internal-storage path, as the matching test shows.
        ShadowEnvironment.setExternalStorageState(System.getProperty("storage", Environment.MEDIA_MOUNTED));
        Context app = RuntimeEnvironment.getApplication();
        // Installs the built-in plug-in first so there is a current version for the first print
        // and for the upgrade to replace.
        UpgradeManager.initBuiltinPro(app);
        System.out.println("built-in plug-in: " + UpgradeManager.getCurrentProPath(app));

        JSONArray addresses = new JSONArray();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        addresses.put(new JSONObject().put("name", "pro.jar").put("url", base + "pro.jar").put("md5", md5(jar)));
        addresses.put(new JSONObject().put("name", "res.zip").put("url", base + "res.zip").put("md5", md5(res)));
        // Size is whole kilobytes by integer division, so a 15-byte jar plus a 130-byte archive
        // reports 0.
        JSONObject pro = new JSONObject().put("update", "yes").put("version_code", version).put("version_name", "2.0." + version)
                .put("prompt", prompt).put("size", (jar.length + res.length) / 1024).put("addresses", addresses);
        // The callback needs a running Activity, which Robolectric builds and takes through its
        // start-up lifecycle with setup().
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpgradeHttpCallback(activity).onLoad(new JSONObject().put("update", "yes").put("projects", new JSONObject().put("pro", pro)));
        System.out.println("tip stored: " + (UpgradeTip.load(app) != null));
        // Polls every 100 ms for at most 100 rounds, about ten seconds, until the stored pending
        // version equals the requested one; a showtip reply stores a tip and waits for its dialog
        // instead, so the wait is skipped.
        for (int i = 0; i < 100 && !"showtip".equals(prompt)
                && app.getSharedPreferences("com.qihoo.sdk_preferences", 0).getInt("upgrade_sdk_version_code", 0) != version; i++)
            Thread.sleep(100);
        // Prints false when nothing is pending, for example after showtip or after a failed
        // download leaves the pending version at 0.
        System.out.println("applied: " + UpgradeManager.applyPendingUpgrade(app));
        System.out.println("current plug-in: " + UpgradeManager.getCurrentProPath(app));
        server.stop(0);
    }

    private static String md5(byte[] bytes) throws Exception {
        // A positive BigInteger keeps the digest unsigned, and %032x restores leading zeros that
        // the number drops, giving the 32 lowercase hex digits the reply carries.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
