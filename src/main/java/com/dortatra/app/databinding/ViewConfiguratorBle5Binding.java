/*
 * Binds the BLE5 configurator page, whose only required child is an expandable list. inflate
 * builds the layout and calls bind. bind wraps the LinearLayout root and the list, or throws a
 * NullPointerException naming the list's id when the layout lacks it.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;

/**
 * ClassName:ViewConfiguratorBle5Binding
 * Package:com.dortatra.app.databinding
 */
public final class ViewConfiguratorBle5Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandableListView expandableLisView;

    private ViewConfiguratorBle5Binding(@NonNull LinearLayout rootView,
                                        @NonNull ExpandableListView expandableLisView) {
        this.rootView = rootView;
        this.expandableLisView = expandableLisView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConfiguratorBle5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewConfiguratorBle5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated detached so the returned root is the page itself; a given parent only shapes
        // its layout params unless attachToParent adds it.
        View root = inflater.inflate(R.layout.view_configurator_ble5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewConfiguratorBle5Binding bind(@NonNull View rootView) {
        int id;
        // With one view the block has two outcomes: the list is found and wrapped, or the break
        // leaves id at expandableLisView for the error message.
        missingId:
        {
            id = R.id.expandableLisView;
            ExpandableListView expandableLisView = ViewBindings.findChildViewById(rootView, id);
            if (expandableLisView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ViewConfiguratorBle5Binding((LinearLayout) rootView, expandableLisView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
