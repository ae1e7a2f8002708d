/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers: the library's Application, which hands its helpers their Context.
 */
package com.xinqidian.adcommon.app;

import android.app.Application;
import android.content.Context;

public class AdCommonApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
