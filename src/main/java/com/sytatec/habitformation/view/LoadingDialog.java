/*
 * A Dialog whose whole content is a ProgressBar built in code, with no layout resource.
 */
package com.sytatec.habitformation.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
