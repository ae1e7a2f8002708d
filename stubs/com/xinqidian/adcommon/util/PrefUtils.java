/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers: the library's settings, kept in SharedPreferences. Prices are "" and VIP is false until
 * set; nothing in the app or the stand-ins sets VIP.
 */
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xinqidian.adcommon.app.AdCommonApplication;

public class PrefUtils {

    private static SharedPreferences prefs() {
        return AdCommonApplication.getContext().getSharedPreferences("adcommon", Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return !getLoginPhone().equals("");
    }

    /**
     * @return the phone of the account logged in, "" when none is
     */
    public static String getLoginPhone() {
        return prefs().getString("phone", "");
    }

    public static void setLoginPhone(String phone) {
        prefs().edit().putString("phone", phone).apply();
    }

    public static boolean isVip() {
        return prefs().getBoolean("vip", false);
    }

    public static boolean isLocalAccount() {
        return prefs().getBoolean("local_account", false);
    }

    public static String getForeverPrice() {
        return prefs().getString("forever_price", "");
    }

    public static String getYearPrice() {
        return prefs().getString("year_price", "");
    }

    public static String getMonthPrice() {
        return prefs().getString("month_price", "");
    }

    public static boolean isCalendarReminderOn() {
        return prefs().getBoolean("calendar_reminder", false);
    }

    public static void setCalendarReminderOn(boolean on) {
        prefs().edit().putBoolean("calendar_reminder", on).apply();
    }
}
