/*
 * Robolectric tests of the cloud account activities against a local AccountServer, started once
 * for the class on its DEFAULT_PORT and reached through SerivecPath.SERVICE_PATH. Most tests make
 * their account and session over HTTP with login(), which skips the UI and writes the session into
 * UserInfoSharedUtil where the activities read it. The tests then drive an activity and use
 * await() to let its server replies reach the main looper as toasts, text or finishing. What the
 * server stored is checked through call(), which uses OkHttp and Gson outside the UI. Each test
 * registers its own account name on the shared server.
 */
package com.dortatra.cloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.cloud.R;
import com.dortatra.cloud.been.CallbackBeen;
import com.dortatra.cloud.been.UserInfoBeen;
import com.dortatra.cloud.server.AccountServer;
import com.dortatra.cloud.util.SerivecPath;
import com.dortatra.cloud.util.UserInfoSharedUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Runs against the account server stand-in on the port SerivecPath's default base names. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {
    /**
     * Static and shared by every test in the class, so accounts added by one test remain for the
     * others.
     */
    private static AccountServer server;
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer(AccountServer.DEFAULT_PORT);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserInfoSharedUtil.init(app);
        // The ImageLoader singleton keeps its configuration across tests, so it is set up only the
        // first time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    @Test
    public void loginOpensTheCloudPageAndAWrongPasswordDoesNot() {
        Activity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        // Without the login flag, CloudActivity sends the user to LoginActivity and finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(cloud).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cloud.isFinishing());

        server.addAccount("lee", "right");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("lee");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        // The login request answers off the main thread, so the toast appears only after await
        // idles the looper.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.failed) + "wrong account or password", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the flag false and starts no activity.
        assertFalse(UserInfoSharedUtil.getBoolean("login"));
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_password)).setText("right");
        login.findViewById(R.id.tv_login).performClick();
        // A good login finishes the screen after storing the flag, the user name and the session
        // key.
        await(login::isFinishing);
        assertTrue(UserInfoSharedUtil.getBoolean("login"));
        assertEquals("lee", UserInfoSharedUtil.getString("userName", ""));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CloudActivity.class.getName(), next.getComponent().getClassName());

        CloudActivity page = Robolectric.buildActivity(CloudActivity.class, next).setup().get();
        WebView webView = page.findViewById(R.id.wv_webview);
        // The page URL is cloud_page_url followed by the stored session key.
        assertEquals(app.getString(R.string.cloud_page_url) + UserInfoSharedUtil.getString("skey", ""), shadowOf(webView).getLastLoadedUrl());
        shadowOf(page).clickMenuItem(R.id.cloud_menu_account);
        assertEquals(AccountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountScreenShowsTheServersInfoOrItsFailureMessage() {
        String skey = login("mia", "pw");
        // Both bindings are written straight to the server, so the account screen has something to
        // show.
        call(CallbackBeen.class, SerivecPath.POST_CHANGEACCOUNT, "NewAccount", "mia@example.org", "AccountType", "Email", "wKey", skey);
        call(CallbackBeen.class, SerivecPath.POST_CHANGEACCOUNT, "NewAccount", "wx-mia", "AccountType", "WEIXIN", "wKey", skey);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView email = account.findViewById(R.id.tv_email);
        // The wechat and user fields are asserted only after the email text arrives, since they
        // appear to come from the same reply.
        await(() -> email.getText().toString().contains("mia@example.org"));
        assertEquals(app.getString(R.string.wechat) + ": wx-mia", ((TextView) account.findViewById(R.id.tv_wechat)).getText().toString());
        assertEquals("mia", ((TextView) account.findViewById(R.id.tv_user)).getText().toString());

        // An unknown session key makes the server refuse, and the toast shows failed followed by
        // the server's message.
        UserInfoSharedUtil.putString("skey", "stale");
        Robolectric.buildActivity(AccountActivity.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.failed) + "please log in again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindEmailNeedsAnAtSignAndReachesTheServer() {
        String skey = login("kim", "pw");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.ll_bindEmail).performClick();
        Intent request = shadowOf(account).getNextStartedActivity();
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, request).setup().get();
        EditText input = bind.findViewById(R.id.et_bindEmail);
        assertEquals(app.getString(R.string.input_email), input.getHint().toString());

        input.setText("kim-at-example.org");
        bind.findViewById(R.id.tv_bindEmailOK).performClick();
        // The bind screen's result is passed to the account screen by hand. The refusal toast is
        // already there without await, so a missing '@' is rejected before any server reply is
        // idled in.
        shadowOf(account).receiveResult(request, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals(app.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());

        input.setText("kim@example.org");
        bind.findViewById(R.id.tv_bindEmailOK).performClick();
        shadowOf(account).receiveResult(request, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        String success = app.getString(R.string.success) + app.getString(R.string.verify_email);
        await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        // Read back from the server to prove the email was stored, not just shown.
        assertEquals("kim@example.org", userInfo(skey).getDatainfo().getEmail());
    }

    @Test
    public void bindWechatGoesThroughTheSignInToTheServer() {
        String skey = login("sam", "pw");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.ll_bindWechat).performClick();
        AlertDialog signIn = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) signIn.findViewById(android.R.id.edit)).setText("sam-wx");
        // The sign-in dialog's text field is android.R.id.edit, and OK sends the binding.
        signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // The check is only that the server now holds some non-empty wechat value.
        assertFalse(userInfo(skey).getDatainfo().getWeixin().isEmpty());
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldPassword() {
        login("joe", "old");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_oldPassword)).setText("old");
        ((EditText) change.findViewById(R.id.et_newPassword)).setText("new");
        ((EditText) change.findViewById(R.id.et_AgainPassword)).setText("neu");
        change.findViewById(R.id.tv_changePasswordOK).performClick();
        // The mismatch toast is there at once, so the mismatch is refused before any request.
        assertEquals(app.getString(R.string.cloud_password_mismatch), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.et_oldPassword)).setText("bad");
        ((EditText) change.findViewById(R.id.et_AgainPassword)).setText("new");
        change.findViewById(R.id.tv_changePasswordOK).performClick();
        String refused = app.getString(R.string.failed) + "wrong old password";
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the screen open so the user can retry.
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.et_oldPassword)).setText("old");
        change.findViewById(R.id.tv_changePasswordOK).performClick();
        await(change::isFinishing);
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password returns status 1, the value this test treats as
        // success.
        assertEquals(1, call(CallbackBeen.class, SerivecPath.POST_LOGIN, "Account", "joe", "Password", "new").getStatu());
    }

    @Test
    public void logoutClearsTheFlagAndOpensLogin() {
        String skey = login("ada", "pw");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.ll_logout).performClick();
        // Logout clears the flag at once. The server session ends later, which await polls for
        // through status 0.
        assertFalse(UserInfoSharedUtil.getBoolean("login"));
        assertTrue(account.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        await(() -> userInfo(skey).getStatu() == 0);
    }

    /** Adds an account to the server and keeps a session for it, as a login leaves it. */
    private static String login(String name, String password) {
        server.addAccount(name, password);
        // The login reply's datainfo is used as the session key for every later call.
        String skey = call(CallbackBeen.class, SerivecPath.POST_LOGIN, "Account", name, "Password", password).getDatainfo();
        UserInfoSharedUtil.putString("skey", skey);
        UserInfoSharedUtil.putString("userName", name);
        UserInfoSharedUtil.putBoolean("login", true);
        return skey;
    }

    private static UserInfoBeen userInfo(String skey) {
        return call(UserInfoBeen.class, "GetUserInfo", "wKey", skey);
    }

    private static <T> T call(Class<T> type, String endpoint, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name, value pairs in turn. An odd length throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(SerivecPath.SERVICE_PATH + endpoint).post(body.build()).build();
        try {
            // A blocking call on the test thread, with the body parsed as JSON into the requested
            // type.
            return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), type);
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError so the test fails instead of needing
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Lets the server's answers reach the main looper until the condition holds. */
    private static void await(BooleanSupplier done) {
        // Up to 200 rounds of 25 ms, about five seconds. Sleeping lets the network threads answer,
        // and idling runs the callbacks they posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
