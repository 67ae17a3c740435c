/*
 * A view binding for the fragment_connect layout. It holds a LinearLayout root, a DeviceListView,
 * a ProgressBar, a CardView and a Switch. inflate creates the layout, optionally adds it to a
 * parent, then calls bind. bind looks up each child by ID in a fixed order and either builds the
 * binding or throws naming the first ID it could not find. All fields are final and non-null once
 * constructed, so callers can use them without checks.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;
import com.dortatra.app.views.DeviceListView;

/**
 * ClassName:FragmentConnectBinding
 * Package:com.dortatra.app.databinding
 */
public final class FragmentConnectBinding implements ViewBinding {
    /**
     * getRoot returns this root as a LinearLayout, not a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DeviceListView deviceListView;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final CardView scanCard;

    @NonNull
    public final Switch toggleSearchSwitch;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private FragmentConnectBinding(@NonNull LinearLayout rootView, @NonNull DeviceListView deviceListView,
                                   @NonNull ProgressBar loadingProgressBar, @NonNull CardView scanCard,
                                   @NonNull Switch toggleSearchSwitch) {
        this.rootView = rootView;
        this.deviceListView = deviceListView;
        this.loadingProgressBar = loadingProgressBar;
        this.scanCard = scanCard;
        this.toggleSearchSwitch = toggleSearchSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false keeps the return value as the inflated root, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_connect, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the error message reports the view that failed.
        int id;
        // Breaking out of this block skips the return and reaches the throw.
        missingId:
        {
            id = R.id.deviceListView;
            DeviceListView deviceListView = ViewBindings.findChildViewById(rootView, id);
            if (deviceListView == null) {
                break missingId;
            }

            id = R.id.loadingProgressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.scanCard;
            CardView scanCard = ViewBindings.findChildViewById(rootView, id);
            if (scanCard == null) {
                break missingId;
            }

            id = R.id.toggleSearchSwitch;
            // Resolved last, so a layout missing several of these views reports deviceListView
            // first, following this order.
            Switch toggleSearchSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSearchSwitch == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws.
            return new FragmentConnectBinding((LinearLayout) rootView, deviceListView, loadingProgressBar,
                    scanCard, toggleSearchSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException, with the full resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
