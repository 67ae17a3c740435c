package com.dortatra.cloud.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the cloud screens: shows the layout that bindLayout names, then calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int bindLayout();

    public abstract void initView(Context context);

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(bindLayout());
        initView(this);
    }
}
