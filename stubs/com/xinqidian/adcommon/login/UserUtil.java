/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers. Sign-in: accounts are kept on this device (phone -> password in SharedPreferences), as
 * there is no account server. Billing: no payment service is rebuilt, so every order answers
 * unpaid and VIP is never set.
 */
package com.xinqidian.adcommon.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.xinqidian.adcommon.app.AdCommonApplication;
import com.xinqidian.adcommon.util.PrefUtils;
import com.xinqidian.adcommon.util.ToastUtil;

public class UserUtil {

    public interface CallBack {
        void onSuccess();

        void onFail();

        void loginFial();
    }

    private static SharedPreferences accounts() {
        return AdCommonApplication.getContext().getSharedPreferences("adcommon_accounts", Context.MODE_PRIVATE);
    }

    /**
     * Registers the phone with the password and logs it in; a phone already registered fails.
     */
    public static void regist1(String phone, String password, CallBack callBack, Dialog dialog) {
        dialog.show();
        if (accounts().contains(phone)) {
            dialog.dismiss();
            ToastUtil.show("该账号已注册");
            callBack.onFail();
            return;
        }
        accounts().edit().putString(phone, password).apply();
        PrefUtils.setLoginPhone(phone);
        dialog.dismiss();
        ToastUtil.show("注册成功");
        callBack.onSuccess();
    }

    /**
     * Logs in a registered phone whose password matches.
     */
    public static void login(String phone, String password, CallBack callBack, Dialog dialog) {
        dialog.show();
        if (!password.equals(accounts().getString(phone, null))) {
            dialog.dismiss();
            ToastUtil.show("账号或密码错误");
            callBack.onFail();
            return;
        }
        PrefUtils.setLoginPhone(phone);
        dialog.dismiss();
        ToastUtil.show("登录成功");
        callBack.onSuccess();
    }

    public static void exitLogin() {
        PrefUtils.setLoginPhone("");
    }

    /**
     * Deletes the logged-in account from this device and logs out.
     */
    public static void UserClean(CallBack callBack) {
        if (!PrefUtils.isLogin()) {
            callBack.loginFial();
            return;
        }
        accounts().edit().remove(PrefUtils.getLoginPhone()).apply();
        exitLogin();
        ToastUtil.show("注销成功");
        callBack.onSuccess();
    }

    /**
     * No payment service is rebuilt: without a login the order asks for one, otherwise it answers
     * unpaid.
     */
    public static void alipayOrder(String planName, String price, int months, Context context, CallBack callBack) {
        if (!PrefUtils.isLogin()) {
            callBack.loginFial();
            return;
        }
        ToastUtil.show("支付未完成");
        callBack.onFail();
    }
}
