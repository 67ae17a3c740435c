/*
 * Changes the cloud password: the OK click compares the two new-password fields, then posts the
 * old and new password with the key stored under skey. OkHttp runs the call on a background
 * thread. onResponse parses the reply into callbackBeen and sends a code to a Handler built on the
 * main thread, which shows the toast and, on success, closes the screen.
 */
package com.dortatra.cloud.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dortatra.cloud.R;
import com.dortatra.cloud.been.CallbackBeen;
import com.dortatra.cloud.util.SerivecPath;
import com.dortatra.cloud.util.UserInfoSharedUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 修改密码界面. The new password must equal the repeated one before anything is sent.
 */
public class ChangePasswordActivity extends BaseActivity {
    EditText etOld;
    EditText etNew;
    EditText etAgain;
    /**
     * Written on the network thread before the message is sent, and read by the handler for code
     * 2.
     */
    CallbackBeen callbackBeen;

    @Override
    public int bindLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView(Context context) {
        etOld = findViewById(R.id.et_oldPassword);
        etNew = findViewById(R.id.et_newPassword);
        etAgain = findViewById(R.id.et_AgainPassword);
        findViewById(R.id.tv_changePasswordOK).setOnClickListener(v -> {
            String newPassword = etNew.getText().toString();
            // Only the new and repeat fields are compared; the old password is sent as typed.
            if (newPassword.equals(etAgain.getText().toString())) {
                ChangePassword(etOld.getText().toString(), newPassword);
            } else {
                Toast.makeText(this, R.string.cloud_password_mismatch, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ChangePassword(String oldPassword, String newPassword) {
        OkHttpClient client = new OkHttpClient();
        // wKey comes from the value stored under skey, or is empty if none is stored.
        FormBody formBody = new FormBody.Builder()
                .add("OldPassword", oldPassword)
                .add("NewPassword", newPassword)
                .add("wKey", UserInfoSharedUtil.getString("skey", ""))
                .build();
        Request request = new Request.Builder().url(SerivecPath.SERVICE_PATH + SerivecPath.POST_CHANGEPASSWORD).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply sends no message, so the screen stays as it is.
                if (response.isSuccessful()) {
                    callbackBeen = new Gson().fromJson(response.body().string(), CallbackBeen.class);
                    // Status 1 maps to code 1; every other status maps to code 2.
                    handler.sendEmptyMessage(callbackBeen.getStatu() == 1 ? 1 : 2);
                }
            }
        });
    }

    /**
     * Code 1 shows success and closes the screen, 2 shows the server's message and stays.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than 1 and 2 are ignored.
            switch (msg.what) {
                case 1:
                    Toast.makeText(ChangePasswordActivity.this, R.string.success, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    // The server's message is appended straight after the failure text.
                    Toast.makeText(ChangePasswordActivity.this, getString(R.string.failed) + callbackBeen.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
