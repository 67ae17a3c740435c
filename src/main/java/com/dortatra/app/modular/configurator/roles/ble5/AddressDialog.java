/*
 * Shows a numeric text field in an alert dialog and reports the typed text or a cancel through a
 * callback. A caller sets the callback and starting text, then calls show. The field reads text
 * only when onCreateDialog builds it.
 */
package com.dortatra.app.modular.configurator.roles.ble5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dortatra.app.R;

/**
 * Edits the sensor address as a number; the callback gets the text on save, or back on cancel.
 */
public class AddressDialog extends DialogFragment {

    public interface AddressDialogCallBack {
        void save(String text);

        void back();
    }

    private AddressDialogCallBack addressDialogCallBack;
    /**
     * Empty by default, so the field starts blank without setText.
     */
    private String text = "";

    public static AddressDialog newInstance() {
        return new AddressDialog();
    }

    public void setAddressDialogCallBack(AddressDialogCallBack addressDialogCallBack) {
        this.addressDialogCallBack = addressDialogCallBack;
    }

    /**
     * The text the input starts with.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void show(FragmentManager manager) {
        // Fixed tag under which the FragmentManager holds this dialog.
        show(manager, "AddressDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        EditText editText = new EditText(getActivity());
        // Number input brings up a numeric keyboard, but the result is still a string and may be
        // empty.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(text);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.address)
                .setView(editText)
                .setPositiveButton(R.string.configurator_save, (dialog, which) -> {
                    // With no callback set, either button just closes the dialog; save receives
                    // the raw text unparsed.
                    if (addressDialogCallBack != null) addressDialogCallBack.save(editText.getText().toString());
                })
                .setNegativeButton(R.string.abolish, (dialog, which) -> {
                    if (addressDialogCallBack != null) addressDialogCallBack.back();
                })
                .create();
    }
}
