/*
 * Binds the view_reference_information layout, a LinearLayout root with one required TextView,
 * tvPrivacyPolicy. Both inflate overloads end in bind. bind finds that child and constructs the
 * binding. If the child is absent, it throws a NullPointerException carrying the child's resource
 * name.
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
 * ClassName:ViewReferenceInformationBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewReferenceInformationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrivacyPolicy;

    private ViewReferenceInformationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrivacyPolicy) {
        this.rootView = rootView;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReferenceInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReferenceInformationBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with the parent for layout parameters but not attached. Attachment
        // happens below only when requested, and then the parent must not be null.
        View root = inflater.inflate(R.layout.view_reference_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReferenceInformationBinding bind(@NonNull View rootView) {
        int id;
        // With one required child, the labeled block has a single exit. A missing tvPrivacyPolicy
        // leaves id at R.id.tvPrivacyPolicy, so the message ends in the package:id/tvPrivacyPolicy
        // name.
        missingId:
        {
            id = R.id.tvPrivacyPolicy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ViewReferenceInformationBinding((LinearLayout) rootView, tvPrivacyPolicy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
