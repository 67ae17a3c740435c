/*
 * Asks for a new device name in a plain text field inside an alert dialog, passing the text to
 * sure or signalling abolish. Without a callback, both buttons only close the dialog.
 */
package com.dortatra.app.modular.configurator.roles.ble5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dortatra.app.R;

/**
 * Asks for a new device name; the callback gets the text on OK, or abolish on cancel.
 */
public class DeviceNameDialog extends DialogFragment {

    public interface DeviceNameDialogCallBack {
        void sure(String name);

        void abolish();
    }

    /**
     * A plain field, so it is lost if the fragment is recreated and must be set again.
     */
    private DeviceNameDialogCallBack deviceNameDialogCallBack;

    public static DeviceNameDialog newIntence() {
        return new DeviceNameDialog();
    }

    public void setDeviceNameDialogCallBack(DeviceNameDialogCallBack deviceNameDialogCallBack) {
        this.deviceNameDialogCallBack = deviceNameDialogCallBack;
    }

    public void show(FragmentManager manager) {
        // Fixed tag under which the FragmentManager holds this dialog.
        show(manager, "DeviceNameDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The field starts empty; whatever is typed, empty string included, goes to sure
        // unchanged.
        EditText editText = new EditText(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.input_new_name)
                .setView(editText)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    if (deviceNameDialogCallBack != null) deviceNameDialogCallBack.sure(editText.getText().toString());
                })
                .setNegativeButton(R.string.abolish, (dialog, which) -> {
                    if (deviceNameDialogCallBack != null) deviceNameDialogCallBack.abolish();
                })
                .create();
    }
}
