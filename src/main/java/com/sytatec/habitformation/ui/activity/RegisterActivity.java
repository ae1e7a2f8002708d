/*
 * Registration screen that reads a phone and a password, checks that the phone is not empty, and
 * passes both to UserUtil.regist1 together with a LoadingDialog. On success it posts a string on
 * the default EventBus and closes. While the user types, a TextWatcher swaps the submit button's
 * background depending on whether the phone field has text. A separate toggle shows or masks the
 * password, with the passwordVisible flag recording the current mode.
 */
package com.sytatec.habitformation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatec.habitformation.R;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.sytatec.habitformation.view.LoadingDialog;
import com.xinqidian.adcommon.login.UserUtil;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends AppCompatActivity {
    private ImageView passwordToggle;
    private EditText passwordInput;
    private EditText phoneInput;
    private TextView loginButton;
    private LoadingDialog loadingDialog;
    /**
     * Starts false to match a masked field; the toggle handler flips it together with the
     * transformation method and the icon, so all three stay in step.
     */
    private boolean passwordVisible = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
//        设置返回键
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        StatusBarUtil.setStatusBarStyle(getWindow());
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        phoneInput = findViewById(R.id.login_phone);
        passwordInput = findViewById(R.id.login_password);
        passwordToggle = findViewById(R.id.password_iv);
        loginButton = findViewById(R.id.login_tv);
        findViewById(R.id.to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Login1Activity and finishes this screen, so pressing back from login does
                // not return to registration.
                Intent intent = new Intent(RegisterActivity.this, Login1Activity.class);
                startActivity(intent);
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                String passWord = passwordInput.getText().toString();
                // Only an empty phone stops the request, with a toast; the password is passed on
                // exactly as typed.
                if (phone == null || phone.length() == 0) {
                    Toast.makeText(v.getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                /**
                 * 注册的逻辑
                 */
                UserUtil.regist1(phone, passWord, new UserUtil.CallBack() {
                    // Only this callback acts: it posts the string event before calling finish(),
                    // while onFail and loginFial leave the screen as it is.
                    @Override
                    public void onSuccess() {
                        //注册成功之后
                        EventBus.getDefault().post("登录成功");
                        finish();
                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void loginFial() {

                    }
                }, loadingDialog);

            }
        });
        // Attached only after loginButton is assigned, because afterTextChanged sets that button's
        // background.
        phoneInput.addTextChangedListener(phoneWatcher);

        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    // 如果密码是可见的，切换为不可见
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.buxianshi_icon);
                } else {
                    // 如果密码是不可见的，切换为可见
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.xianshi_icon);
                }
                // Changing the transformation method can move the caret, so it is put back at the
                // end: with 8 characters typed it lands at index 8.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
    }

    /**
     * Created along with the instance but reads loginButton only when the text changes, which
     * happens after initViews has assigned it.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 在文本变化之后，检查输入长度，并更新按钮状态
            if (s != null && s.length() > 0) {
                // Any non-empty phone gives login_touying2, and clearing the field gives
                // login_touying1, so the background reflects only whether text is present, not its
                // length or format.
                loginButton.setBackground(getResources().getDrawable(R.drawable.login_touying2));
            } else {
                loginButton.setBackground(getResources().getDrawable(R.drawable.login_touying1));
            }
        }
    };

}
