/*
 * Device user id: it is made once by SdkUtils.generateUuid, saved in the user preferences file and
 * returned unchanged after that.
 */
package com.weldeza.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvezo.sdk.tzsdk.util.SdkUtils;

/**
 * 本机用户：首次使用时生成 id 并保存
 */
public class UserManager {
    private final SharedPreferences prefs;

    private UserManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public String getUserId() {
        // The class lock stops two first calls from each creating and saving a different id; apply
        // updates memory at once, so the next read sees the saved id.
        synchronized (UserManager.class) {
            String userId = prefs.getString("user_id", null);
            if (userId == null) {
                userId = SdkUtils.generateUuid();
                prefs.edit().putString("user_id", userId).apply();
            }
            return userId;
        }
    }
}
