/*
 * Hosts three fragments behind three tab buttons. Each click replaces the fragment container with
 * a new instance and marks only that tab's button as selected. The first tab is shown on a fresh
 * start.
 */
package com.dortatra.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortatra.app.fragments.CloudFragment;
import com.dortatra.app.fragments.ConnectFragment;
import com.dortatra.app.fragments.HomeFragment;

/**
 * The launcher: the Home, Connect and Cloud fragments behind three tab buttons.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The array order sets each tab's index: 0 Home, 1 Connect, 2 Cloud.
     */
    private final int[] tabButtonIds = {R.id.tabHome, R.id.tabConnect, R.id.tabCloud};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabButtonIds.length; i++) {
            // An effectively final copy of i, so the lambda can capture it.
            int tab = i;
            findViewById(tabButtonIds[i]).setOnClickListener(v -> showTab(tab));
        }
        // After recreation the fragment manager restores the shown fragment itself, so tab 0 is
        // forced only when there is no saved state.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int tab) {
        // Builds a new fragment on every click, even for the tab already shown; any index other
        // than 0 or 1 gives Cloud.
        Fragment fragment = tab == 0 ? new HomeFragment() : tab == 1 ? new ConnectFragment() : new CloudFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        for (int i = 0; i < tabButtonIds.length; i++) {
            // Exactly one button ends up selected, for styling.
            findViewById(tabButtonIds[i]).setSelected(i == tab);
        }
    }
}
