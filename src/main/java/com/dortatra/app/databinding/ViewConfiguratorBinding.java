/*
 * Gives typed access to the configurator panel's close button, content frame and device spinner.
 * inflate creates the layout and hands its root to bind, which looks the three views up in that
 * order. bind returns a binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;

/**
 * ClassName:ViewConfiguratorBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewConfiguratorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button closeButton;

    /**
     * The layout's element with this id must be a FrameLayout, or the implicit cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final Spinner deviceSpinner;

    private ViewConfiguratorBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
                                    @NonNull FrameLayout contentView, @NonNull Spinner deviceSpinner) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentView = contentView;
        this.deviceSpinner = deviceSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewConfiguratorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params here, and attaching happens through addView so
        // the root passed to bind is the panel itself. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_configurator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewConfiguratorBinding bind(@NonNull View rootView) {
        int id;
        // Example: a layout without deviceSpinner passes the button and frame checks, then breaks
        // with id at deviceSpinner, and that name goes into the exception.
        missingId:
        {
            id = R.id.closeButton;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.contentView;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.deviceSpinner;
            Spinner deviceSpinner = ViewBindings.findChildViewById(rootView, id);
            if (deviceSpinner == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ViewConfiguratorBinding((LinearLayout) rootView, closeButton, contentView, deviceSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
