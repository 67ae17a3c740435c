/*
 * Builds a screen of links: onCreateView inflates the layout, initializes user info storage, and
 * wires four rows to start one activity each. It also writes a fixed version label. The binding
 * exists from onCreateView until onDestroyView, which clears it so the fragment does not keep the
 * destroyed view hierarchy.
 */
package com.dortatra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dortatra.app.activity.OfficialWebsiteActivity;
import com.dortatra.app.activity.PrivacyActivity;
import com.dortatra.app.activity.UserAgreementActivity;
import com.dortatra.app.databinding.FragmentCloudBinding;
import com.dortatra.cloud.activity.CloudActivity;
import com.dortatra.cloud.util.UserInfoSharedUtil;

public class CloudFragment extends Fragment {

    private FragmentCloudBinding binding;
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        CloudViewModel cloudViewModel =
                new ViewModelProvider(this).get(CloudViewModel.class);

        binding = FragmentCloudBinding.inflate(inflater, container, false);
        // Runs on every view creation and passes the application context, whose lifetime is not
        // tied to this fragment's activity; getActivity is non-null here because the fragment is
        // attached while creating its view.
        UserInfoSharedUtil.init(getActivity().getApplicationContext());

        // Each listener builds an explicit Intent from the current activity at click time, so the
        // target opens on top of that activity.
        binding.lineWitcloud.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CloudActivity.class);
            startActivity(intent);
        });
        binding.lineUserAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
            startActivity(intent);
        });
        binding.linePrivacyPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PrivacyActivity.class);
            startActivity(intent);
        });
        binding.lineOfficialWebsite.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), OfficialWebsiteActivity.class);
            startActivity(intent);
        });
        // The label is a literal string and is not read from the package's version info, so it
        // must be edited by hand.
        binding.tvVer.setText("WitMotion Ver:3.0.6(24)");
        return binding.getRoot();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, any code that touches binding before the next onCreateView gets a
        // NullPointerException.
        binding = null;
    }
}
