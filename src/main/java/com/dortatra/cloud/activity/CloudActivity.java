package com.dortatra.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.cloud.R;
import com.dortatra.cloud.databinding.ActivityCloudBinding;
import com.dortatra.cloud.util.UserInfoSharedUtil;

/**
 * @Description: 云平台界面. Without a login it hands over to LoginActivity; with one it shows the cloud
 * page (its address is the cloud_page_url setting) and its menu leads to the account screen.
 */
public class CloudActivity extends AppCompatActivity {
    private ActivityCloudBinding binding;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        if (!UserInfoSharedUtil.getBoolean("login")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        binding = ActivityCloudBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.wvWebview.setWebViewClient(new WebViewClient());
        binding.wvWebview.loadUrl(getString(R.string.cloud_page_url) + UserInfoSharedUtil.getString("skey", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.cloud_menu_account, Menu.NONE, R.string.cloud_account);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cloud_menu_account) {
            startActivity(new Intent(this, AccountActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
