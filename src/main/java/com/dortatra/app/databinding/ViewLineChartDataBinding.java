/*
 * Binds the view_line_chart_data layout and exposes its children as final fields for callers to
 * fill. The root is a LinearLayout that contains a ConstraintLayout, an inner LinearLayout, an
 * MPAndroidChart LineChart and nine TextViews. Every instance is created through bind, which is
 * called directly or from either inflate overload. bind finds the twelve children in declaration
 * order and builds the binding only if every one is found. The first id whose lookup returns null
 * is turned into its resource name and reported in a NullPointerException, so a layout edit that
 * drops or renames one of these ids fails inside bind.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.dortatra.app.R;

/**
 * ClassName:ViewLineChartDataBinding
 * Package:com.dortatra.app.databinding
 */

public final class ViewLineChartDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All, X, Y and Z are TextViews bound from ids of the same names. tvAll, tvX, tvY and tvZ are
     * separate TextViews with ids of their own.
     */
    @NonNull
    public final TextView All;

    @NonNull
    public final TextView X;

    @NonNull
    public final TextView Y;

    @NonNull
    public final TextView Z;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * If the view found under R.id.lineChart is not a LineChart, the implicit cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvX;

    @NonNull
    public final TextView tvY;

    @NonNull
    public final TextView tvZ;

    /**
     * The root and the twelve child references are supplied only by bind, in the same order as the
     * fields.
     */
    private ViewLineChartDataBinding(@NonNull LinearLayout rootView, @NonNull TextView All,
                                     @NonNull TextView X, @NonNull TextView Y, @NonNull TextView Z,
                                     @NonNull ConstraintLayout container, @NonNull LinearLayout contentLayout,
                                     @NonNull LineChart lineChart, @NonNull TextView titleView,
                                     @NonNull TextView tvAll, @NonNull TextView tvX, @NonNull TextView tvY,
                                     @NonNull TextView tvZ) {
        this.rootView = rootView;
        this.All = All;
        this.X = X;
        this.Y = Y;
        this.Z = Z;
        this.container = container;
        this.contentLayout = contentLayout;
        this.lineChart = lineChart;
        this.titleView = titleView;
        this.tvAll = tvAll;
        this.tvX = tvX;
        this.tvY = tvY;
        this.tvZ = tvZ;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLineChartDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLineChartDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed for layout parameters only. When attachToParent is true, the root
        // is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_line_chart_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLineChartDataBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so at the break it holds the failing id. For
        // example, if All, X and Y exist but Z does not, the exception names the Z entry, and
        // container through tvZ are never searched.
        missingId:
        {
            id = R.id.All;
            TextView All = ViewBindings.findChildViewById(rootView, id);
            if (All == null) {
                break missingId;
            }

            id = R.id.X;
            TextView X = ViewBindings.findChildViewById(rootView, id);
            if (X == null) {
                break missingId;
            }

            id = R.id.Y;
            TextView Y = ViewBindings.findChildViewById(rootView, id);
            if (Y == null) {
                break missingId;
            }

            id = R.id.Z;
            TextView Z = ViewBindings.findChildViewById(rootView, id);
            if (Z == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.lineChart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tvAll;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tvX;
            TextView tvX = ViewBindings.findChildViewById(rootView, id);
            if (tvX == null) {
                break missingId;
            }

            id = R.id.tvY;
            TextView tvY = ViewBindings.findChildViewById(rootView, id);
            if (tvY == null) {
                break missingId;
            }

            id = R.id.tvZ;
            TextView tvZ = ViewBindings.findChildViewById(rootView, id);
            if (tvZ == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ViewLineChartDataBinding((LinearLayout) rootView, All, X, Y, Z, container, contentLayout,
                    lineChart, titleView, tvAll, tvX, tvY, tvZ);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
