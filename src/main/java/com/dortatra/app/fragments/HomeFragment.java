/*
 * Shows the home view and rebuilds its tool menu each time the fragment starts. The menu gets four
 * buttons: one shows the configurator view, and three send "RecordService.BROADCAST_SERVER"
 * broadcasts whose "method" extra names a record action (open the directory, stop, start). The
 * binding is valid from onCreateView until onDestroyView clears it.
 */
package com.dortatra.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dortatra.app.R;
import com.dortatra.app.databinding.FragmentHomeBinding;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;

    private Activity activity;
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart(){
        super.onStart();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {

        // Stored here and used only to read the button labels; the click handlers call getActivity
        // again when tapped.
        activity = getActivity();
        // initView runs on every onStart, so the menu is emptied before the four buttons are added
        // again.
        binding.toolMenu.removeAllButtons();
        binding.toolMenu.addChildButton(activity.getString(R.string.sensor_settings), R.drawable.settings,
                v -> binding.configuratorView.show());
        // The three record buttons differ only in the "method" value; a new record action follows
        // the same Intent pattern.
        binding.toolMenu.addChildButton(activity.getString(R.string.open_record_dir), R.drawable.folder, v -> {
            Intent intent = new Intent();
            intent.setAction("RecordService.BROADCAST_SERVER");
            intent.putExtra("method", "actionOpenRecordDir");
            getActivity().sendBroadcast(intent);
        });
        binding.toolMenu.addChildButton(activity.getString(R.string.stop_record), R.drawable.stop, v -> {
            Intent intent = new Intent();
            intent.setAction("RecordService.BROADCAST_SERVER");
            intent.putExtra("method", "actionStopRecord");
            getActivity().sendBroadcast(intent);
        });
        binding.toolMenu.addChildButton(activity.getString(R.string.start_record), R.drawable.play, v -> {
            Intent intent = new Intent();
            intent.setAction("RecordService.BROADCAST_SERVER");
            intent.putExtra("method", "actionStartRecord");
            getActivity().sendBroadcast(intent);
        });

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


}
