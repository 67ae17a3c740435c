/*
 * Base FragmentActivity that records which instance is currently resumed, closes the soft keyboard
 * when the content root is tapped, and reports its creation to the application object. The static
 * foreground field is set in onResume and set back to null in onPause, so getForegroundInstance
 * returns null between one instance's pause and the next instance's resume. The exit methods
 * forward to the application's exitApp with a boolean. The data hooks and network callbacks are
 * empty, for subclasses to override.
 */
package com.android.core.base.inject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.core.base.AApplication;
import com.android.core.base.thinkandroid.TAResponse;
import com.android.core.net.netstate.NetChangeObserver;
import com.android.core.net.netstate.NetWorkUtil;
import com.android.core.util.SoftInputUtil;

@SuppressLint("NewApi")
public class RpActivity extends FragmentActivity implements NetChangeObserver {
    /**
     * Static field, so it keeps a strong reference to the resumed activity until onPause runs.
     */
    private static Activity sForegroundInstance;

    public static Activity getForegroundInstance() {
        return sForegroundInstance;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点击空白处关闭已弹出的键盘
        final View viewRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener sits on the content root, so it only runs for taps that no child view
        // handles.
        viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtil.hideShow(viewRoot);
            }
        });
        notifiyApplicationActivityCreated();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        sForegroundInstance = null;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        sForegroundInstance = this;
    }

    public AApplication getAApplication() {
        // Throws ClassCastException unless the running Application is an AApplication or a
        // subclass of it.
        return (AApplication) getApplication();
    }

    public void preProcessData(TAResponse response) {
    }

    /**
     * 构建界面处理数据
     */
    public void processData(TAResponse response) {
    }

    private void notifiyApplicationActivityCreated() {
        getAApplication().onActivityCreated(this);
    }


    @Override
    public void finish() {
        super.finish();
    }

    public void exitApp(Boolean flag) {
        getAApplication().exitApp(flag);
    }

    public void exitApp() {
        // Passes false, while exitAppToBackground passes true; exitApp(Boolean) lets the caller
        // choose.
        getAApplication().exitApp(false);
    }

    public void exitAppToBackground() {
        getAApplication().exitApp(true);
    }

    @Override
    public void onConnect(NetWorkUtil.netType type) {
    }

    @Override
    public void onDisConnect() {
    }
}
