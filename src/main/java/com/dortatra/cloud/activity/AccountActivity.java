/*
 * Account and security screen. It shows the cached user name and avatar at once, then fetches
 * fresh user info from the server. It also binds an email through a result from BindEmailActivity
 * or a WeChat account through UMeng authorisation, and logs out. Each OkHttp request is enqueued,
 * and its callback runs on an OkHttp worker thread. The callback stores the parsed reply in
 * callbackBeen or userInfoBeen and sends a message code to the handler, which touches views on the
 * main thread. Code 1 shows success, 2 failure with the server message, 3 shows the user info, 4
 * shows the user-info failure, and 5 shows success with a verify-email hint.
 */
package com.dortatra.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dortatra.cloud.R;
import com.dortatra.cloud.been.CallbackBeen;
import com.dortatra.cloud.been.UserInfoBeen;
import com.dortatra.cloud.util.SerivecPath;
import com.dortatra.cloud.util.UserInfoSharedUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * @Description: 账户和安全界面
 */
public class AccountActivity extends AppCompatActivity implements View.OnClickListener {

    private View mContentView;
    TextView tvEmail;
    ImageView imageView;
    TextView tvWechat;
    /**
     * Shared by the email-bind, WeChat-bind and logout replies. Handler case 2 shows the message
     * of whichever reply was parsed last.
     */
    CallbackBeen callbackBeen;
    /**
     * Written by getUserInfo before it sends code 3 or 4. Those two cases read it.
     */
    UserInfoBeen userInfoBeen;
    TextView userTextView;
    /**
     * Sent with the BindEmailActivity launch and matched in onActivityResult.
     */
    private static final int REQUEST_BIND_EMAIL = 1;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_changePassword) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (id == R.id.ll_bindEmail) {
            Intent intent = new Intent(AccountActivity.this, BindEmailActivity.class);
            intent.putExtra("Hint", getString(R.string.input_email));
            // The "Hint" extra becomes the input field's hint. The entered text comes back as the
            // "Input" extra.
            startActivityForResult(intent, REQUEST_BIND_EMAIL);
        } else if (id == R.id.ll_bindWechat) {
            authorization(SHARE_MEDIA.WEIXIN);
        } else if(id == R.id.ll_logout){
            Logout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_BIND_EMAIL){
            // resultCode is not checked. A null intent, as when the user leaves without
            // confirming, is simply ignored.
            if(data == null)
                return;
            String email = data.getStringExtra("Input");
            // The only check is for an '@'. For example, "abc" shows email_error, while "a@b" is
            // sent to BindEmail.
            if(email.contains("@")){
                BindEmail(email);
            }else{
                Toast.makeText(this, R.string.email_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 绑定邮箱
     *
     * @param email
     */
    private void BindEmail(String email) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("NewAccount", email)
                .add("AccountType", "Email")
                .add("wKey", UserInfoSharedUtil.getString("skey", ""))
                .build();
        Request request = new Request.Builder().url(SerivecPath.SERVICE_PATH + SerivecPath.POST_CHANGEACCOUNT).post(formBody).build();
        // Network failures and non-success HTTP codes give no feedback. Only a successful response
        // leads to a message.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Type type = new TypeToken<CallbackBeen>() {
                    }.getType();
                    callbackBeen = new Gson().fromJson(response.body().string(), type);
                    if (callbackBeen.getStatu() == 1) {
                        // Status 1 sends code 5, a success toast that asks the user to verify the
                        // email. Any other status sends code 2 with the server's message.
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }
    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs on
     * the main thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initData();
                    break;
                case 1:
                    Toast.makeText(AccountActivity.this, getString(R.string.success), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(AccountActivity.this, getString(R.string.failed) + callbackBeen.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Each field replaces the on-screen text only when the server value is
                    // non-empty. Empty values keep what initData set.
                    if (!userInfoBeen.getDatainfo().getEmail().equals("")) {
                        tvEmail.setText(getString(R.string.email) + ": " + userInfoBeen.getDatainfo().getEmail());
                    }
                    if (!userInfoBeen.getDatainfo().getWeixin().equals("")) {
                        tvWechat.setText(getString(R.string.wechat) + ": " + userInfoBeen.getDatainfo().getWeixin());
                    }
                    if (!userInfoBeen.getDatainfo().getName().equals("")) {
                        userTextView.setText(userInfoBeen.getDatainfo().getName());
                    }
                    break;
                case 4:
                    Toast.makeText(AccountActivity.this, getString(R.string.failed) + userInfoBeen.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // Uses the application context, so the toast does not depend on this activity
                    // still being shown.
                    Toast.makeText(getApplicationContext(), getString(R.string.success) + getString(R.string.verify_email), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle saved){
        super.onCreate(saved);
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_account, null);
        setContentView(mContentView);
        userTextView = this.findViewById(R.id.tv_user);
        tvEmail = this.findViewById(R.id.tv_email);
        tvWechat = this.findViewById(R.id.tv_wechat);
        imageView = this.findViewById(R.id.iv_userhead);

        // For WeChat logins the change-password row is hidden and gets no click listener.
        if (UserInfoSharedUtil.getString("loginType", "").equals("WX")) {
            findViewById(R.id.ll_changePassword).setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_changePassword).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_changePassword).setOnClickListener(this);
        }
        findViewById(R.id.ll_UserName).setOnClickListener(this);
        findViewById(R.id.ll_bindEmail).setOnClickListener(this);
        findViewById(R.id.ll_bindWechat).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);

        // The fetch is asynchronous, so initData shows the cached values first. A later code 3 may
        // overwrite the name.
        getUserInfo();
        initData();
    }
    /**
     * Local logout does not wait for the server. The login flag is cleared and the screen switches
     * to LoginActivity right after the request is enqueued, so the reply only decides which toast
     * appears.
     */
    void Logout(){
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("wKey", UserInfoSharedUtil.getString("skey", ""))
                .build();
        Request request = new Request.Builder().url(SerivecPath.SERVICE_PATH + SerivecPath.POST_LOGOUT).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Type type = new TypeToken<CallbackBeen>() {
                    }.getType();
                    callbackBeen = new Gson().fromJson(response.body().string(), type);
                    if (callbackBeen.getStatu() == 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
        UserInfoSharedUtil.putBoolean("login", false);
        startActivity(new Intent(AccountActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * The WeChat uid is sent as the new account with type "WEIXIN". The reply maps to code 1 or 2
     * in the same way as logout.
     */
    private void BindWX(String name, String uid) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("NewAccount", uid)
                .add("AccountType", "WEIXIN")
                .add("wKey", UserInfoSharedUtil.getString("skey", ""))
                .build();
        Request request = new Request.Builder().url(SerivecPath.SERVICE_PATH + SerivecPath.POST_CHANGEACCOUNT).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Type type = new TypeToken<CallbackBeen>() {
                    }.getType();
                    callbackBeen = new Gson().fromJson(response.body().string(), type);
                    if (callbackBeen.getStatu() == 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * 第三方授权
     *
     * @param sharePlatform 第三方平台
     */
    private void authorization(SHARE_MEDIA sharePlatform) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(AccountActivity.this, sharePlatform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The platform's "uid" and "name" values are passed to BindWX. Errors and
                // cancellation do nothing.
                String openId = data.get("uid");
                String name = data.get("name");
                BindWX(name, openId);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }
    private void getUserInfo() {
        // The session key is appended straight to the end of the request URL.
        String url = SerivecPath.SERVICE_PATH + SerivecPath.GET_USERINFO + UserInfoSharedUtil.getString("skey", "");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Type type = new TypeToken<UserInfoBeen>() {
                    }.getType();
                    userInfoBeen = new Gson().fromJson(response.body().string(), type);
                    if (userInfoBeen.getStatu() == 1) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }
    /**
     * 用户名以及头像的初始化
     */
    private void initData() {
        String name;
        // getString defaults to "", so the name is set even when none is cached, and the view then
        // shows empty text.
        if ((name = UserInfoSharedUtil.getString("userName", "")) != null) {
            userTextView.setText(name);
        }
        String url;
        // A null or empty cached URL shows the bundled default icon. Any other value is passed to
        // ImageLoader, which loads it into imageView.
        if ((url = UserInfoSharedUtil.getString("imgHead", "")) == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect_financial));
        } else if (url.equals("")) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect_financial));
        } else {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}
