/*
 * Email input screen launched for a result. It shows the hint passed as the "Hint" extra. On
 * confirm it returns the raw text as the "Input" extra with RESULT_OK and closes. The layout comes
 * from bindLayout, and no validation happens here.
 */
package com.dortatra.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortatra.cloud.R;
import com.dortatra.cloud.been.CallbackBeen;

/**
 *
 * @Description: 绑定邮箱界面
 */
public class BindEmailActivity extends BaseActivity{
    EditText etEmail;
    CallbackBeen callbackBeen;
    TextView tvOK;

    @Override
    public int bindLayout() {
        // The layout supplied to BaseActivity, which holds et_bindEmail and tv_bindEmailOK.
        return R.layout.activity_bind_email;
    }

    @Override
    public void initView(Context context) {

    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        // These lookups rely on super.onCreate having already set the content view.
        etEmail = this.findViewById(R.id.et_bindEmail);
        tvOK = this.findViewById(R.id.tv_bindEmailOK);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = etEmail.getText().toString();
                // The launching intent is reused as the result, so its "Hint" extra goes back too.
                // Empty input is returned unchanged, and the caller checks for '@'.
                Intent intent = getIntent();
                intent.putExtra("Input", input);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        Intent intent = getIntent();
        String hint = intent.getStringExtra("Hint");
        // A missing "Hint" extra gives a null hint, which leaves the field without hint text.
        etEmail.setHint(hint);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Toast.makeText(BindEmailActivity.this, getString(R.string.failed) + " " + getString(R.string.verify_email), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    Toast.makeText(BindEmailActivity.this, getString(R.string.failed) + " " + callbackBeen.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
