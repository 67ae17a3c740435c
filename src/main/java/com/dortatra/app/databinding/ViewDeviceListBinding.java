/*
 * Wraps the view_device_list layout, whose root LinearLayout is the only view it exposes, through
 * getRoot. The inflate overloads inflate the layout, attach it to the given parent when asked, and
 * pass the root to bind. bind rejects null and casts the root.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortatra.app.R;

/**
 * ClassName:ViewDeviceListBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewDeviceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewDeviceListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The view is inflated detached and added afterwards, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDeviceListBinding bind(@NonNull View rootView) {
        // The check is written out because @NonNull is not enforced at runtime for Java callers.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ViewDeviceListBinding((LinearLayout) rootView);
    }
}
