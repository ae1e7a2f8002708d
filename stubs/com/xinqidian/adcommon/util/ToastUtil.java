/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers: short toasts.
 */
package com.xinqidian.adcommon.util;

import android.widget.Toast;

import com.xinqidian.adcommon.app.AdCommonApplication;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(AdCommonApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
