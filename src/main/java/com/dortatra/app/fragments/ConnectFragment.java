/*
 * Controls device scanning through broadcasts. On each start it registers a receiver for
 * "DeviceService.BROADCAST_CLIENT" and wires the scan card and switch. Those controls send
 * "DeviceService.BROADCAST_SERVER" broadcasts whose "method" extra asks to start or stop a scan,
 * and initView also asks for the current scanning state. actionWhetherSearching applies a Bundle's
 * searching flag to the switch and progress bar on the UI thread. onStop unregisters the receiver,
 * so registration must pair with each onStart.
 */
package com.dortatra.app.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dortatra.app.databinding.FragmentConnectBinding;
import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;

public class ConnectFragment extends Fragment {

    private ConnectViewModel connectViewModel;
    private FragmentConnectBinding binding;

    /**
     * One receiver instance serves the fragment's whole life and is registered and unregistered on
     * every start/stop cycle; it is given this fragment and the key "action".
     */
    private BroadcastReceiver deviceClientBroadcastReceiver = new InvokeMethodBroadcastReceiver(this, "DeviceService.BROADCAST_CLIENT", "action");

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        connectViewModel = new ViewModelProvider(this).get(ConnectViewModel.class);
        binding = FragmentConnectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart(){
        super.onStart();
        initView();
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        // unregisterReceiver throws IllegalArgumentException unless initView has registered this
        // receiver first; onStart registers it again.
        activity.unregisterReceiver(deviceClientBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void initView() {
        Activity activity = getActivity();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceService.BROADCAST_CLIENT");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        ContextCompat.registerReceiver(activity, deviceClientBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // A card tap flips the switch before calling toggleSearch, which reads the new checked
        // state; if the order were reversed, the opposite scan request would be sent.
        binding.scanCard.setOnClickListener(v -> {
            binding.toggleSearchSwitch.setChecked(!binding.toggleSearchSwitch.isChecked());
            toggleSearch();
        });

        // A switch has already toggled itself when its click listener runs, so toggleSearch sees
        // the new state without flipping it here.
        binding.toggleSearchSwitch.setOnClickListener(v -> {
            toggleSearch();
        });


        // The observer is bound to the view lifecycle, so updates stop at onDestroyView even
        // though initView runs again on each start.
        connectViewModel.getSearching().observe(getViewLifecycleOwner(), binding.toggleSearchSwitch::setChecked);
        requestWhetherSearching();
    }



    private void toggleSearch() {
        // Checked sends "actionStartScan" and unchecked sends "actionStopScan"; both go to the
        // same server action.
        if (binding.toggleSearchSwitch.isChecked()) {
            Intent intent = new Intent();
            intent.setAction("DeviceService.BROADCAST_SERVER");
            intent.putExtra("method", "actionStartScan");
            getActivity().sendBroadcast(intent);
        }else {
            Intent intent = new Intent();
            intent.setAction("DeviceService.BROADCAST_SERVER");
            intent.putExtra("method", "actionStopScan");
            getActivity().sendBroadcast(intent);
            }
        }

    public void requestWhetherSearching() {
        // Sent from a background thread after a 10 ms pause, through the activity it was asked from.
        Activity activity = getActivity();
        // The activity is captured before the thread starts because the broadcast is sent later,
        // off the main thread.
        new Thread(() -> {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.setAction("DeviceService.BROADCAST_SERVER");
            intent.putExtra("method", "actionWhetherSearching");
            activity.sendBroadcast(intent);
        }).start();
    }

    public void actionWhetherSearching(Bundle bundle) {
        // A missing key counts as false, so a reply without "searching" unchecks the switch and
        // hides the spinner.
        boolean searching = bundle.getBoolean("searching", false);
        Activity activity = getActivity();
        activity.runOnUiThread(() -> {
            // binding is null after onDestroyView, so a reply that arrives after the view is gone
            // is dropped.
            if (binding == null || binding.toggleSearchSwitch == null) {
                return;
            }
            binding.toggleSearchSwitch.setChecked(searching);
            if (searching) {
                binding.loadingProgressBar.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE hides the bar but keeps its space in the layout, so the row does not
                // shift.
                binding.loadingProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

}
