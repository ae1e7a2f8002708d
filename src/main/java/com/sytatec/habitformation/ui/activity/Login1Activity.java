/*
 * Collects a phone number and password and hands them, with a LoadingDialog, to UserUtil.login.
 * Success is broadcast to other screens as a plain string event before this screen closes. Only an
 * empty phone number is rejected locally; the password is sent exactly as typed, even when it is
 * empty.
 */
package com.sytatec.habitformation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sytatec.habitformation.R;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.sytatec.habitformation.view.LoadingDialog;
import com.xinqidian.adcommon.login.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Login screen. It sends the phone and password to UserUtil.login. On success it posts "登录成功"
 * on EventBus and closes itself.
 */
public class Login1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        StatusBarUtil.setStatusBarStyle(getWindow());
        // One dialog instance, made here and handed to every UserUtil.login call this screen
        // makes.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        final EditText phoneInput = findViewById(R.id.login_phone);
        final EditText passwordInput = findViewById(R.id.login_password);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.to_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login1Activity.this, RegisterActivity.class));
                // Finishing after the start removes this screen from the back stack, so going back
                // from registration does not return here.
                finish();
            }
        });
        findViewById(R.id.login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                // Only emptiness is checked; input made of spaces alone passes and is sent.
                if (phone.length() == 0) {
                    Toast.makeText(v.getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                UserUtil.login(phone, passwordInput.getText().toString(), new UserUtil.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Subscribers receive this exact string as the event, so a receiver must
                        // compare against the same text.
                        EventBus.getDefault().post("登录成功");
                        finish();
                    }

                    // Both failure callbacks do nothing: no message is shown, and the screen stays
                    // open for another attempt.
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void loginFial() {

                    }
                }, loadingDialog);
            }
        });
    }
}
