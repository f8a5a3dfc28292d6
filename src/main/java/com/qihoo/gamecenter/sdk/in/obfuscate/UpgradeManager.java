/*
 * Checks a server for newer versions of a downloadable pro package (pro.jar plus res.zip),
 * downloads and verifies the files, and switches the app over to them. showUpgradeDialog either
 * shows a saved upgrade tip or posts an update request. handleUpgradeResponse then saves a tip or
 * starts ProInstallTask, which verifies or downloads the files and, through AddressCompletionTask,
 * records a pending upgrade. applyPendingUpgrade promotes that record once the file timestamps
 * still match, and initBuiltinPro falls back to the jar bundled in assets. State is shared through
 * static fields and one SharedPreferences file, whose lastmodify keys tie each record to its
 * files.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.garvotor.insdk.matrix.Matrix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeManager
{
    /**
     * Server prompt value meaning the user is shown a tip first instead of the package being
     * installed silently.
     */
    static String showTipPrompt = "showtip";
    /**
     * Download attempts allowed per URL in downloadWithRetry before it gives up.
     */
    private static int maxRetryCount = 3;
    /**
     * Number of external version folders that trimOldVersions keeps.
     */
    static int keepVersionCount = 3;
    /**
     * Zero means not yet loaded; getCurrentProVersion fills it from preferences on first use.
     */
    private static int currentProVersion = 0;//当前使用的pro版本
    /**
     * Cleared when a tip is stored or shown, set when an upgrade is installed without asking.
     */
    static boolean pendingTip = true;
    /**
     * Stops showUpgradeDialog from posting a second update request while one is running;
     * UpgradeHttpCallback or a send failure clears it.
     */
    static boolean upgradeInProgress;
    /**
     * The last dialog created, kept so that a new one is not stacked on one that is still showing.
     */
    private static AlertDialog upgradeDialog = null;
    /**
     * Shared fetcher, created on first use by getRequestHelper.
     */
    private static HttpFetcher requestHelper = null;
    /**
     * Failed-attempt counts keyed by download URL; a URL's entry is removed once it succeeds,
     * gives up or throws.
     */
    private static Hashtable retryCounts = new Hashtable();

    /**
     * Verifies the two package files of a version against expected MD5 values keyed by lowercase
     * file name. The check is all or nothing. If either file is missing, or either hash is absent
     * from the map or differs, both names are added, so any non-empty result means the whole pair
     * must be fetched again.
     */
    static ProFileCheck checkProFiles(Context paramContext, int version, Map md5Map, boolean external)
    {
        ProFileCheck localProFileCheck = new ProFileCheck();
        String jarMd5 = (String)md5Map.get("pro.jar");
        String resMd5 = (String)md5Map.get("res.zip");
        String jarPath;
        // external selects the download location on external storage; otherwise the private
        // internal copy is checked.
        if (external)
            jarPath = ProPaths.externalProJarPath(version);
        else
            jarPath = ProPaths.internalProJarPath(paramContext, version);
        String zipPath;
        if (external)
            zipPath = ProPaths.externalResZipPath(version);
        else
            zipPath = ProPaths.internalResZipPath(paramContext, version);
        // Existence is tested first, so the MD5 of a missing file is never computed.
        if (!(new File(jarPath).exists()) || !(new File(zipPath).exists()) || (jarMd5 == null) || !(jarMd5.equals(Md5Utils.fileMd5(jarPath))) || (resMd5 == null) || !(resMd5.equals(Md5Utils.fileMd5(zipPath))))
        {
            localProFileCheck.addEntry("pro.jar");
            localProFileCheck.addEntry("res.zip");
        }
        return localProFileCheck;
    }

    static Map parseAddresses(JSONObject paramJSONObject)
    {
        return buildMd5Map(paramJSONObject);
    }

    /**
     * Detaches any callback from the shared fetcher and forgets every download retry count.
     */
    public static void reset()
    {
        if (requestHelper != null)
            requestHelper.callback = null;
        retryCounts.clear();
    }

    /**
     * There are three paths. If a saved tip exists and isDefaultPackage is false, an upgrade
     * dialog is built from it. If a tip exists but isDefaultPackage is true, the tip is dropped
     * and the callback runs. With no tip, an update request is posted in the background and the
     * callback runs at once, without waiting for the reply. If a tip exists but the activity is
     * finishing or a dialog is already showing, nothing happens and the callback is not called.
     */
    public static void showUpgradeDialog(Activity paramActivity, boolean isLandscape, IDispatcherCallback paramIDispatcherCallback)
    {
        UpgradeTip localUpgradeTip1 = UpgradeTip.load(paramActivity);
        if (localUpgradeTip1 != null)
        {
            if (!isDefaultPackage(paramActivity))
            {
                if ((!paramActivity.isFinishing()) && ((upgradeDialog == null) || (!upgradeDialog.isShowing())))
                {
                    // Marks that no tip is waiting; UpgradeTip.clear below removes the stored copy
                    // once the dialog is shown.
                    pendingTip = false;
                    int versionCode = localUpgradeTip1.versionCode;
                    String versionName = localUpgradeTip1.versionName;
                    JSONObject tipData = localUpgradeTip1.data;
                    int padding = SdkCommonUtils.dpToPx(paramActivity, 6.0F);
                    LinearLayout localLinearLayout3 = new LinearLayout(paramActivity);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity 1 centres children
                    // horizontally and orientation 1 stacks them vertically.
                    localLinearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    localLinearLayout3.setGravity(1);
                    localLinearLayout3.setOrientation(1);
                    localLinearLayout3.setPadding(0, padding, 0, padding);
                    String appName = null;
                    try
                    {
                        appName = paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), 0).applicationInfo.loadLabel(paramActivity.getPackageManager()).toString();
                    }
                    catch (Exception localException5)
                    {
                    }
                    TextView localTextView1 = new TextView(paramActivity);
                    localTextView1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    localTextView1.setText(new StringBuilder("《").append(appName).append("》升级提示").toString());
                    localTextView1.setSingleLine();
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size scales with screen
                    // density.
                    localTextView1.setTextSize(1, 18.0F);
                    localTextView1.setTextColor(paramActivity.getResources().getColor(android.R.color.primary_text_dark));
                    localLinearLayout3.addView(localTextView1);
                    long size = 0L;
                    try
                    {
                        // The server gives the size in kilobytes, so 2048 becomes 2,097,152 bytes
                        // for formatSize; a missing or bad value leaves 0.
                        size = 1024L * tipData.getLong("size");
                    }
                    catch (Exception localException1)
                    {
                    }
                    TextView localTextView2 = new TextView(paramActivity);
                    localTextView2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    localTextView2.setText("升级包大小(" + SdkCommonUtils.formatSize(size) + ")");
                    localTextView2.setSingleLine();
                    localTextView2.setTextSize(1, 15.0F);
                    localTextView2.setTextColor(paramActivity.getResources().getColor(android.R.color.secondary_text_dark));
                    localLinearLayout3.addView(localTextView2);
                    TextView localTextView3 = new TextView(paramActivity);
                    localTextView3.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    localTextView3.setText("(下次启动应用时生效)");
                    localTextView3.setSingleLine();
                    localTextView3.setTextSize(1, 15.0F);
                    localTextView3.setTextColor(paramActivity.getResources().getColor(android.R.color.secondary_text_dark));
                    localLinearLayout3.addView(localTextView3);
                    LinearLayout localLinearLayout4 = new LinearLayout(paramActivity);
                    // In landscape the content area fills the dialog height; in portrait it only
                    // wraps its content.
                    if (isLandscape)
                        localLinearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    else
                        localLinearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    localLinearLayout4.setOrientation(1);
                    ScrollView localScrollView = new ScrollView(paramActivity);
                    if (isLandscape)
                        SdkCommonUtils.dpToPx(paramActivity, 95.0F);
                    else
                        SdkCommonUtils.dpToPx(paramActivity, 180.0F);
                    StringBuilder localStringBuilder = new StringBuilder();
                    try
                    {
                        // Each feature string becomes one line; a missing array or a bad entry
                        // stops the loop and keeps the lines read so far.
                        JSONArray localJSONArray = tipData.getJSONArray("feature");
                        int featureCount = localJSONArray.length();
                        for (int index = 0; index < featureCount; index++)
                        {
                            String feature = localJSONArray.getString(index);
                            localStringBuilder.append(feature).append("\n");
                        }
                    }
                    catch (Exception localException2)
                    {
                    }
                    int paddingSide = SdkCommonUtils.dpToPx(paramActivity, 15.0F);
                    int paddingTop = SdkCommonUtils.dpToPx(paramActivity, 10.0F);
                    int lineSpacing = SdkCommonUtils.dpToPx(paramActivity, 3.0F);
                    localLinearLayout4.setPadding(paddingSide, paddingTop, paddingSide, 0);
                    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
                    // Weight 1 lets the scroll view take the leftover height, so the checkbox
                    // below stays visible however long the feature list is.
                    localLayoutParams1.weight = 1.0F;
                    TextView localTextView4 = new TextView(paramActivity);
                    localTextView4.setText(localStringBuilder.toString());
                    localTextView4.setLineSpacing(lineSpacing, 1.0F);
                    localTextView4.setTextSize(1, 17.0F);
                    localTextView4.setTextColor(paramActivity.getResources().getColor(android.R.color.secondary_text_dark));
                    localScrollView.addView(localTextView4);
                    CheckBox localCheckBox = new CheckBox(paramActivity);
                    localCheckBox.setText("不再提示本次升级");
                    localCheckBox.setTextSize(1, 17.0F);
                    localCheckBox.setTextColor(paramActivity.getResources().getColor(android.R.color.secondary_text_dark));
                    localCheckBox.setDuplicateParentStateEnabled(true);
                    localLinearLayout4.addView(localScrollView, localLayoutParams1);
                    localLinearLayout4.addView(localCheckBox);
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramActivity);
                    localBuilder.setCustomTitle(localLinearLayout3);
                    localBuilder.setView(localLinearLayout4);
                    // The "later" button records an optional ignore flag, the "upgrade in
                    // background" button goes to UpgradeTipClickListener with the same checkbox
                    // and tip data, and cancelling goes to UpgradeCancelListener.
                    ReminderClickListener localReminderClickListener = new ReminderClickListener(localCheckBox, paramActivity, versionCode, paramIDispatcherCallback);
                    localBuilder.setPositiveButton("下次再说", localReminderClickListener);
                    UpgradeTipClickListener localUpgradeTipClickListener = new UpgradeTipClickListener(localCheckBox, paramActivity, versionCode, versionName, tipData, paramIDispatcherCallback);
                    localBuilder.setNegativeButton("后台升级", localUpgradeTipClickListener);
                    UpgradeCancelListener localUpgradeCancelListener = new UpgradeCancelListener(paramIDispatcherCallback);
                    localBuilder.setOnCancelListener(localUpgradeCancelListener);
                    localBuilder.setCancelable(true);
                    upgradeDialog = localBuilder.create();
                    upgradeDialog.show();
                    DialogHelper.getInstance().refresh();
                    // The stored tip is removed only after show returns, so an exception while the
                    // dialog is built leaves it for the next call.
                    UpgradeTip.clear(paramActivity);
                }
            }
            else
            {
                // isDefaultPackage is true here, so the tip is thrown away without showing a
                // dialog.
                UpgradeTip.clear(paramActivity);
                if (paramIDispatcherCallback != null)
                    paramIDispatcherCallback.onFinished(null);
            }
        }
        else
        {
            UpgradeHttpCallback localUpgradeHttpCallback = new UpgradeHttpCallback(paramActivity);
            try
            {
                // Only one request runs at a time; the flag is cleared by UpgradeHttpCallback when
                // the reply or error arrives, or in the catch below if building the request
                // throws.
                if (!upgradeInProgress)
                {
                    upgradeInProgress = true;
                    JSONObject localJSONObject2 = new JSONObject();
                    localJSONObject2.put("appkey", Matrix.getAppKey(paramActivity));
                    String deviceId = SdkCommonUtils.getDeviceId(paramActivity);
                    // An empty device id falls back to getFallbackDeviceId before it is encoded.
                    String imei = TextUtils.isEmpty(deviceId) ? SdkCommonUtils.getFallbackDeviceId(paramActivity) : deviceId;
                    localJSONObject2.put("ver", "1");
                    localJSONObject2.put("imei", DeviceIdHelper.getInstance().encodeImei(imei));
                    localJSONObject2.put("screen", ScreenInfo.width + "," + ScreenInfo.height);
                    localJSONObject2.put("product", Build.PRODUCT);
                    localJSONObject2.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
                    JSONObject localJSONObject3 = new JSONObject();
                    localJSONObject3.put("version_name", "0.7.8");
                    localJSONObject3.put("version_code", String.valueOf(180));
                    localJSONObject2.put("in", localJSONObject3);
                    JSONArray localJSONArray2 = new JSONArray();
                    JSONObject localJSONObject4 = new JSONObject();
                    SharedPreferences localSharedPreferences2 = paramActivity.getSharedPreferences("com.qihoo.sdk_preferences", 0);
                    // outs reports the pro package now in use; the name falls back to "1.0.2" when
                    // none has been saved.
                    localJSONObject4.put("version_name", localSharedPreferences2.getString("current_pro_vername", "1.0.2"));
                    localJSONObject4.put("version_code", String.valueOf(getCurrentProVersion(paramActivity)));
                    localJSONObject4.put("project", "pro");
                    localJSONArray2.put(0, localJSONObject4);
                    localJSONObject2.put("outs", localJSONArray2);
                    ArrayList localArrayList = new ArrayList();
                    // The whole JSON object is sent as a single form field named mobileInfo.
                    BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("mobileInfo", localJSONObject2.toString());
                    localArrayList.add(localBasicNameValuePair);
                    HttpFetcher localRequestHelper = getRequestHelper(paramActivity);
                    String urlTemplate = "https://openapi.example/qomsdk/{api}.json";
                    String url = urlTemplate.replace("{api}", "update");
                    // The callback is attached to the shared fetcher before the request thread
                    // starts; reset detaches it again.
                    localRequestHelper.callback = localUpgradeHttpCallback;
                    UpdateResponseHandler localUpdateResponseHandler = new UpdateResponseHandler(localRequestHelper);
                    UpdateRequestThread localUpdateRequestThread = new UpdateRequestThread(localRequestHelper, url, localArrayList, localUpdateResponseHandler);
                    localUpdateRequestThread.start();
                }
            }
            catch (Exception localException4)
            {
                upgradeInProgress = false;
                localException4.printStackTrace();
            }
            // Runs on every no-tip call, whether the request was sent, skipped because one was
            // running, or failed.
            if (paramIDispatcherCallback != null)
                paramIDispatcherCallback.onFinished(null);
        }
    }

    /**
     * Copies a verified external pro.jar into the internal version folder, unzips the external
     * res.zip, then records the result as a pending upgrade. The jar timestamp is read right after
     * the copy and the res timestamp after unzipping, because applyPendingUpgrade compares these
     * saved values with the files later. If the copy or the unzip fails, the whole internal
     * version folder is deleted so no half-installed version is left.
     */
    static void installPro(Context paramContext, int version, String versionName)
    {
        File localFile1 = new File(ProPaths.proVersionsRoot(paramContext) + version);
        if (!localFile1.exists())
            localFile1.mkdirs();
        File localFile2 = new File(ProPaths.internalProJarPath(paramContext, version));
        // An old jar is removed first so the copy writes a fresh file.
        if (localFile2.exists())
            localFile2.delete();
        if (SdkCommonUtils.copyFile(new File(ProPaths.externalProJarPath(version)), localFile2))
        {
            long jarModified = localFile2.lastModified();
            if (prepareProDir(paramContext, version, true))
            {
                long resModified = new File(ProPaths.internalResPath(paramContext, version)).lastModified();
                saveUpgradeInfo(paramContext, version, versionName, resModified, jarModified);
                DialogHelper.getInstance().refresh();
            }
            else
            {
                SdkCommonUtils.deleteRecursively(localFile1);
            }
        }
        else
        {
            SdkCommonUtils.deleteRecursively(localFile1);
        }
    }

    /**
     * Stores the version the user asked not to be reminded of, together with the flag;
     * handleUpgradeResponse reads both keys.
     */
    static void saveIgnoreUpgrade(Context paramContext, int version, boolean ignore)
    {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
        localEditor.putInt("ignore_pro_vercodea", version);
        localEditor.putBoolean("ignore_pro_upgrade", ignore);
        localEditor.commit();
    }

    /**
     * Picks a download folder, wipes it, and fetches every address listed in the server data, with
     * one shared AddressCompletionTask counting the results. External storage is used only when it
     * is mounted and reported to have room for the announced size; otherwise files go to internal
     * storage.
     */
    static void startProDownload(Context paramContext, ProFileCheck paramProFileCheck, int version, String versionName, JSONObject paramJSONObject)
    {
        long size = 0L;
        try
        {
            // size is in kilobytes, so 500 gives 512,000 bytes; a missing value leaves 0.
            size = 1024L * paramJSONObject.getLong("size");
        }
        catch (Exception localException1)
        {
        }
        boolean external;
        if (("mounted".equals(Environment.getExternalStorageState())) && (SdkCommonUtils.hasEnoughExternalSpace(size)))
            external = true;
        else
            external = false;
        String dir;
        if (external)
            dir = ProPaths.externalProDir(version);
        else
            dir = ProPaths.internalProDirPath(paramContext, version);
        File localFile2 = new File(dir);
        // Earlier contents of the folder are removed before downloading, so only files fetched now
        // are verified afterwards.
        if (localFile2.exists())
            SdkCommonUtils.deleteRecursively(localFile2);
        AddressCompletionTask localAddressCompletionTask = new AddressCompletionTask(paramProFileCheck, paramContext, version, paramJSONObject, external, versionName, dir);
        try
        {
            JSONArray localJSONArray = paramJSONObject.getJSONArray("addresses");
            for (int j = 0; j < localJSONArray.length(); j++)
            {
                String url = localJSONArray.getJSONObject(j).getString("url");
                String md5 = localJSONArray.getJSONObject(j).getString("md5");
                String name = localJSONArray.getJSONObject(j).getString("name");
                // Names are lowercased to match the keys built by buildMd5Map, which checkProFiles
                // looks up.
                String lowerName = name.toLowerCase();
                // A name that would resolve outside the folder, such as "../x", is not downloaded
                // but still counted as done, so the completion count can reach its target.
                if (isInsideFolder(dir, lowerName))
                    downloadWithRetry(paramContext, url, dir, lowerName, md5, localAddressCompletionTask);
                else
                    localAddressCompletionTask.run();
            }
        }
        catch (Exception localException2)
        {
        }
    }

    /**
     * Canonical paths resolve ".." and links, and the trailing separator stops a sibling such as
     * /a/bc from matching folder /a/b; a path that cannot be resolved counts as outside.
     */
    private static boolean isInsideFolder(String dir, String name)
    {
        try
        {
            String dirPath = new File(dir).getCanonicalPath();
            String filePath = new File(dir, name).getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        }
        catch (IOException localIOException)
        {
            return false;
        }
    }

    /**
     * Downloads one file, retrying by recursion until maxRetryCount failures are counted for the
     * URL. With the limit of 3, a URL that keeps failing is tried three times: counts 0, 1 and 2
     * each lead to an attempt, and the call that sees 3 removes the entry and runs the completion.
     * Success, giving up and an exception each remove the URL's count and call paramRunnable, so
     * AddressCompletionTask hears about the file whatever the outcome.
     */
    static void downloadWithRetry(Context paramContext, String url, String dir, String name, String md5, Runnable paramRunnable)
    {
        try
        {
            if (!retryCounts.containsKey(url))
                retryCounts.put(url, Integer.valueOf(0));
            int retries = ((Integer)retryCounts.get(url)).intValue();
            if (retries >= maxRetryCount)
            {
                retryCounts.remove(url);
                paramRunnable.run();
                return;
            }
            DebugLog.start();
            HttpFetcher localHttpFetcher = getRequestHelper(paramContext);
            if (localHttpFetcher.downloadFile(url, dir, name))
            {
                retryCounts.remove(url);
                paramRunnable.run();
            }
            else
            {
                Integer localInteger = (Integer)retryCounts.get(url);
                if (localInteger != null)
                {
                    retryCounts.put(url, Integer.valueOf(1 + localInteger.intValue()));
                    downloadWithRetry(paramContext, url, dir, name, md5, paramRunnable);
                }
            }
        }
        catch (Exception localException)
        {
            localException.toString();
            DebugLog.logError();
            retryCounts.remove(url);
            paramRunnable.run();
        }
    }

    /**
     * Acts on the server's update reply. Nothing happens unless the top-level and pro update
     * fields are both something other than "no", and the offered version code is positive, differs
     * from the current one and has a name. With the "showtip" prompt, a version marked as ignored
     * is skipped and one marked but not ignored is installed in the background. Any other version
     * is saved as a tip for showUpgradeDialog. Any other prompt installs in the background at
     * once.
     */
    static void handleUpgradeResponse(Context paramContext, JSONObject paramJSONObject)
    {
        try
        {
            if ((paramJSONObject != null) && (!"no".equals(paramJSONObject.getString("update"))))
            {
                JSONObject localJSONObject1 = paramJSONObject.getJSONObject("projects");
                if (localJSONObject1 != null)
                {
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("pro");
                    if ((localJSONObject2 != null) && (!"no".equals(localJSONObject2.getString("update"))))
                    {
                        int versionCode = localJSONObject2.getInt("version_code");
                        String versionName = localJSONObject2.getString("version_name");
                        String prompt = localJSONObject2.getString("prompt");
                        if ((versionCode > 0) && (versionCode != getCurrentProVersion(paramContext)) && (versionName != null))
                        {
                            if (showTipPrompt.equals(prompt))
                            {
                                DialogHelper.getInstance().refresh();
                                SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
                                // The ignored code defaults to 0, which never matches here because
                                // versionCode has already been checked to be positive.
                                int ignoredVersion = localSharedPreferences.getInt("ignore_pro_vercodea", 0);
                                boolean ignoreUpgrade = localSharedPreferences.getBoolean("ignore_pro_upgrade", false);
                                pendingTip = false;
                                if (versionCode == ignoredVersion)
                                {
                                    if (!ignoreUpgrade)
                                        startUpgradeThread(paramContext, versionCode, versionName, localJSONObject2);
                                }
                                else
                                {
                                    UpgradeTip localUpgradeTip = new UpgradeTip();
                                    localUpgradeTip.versionCode = versionCode;
                                    localUpgradeTip.versionName = versionName;
                                    localUpgradeTip.data = localJSONObject2;
                                    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
                                    // The tip is stored under upgrade_tip_* keys, with the whole
                                    // pro object serialised as a string.
                                    localEditor.putInt("upgrade_tip_version_code", localUpgradeTip.versionCode);
                                    localEditor.putString("upgrade_tip_version_name", localUpgradeTip.versionName);
                                    localEditor.putString("upgrade_tip_data", localUpgradeTip.data.toString());
                                    localEditor.commit();
                                }
                            }
                            else
                            {
                                pendingTip = true;
                                DialogHelper.getInstance().refresh();
                                startUpgradeThread(paramContext, versionCode, versionName, localJSONObject2);
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException localJSONException)
        {
            // A missing field throws JSONException, which is only printed; the rest of the reply
            // is then ignored.
            localJSONException.printStackTrace();
        }
    }

    /**
     * Deletes plain files in the folder whose names start with "webview", ignoring case, and
     * leaves subfolders alone. regionMatches compares the first seven characters, so names shorter
     * than seven never match.
     */
    private static void deleteWebviewDbs(File paramFile)
    {
        String[] arrayOfString = paramFile.list();
        for (int i = 0; i < arrayOfString.length; i++)
            if ("webview".regionMatches(true, 0, arrayOfString[i], 0, 7))
            {
                File localFile = new File(paramFile, arrayOfString[i]);
                if (!localFile.isDirectory())
                {
                    StringBuilder localStringBuilder = new StringBuilder("db file delete success?");
                    boolean bool = localFile.delete();
                    localStringBuilder.append(bool);
                    DebugLog.logDelete();
                }
            }
    }

    /**
     * Promotes the recorded pending upgrade to the current version if its files are intact, and
     * returns true when it does. The record counts only if its version code is positive, differs
     * from the current one and has a name. The files are accepted only when isDefaultPackage is
     * false and the internal jar and res folder both exist with exactly the lastModified times
     * saved by saveUpgradeInfo. A record that fails these file checks is erased so it is not tried
     * again.
     */
    public static boolean applyPendingUpgrade(Context paramContext)
    {
        SharedPreferences localSharedPreferences1 = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
        int versionCode = localSharedPreferences1.getInt("upgrade_sdk_version_code", 0);
        String versionName = localSharedPreferences1.getString("upgrade_sdk_version_name", null);
        if ((versionCode > 0) && (versionCode != getCurrentProVersion(paramContext)) && (versionName != null))
        {
            boolean usable;
            if (isDefaultPackage(paramContext))
            {
                usable = false;
            }
            else
            {
                SharedPreferences localSharedPreferences3 = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
                long proModified = localSharedPreferences3.getLong("upgrade_pro_lastmodify", -1L);
                long resModified = localSharedPreferences3.getLong("upgrade_res_lastmodify", -1L);
                File localFile1 = new File(ProPaths.internalProJarPath(paramContext, versionCode));
                File localFile2 = new File(ProPaths.internalResPath(paramContext, versionCode));
                usable = (localFile1.exists()) && (localFile2.exists()) && (proModified == localFile1.lastModified()) && (resModified == localFile2.lastModified());
            }
            if (usable)
            {
                long proModified = localSharedPreferences1.getLong("upgrade_pro_lastmodify", -1L);
                saveCurrentProInfo(paramContext, versionCode, versionName, proModified, localSharedPreferences1.getLong("upgrade_res_lastmodify", -1L));
                // Caches are cleared after the switch; clearProCaches reads the version that was
                // just saved.
                clearProCaches(paramContext);
                return true;
            }
            SharedPreferences.Editor localEditor = localSharedPreferences1.edit();
            localEditor.remove("upgrade_sdk_version_code");
            localEditor.remove("upgrade_sdk_version_name");
            localEditor.remove("upgrade_res_lastmodify");
            localEditor.remove("upgrade_pro_lastmodify");
            localEditor.commit();
        }
        return false;
    }

    static boolean prepareProDirFromInternalZip(Context paramContext, int version)
    {
        return prepareProDir(paramContext, version, false);
    }

    /**
     * Maps each address's lowercase name to its md5. A JSON error stops the loop and returns the
     * pairs read so far, and a repeated name keeps its last md5.
     */
    private static Map buildMd5Map(JSONObject paramJSONObject)
    {
        HashMap localHashMap = new HashMap();
        try
        {
            JSONArray localJSONArray = paramJSONObject.getJSONArray("addresses");
            if ((localJSONArray != null) && (localJSONArray.length() != 0))
                for (int i = 0; i < localJSONArray.length(); i++)
                {
                    String md5 = localJSONArray.getJSONObject(i).getString("md5");
                    String name = localJSONArray.getJSONObject(i).getString("name");
                    localHashMap.put(name.toLowerCase(), md5);
                }
        }
        catch (Exception localException)
        {
        }
        return localHashMap;
    }

    /**
     * Makes sure a usable current pro jar exists, falling back to the jar bundled in the app
     * assets as version 234. When isDefaultPackage is true, the stored package markers are first
     * rewritten to this build's values and the bundled jar is reinstalled unconditionally.
     * Otherwise the current version is kept only if its jar timestamp matches and, for versions
     * other than 234, its res folder exists with a matching timestamp.
     */
    public static void initBuiltinPro(Context paramContext)
    {
        int installedUsable;
        int currentVersion = getCurrentProVersion(paramContext);
        SharedPreferences localSharedPreferences1 = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
        if (isDefaultPackage(paramContext))
        {
            SharedPreferences.Editor localEditor = localSharedPreferences1.edit();
            localEditor.putInt("default_pro_package_ver", 234);
            localEditor.putInt("default_buildin_package_ver", 180);
            localEditor.commit();
            installedUsable = 0;
        }
        else
        {
            long proModified = localSharedPreferences1.getLong("current_pro_lastmodify", -1L);
            long resModified = localSharedPreferences1.getLong("current_res_lastmodify", -1L);
            File localFile3 = new File(ProPaths.internalProJarPath(paramContext, currentVersion));
            File localFile1 = new File(ProPaths.internalResPath(paramContext, currentVersion));
            // the installed pro is usable when its jar is unchanged and, unless it is the builtin one, its resources too
            if ((localFile3.exists()) && (proModified == localFile3.lastModified()))
                installedUsable = ((currentVersion != 234) && ((!localFile1.exists()) || (resModified != localFile1.lastModified()))) ? 0 : 1;
            else
                installedUsable = 0;
        }
        // For example, current version 234 with a matching jar but no res folder is kept, while
        // version 240 in the same state falls back to the bundled jar.
        if (installedUsable == 0)
        {
            File localFile1 = new File(ProPaths.internalProDirPath(paramContext, 234));
            if (!localFile1.exists())
                localFile1.mkdirs();
            File localFile2 = new File(ProPaths.internalProJarPath(paramContext, 234));
            if (localFile2.exists())
                localFile2.delete();
            try
            {
                InputStream localInputStream1 = paramContext.getAssets().open("pro.jar");
                SdkCommonUtils.copyStreamToFile(localInputStream1, localFile2);
            }
            catch (Exception localException3)
            {
            }
            // A failed asset copy is ignored; File.lastModified reads 0 for a missing file, and
            // that is the value saved.
            long jarModified = localFile2.lastModified();
            // The bundled version has no res timestamp, so -1 is recorded; the usability check
            // skips the res test for version 234.
            saveCurrentProInfo(paramContext, 234, "1.0.2", jarModified, -1L);
            clearProCaches(paramContext);
        }
    }

    /**
     * Records a verified, unpacked upgrade as pending and leaves the current version alone;
     * applyPendingUpgrade later promotes it.
     */
    static void saveUpgradeInfo(Context paramContext, int version, String versionName, long resModified, long proModified)
    {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
        localEditor.putInt("upgrade_sdk_version_code", version);
        localEditor.putString("upgrade_sdk_version_name", versionName);
        localEditor.putLong("upgrade_res_lastmodify", resModified);
        localEditor.putLong("upgrade_pro_lastmodify", proModified);
        localEditor.commit();
    }

    static boolean clearUpgradeInProgress()
    {
        upgradeInProgress = false;
        return false;
    }

    /**
     * Each call starts a new thread, so verification and downloading run off the caller's thread.
     */
    static void startUpgradeThread(Context paramContext, int version, String versionName, JSONObject paramJSONObject)
    {
        new Thread(new ProInstallTask(paramContext, version, paramJSONObject, versionName)).start();
    }

    /**
     * Empties or creates the internal res folder, then unzips res.zip from external or internal
     * storage into it; the result is whatever unzip reports.
     */
    static boolean prepareProDir(Context paramContext, int version, boolean external)
    {
        String resPath = ProPaths.internalResPath(paramContext, version);
        File localFile = new File(resPath);
        if (localFile.exists())
            SdkCommonUtils.clearDirectory(localFile);
        else
            localFile.mkdirs();
        String zipPath = external ? ProPaths.externalResZipPath(version) : ProPaths.internalResZipPath(paramContext, version);
        return SdkCommonUtils.unzip(zipPath, resPath);
    }

    public static String getCurrentProPath(Context paramContext)
    {
        return ProPaths.internalProJarPath(paramContext, getCurrentProVersion(paramContext));
    }

    // keeps the keepVersionCount newest version folders and deletes the rest
    static void trimOldVersions()
    {
        File[] arrayOfFile = new File(ProPaths.externalProVersionsRoot()).listFiles();
        int count = arrayOfFile.length;
        if (count > keepVersionCount)
        {
            // A partial selection sort moves the newest keepVersionCount folders to the front.
            // With five folders, slots 0 to 2 end up holding the three newest, and slots 3 and 4
            // are then deleted.
            for (int j = 0; j < keepVersionCount; j++)
                for (int k = j + 1; k < count; k++)
                    if (arrayOfFile[j].lastModified() < arrayOfFile[k].lastModified())
                    {
                        File localFile1 = arrayOfFile[j];
                        arrayOfFile[j] = arrayOfFile[k];
                        arrayOfFile[k] = localFile1;
                    }
            for (int m = keepVersionCount; m < count; m++)
            {
                File localFile2 = arrayOfFile[m];
                SdkCommonUtils.deleteRecursively(localFile2);
            }
        }
    }

    /**
     * The static cache is updated before the preferences are written, so getCurrentProVersion
     * returns the new version at once.
     */
    private static void saveCurrentProInfo(Context paramContext, int version, String versionName, long proModified, long resModified)
    {
        currentProVersion = version;
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
        localEditor.putInt("current_pro_vercode", currentProVersion);
        localEditor.putString("current_pro_vername", versionName);
        localEditor.putLong("current_pro_lastmodify", proModified);
        localEditor.putLong("current_res_lastmodify", resModified);
        localEditor.commit();
    }

    /**
     * Zero means not loaded; a missing preference gives 234, the bundled version installed by
     * initBuiltinPro.
     */
    static int getCurrentProVersion(Context paramContext)
    {
        if (currentProVersion == 0)
            currentProVersion = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).getInt("current_pro_vercode", 234);
        return currentProVersion;
    }

    /**
     * Deletes the pro data folder and the webview database files in the sibling databases folder,
     * then hands the current version to ProCacheCleaner on a new thread.
     */
    private static void clearProCaches(Context paramContext)
    {
        String version = String.valueOf(getCurrentProVersion(paramContext));
        String dataDir = ProPaths.proDataDir(paramContext);
        File localFile1 = new File(dataDir);
        if (localFile1.exists())
            SdkCommonUtils.deleteRecursively(localFile1);
        File localFile2 = new File(localFile1.getParent() + File.separator + "databases");
        if (localFile2.exists())
            deleteWebviewDbs(localFile2);
        new Thread(new ProCacheCleaner(paramContext, version)).start();
    }

    private static HttpFetcher getRequestHelper(Context paramContext)
    {
        if (requestHelper == null)
            requestHelper = new HttpFetcher(paramContext);
        return requestHelper;
    }

    // true when the stored builtin package versions differ from the ones shipped with this build
    private static boolean isDefaultPackage(Context paramContext)
    {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
        int proPackageVersion = localSharedPreferences.getInt("default_pro_package_ver", 0);
        int builtinPackageVersion = localSharedPreferences.getInt("default_buildin_package_ver", 0);
        // Both markers default to 0, so this returns true until initBuiltinPro first writes them.
        return (proPackageVersion != 234) || (builtinPackageVersion != 180);
    }
}
