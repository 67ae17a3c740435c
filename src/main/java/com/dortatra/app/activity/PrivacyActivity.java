/*
 * Shows the privacy policy text stored as a string resource.
 */
package com.dortatra.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.app.R;

/**
 * 隐私政策: the policy text that ships with the app.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity_document layout with the user agreement screen; only the title and
        // text differ.
        setContentView(R.layout.activity_document);
        setTitle(R.string.cloud_privacy_policy);
        ((TextView) findViewById(R.id.tvDocument)).setText(R.string.cloud_privacy_text);
    }
}
