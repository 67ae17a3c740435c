/*
 * Shows the user agreement text from a string resource.
 */
package com.dortatra.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.app.R;

/**
 * 用户协议: the agreement text that ships with the app.
 */
public class UserAgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_document layout, whose tvDocument view receives the text.
        setContentView(R.layout.activity_document);
        setTitle(R.string.cloud_user_agreement);
        ((TextView) findViewById(R.id.tvDocument)).setText(R.string.cloud_user_agreement_text);
    }
}
