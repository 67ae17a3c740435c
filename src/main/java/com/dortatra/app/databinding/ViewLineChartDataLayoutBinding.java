/*
 * Wraps the view_line_chart_data_layout layout and exposes only its root LinearLayout. inflate
 * inflates the view detached, adds it to the parent when asked, and passes it to bind, which
 * checks it for null and casts it. No child lookups happen, so any content of the layout is
 * reached through getRoot.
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
 * ClassName:ViewLineChartDataLayoutBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewLineChartDataLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewLineChartDataLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLineChartDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLineChartDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // If attachToParent is true and the parent is null, addView throws. If it is false, the
        // parent only shapes the layout parameters.
        View root = inflater.inflate(R.layout.view_line_chart_data_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLineChartDataLayoutBinding bind(@NonNull View rootView) {
        // The check is written out because @NonNull is not enforced at runtime for Java callers.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ViewLineChartDataLayoutBinding((LinearLayout) rootView);
    }
}
