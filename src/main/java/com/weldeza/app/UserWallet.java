/*
 * Keeps coins and money in one SharedPreferences file, and every getInstance call returns a new
 * object over that same file. Both update methods add to the stored value under a class-wide lock
 * and then post IconChangedEvent so screens reread the totals.
 */
package com.weldeza.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldeza.app.event.IconChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户钱包：金币和零钱，保存在应用的 SharedPreferences 中；每次变动发出 IconChangedEvent
 */
public class UserWallet {
    private final SharedPreferences prefs;

    private UserWallet(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user_wallet", Context.MODE_PRIVATE);
    }

    public static UserWallet getInstance(Context context) {
        return new UserWallet(context);
    }

    public int getCoins() {
        return prefs.getInt("coins", 0);
    }

    public double getMoney() {
        // Money is stored as the raw bits of a double because SharedPreferences has no double
        // type; a missing entry reads back as 0.0.
        return Double.longBitsToDouble(prefs.getLong("money", 0L));
    }

    /** 可提现的余额 */
    public double getBalance() {
        return getMoney();
    }

    /** 金币增减 amount，通知页面刷新 */
    public void updateCoins(int amount) {
        synchronized (UserWallet.class) {
            // The read and the write share the lock, so two updates cannot both read the old
            // total; amount may be negative, e.g. 5 coins followed by updateCoins(-3) leaves 2.
            prefs.edit().putInt("coins", getCoins() + amount).apply();
        }
        EventBus.getDefault().post(new IconChangedEvent());
    }

    /** 零钱增减 amount，通知页面刷新 */
    public void updateMoney(double amount) {
        synchronized (UserWallet.class) {
            prefs.edit().putLong("money", Double.doubleToLongBits(getMoney() + amount)).apply();
        }
        EventBus.getDefault().post(new IconChangedEvent());
    }
}
