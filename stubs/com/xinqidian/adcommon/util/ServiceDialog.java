/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers: the terms of service in a dialog.
 */
package com.xinqidian.adcommon.util;

import android.app.AlertDialog;
import android.content.Context;

public class ServiceDialog {

    private final AlertDialog dialog;

    public ServiceDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("服务条款")
                .setMessage("使用本应用即表示你同意：习惯、打卡记录和照片只保存在本机；"
                        + "账号只用于登录和会员服务；会员权益以开通时的说明为准。")
                .setPositiveButton("我知道了", null)
                .create();
    }

    public void showDialog() {
        dialog.show();
    }
}
