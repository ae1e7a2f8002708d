/*
 * Shows the app's label and its version name behind a V, both read through AppUtils; the back
 * control just finishes the activity. When the version name cannot be read, AppUtils gives an
 * empty string, so the version text shows V alone.
 */
package com.sytatec.habitformation.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sytatec.habitformation.R;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.StatusBarUtil;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        StatusBarUtil.setStatusBarStyle(getWindow());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.app_name)).setText(AppUtils.getAppName(this));
        ((TextView) findViewById(R.id.version)).setText("V" + AppUtils.getVersionName(this));
    }
}
