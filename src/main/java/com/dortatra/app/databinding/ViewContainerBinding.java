/*
 * Wraps the view_container layout, whose root is a LinearLayout, and exposes its contentLayout and
 * titleLayout children as final fields. Both inflate overloads end in bind. bind looks up each
 * required child under the root and builds the binding only when every lookup succeeds. Otherwise
 * it throws, naming the first missing id. The constructor is private, so instances come only from
 * these static factories.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;

/**
 * ClassName:ViewContainerBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout titleLayout;

    private ViewContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
                                 @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed here with attachToParent false, so the inflater uses it for layout
        // parameters without adding the view. The view is added below only when asked, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContainerBinding bind(@NonNull View rootView) {
        int id;
        // If contentLayout is missing, id still holds R.id.contentLayout at the break, so the
        // message names that entry in package:id/contentLayout form. titleLayout is searched only
        // after contentLayout is found.
        missingId:
        {
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            return new ViewContainerBinding((LinearLayout) rootView, contentLayout, titleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
