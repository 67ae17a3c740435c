/*
 * Wraps the view_container_button layout, whose root view is itself a Button with no bound
 * children. inflate inflates the layout, adds it to the parent when asked, and hands the root to
 * bind, which only checks it for null and casts it.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortatra.app.R;

/**
 * ClassName:ViewContainerButtonBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewContainerButtonBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private ViewContainerButtonBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContainerButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContainerButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // If attachToParent is true and the parent is null, addView fails. If attachToParent is
        // false, the parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.view_container_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContainerButtonBinding bind(@NonNull View rootView) {
        // The check is written out because @NonNull is not enforced at runtime for Java callers.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Button throws ClassCastException here.
        return new ViewContainerButtonBinding((Button) rootView);
    }
}
