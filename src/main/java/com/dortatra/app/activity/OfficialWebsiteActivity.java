/*
 * Shows a site in a full-screen WebView built in code, with no layout file.
 */
package com.dortatra.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.app.R;

/**
 * 官网: the site in a WebView; its address is the official_website_url setting.
 */
public class OfficialWebsiteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(R.string.cloud_official_website);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.cloud_official_website_url));
    }
}
