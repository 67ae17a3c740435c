/*
 * Signs a user in. The login button posts the typed account and password as a form to the
 * service's login path, and the Gson-parsed answer becomes one of three message codes for the
 * handler. Code 1 saves the session that CloudActivity checks and moves on to it. Codes 2 and 3
 * only show a toast, so the screen stays open for another try.
 */
package com.dortatra.cloud.activity;

import android.content.Context;
import android.content.Intent;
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
 * @Description: 登录界面. The account and password go to CLogin; the reply's datainfo is the skey.
 */
public class LoginActivity extends BaseActivity {
    EditText etAccount;
    EditText etPassword;
    /**
     * Set on the OkHttp callback thread just before the message is sent. The handler then reads it
     * on the main thread for the skey or the server's message.
     */
    CallbackBeen callbackBeen;
    /**
     * Kept from the last attempt so that a successful reply can store it as userName.
     */
    String account;

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Context context) {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(v ->
                Login(etAccount.getText().toString(), etPassword.getText().toString()));
    }

    private void Login(String name, String password) {
        account = name;
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("Account", name)
                .add("Password", password)
                .build();
        Request request = new Request.Builder().url(SerivecPath.SERVICE_PATH + SerivecPath.POST_LOGIN).post(formBody).build();
        // enqueue calls back on an OkHttp thread, so results go through the handler instead of
        // touching views here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    callbackBeen = new Gson().fromJson(response.body().string(), CallbackBeen.class);
                    // Only statu 1 counts as signed in. Any other value is shown as a failure with
                    // the server's message.
                    handler.sendEmptyMessage(callbackBeen.getStatu() == 1 ? 1 : 2);
                } else {
                    // A non-2xx answer is treated like a network failure, code 3, with no server
                    // message.
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * Code 1 stores the session and opens the cloud page, 2 shows the server's message, 3 a
     * network failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // These keys are written before CloudActivity starts, because its onCreate
                    // sends the user back here unless "login" is true and appends "skey" to the
                    // page address.
                    UserInfoSharedUtil.putString("skey", callbackBeen.getDatainfo());
                    UserInfoSharedUtil.putString("userName", account);
                    UserInfoSharedUtil.putBoolean("login", true);
                    startActivity(new Intent(LoginActivity.this, CloudActivity.class));
                    // Finishing drops the login screen, so back from the cloud page does not
                    // return to it.
                    finish();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, getString(R.string.failed) + callbackBeen.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
