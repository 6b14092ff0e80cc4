/*
 * Starts the system installer by viewing the APK's Uri with the APK MIME type;
 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
 */
package com.galvezo.sdk.tzsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起系统安装器安装下载好的 APK
 */
public class ApkInstaller {
    public static void install(Uri apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
