/*
 * Binds the view_device_list_item layout: a LinearLayout root holding a CardView, two TextViews, a
 * Switch and a plain View, each exposed as a final field. The inflate overloads inflate the
 * layout, add it to a parent when asked, and call bind. bind looks up the five children in a fixed
 * order and builds the binding only when all of them are present. The constructor is private, so
 * instances come only from bind.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;

/**
 * ClassName:ViewDeviceListItemBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewDeviceListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView deviceCard;

    @NonNull
    public final TextView deviceDescribeTextView;

    @NonNull
    public final Switch deviceEnableSwitch;

    @NonNull
    public final TextView deviceNameTextView;

    /**
     * This field is typed as a plain View, so bind accepts a view of any type that carries this
     * id.
     */
    @NonNull
    public final View view2;

    private ViewDeviceListItemBinding(@NonNull LinearLayout rootView, @NonNull CardView deviceCard,
                                      @NonNull TextView deviceDescribeTextView,
                                      @NonNull Switch deviceEnableSwitch,
                                      @NonNull TextView deviceNameTextView, @NonNull View view2) {
        this.rootView = rootView;
        this.deviceCard = deviceCard;
        this.deviceDescribeTextView = deviceDescribeTextView;
        this.deviceEnableSwitch = deviceEnableSwitch;
        this.deviceNameTextView = deviceNameTextView;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with the parent but attachToParent false keeps the parent's layout parameters.
        // Adding happens below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_device_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDeviceListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id at the missing child.
        // For example, if the card and the describe text are found but the switch is not, the
        // message ends with the deviceEnableSwitch entry name, and the last two lookups never run.
        missingId:
        {
            id = R.id.deviceCard;
            CardView deviceCard = ViewBindings.findChildViewById(rootView, id);
            if (deviceCard == null) {
                break missingId;
            }

            id = R.id.deviceDescribeTextView;
            TextView deviceDescribeTextView = ViewBindings.findChildViewById(rootView, id);
            if (deviceDescribeTextView == null) {
                break missingId;
            }

            id = R.id.deviceEnableSwitch;
            Switch deviceEnableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (deviceEnableSwitch == null) {
                break missingId;
            }

            id = R.id.deviceNameTextView;
            TextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameTextView == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // The root cast assumes the layout's root is a LinearLayout and throws
            // ClassCastException otherwise.
            return new ViewDeviceListItemBinding((LinearLayout) rootView, deviceCard, deviceDescribeTextView,
                    deviceEnableSwitch, deviceNameTextView, view2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
