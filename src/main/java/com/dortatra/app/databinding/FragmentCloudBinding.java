/*
 * A view binding for the fragment_cloud layout. It holds the LinearLayout root, four LinearLayout
 * rows and a TextView, each looked up by ID. inflate creates the layout and passes it to bind.
 * bind finds every required child and builds the binding, or throws a NullPointerException that
 * names the first missing ID. All fields are final and set once in the private constructor, so a
 * binding object always has non-null views.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;

/**
 * ClassName:FragmentCloudBinding
 * Package:com.dortatra.app.databinding
 */
public final class FragmentCloudBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lineOfficialWebsite;

    @NonNull
    public final LinearLayout linePrivacyPolicy;

    @NonNull
    public final LinearLayout lineUserAgreement;

    @NonNull
    public final LinearLayout lineWitcloud;

    @NonNull
    public final TextView tvVer;

    /**
     * Private, so every instance comes from bind, which has checked each view first.
     */
    private FragmentCloudBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lineOfficialWebsite,
                                 @NonNull LinearLayout linePrivacyPolicy, @NonNull LinearLayout lineUserAgreement,
                                 @NonNull LinearLayout lineWitcloud, @NonNull TextView tvVer) {
        this.rootView = rootView;
        this.lineOfficialWebsite = lineOfficialWebsite;
        this.linePrivacyPolicy = linePrivacyPolicy;
        this.lineUserAgreement = lineUserAgreement;
        this.lineWitcloud = lineWitcloud;
        this.tvVer = tvVer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout's root layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Always inflated with attach set to false, so bind receives the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_cloud, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCloudBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it names the view that was not found.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below.
        missingId:
        {
            id = R.id.lineOfficialWebsite;
            LinearLayout lineOfficialWebsite = ViewBindings.findChildViewById(rootView, id);
            if (lineOfficialWebsite == null) {
                break missingId;
            }

            id = R.id.linePrivacyPolicy;
            LinearLayout linePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (linePrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.lineUserAgreement;
            LinearLayout lineUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (lineUserAgreement == null) {
                break missingId;
            }

            id = R.id.lineWitcloud;
            LinearLayout lineWitcloud = ViewBindings.findChildViewById(rootView, id);
            if (lineWitcloud == null) {
                break missingId;
            }

            id = R.id.tvVer;
            TextView tvVer = ViewBindings.findChildViewById(rootView, id);
            if (tvVer == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root throws a
            // ClassCastException.
            return new FragmentCloudBinding((LinearLayout) rootView, lineOfficialWebsite, linePrivacyPolicy,
                    lineUserAgreement, lineWitcloud, tvVer);
        }
        // getResourceName gives the full name, in the form package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
