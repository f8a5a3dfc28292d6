/*
 * Exercises the plug-in upgrade flow under Robolectric against a loopback HTTP server whose
 * answers come from the files map, so a test changes what is served by editing that map before a
 * download runs. The server also counts requests per path and keeps every request body, which
 * tests read to prove retries, skipped fetches and the posted form. Most tests either run
 * ProInstallTask synchronously through upgrade() or start a background upgrade through
 * UpgradeHttpCallback and poll the pending-version preference with awaitPending. The static
 * upgradeInProgress flag and that preference are the state shared between the code under test and
 * the assertions.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    /**
     * Keyed by request path without its leading slash; concurrent because the server handles
     * requests on its own threads while tests change the map.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Requests per path, counted before the lookup, so requests answered 404 are counted too.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Body of every request in arrival order, empty for GET requests.
     */
    private final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
    private Context app;
    private SharedPreferences prefs;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("com.qihoo.sdk_preferences", 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        files.put("pro.jar", "the new plug-in".getBytes());
        files.put("res.zip", zip());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Drops the leading slash, so /res.zip looks up res.zip.
            String name = exchange.getRequestURI().getPath().substring(1);
            hits.merge(name, 1, Integer::sum);
            posted.add(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            byte[] body = files.get(name);
            // A length of -1 tells HttpServer there is no body, which the 404 for an unknown name
            // needs; a 200 sends exactly the stored bytes.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Every test starts with the built-in plug-in, version 234, installed as current.
        UpgradeManager.initBuiltinPro(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void initBuiltinProInstallsTheAssetJarAndRestoresIt() throws Exception {
        File jar = new File(UpgradeManager.getCurrentProPath(app));
        // The built-in jar lives under the app's files directory in a folder named for version
        // 234.
        assertEquals(new File(app.getFilesDir(), "pro/234/pro.jar"), jar);
        assertArrayEquals(readAll(app.getAssets().open("pro.jar")), Files.readAllBytes(jar.toPath()));
        // Deleting the jar and calling initBuiltinPro again checks that a lost jar is copied back
        // from the assets.
        jar.delete();
        UpgradeManager.initBuiltinPro(app);
        assertTrue(jar.exists());
    }

    @Test
    public void showtipReplyStoresATipWhoseDialogAnswersEachWayOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // One pass per way out of the dialog: 0 clicks the positive button, 1 the negative one, 2
        // cancels; each offers a new version, 400 to 402, so an earlier answer cannot hide the
        // next tip.
        for (int way = 0; way < 3; way++) {
            JSONObject reply = reply(pro(400 + way, "showtip", "pro.jar", "res.zip"));
            new UpgradeHttpCallback(activity).onLoad(reply);
            UpgradeManager.showUpgradeDialog(activity, false, answers::add);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // Showing the dialog consumes the stored tip.
            assertNull(UpgradeTip.load(activity));
            // The box is found by a depth-first search of the dialog's view tree.
            checkBox(dialog.getWindow().getDecorView()).setChecked(true);
            if (way == 2)
                dialog.cancel();
            else
                dialog.getButton(way == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            // Runs the main-thread work the click or cancel queued, so the dialog has closed and
            // the listener has answered before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            if (way == 0) {
                // "下次再说" with the box checked: the version is not offered again
                assertTrue(prefs.getBoolean("ignore_pro_upgrade", false));
                // Offering the ignored version again stores no tip.
                new UpgradeHttpCallback(activity).onLoad(reply);
                assertNull(UpgradeTip.load(activity));
            }
        }
        // The listener gets one null per way out, three in all.
        assertEquals(Arrays.asList(null, null, null), answers);
        // "后台升级" with the box checked upgrades now, and silently when the version is offered again
        awaitPending(401);
        // Clearing the pending version lets the re-offer of 401 start a fresh download that
        // awaitPending can see; no tip being stored shows the offer went straight to a silent
        // upgrade.
        prefs.edit().remove("upgrade_sdk_version_code").commit();
        new UpgradeHttpCallback(activity).onLoad(reply(pro(401, "showtip", "pro.jar", "res.zip")));
        assertNull(UpgradeTip.load(activity));
        awaitPending(401);
    }

    @Test
    public void updateRequestPostsTheFormAndHandsItsReplyOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server answers the update path with a showtip reply for version 500.
        files.put("update", reply(pro(500, "showtip", "pro.jar")).toString().getBytes());
        HttpFetcher fetcher = new HttpFetcher(app);
        fetcher.callback = new UpgradeHttpCallback(activity);
        request(fetcher, "update");
        // The form is URL-encoded, so the JSON value {"ver":"1"} goes as
        // %7B%22ver%22%3A%221%22%7D.
        assertEquals("mobileInfo=%7B%22ver%22%3A%221%22%7D", posted.get(0));
        assertEquals(500, UpgradeTip.load(activity).versionCode);
        UpgradeTip.clear(activity);
        files.put("update", "{\"update\":\"no\"}".getBytes());
        request(fetcher, "update");
        assertNull(UpgradeTip.load(activity));
        // A reply saying no update clears the in-progress flag that request() set.
        assertFalse(UpgradeManager.upgradeInProgress);
        // A 404 for an unknown path clears the flag as well.
        request(fetcher, "missing");
        assertFalse(UpgradeManager.upgradeInProgress);
        // Without a callback the reply is not handed on: the flag stays set and no tip is stored.
        fetcher.callback = null;
        files.put("update", reply(pro(501, "showtip", "pro.jar")).toString().getBytes());
        request(fetcher, "update");
        assertTrue(UpgradeManager.upgradeInProgress);
        assertNull(UpgradeTip.load(activity));
    }

    @Test
    public void backgroundUpgradeDownloadsChecksAndInstallsFromExternalStorage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A now prompt starts the download in the background, so the test waits for the pending
        // version before checking files.
        new UpgradeHttpCallback(activity).onLoad(reply(pro(300, "now", "pro.jar", "res.zip")));
        awaitPending(300);
        // With storage mounted the jar is also kept on external storage, while the installed copy
        // and the unpacked resources are internal.
        assertTrue(new File(ProPaths.externalProJarPath(300)).exists());
        assertArrayEquals(files.get("pro.jar"), Files.readAllBytes(new File(ProPaths.internalProJarPath(app, 300)).toPath()));
        assertTrue(new File(ProPaths.internalResPath(app, 300), "img/a.txt").exists());
    }

    @Test
    public void applyPendingUpgradeMakesTheDownloadedVersionCurrentOnce() throws Exception {
        upgrade(300, "pro.jar", "res.zip");
        assertTrue(UpgradeManager.applyPendingUpgrade(app));
        assertEquals(ProPaths.internalProJarPath(app, 300), UpgradeManager.getCurrentProPath(app));
        assertFalse(UpgradeManager.applyPendingUpgrade(app));
    }

    @Test
    public void applyPendingUpgradeForgetsAVersionWhoseJarChanged() throws Exception {
        upgrade(300, "pro.jar", "res.zip");
        File jar = new File(ProPaths.internalProJarPath(app, 300));
        // Only the modification time moves, by five seconds, and that alone makes
        // applyPendingUpgrade refuse, clear the pending version and keep 234 current.
        jar.setLastModified(jar.lastModified() - 5000);
        assertFalse(UpgradeManager.applyPendingUpgrade(app));
        assertEquals(0, prefs.getInt("upgrade_sdk_version_code", 0));
        assertEquals(ProPaths.internalProJarPath(app, 234), UpgradeManager.getCurrentProPath(app));
    }

    @Test
    public void badDownloadsRemoveTheVersionFolder() throws Exception {
        // MD5 mismatch: the served jar is not the one the reply names
        JSONObject pro = pro(301, "now", "pro.jar", "res.zip");
        // The reply was built from the original bytes, so its MD5 no longer matches what the
        // server now sends.
        files.put("pro.jar", "tampered".getBytes());
        new ProInstallTask(app, 301, pro, "2.0").run();
        // a name that leaves the folder is not fetched
        hits.clear();
        // pro() takes the MD5 and URL from the last path segment, so this entry points at a valid
        // pro.jar while its name would climb out of the version folder.
        upgrade(302, "res.zip", "../pro.jar");
        assertNull(hits.get("pro.jar"));
        assertFalse(new File(ProPaths.externalProVersionsRoot(), "pro.jar").exists());
        // a download that fails three times
        pro = pro(303, "now", "pro.jar", "res.zip");
        files.remove("res.zip");
        hits.clear();
        new ProInstallTask(app, 303, pro, "2.0").run();
        // Three requests for res.zip show that a failing download is tried three times.
        assertEquals(3, (int) hits.get("res.zip"));
        // Each failure, whatever its cause, leaves no external folder for its version and no
        // pending version.
        for (int version = 301; version <= 303; version++)
            assertFalse(new File(ProPaths.externalProDir(version)).exists());
        assertEquals(0, prefs.getInt("upgrade_sdk_version_code", 0));
    }

    @Test
    public void withoutExternalStorageTheUpgradeUnzipsInternallyAndACorruptZipIsRemoved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed the archive is unpacked into internal storage and nothing is
        // written externally.
        upgrade(300, "pro.jar", "res.zip");
        assertEquals(300, prefs.getInt("upgrade_sdk_version_code", 0));
        assertTrue(new File(ProPaths.internalResPath(app, 300), "img/a.txt").exists());
        assertFalse(new File(ProPaths.externalProDir(300)).exists());
        // A corrupt archive for 301 leaves no internal folder for it and keeps 300 as the pending
        // version.
        files.put("res.zip", "not a zip".getBytes());
        upgrade(301, "pro.jar", "res.zip");
        assertFalse(new File(ProPaths.internalProDirPath(app, 301)).exists());
        assertEquals(300, prefs.getInt("upgrade_sdk_version_code", 0));
    }

    @Test
    public void base64MatchesAndroidsEncoderForShortAndMultiLineInput() {
        // Lengths 0 to 3 cover each padding case; 57 bytes encode to exactly one 76-character
        // line, 58 spill onto a second line, and 115 need three lines, so Android's line breaks
        // are checked too.
        for (int length : new int[] {0, 1, 2, 3, 57, 58, 115}) {
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++)
                bytes[i] = (byte) (i * 37);
            assertEquals(android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT), Base64.encode(bytes));
        }
    }

    private void upgrade(int version, String... names) throws Exception {
        // Runs the install on the calling thread with prompt now and version name 2.0, so its
        // results are visible as soon as it returns.
        new ProInstallTask(app, version, pro(version, "now", names), "2.0").run();
    }

    private void request(HttpFetcher fetcher, String name) throws Exception {
        // Set before the request so each test can see whether the reply handling clears it.
        UpgradeManager.upgradeInProgress = true;
        Thread thread = new UpdateRequestThread(fetcher, url(name),
                Arrays.asList(new BasicNameValuePair("mobileInfo", "{\"ver\":\"1\"}")), new UpdateResponseHandler(fetcher));
        thread.start();
        // Joining the thread and then idling the main looper makes the reply, and any work it
        // posts to the main thread, finish before the assertions.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitPending(int version) throws Exception {
        // Polls every 50 ms for up to 200 rounds, about ten seconds, then asserts, so a stalled
        // upgrade fails with the wrong version instead of hanging.
        for (int i = 0; i < 200 && prefs.getInt("upgrade_sdk_version_code", 0) != version; i++)
            Thread.sleep(50);
        assertEquals(version, prefs.getInt("upgrade_sdk_version_code", 0));
    }

    private JSONObject pro(int version, String prompt, String... names) throws Exception {
        JSONArray addresses = new JSONArray();
        for (String name : names) {
            // Only the last path segment is used for the lookup, the hash and the URL, while the
            // name sent keeps any directory parts; that segment must be a key of files.
            String file = new File(name).getName();
            // Unsigned and zero-padded to 32 lowercase hex digits, the same form the example's md5
            // produces.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(files.get(file))));
            addresses.put(new JSONObject().put("url", url(file)).put("md5", md5).put("name", name));
        }
        return new JSONObject().put("update", "yes").put("version_code", version).put("version_name", "2.0")
                .put("prompt", prompt).put("size", 1).put("feature", new JSONArray().put("faster")).put("addresses", addresses);
    }

    private JSONObject reply(JSONObject pro) throws Exception {
        // The pro entry sits under projects in a reply that itself says update yes.
        return new JSONObject().put("update", "yes").put("projects", new JSONObject().put("pro", pro));
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /**
     * Returns the first CheckBox found depth-first, or null when the tree holds none.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox)
            return (CheckBox) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * A one-entry archive holding img/a.txt with the text res, which the install tests look for
     * after unpacking; the example serves it by default.
     */
    static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("img/a.txt"));
            zip.write("res".getBytes());
        }
        return bytes.toByteArray();
    }

    /**
     * Reads to end of stream without closing it; the caller owns the stream.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
