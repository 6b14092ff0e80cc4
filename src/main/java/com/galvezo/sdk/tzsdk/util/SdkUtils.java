/*
 * Static helpers for the SDK: debug logging, a device id with a random fallback, MD5 hex digests,
 * package lookups, and loading the app key and secret into AppConfig. buildAppInfoJson chains
 * getPackageName, getSignatureMd5 and getApkFileSize to describe the host app as a JSON string.
 * Most lookups catch their own exceptions and return null, an empty string, false or -1 instead of
 * throwing.
 */
package com.galvezo.sdk.tzsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.galvezo.sdk.tzsdk.ad.AppConfig;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {
    public static void logDebug(String msg) {
        Log.d("adManage",msg);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        // Any failure, such as a missing permission, falls back to a new random UUID, so the
        // result can differ between calls.
        String ret = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is called twice: once to test for empty and once for the value returned.
            if (TextUtils.isEmpty(tm.getDeviceId()))
                ret = generateUuid();
            else
                ret = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            ret = generateUuid();
        }
        return ret;
    }

    /**
     * Random on each call, so it is not a stable identifier.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String getPackageName(Context context) {

        try {
            // Returns the package name as PackageManager reports it, or null if the lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5(String string) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes as that
            // charset encodes it.
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e("adManage", "getMD5 (NoSuchAlgorithmException)", e);
        }

        // BigInteger drops leading zeros, so a digest starting with byte 0x0a prints as 31 hex
        // digits; the loop pads it back to 32.
        StringBuilder hex = new StringBuilder(new BigInteger(1, hash).toString(16));
        // 左侧补零到 32 位
        while (hex.length() < 32) {
            hex.insert(0, "0");
        }

        return hex.toString();

    }

    /**
     * Any failure, NameNotFoundException included, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            PackageManager pm = context.getPackageManager();
            info = pm.getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            Log.e("adManage", "IsPkgInstalled (Throwable)", e);
        }
        return info != null;
    }

    public static int randomInt() {
        // Returns 0 to 9999 inclusive.
        return (int) (Math.random() * 10000);
    }

    /**
     * True only when the path exists; a null path throws inside the try and gives false.
     */
    public static boolean fileExists(String strFile) {
        boolean isFileExists = false;
        // Logged at error level on every call, whatever the result.
        Log.e("adManage", " ---- Environment.getExternalStorageState() strFile =" + strFile);
        try {
            File f = new File(strFile);
            if (f.exists()) {
                isFileExists = true;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
        return isFileExists;
    }

    /**
     * Returns null when the package is not found.
     */
    public static final PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    public static final PackageInfo getPackageInfoDefault(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0);
    }

    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        PackageInfo pi = getPackageInfoDefault(context, packageName);
        if (pi != null) {
            return pi.applicationInfo;
        }
        return null;
    }

    /**
     * Returns -1 for an unknown package; otherwise the byte length of the installed APK at
     * sourceDir, which File.length reports as 0 if it cannot be read.
     */
    public static final long getApkFileSize(Context context, String pkgName) {
        ApplicationInfo info = getApplicationInfo(context, pkgName);
        if (info == null) {
            return -1;
        }
        File file = new File(info.sourceDir);
        return file.length();
    }

    /**
     * Unlike md5, gives an empty string when MD5 is unavailable.
     */
    public static String toMd5Hex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            byte[] md5_Bytes = digest.digest();
            for (int i = 0; i < md5_Bytes.length; i++) {
                // Each byte is masked to 0..255 and written as two hex digits, so 0x05 gives 05
                // and 0xab gives ab, 32 characters in all.
                if (Integer.toHexString(0xFF & md5_Bytes[i]).length() == 1) {
                    buf.append("0");
                    buf.append(Integer.toHexString(0xFF & md5_Bytes[i]));
                } else {
                    buf.append(Integer.toHexString(0xFF & md5_Bytes[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    public static String getSignatureMd5(Context context) {

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            return toMd5Hex(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Empty when this app's own package lookup fails.
        return "";
    }

    public static String buildAppInfoJson(Context context) {
        String packageName = getPackageName(context);
        String signatureMd5 = getSignatureMd5(context);
        long apkFileSize = getApkFileSize(context, packageName);
        JSONObject jsonObject = new JSONObject();
        try {
            // The keys are fixed opaque strings, with values in order: package name, signature MD5
            // and APK size.
            jsonObject.put("e1cf77eca667e598e11b54bfcb73ae87", packageName);
            jsonObject.put("6d13912d597f60a576e7e8b694eab8ac", signatureMd5);
            jsonObject.put("97f7772bac75b142622f1acce231f7fb", apkFileSize);
        } catch (JSONException e) {
            e.printStackTrace();
            // Gives an empty string, not null, on a JSON error.
            return "";
        }
        return jsonObject.toString();
    }



    public static boolean loadAppMetaData(Context context) {
        String appKey = null;
        String appSecret = null;

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data at all, AppConfig is left unchanged and false is returned.
            if (appInfo.metaData == null) return false;
            // A missing key stores null in AppConfig, but the method still returns true.
            appKey = appInfo.metaData.getString("TZ_APPKEY");
            appSecret = appInfo.metaData.getString("TZ_SECRET");
            AppConfig.appKey =appKey;
            AppConfig.appSecret = appSecret;
            // The channel is always set to "1" here, whatever the manifest holds.
            AppConfig.channel = "1";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
