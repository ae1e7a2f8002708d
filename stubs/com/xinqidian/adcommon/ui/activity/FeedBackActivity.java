/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers: the feedback screen, a text field and a send button. No feedback server is rebuilt:
 * a sent text is only acknowledged.
 */
package com.xinqidian.adcommon.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xinqidian.adcommon.util.ToastUtil;

public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setHint("请输入反馈内容");
        text.setMinLines(5);
        Button send = new Button(this);
        send.setText("提交");
        layout.addView(text);
        layout.addView(send);
        setContentView(layout);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请输入反馈内容");
                } else {
                    ToastUtil.show("感谢你的反馈");
                    finish();
                }
            }
        });
    }
}
