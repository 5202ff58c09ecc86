/*
 * Static helpers that ask the Android platform about packages, processes, device identity, display
 * size, locale and system properties, and report a failure as null, false, -1 or an empty string
 * instead of throwing. Some results are kept in volatile static fields, so each is computed once
 * per process: screen sides, bar heights and the web user agent. The IMEI and the hashed wlan MAC
 * are also written to a KeyValueStore, which getRecordStore creates lazily, so a later process can
 * read them back without querying the hardware. Lookups for installed packages go through
 * getPackageInfo2, and lookups on an APK file path go through getPackageArchiveInfo2. The version,
 * signature and install checks are built on those two.
 */
package com.miui.zeus.utils.android;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miui.zeus.log.Logger;
import com.miui.zeus.utils.AppContextHolder;
import com.miui.zeus.utils.GlobalContext;
import com.miui.zeus.utils.KeyValueStore;
import com.miui.zeus.utils.Hashing;
import com.miui.zeus.utils.StringUtils;
import com.miui.zeus.utils.hash.Digest;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public final class AndroidUtils {

    private static final String TAG = "AndroidUtils";

    /**
     * Version-code result when the package info cannot be read at all.
     */
    private static final int NOT_FOUND = -1;
    /**
     * Version-code result from getVersionCodeIfEnabled when the package exists but its application
     * is disabled, so callers can tell it apart from NOT_FOUND.
     */
    private static final int DISABLED = -2;

    /**
     * Name of the persistent KeyValueStore; the two keys below are the only entries this class
     * reads from it or writes to it.
     */
    private static final String CACHE_NAME = "_m_rec";
    private static final String IMEI_KEY = "imei";
    private static final String WLAN_MAC_KEY = "wlan_mac";
    /**
     * Fallback returned when a build field or system property is empty or absent.
     */
    private static final String UNKNOWN = "UNKNOWN";

    /**
     * Pixel sizes where 0 means not yet measured, so the getters measure on the first call and
     * return the cached value after that.
     */
    private static volatile int screenShortSide = 0;
    private static volatile int screenLongSide = 0;
    private static volatile int statusBarHeight = 0;
    private static volatile int navigationBarHeight = 0;
    /**
     * Volatile so the double-checked locking in getRecordStore publishes a fully built store to
     * other threads.
     */
    private static volatile KeyValueStore recordStore;
    /**
     * In-memory copies that are checked before the persistent store, so the store is read only
     * while these are empty.
     */
    private static volatile String hashedWlanMac;
    private static volatile String imei;

    /**
     * API level of Android M, used as the cut-over point for how the MAC address is read.
     */
    private static final int ANDROID_M_SDK = Build.VERSION_CODES.M;

    private AndroidUtils() {
        // EMPTY
    }

    /**
     * Prefers the application context when one exists; otherwise it returns the argument
     * unchanged, which may be null.
     */
    public static Context getAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            return context.getApplicationContext();
        }
        return context;
    }

    /**
     * Looks up the installed package with this app's own package name, so the result is null only
     * if that lookup fails.
     */
    public static String getOwnVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * Scans every installed package and returns true on the first one that matches either of the
     * two fixed names. A null context, an empty list or any exception gives false.
     */
    public static boolean hasUcBrowser(Context context) {
        try {
            if (context == null) {
                Logger.error(TAG, "hasUc context is null");
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
                if (pinfo == null || pinfo.isEmpty()) {
                    return false;
                }
                for (int i = 0; i < pinfo.size(); i++) {
                    if ("com.UCMobile.intl".equals(pinfo.get(i).packageName)
                            || "com.uc.browser.en".equals(pinfo.get(i).packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "HasUC Exception", e);
        }
        return false;
    }

    /**
     * Returns the first five characters of the subscriber ID (IMSI), which are the 3-digit MCC and
     * a 2-digit MNC; for example "310260123456789" gives "31026". A null context, a missing or
     * shorter ID, or any exception such as a denied permission gives null.
     */
    public static String getMccMnc(Context context) {
        if ( context == null ) {
            return null;
        }
        try {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tManager.getSubscriberId();
            if ( !TextUtils.isEmpty( imsi ) && imsi.length() >= 5 ) {
                return imsi.substring( 0, 5 );
            }
        } catch (Exception e) {
            Logger.error(TAG, "Get MCC/MNC exception", e);
        }
        return null;
    }

    /**
     * Goes through getVersionCodeIfEnabled, so besides a real version code this can return
     * NOT_FOUND or DISABLED.
     */
    public static int getOwnVersionCode(Context context) {
        return getVersionCodeIfEnabled(context, context.getPackageName());
    }

    /**
     * Hands packageName to getPackageArchiveInfo2, which parses it as an APK file path, and
     * returns NOT_FOUND when that parse yields nothing.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageArchiveInfo2(context, packageName, 0);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return NOT_FOUND;
    }

    /**
     * Parses the argument as an APK file path with GET_SIGNATURES. getPackageSignatures does the
     * same for an installed package.
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo = getPackageArchiveInfo2(context, packageName, PackageManager.GET_SIGNATURES);
        if (packageInfo != null) {
            return packageInfo.signatures;
        }
        return null;
    }

    /**
     * Hashes only the first signature with Digest.hash; null when the archive cannot be read or
     * has no signatures.
     */
    public static String getSignatureHash(Context context, String packageName) {
        Signature[] signatures = getSignatures(context, packageName);
        if (signatures != null && signatures.length > 0) {
            return Digest.hash(signatures[0].toByteArray());
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static boolean isForeground(Context context, String packageName) {
        boolean isForeGround = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return isForeGround;
        }
        try {
            if(android.os.Build.VERSION.SDK_INT >= 21) {
                // Sorts in descending order of last use: it returns -1 when lhs is newer, so
                // last-used times 5000 and 9000 sort as 9000 first.
                Comparator<UsageStats> usageStatsComparator = new Comparator<UsageStats>() {
                    @Override
                    public int compare(UsageStats lhs, UsageStats rhs) {
                        return (lhs.getLastTimeUsed() > rhs.getLastTimeUsed()) ? -1 : (lhs.getLastTimeUsed() == rhs.getLastTimeUsed()) ? 0 : 1;
                    }            };
                long now = System.currentTimeMillis();
                Class usageStatsManager = Class.forName("android.app.usage.UsageStatsManager");
                Object object = context.getSystemService("usagestats");
                // Calls queryUsageStats reflectively on the "usagestats" service; a null service
                // or missing method throws and is caught below, giving false.
                Method m = usageStatsManager.getDeclaredMethod("queryUsageStats", new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE});
                List<UsageStats> statsList = null;
                // Asks for the last 60 seconds (now minus 60000 ms up to now), and INTERVAL_BEST
                // lets the system choose the bucket size. The list comes back empty when usage
                // access is not granted or nothing was used in that window.
                statsList = (List<UsageStats>) m.invoke(object, new Object[]{Integer.valueOf(UsageStatsManager.INTERVAL_BEST), Long.valueOf(now - 1000 * 60), Long.valueOf(now)});
                if(statsList == null || statsList.size() == 0) {
                    Logger.error(TAG, "Query usage data fail");
                    return false;
                }
                Collections.sort(statsList, usageStatsComparator);
                // After the sort, index 0 holds the most recently used package.
                String top = statsList.get(0).getPackageName();
                Logger.error(TAG, "top : " + top);
                if(top.equals(packageName)){
                    return true;
                }
                return false;
            }else {
                return isTopActivity(context, packageName);
            }
        } catch (Exception e) {
            Logger.error(TAG, "isForeground exception", e);
        }
        return isForeGround;
    }

    /**
     * A process counts as a match if its process name equals packageName or its pkgList contains
     * it. The inner break only leaves the pkgList loop, but running is never reset, so the rest of
     * the outer loop cannot change the result.
     */
    public static boolean isProcessRunning(Context context, String packageName) {
        boolean running = false;
        if (TextUtils.isEmpty(packageName)) {
            return running;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (int i = 0; appProcesses != null && i < appProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(i);
            if (packageName.equals(appProcess.processName)) {
                running = true;
                break;
            }
            String[] pkgList = appProcess.pkgList;
            for (int j = 0; pkgList != null && j < pkgList.length; j++) {
                if (packageName.equals(pkgList[j])) {
                    running = true;
                    break;
                }
            }
        }
        return running;
    }

    /**
     * Requires both the package info and its applicationInfo, so a failed lookup gives false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo2(context, packageName, 0);
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Checks the permission for this app's own package and logs the outcome on every call; an
     * exception from the check counts as denied.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.checkPermission(permission, context.getPackageName())
                    == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Check permission exception", e);
        }
        Logger.info(TAG, String.format("Check permission %s %s %s",
                context.getPackageName(),
                permission,
                (result ? "granted" : "denied")));
        return result;
    }

    /**
     * Parses the APK at path and returns true if its manifest requests INSTALL_PACKAGES. This is
     * the declared request, not a grant.
     */
    public static boolean hasInstallPermission(Context context, String path) {
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_PERMISSIONS);
        if (pi != null && pi.requestedPermissions != null) {
            for (String permission : pi.requestedPermissions) {
                if (Manifest.permission.INSTALL_PACKAGES.equals(permission)) {
                    return true;
                }
            }
        }
        Logger.debug(TAG, "no INSTALL_PACKAGES permission!");
        return false;
    }

    /**
     * For a package that is not installed, getPackageInfo2 returns null and reading
     * applicationInfo throws; the catch turns that into false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = getPackageInfo2(context, packageName,
                    0).applicationInfo;
            return isSystemFlagSet(applicationInfo);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false when the package has no launch intent, or when starting the activity throws.
     */
    public static boolean startApp(Context context, String packageName) {
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "startAppWithPackageName exception", e);
        }
        return result;
    }

    /**
     * Returns null when no installed package has this name.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            drawable = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getAppIconDrawable exception", e);
        }
        return drawable;
    }

    /**
     * Resolves the package's MAIN/LAUNCHER activities and returns the class name of the first one,
     * or null when there is none.
     */
    public static String getLauncherActivity(Context context, String packageName) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
        resolveIntent.setPackage(packageName);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(resolveIntent, 0);
            if(list != null && !list.isEmpty()) {
                return list.get(0).activityInfo.name;
            }
        } catch (Exception e) {
            Logger.error(TAG, "getLauncherActivity exception", e);
        }
        return null;
    }

    /**
     * Returns the label the package manager gives for the installed application, or null on any
     * failure.
     */
    public static String getAppName(Context context, String packageName){
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    packageName, 0);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            Logger.error(TAG, "getApplicationName exception", e);
        }
        return null;
    }

    /**
     * Checks only the single top running task and compares its top activity's package; a missing
     * task or activity gives false.
     */
    private static boolean isTopActivity(Context context, String pkgName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos != null
                && !runningTaskInfos.isEmpty()
                && runningTaskInfos.get(0) != null
                && runningTaskInfos.get(0).topActivity != null
                && TextUtils.equals(runningTaskInfos.get(0).topActivity.getPackageName(), pkgName);
    }

    /**
     * Stays "" if the settings query throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.error(TAG, "getAndroidId Exception: ", e);
        }
        return androidId;
    }

    /**
     * Below Android M it reads the address from WifiManager's connection info; from M on it reads
     * the wlan0 interface. Any exception is logged and gives null.
     */
    private static String getMacAddress2(Context context) {
        String mac = null;
        try {
            if(Build.VERSION.SDK_INT < ANDROID_M_SDK) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                mac = wm.getConnectionInfo().getMacAddress();
            } else {// from Android M on, read the wlan0 interface directly
                mac = getWlanMacAddress();
            }
        } catch (Exception e) {
            Logger.error(TAG, "Get the mac exception", e);
        }
        return mac;
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the store exists, and the
     * second check inside the lock stops two threads that both saw null from creating two stores.
     */
    private static KeyValueStore getRecordStore() {
        if (recordStore == null) {
            synchronized (AndroidUtils.class) {
                if (recordStore == null) {
                    recordStore = new KeyValueStore(CACHE_NAME);
                }
            }
        }
        return recordStore;
    }

    @SuppressWarnings("deprecation")
    private static long getAvailableSpace(File dir) {
        if ( dir == null ) {
            return 0L;
        }
        StatFs fs = new StatFs( dir.getPath() );
        long availableSpace = ( (long) fs.getBlockSize() * (long) fs.getAvailableBlocks() ) / 1024L;
        return availableSpace;
    }

    /**
     * Like getVersionCode, this parses the argument as an APK file path, not an installed package
     * name.
     */
    public static String getVersionNameForPackage(Context context, String packageName){
        PackageInfo packageInfo = getPackageArchiveInfo2(context, packageName, 0);
        if(packageInfo != null){
            return packageInfo.versionName;
        }
        return null;
    }

    /**
     * Any exception, including NameNotFoundException for a package that is not installed, gives
     * null.
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName, int flags) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo;
    }

    public static boolean isAppForeground(Context context) {
        return isForeground(context, context.getPackageName());
    }

    /**
     * Compares the current process name with the package name. A process named with a suffix, or
     * an empty name from a failed lookup, gives false.
     */
    public static boolean isMainProcess(Context context) {
        String pkgName = getCurrentProcessName(context);
        return TextUtils.equals(context.getPackageName(), pkgName);
    }

    /**
     * Hashes the value that getImei returns, cached or freshly read; null when no IMEI can be
     * obtained.
     */
    public static String getHashedImei(Context context) {
        String imei = getImei(context);
        if(!TextUtils.isEmpty(imei)) {
            return  Hashing.hash(imei);
        }
        return null;
    }

    /**
     * The context is not used; the value comes from Build.VERSION.RELEASE.
     */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Takes the smaller of width and height, so the cached value does not depend on orientation;
     * for example 1080x2340 gives 1080. From KitKat it uses real metrics, which include system
     * bars; before that it uses resource metrics.
     */
    public static int getScreenShortSide(Context context) {
        if (screenShortSide == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                screenShortSide = Math.min(realDisplayMetrics.heightPixels, realDisplayMetrics.widthPixels);
            } else {
                screenShortSide = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return screenShortSide;
    }

    /**
     * Reflectively calls the static ActivityThread.getPackageManager and then isFirstBoot on the
     * object it returns. Any missing class or method, or a null result, gives false.
     */
    public static boolean isFirstBoot() {
        boolean isFirst = false;
        try {
            Class<?> systemManagerClass = Class.forName("android.app.ActivityThread");
            Method systemManagerMethod;
            systemManagerMethod = systemManagerClass.getMethod("getPackageManager");
            Object systemManagerObj = systemManagerMethod.invoke(null);
            Method method = systemManagerObj.getClass().getMethod("isFirstBoot");
            isFirst = (Boolean) method.invoke(systemManagerObj);
        } catch (Exception e) {
            Logger.error(TAG, "IsFirstBoot exception", e);
        }
        return isFirst;
    }

    /**
     * Reads the installed package, unlike getVersionNameForPackage, which parses an APK file.
     */
    public static String getVersionName(Context context, String packageName){
        PackageInfo packageInfo = getPackageInfo2(context, packageName, 0);
        if(packageInfo != null){
            return packageInfo.versionName;
        }
        return null;
    }

    /**
     * Returns UNKNOWN when the incremental build string is null or empty.
     */
    public static String getIncrementalVersion() {
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? UNKNOWN : Build.VERSION.INCREMENTAL;
    }

    public static String getMiuiVersionName() {
        return SystemPropertyReader.get("ro.miui.ui.version.name", UNKNOWN);
    }

    /**
     * Finds the running-process entry whose pid equals this process's pid. Returns "" when the
     * activity manager or the process list is unavailable, when nothing matches, or on an
     * exception.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String currentProcName = "";

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null || am.getRunningAppProcesses() == null) {
                return currentProcName;
            }

            for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    currentProcName = procInfo.processName;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "get current process name exception ", e);
        }

        Logger.info(TAG, "current process name " + currentProcName + ", pid=" + pid);

        return currentProcName;
    }

    /**
     * Tries three sources in order: the region system property, then on API 24+ the country of the
     * first entry of the default LocaleList (read reflectively), then Locale.getDefault(). For
     * example, an empty property with a LocaleList of [en-GB] gives "GB". An exception keeps
     * whatever value region already had.
     */
    public static String getRegion() {
        String region = SystemPropertyReader.get("ro.miui.region", "");
        try {
            if (TextUtils.isEmpty(region)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Class mLocaleListClass = Class.forName("android.os.LocaleList");
                    Method mLocaleListGetDefaultMethod = mLocaleListClass.getMethod("getDefault");
                    Object localeArray = mLocaleListGetDefaultMethod.invoke(null);
                    Method localeSize = localeArray.getClass().getMethod("size");
                    Object localeCount = localeSize.invoke(localeArray);
                    // Checks that the size is a positive Integer before calling get(0), so an
                    // empty locale list is skipped rather than indexed.
                    if ( (localeCount instanceof Integer) && ((Integer)localeCount) > 0) {
                        Method get = localeArray.getClass().getMethod("get", int.class);
                        Object localObj = get.invoke(localeArray, 0);
                        Method localeMethod = localObj.getClass().getMethod("getCountry");
                        Object countryObj = localeMethod.invoke(localObj);
                        if (countryObj instanceof String) {
                            region = (String) countryObj;
                        }
                    }
                }
                if (TextUtils.isEmpty(region)) {
                    region = Locale.getDefault().getCountry();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getRegion e : ", e);
        }
        return region;
    }

    public static String getCarrierName() {
        return SystemPropertyReader.get("ro.carrier.name", "");
    }

    /**
     * Returns the first literal when either ROM version property comes back non-null, otherwise
     * "android". Both properties are also logged at debug level.
     */
    public static String getRomType() {
        Logger.debug(TAG, "ro.miui.ui.version.name = " + SystemPropertyReader.get("ro.miui.ui.version.name"));
        Logger.debug(TAG, "ro.miui.ui.version.code = " + SystemPropertyReader.get("ro.miui.ui.version.code"));
        if (SystemPropertyReader.get("ro.miui.ui.version.name") != null
                || SystemPropertyReader.get("ro.miui.ui.version.code") != null) {
            return "xiaomi";
        }

        return "android";
    }

    /**
     * Returns -1 when the resources cannot be read.
     */
    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger.error(TAG, "getDeviceDensity exception", e);
        }
        return -1f;
    }

    /**
     * Skips the lock once a positive height is cached. The second check inside the lock keeps
     * concurrent callers from re-reading the resource. If the platform dimen is missing the height
     * stays 0, so later calls try again. This cache is shared with getStatusBarHeightFromSystem.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        synchronized (AndroidUtils.class) {
            if (statusBarHeight == 0) {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        }
        return statusBarHeight;
    }

    /**
     * Integer division rounds down, so 1500 bytes gives 1 KB; a null file gives 0.
     */
    public static long getFileSizeKb(File file) {
        if ( file == null ) {
            return 0L;
        }
        return file.length() / 1024L;
    }

    /**
     * Has three outcomes: NOT_FOUND when the package cannot be read, DISABLED when its application
     * is disabled, otherwise its versionCode.
     */
    public static int getVersionCodeIfEnabled(Context context, String packageName) {
        int versionCode = NOT_FOUND;
        PackageInfo packageInfo = getPackageInfo2(context, packageName, 0);
        if (packageInfo != null) {
            if (packageInfo.applicationInfo.enabled) {
                versionCode = packageInfo.versionCode;
            } else {
                versionCode = DISABLED;
            }
        }
        return versionCode;
    }

    /**
     * Returns the package name declared inside the APK file at apkFile, or null if it cannot be
     * parsed.
     */
    public static String getPackageName2(Context context, String apkFile) {
        PackageInfo packageInfo = getPackageArchiveInfo2(context, apkFile, 0);
        if(packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }

    /**
     * Falls back to the default locale's language when the property is empty.
     */
    public static String getSystemLanguage() {
        String language = SystemPropertyReader.get("persist.sys.language", "");
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    /**
     * Checks memory first, then the persistent store, then the hardware. Only the hashed MAC is
     * stored, never the raw address. An empty result is not cached, so a later call tries again.
     */
    public static String getHashedWlanMac(Context context) {
        if (TextUtils.isEmpty(hashedWlanMac)) {
            hashedWlanMac = getRecordStore().getString(WLAN_MAC_KEY, (String) null);
            if (TextUtils.isEmpty(hashedWlanMac)) {
                String wlanMacAddress = getMacAddress2(context);
                if (!TextUtils.isEmpty(wlanMacAddress)) {
                    hashedWlanMac = Hashing.hash(wlanMacAddress);
                    getRecordStore().putString(WLAN_MAC_KEY, hashedWlanMac);
                }
            }
        }
        Logger.info(TAG, "hashedMac: " + hashedWlanMac);
        return hashedWlanMac;
    }

    /**
     * Get the Mac address of the wlan0 interface.
     * @return the mac address, or null if none is found.
     */
    private static String getWlanMacAddress() {
        // Stays null when no interface named wlan0 with a hardware address is found.
        String mac = null;
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (interfaceEnumeration == null) {
                return null;
            }
            while (interfaceEnumeration.hasMoreElements()) {
                NetworkInterface element = interfaceEnumeration.nextElement();
                if (element == null) {
                    continue;
                }
                // Only the wlan0 interface is considered; every other interface is skipped.
                if (!TextUtils.equals("wlan0", element.getName())) {
                    continue;
                }
                byte[] macBytes = element.getHardwareAddress();
                // A wlan0 entry with no hardware address is skipped and the loop continues.
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder res = new StringBuilder();
                    for (byte b : macBytes) {
                        // Formats each byte as two uppercase hex digits and a colon; negative
                        // bytes print as their unsigned value. For example {0x0A, (byte) 0xFF}
                        // builds "0A:FF:", and the trailing colon is then removed to give "0A:FF".
                        res.append(String.format("%02X:", b));
                    }
                    int len = res.length();
                    if (len > 0) {
                        res.deleteCharAt(len - 1);
                    }
                    mac = res.toString();
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Get the mac address on android M failed.", e);
        }
        return mac;
    }

    /**
     * Free space of the data partition, in KB.
     */
    public static long getDataAvailableSpace() {
        return getAvailableSpace( Environment.getDataDirectory() );
    }

    /**
     * Returns the hash of the ANDROID_ID setting, or "" if reading or hashing throws.
     */
    public static String getHashedAndroidId(Context context) {
        String result = "";
        try {
            result = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return Hashing.hash(result);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Uses the same pattern and retry-on-zero behaviour as getStatusBarHeight, with the platform's
     * navigation_bar_height dimen.
     */
    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight > 0) {
            return navigationBarHeight;
        }
        synchronized (AndroidUtils.class) {
            if (navigationBarHeight == 0) {
                int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        }
        return navigationBarHeight;
    }

    /**
     * A null ApplicationInfo gives false; otherwise the result is whether the FLAG_SYSTEM bit is
     * set.
     */
    public static boolean isSystemFlagSet(ApplicationInfo applicationInfo) {
        return applicationInfo != null
                && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Reads signatures of an installed package, unlike getSignatures, which parses an APK file
     * path.
     */
    public static Signature[] getPackageSignatures(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo2(context, packageName, PackageManager.GET_SIGNATURES);
        if (packageInfo != null) {
            return packageInfo.signatures;
        }
        return null;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Mirror of getScreenShortSide using the larger dimension; for example 1080x2340 gives 2340.
     */
    public static int getScreenLongSide(Context context) {
        if (screenLongSide == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                screenLongSide = Math.max(realDisplayMetrics.heightPixels, realDisplayMetrics.widthPixels);
            } else {
                screenLongSide = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return screenLongSide;
    }

    /**
     * The drawable must report a positive intrinsic width and height, since createBitmap rejects
     * non-positive sizes. Opaque drawables use RGB_565, which has no alpha and uses half the
     * memory; all others use ARGB_8888.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds reach 2 px past each edge of the bitmap, and the canvas clips that overflow;
        // for example a width of 100 gives horizontal bounds -2 to 102.
        drawable.setBounds(-2,-2, width + 2, height + 2);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null for a null context or path, or when parsing the archive throws.
     */
    public static PackageInfo getPackageArchiveInfo2(
            Context context, String apkFile, int flags) {
        PackageInfo packageInfo = null;
        if (context == null || apkFile == null) {
            return packageInfo;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageArchiveInfo(apkFile, flags);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo;
    }

    /**
     * An empty string means the user agent has not been read yet; a failed read leaves it empty,
     * so the next call tries again.
     */
    private static String webUserAgent = "";

    /**
     * Prepares a Looper on the calling thread if it has none before touching WebView APIs. From
     * API 17 it uses the static default user agent; older versions construct a WebView to read it.
     * Both use GlobalContext's context.
     */
    public static String getWebUserAgent() {
        if (StringUtils.isNotEmpty(webUserAgent)) {
            return webUserAgent;
        }
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webUserAgent = WebSettings.getDefaultUserAgent(GlobalContext.getContext());
            } else {
                webUserAgent = new WebView(GlobalContext.getContext()).getSettings().getUserAgentString();
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getWebUA error:" + e.getMessage());
        }
        return webUserAgent;
    }

    /**
     * Throws when called on the main thread; use this to guard blocking work.
     */
    public static void assertNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Should not run on main thread.");
        }
    }

    /**
     * Throws when called off the main thread; use this to guard UI-only work.
     */
    public static void assertMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Must run on main thread.");
        }
    }

    /**
     * Checks memory, then the store, then TelephonyManager. The raw IMEI is persisted only when it
     * is non-empty. A denied permission or other exception is logged and leaves the value null or
     * empty.
     */
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            KeyValueStore store = getRecordStore();
            imei = store.getString(IMEI_KEY, (String) null);
            if (TextUtils.isEmpty(imei)) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imei = tm.getDeviceId();
                    if (!TextUtils.isEmpty(imei)) {
                        store.putString(IMEI_KEY, imei);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "Get android id exception", e);
                }
            }
        }
        return imei;
    }

    /**
     * Rounds to the nearest pixel; for example 16 dp at density 2.75 gives 44 px.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Reads the static DEBUG field of the app's BuildConfig class by reflection. If that class or
     * field cannot be found, the result is false.
     */
    public static boolean isDebugBuild() {
        try {
            Class<?> clazz = Class.forName(GlobalContext.getContext().getPackageName() + ".BuildConfig");
            Field field = clazz.getField("DEBUG");
            return (boolean) field.get(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getProductModDevice() {
        return SystemPropertyReader.get("ro.product.mod_device", "");
    }

    public static String getHttpAgent() {
        // Reads the JVM system property rather than an Android setting, so it can be null.
        return System.getProperty("http.agent"); // "http.agent" is the System property
    }

    /**
     * Reflectively builds an extra-notification object, sets its targetPkg to packageName and
     * customizedIcon to true, and assigns it to the notification's extraNotification field. Where
     * these classes or fields do not exist, the exception is logged. The notification itself is
     * changed only in the final step, so an earlier failure leaves it untouched.
     */
    public static void fakeNotificationTargetPackage(Notification notification, String packageName) {
        try {
            Class<?> clzz = Class.forName("android.app.MiuiNotification");
            Object miui_notifiaction = clzz.newInstance();
            Field targetPkg = clzz.getDeclaredField("targetPkg");
            targetPkg.setAccessible(true);
            targetPkg.set(miui_notifiaction, packageName);
            Field customizedIcon = clzz.getDeclaredField("customizedIcon");
            customizedIcon.setAccessible(true);
            customizedIcon.set(miui_notifiaction, true);

            Field notification_extra = notification.getClass().getField("extraNotification");
            notification_extra.setAccessible(true);
            notification_extra.set(notification, miui_notifiaction);

        } catch (Exception e) {
            Logger.error(TAG, "fakeNotificationTargetPackage exception", e);
        }
    }

    public static String getCustomizedRegion() {
        return SystemPropertyReader.get("ro.miui.customized.region", "");
    }

    /**
     * Defaults to true, so a failed query reports the device as provisioned. A missing setting
     * reads as 0 and gives false. API 17+ reads Settings.Global; older versions read
     * Settings.System.
     */
    public static boolean isDeviceProvisioned(Context context) {
        boolean provisioned = true;
        try {
            provisioned = Build.VERSION.SDK_INT >= 17 ?
                (Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.DEVICE_PROVISIONED, 0) != 0) :
                (Settings.System.getInt(context.getContentResolver(),
                        Settings.System.DEVICE_PROVISIONED, 0) != 0);

            if (!provisioned) {
                Logger.warn(TAG, "Provisioned: " + provisioned);
            }
        } catch (Exception e) {
            Logger.error(TAG, "isDeviceProvisioned exception", e);
        }
        return provisioned;
    }

    /**
     * Looks up the internal status_bar_height resource id by reflection and stores the pixel size
     * in the same cache as getStatusBarHeight. If that size is 0, it falls back to 20 dp using
     * system metrics; at density 3 that is 60 px.
     */
    public static int getStatusBarHeightFromSystem() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        synchronized (AndroidUtils.class) {
            if (statusBarHeight == 0) {
                try {
                    final String STATUS_BAR_HEIGHT = "status_bar_height";
                    Class<?> cls = Class.forName("com.android.internal.R$dimen");
                    Object obj = cls.newInstance();
                    Field field = cls.getField(STATUS_BAR_HEIGHT);
                    int outValue = 20;
                    // The field holds the resource id; it is parsed through its string form into
                    // an int.
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = AppContextHolder.getContext().getResources().getDimensionPixelSize(x);
                    if (statusBarHeight == 0) {
                        statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, outValue, Resources.getSystem().getDisplayMetrics());
                    }
                    Logger.debug(TAG, "statusBarHeight:" + statusBarHeight);
                } catch (Exception e) {
                    Logger.error(TAG, "getStatusBarHeight exception", e);
                }
            }
        }
        return statusBarHeight;
    }

    /**
     * Returns the default locale's string form, such as "en_US".
     */
    public static String getLocale() {
        if (Locale.getDefault() != null) {
            return Locale.getDefault().toString();
        }
        return "";
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * NEW_TASK lets a non-Activity context start the viewer. An empty url gives false, and a
     * missing handler throws ActivityNotFoundException, which is caught and also gives false.
     */
    public static boolean openUrl(String url, Context context) {
        try {
            Logger.debug(TAG, "open Url " + url);
            if(!TextUtils.isEmpty(url)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "openUrl exception", e);
        }
        return false;
    }

    /**
     * Several packages can share one uid; returns all of them, or null when there are none or the
     * lookup throws.
     */
    public static List<String> getCallerPackageNames(Context context, int callerUid) {
        try {
            PackageManager pkgManager = context.getPackageManager();
            String[] packageNames = pkgManager.getPackagesForUid(callerUid);
            if (packageNames != null) {
                return Arrays.asList(packageNames);
            }
        } catch (Exception e) {
            Logger.error(TAG, "getCallerPackageNames exception", e);
        }
        return null;
    }

    /**
     * A single package for the uid is returned directly. Otherwise the choice is narrowed with the
     * pkgList of the process running as callerPid, and the first of those also owned by the uid is
     * returned. For example, uid packages [a, b] and process pkgList [b] give b. If no process
     * matches, the first uid package is returned.
     */
    public static String getCallerPackageName(Context context, int callerUid, int callerPid) {
        List<String> pkgList = getCallerPackageNames(context, callerUid);
        if (pkgList == null || pkgList.isEmpty()) {
            return null;
        }
        if (pkgList.size() == 1) {
            return pkgList.get(0);
        }
        String[] intersectPkgList = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                if (procInfo.pid == callerPid) {
                    intersectPkgList = procInfo.pkgList;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "get caller pkgList exception ", e);
        }
        if (intersectPkgList != null) {
            for (String pkg : intersectPkgList) {
                if (pkgList.contains(pkg)) {
                    return pkg;
                }
            }
        }
        return pkgList.get(0);
    }

    /**
     * A null view is ignored. API 16+ uses setBackground; older versions call
     * setBackgroundDrawable.
     */
    public static void setBackground(View view, Drawable background) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

}
