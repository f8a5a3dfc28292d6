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
    static String showTipPrompt = "showtip";
    private static int maxRetryCount = 3;
    static int keepVersionCount = 3;
    private static int currentProVersion = 0;//当前使用的pro版本
    static boolean pendingTip = true;
    static boolean upgradeInProgress;
    private static AlertDialog upgradeDialog = null;
    private static HttpFetcher requestHelper = null;
    private static Hashtable retryCounts = new Hashtable();

    static ProFileCheck checkProFiles(Context paramContext, int paramInt, Map paramMap, boolean paramBoolean)
    {
        ProFileCheck localProFileCheck = new ProFileCheck();
        String str1 = (String)paramMap.get("pro.jar");
        String str2 = (String)paramMap.get("res.zip");
        String str4;
        if (paramBoolean)
            str4 = ProPaths.externalProJarPath(paramInt);
        else
            str4 = ProPaths.internalProJarPath(paramContext, paramInt);
        String str5;
        if (paramBoolean)
            str5 = ProPaths.externalResZipPath(paramInt);
        else
            str5 = ProPaths.internalResZipPath(paramContext, paramInt);
        if (!(new File(str4).exists()) || !(new File(str5).exists()) || (str1 == null) || !(str1.equals(Md5Utils.fileMd5(str4))) || (str2 == null) || !(str2.equals(Md5Utils.fileMd5(str5))))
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

    public static void reset()
    {
        if (requestHelper != null)
            requestHelper.callback = null;
        retryCounts.clear();
    }

    public static void showUpgradeDialog(Activity paramActivity, boolean paramBoolean, IDispatcherCallback paramIDispatcherCallback)
    {
        UpgradeTip localUpgradeTip1 = UpgradeTip.load(paramActivity);
        if (localUpgradeTip1 != null)
        {
            if (!isDefaultPackage(paramActivity))
            {
                if ((!paramActivity.isFinishing()) && ((upgradeDialog == null) || (!upgradeDialog.isShowing())))
                {
                    pendingTip = false;
                    int i = localUpgradeTip1.versionCode;
                    String str1 = localUpgradeTip1.versionName;
                    JSONObject localObject = localUpgradeTip1.data;
                    int j = SdkCommonUtils.dpToPx(paramActivity, 6.0F);
                    LinearLayout localLinearLayout3 = new LinearLayout(paramActivity);
                    localLinearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    localLinearLayout3.setGravity(1);
                    localLinearLayout3.setOrientation(1);
                    localLinearLayout3.setPadding(0, j, 0, j);
                    String str2 = null;
                    try
                    {
                        str2 = paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), 0).applicationInfo.loadLabel(paramActivity.getPackageManager()).toString();
                    }
                    catch (Exception localException5)
                    {
                    }
                    TextView localTextView1 = new TextView(paramActivity);
                    localTextView1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    localTextView1.setText(new StringBuilder("《").append(str2).append("》升级提示").toString());
                    localTextView1.setSingleLine();
                    localTextView1.setTextSize(1, 18.0F);
                    localTextView1.setTextColor(paramActivity.getResources().getColor(android.R.color.primary_text_dark));
                    localLinearLayout3.addView(localTextView1);
                    long l = 0L;
                    try
                    {
                        l = 1024L * localObject.getLong("size");
                    }
                    catch (Exception localException1)
                    {
                    }
                    TextView localTextView2 = new TextView(paramActivity);
                    localTextView2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    localTextView2.setText("升级包大小(" + SdkCommonUtils.formatSize(l) + ")");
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
                    if (paramBoolean)
                        localLinearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    else
                        localLinearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    localLinearLayout4.setOrientation(1);
                    ScrollView localScrollView = new ScrollView(paramActivity);
                    if (paramBoolean)
                        SdkCommonUtils.dpToPx(paramActivity, 95.0F);
                    else
                        SdkCommonUtils.dpToPx(paramActivity, 180.0F);
                    StringBuilder localStringBuilder = new StringBuilder();
                    try
                    {
                        JSONArray localJSONArray = localObject.getJSONArray("feature");
                        int i3 = localJSONArray.length();
                        for (int i4 = 0; i4 < i3; i4++)
                        {
                            String str10 = localJSONArray.getString(i4);
                            localStringBuilder.append(str10).append("\n");
                        }
                    }
                    catch (Exception localException2)
                    {
                    }
                    int m = SdkCommonUtils.dpToPx(paramActivity, 15.0F);
                    int n = SdkCommonUtils.dpToPx(paramActivity, 10.0F);
                    int i1 = SdkCommonUtils.dpToPx(paramActivity, 3.0F);
                    localLinearLayout4.setPadding(m, n, m, 0);
                    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
                    localLayoutParams1.weight = 1.0F;
                    TextView localTextView4 = new TextView(paramActivity);
                    localTextView4.setText(localStringBuilder.toString());
                    localTextView4.setLineSpacing(i1, 1.0F);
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
                    ReminderClickListener localReminderClickListener = new ReminderClickListener(localCheckBox, paramActivity, i, paramIDispatcherCallback);
                    localBuilder.setPositiveButton("下次再说", localReminderClickListener);
                    UpgradeTipClickListener localUpgradeTipClickListener = new UpgradeTipClickListener(localCheckBox, paramActivity, i, str1, localObject, paramIDispatcherCallback);
                    localBuilder.setNegativeButton("后台升级", localUpgradeTipClickListener);
                    UpgradeCancelListener localUpgradeCancelListener = new UpgradeCancelListener(paramIDispatcherCallback);
                    localBuilder.setOnCancelListener(localUpgradeCancelListener);
                    localBuilder.setCancelable(true);
                    upgradeDialog = localBuilder.create();
                    upgradeDialog.show();
                    DialogHelper.getInstance().refresh();
                    UpgradeTip.clear(paramActivity);
                }
            }
            else
            {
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
                if (!upgradeInProgress)
                {
                    upgradeInProgress = true;
                    JSONObject localJSONObject2 = new JSONObject();
                    localJSONObject2.put("appkey", Matrix.getAppKey(paramActivity));
                    String str4 = SdkCommonUtils.getDeviceId(paramActivity);
                    String str5 = TextUtils.isEmpty(str4) ? SdkCommonUtils.getFallbackDeviceId(paramActivity) : str4;
                    localJSONObject2.put("ver", "1");
                    localJSONObject2.put("imei", DeviceIdHelper.getInstance().encodeImei(str5));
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
                    localJSONObject4.put("version_name", localSharedPreferences2.getString("current_pro_vername", "1.0.2"));
                    localJSONObject4.put("version_code", String.valueOf(getCurrentProVersion(paramActivity)));
                    localJSONObject4.put("project", "pro");
                    localJSONArray2.put(0, localJSONObject4);
                    localJSONObject2.put("outs", localJSONArray2);
                    ArrayList localArrayList = new ArrayList();
                    BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("mobileInfo", localJSONObject2.toString());
                    localArrayList.add(localBasicNameValuePair);
                    HttpFetcher localRequestHelper = getRequestHelper(paramActivity);
                    String str7 = "https://openapi.example/qomsdk/{api}.json";
                    String str8 = str7.replace("{api}", "update");
                    localRequestHelper.callback = localUpgradeHttpCallback;
                    UpdateResponseHandler localUpdateResponseHandler = new UpdateResponseHandler(localRequestHelper);
                    UpdateRequestThread localUpdateRequestThread = new UpdateRequestThread(localRequestHelper, str8, localArrayList, localUpdateResponseHandler);
                    localUpdateRequestThread.start();
                }
            }
            catch (Exception localException4)
            {
                upgradeInProgress = false;
                localException4.printStackTrace();
            }
            if (paramIDispatcherCallback != null)
                paramIDispatcherCallback.onFinished(null);
        }
    }

    static void installPro(Context paramContext, int paramInt, String paramString)
    {
        File localFile1 = new File(ProPaths.proVersionsRoot(paramContext) + paramInt);
        if (!localFile1.exists())
            localFile1.mkdirs();
        File localFile2 = new File(ProPaths.internalProJarPath(paramContext, paramInt));
        if (localFile2.exists())
            localFile2.delete();
        if (SdkCommonUtils.copyFile(new File(ProPaths.externalProJarPath(paramInt)), localFile2))
        {
            long l1 = localFile2.lastModified();
            if (prepareProDir(paramContext, paramInt, true))
            {
                long l2 = new File(ProPaths.internalResPath(paramContext, paramInt)).lastModified();
                saveUpgradeInfo(paramContext, paramInt, paramString, l2, l1);
                DialogHelper localDialogHelper = DialogHelper.getInstance();
                boolean bool = pendingTip;
                localDialogHelper.refresh();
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

    static void saveIgnoreUpgrade(Context paramContext, int paramInt, boolean paramBoolean)
    {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
        localEditor.putInt("ignore_pro_vercodea", paramInt);
        localEditor.putBoolean("ignore_pro_upgrade", paramBoolean);
        localEditor.commit();
    }

    static void startProDownload(Context paramContext, ProFileCheck paramProFileCheck, int paramInt, String paramString, JSONObject paramJSONObject)
    {
        long l = 0L;
        try
        {
            l = 1024L * paramJSONObject.getLong("size");
        }
        catch (Exception localException1)
        {
        }
        boolean i;
        if (("mounted".equals(Environment.getExternalStorageState())) && (SdkCommonUtils.hasEnoughExternalSpace(l)))
            i = true;
        else
            i = false;
        String str;
        if (i)
            str = ProPaths.externalProDir(paramInt);
        else
            str = ProPaths.internalProDirPath(paramContext, paramInt);
        File localFile2 = new File(str);
        if (localFile2.exists())
            SdkCommonUtils.deleteRecursively(localFile2);
        AddressCompletionTask localAddressCompletionTask = new AddressCompletionTask(paramProFileCheck, paramContext, paramInt, paramJSONObject, i, paramString, str);
        try
        {
            JSONArray localJSONArray = paramJSONObject.getJSONArray("addresses");
            for (int j = 0; j < localJSONArray.length(); j++)
            {
                String str1 = localJSONArray.getJSONObject(j).getString("url");
                String str2 = localJSONArray.getJSONObject(j).getString("md5");
                String str3 = localJSONArray.getJSONObject(j).getString("name");
                String str4 = str3.toLowerCase();
                if (isInsideFolder(str, str4))
                    downloadWithRetry(paramContext, str1, str, str4, str2, localAddressCompletionTask);
                else
                    localAddressCompletionTask.run();
            }
        }
        catch (Exception localException2)
        {
        }
    }

    private static boolean isInsideFolder(String paramString1, String paramString2)
    {
        try
        {
            String str1 = new File(paramString1).getCanonicalPath();
            String str2 = new File(paramString1, paramString2).getCanonicalPath();
            return str2.startsWith(str1 + File.separator);
        }
        catch (IOException localIOException)
        {
            return false;
        }
    }

    static void downloadWithRetry(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, Runnable paramRunnable)
    {
        try
        {
            if (!retryCounts.containsKey(paramString1))
                retryCounts.put(paramString1, Integer.valueOf(0));
            int i = ((Integer)retryCounts.get(paramString1)).intValue();
            if (i >= maxRetryCount)
            {
                retryCounts.remove(paramString1);
                paramRunnable.run();
                return;
            }
            DebugLog.start();
            HttpFetcher localHttpFetcher = getRequestHelper(paramContext);
            if (localHttpFetcher.downloadFile(paramString1, paramString2, paramString3))
            {
                retryCounts.remove(paramString1);
                paramRunnable.run();
            }
            else
            {
                Integer localInteger = (Integer)retryCounts.get(paramString1);
                if (localInteger != null)
                {
                    retryCounts.put(paramString1, Integer.valueOf(1 + localInteger.intValue()));
                    downloadWithRetry(paramContext, paramString1, paramString2, paramString3, paramString4, paramRunnable);
                }
            }
        }
        catch (Exception localException)
        {
            localException.toString();
            DebugLog.logError();
            retryCounts.remove(paramString1);
            paramRunnable.run();
        }
    }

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
                        int i = localJSONObject2.getInt("version_code");
                        String str1 = localJSONObject2.getString("version_name");
                        String str2 = localJSONObject2.getString("prompt");
                        if ((i > 0) && (i != getCurrentProVersion(paramContext)) && (str1 != null))
                        {
                            if (showTipPrompt.equals(str2))
                            {
                                DialogHelper localDialogHelper = DialogHelper.getInstance();
                                localDialogHelper.refresh();
                                SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
                                int k = localSharedPreferences.getInt("ignore_pro_vercodea", 0);
                                boolean bool4 = localSharedPreferences.getBoolean("ignore_pro_upgrade", false);
                                pendingTip = false;
                                if (i == k)
                                {
                                    if (!bool4)
                                        startUpgradeThread(paramContext, i, str1, localJSONObject2);
                                }
                                else
                                {
                                    UpgradeTip localUpgradeTip = new UpgradeTip((byte) 0);
                                    localUpgradeTip.versionCode = i;
                                    localUpgradeTip.versionName = str1;
                                    localUpgradeTip.data = localJSONObject2;
                                    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
                                    localEditor.putInt("upgrade_tip_version_code", localUpgradeTip.versionCode);
                                    localEditor.putString("upgrade_tip_version_name", localUpgradeTip.versionName);
                                    localEditor.putString("upgrade_tip_data", localUpgradeTip.data.toString());
                                    localEditor.commit();
                                }
                            }
                            else
                            {
                                pendingTip = true;
                                DialogHelper localDialogHelper2 = DialogHelper.getInstance();
                                localDialogHelper2.refresh();
                                startUpgradeThread(paramContext, i, str1, localJSONObject2);
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }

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

    public static boolean applyPendingUpgrade(Context paramContext)
    {
        SharedPreferences localSharedPreferences1 = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
        int i = localSharedPreferences1.getInt("upgrade_sdk_version_code", 0);
        String str1 = localSharedPreferences1.getString("upgrade_sdk_version_name", null);
        if ((i > 0) && (i != getCurrentProVersion(paramContext)) && (str1 != null))
        {
            boolean bool2;
            if (isDefaultPackage(paramContext))
            {
                bool2 = false;
            }
            else
            {
                SharedPreferences localSharedPreferences3 = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
                long l3 = localSharedPreferences3.getLong("upgrade_pro_lastmodify", -1L);
                long l4 = localSharedPreferences3.getLong("upgrade_res_lastmodify", -1L);
                File localFile1 = new File(ProPaths.internalProJarPath(paramContext, i));
                File localFile2 = new File(ProPaths.internalResPath(paramContext, i));
                bool2 = (localFile1.exists()) && (localFile2.exists()) && (l3 == localFile1.lastModified()) && (l4 == localFile2.lastModified());
            }
            if (bool2)
            {
                long l2 = localSharedPreferences1.getLong("upgrade_pro_lastmodify", -1L);
                saveCurrentProInfo(paramContext, i, str1, l2, localSharedPreferences1.getLong("upgrade_res_lastmodify", -1L));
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

    static boolean prepareProDirFromInternalZip(Context paramContext, int paramInt)
    {
        return prepareProDir(paramContext, paramInt, false);
    }

    private static Map buildMd5Map(JSONObject paramJSONObject)
    {
        HashMap localHashMap = new HashMap();
        try
        {
            JSONArray localJSONArray = paramJSONObject.getJSONArray("addresses");
            if ((localJSONArray != null) && (localJSONArray.length() != 0))
                for (int i = 0; i < localJSONArray.length(); i++)
                {
                    String str1 = localJSONArray.getJSONObject(i).getString("md5");
                    String str2 = localJSONArray.getJSONObject(i).getString("name");
                    localHashMap.put(str2.toLowerCase(), str1);
                }
        }
        catch (Exception localException)
        {
        }
        return localHashMap;
    }

    public static void initBuiltinPro(Context paramContext)
    {
        int i;
        int j = getCurrentProVersion(paramContext);
        SharedPreferences localSharedPreferences1 = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
        if (isDefaultPackage(paramContext))
        {
            SharedPreferences.Editor localEditor = localSharedPreferences1.edit();
            localEditor.putInt("default_pro_package_ver", 234);
            localEditor.putInt("default_buildin_package_ver", 180);
            localEditor.commit();
            i = 0;
        }
        else
        {
            long l2 = localSharedPreferences1.getLong("current_pro_lastmodify", -1L);
            long l1 = localSharedPreferences1.getLong("current_res_lastmodify", -1L);
            File localFile3 = new File(ProPaths.internalProJarPath(paramContext, j));
            File localFile1 = new File(ProPaths.internalResPath(paramContext, j));
            // the installed pro is usable when its jar is unchanged and, unless it is the builtin one, its resources too
            if ((localFile3.exists()) && (l2 == localFile3.lastModified()))
                i = ((j != 234) && ((!localFile1.exists()) || (l1 != localFile1.lastModified()))) ? 0 : 1;
            else
                i = 0;
        }
        if (i == 0)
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
            long l3 = localFile2.lastModified();
            saveCurrentProInfo(paramContext, 234, "1.0.2", l3, -1L);
            clearProCaches(paramContext);
        }
    }

    static void saveUpgradeInfo(Context paramContext, int paramInt, String paramString, long paramLong1, long paramLong2)
    {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
        localEditor.putInt("upgrade_sdk_version_code", paramInt);
        localEditor.putString("upgrade_sdk_version_name", paramString);
        localEditor.putLong("upgrade_res_lastmodify", paramLong1);
        localEditor.putLong("upgrade_pro_lastmodify", paramLong2);
        localEditor.commit();
    }

    static boolean clearUpgradeInProgress()
    {
        upgradeInProgress = false;
        return false;
    }

    static void startUpgradeThread(Context paramContext, int paramInt, String paramString, JSONObject paramJSONObject)
    {
        new Thread(new ProInstallTask(paramContext, paramInt, paramJSONObject, paramString)).start();
    }

    static boolean prepareProDir(Context paramContext, int paramInt, boolean paramBoolean)
    {
        String str1 = ProPaths.internalResPath(paramContext, paramInt);
        File localFile = new File(str1);
        if (localFile.exists())
            SdkCommonUtils.clearDirectory(localFile);
        else
            localFile.mkdirs();
        String str3 = paramBoolean ? ProPaths.externalResZipPath(paramInt) : ProPaths.internalResZipPath(paramContext, paramInt);
        return SdkCommonUtils.unzip(str3, str1);
    }

    public static String getCurrentProPath(Context paramContext)
    {
        return ProPaths.internalProJarPath(paramContext, getCurrentProVersion(paramContext));
    }

    // keeps the keepVersionCount newest version folders and deletes the rest
    static void trimOldVersions()
    {
        File[] arrayOfFile = new File(ProPaths.externalProVersionsRoot()).listFiles();
        int i = arrayOfFile.length;
        if (i > keepVersionCount)
        {
            for (int j = 0; j < keepVersionCount; j++)
                for (int k = j + 1; k < i; k++)
                    if (arrayOfFile[j].lastModified() < arrayOfFile[k].lastModified())
                    {
                        File localFile1 = arrayOfFile[j];
                        arrayOfFile[j] = arrayOfFile[k];
                        arrayOfFile[k] = localFile1;
                    }
            for (int m = keepVersionCount; m < i; m++)
            {
                File localFile2 = arrayOfFile[m];
                SdkCommonUtils.deleteRecursively(localFile2);
            }
        }
    }

    private static void saveCurrentProInfo(Context paramContext, int paramInt, String paramString, long paramLong1, long paramLong2)
    {
        currentProVersion = paramInt;
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
        localEditor.putInt("current_pro_vercode", currentProVersion);
        localEditor.putString("current_pro_vername", paramString);
        localEditor.putLong("current_pro_lastmodify", paramLong1);
        localEditor.putLong("current_res_lastmodify", paramLong2);
        localEditor.commit();
    }

    static int getCurrentProVersion(Context paramContext)
    {
        if (currentProVersion == 0)
            currentProVersion = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).getInt("current_pro_vercode", 234);
        return currentProVersion;
    }

    private static void clearProCaches(Context paramContext)
    {
        String str1 = String.valueOf(getCurrentProVersion(paramContext));
        String str2 = ProPaths.proDataDir(paramContext);
        File localFile1 = new File(str2);
        if (localFile1.exists())
            SdkCommonUtils.deleteRecursively(localFile1);
        File localFile2 = new File(localFile1.getParent() + File.separator + "databases");
        if (localFile2.exists())
            deleteWebviewDbs(localFile2);
        new Thread(new ProCacheCleaner(paramContext, str1)).start();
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
        int i = localSharedPreferences.getInt("default_pro_package_ver", 0);
        int j = localSharedPreferences.getInt("default_buildin_package_ver", 0);
        return (i != 234) || (j != 180);
    }
}
