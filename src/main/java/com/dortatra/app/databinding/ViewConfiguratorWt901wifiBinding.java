/*
 * Binds the WT901 Wi-Fi configurator page and its six required TextViews. inflate builds the
 * layout and delegates to bind, which checks the ids in a fixed order and builds the binding only
 * when all six are present. The first id not found ends the search and is named in a
 * NullPointerException. The root must be a LinearLayout.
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
 * ClassName:ViewConfiguratorWt901wifiBinding
 * Package:com.dortatra.app.databinding
 */
public final class ViewConfiguratorWt901wifiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like the other five TextView fields, this one is final and non-null once bind returns.
     */
    @NonNull
    public final TextView tvAcli;

    @NonNull
    public final TextView tvMagcali;

    @NonNull
    public final TextView tvMagcaliFinish;

    @NonNull
    public final TextView tvRate;

    @NonNull
    public final TextView tvResume;

    @NonNull
    public final TextView tvSave;

    /**
     * Private, so instances come only from bind, which passes only views it has found.
     */
    private ViewConfiguratorWt901wifiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAcli,
                                             @NonNull TextView tvMagcali, @NonNull TextView tvMagcaliFinish,
                                             @NonNull TextView tvRate, @NonNull TextView tvResume,
                                             @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.tvAcli = tvAcli;
        this.tvMagcali = tvMagcali;
        this.tvMagcaliFinish = tvMagcaliFinish;
        this.tvRate = tvRate;
        this.tvResume = tvResume;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConfiguratorWt901wifiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no container layout params on the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewConfiguratorWt901wifiBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to addView so bind gets the
        // page root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_configurator_wt901wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewConfiguratorWt901wifiBinding bind(@NonNull View rootView) {
        int id;
        // Example: if tv_rate is absent, tv_acli, tv_magcali and tv_magcaliFinish are found, then
        // the break leaves id at tv_rate, and tv_resume and tv_save are never searched.
        missingId:
        {
            id = R.id.tv_acli;
            TextView tvAcli = ViewBindings.findChildViewById(rootView, id);
            if (tvAcli == null) {
                break missingId;
            }

            id = R.id.tv_magcali;
            TextView tvMagcali = ViewBindings.findChildViewById(rootView, id);
            if (tvMagcali == null) {
                break missingId;
            }

            id = R.id.tv_magcaliFinish;
            TextView tvMagcaliFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvMagcaliFinish == null) {
                break missingId;
            }

            id = R.id.tv_rate;
            TextView tvRate = ViewBindings.findChildViewById(rootView, id);
            if (tvRate == null) {
                break missingId;
            }

            id = R.id.tv_resume;
            TextView tvResume = ViewBindings.findChildViewById(rootView, id);
            if (tvResume == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two TextViews would
            // still compile but bind the wrong views.
            return new ViewConfiguratorWt901wifiBinding((LinearLayout) rootView, tvAcli, tvMagcali,
                    tvMagcaliFinish, tvRate, tvResume, tvSave);
        }
        // getResourceName turns the numeric id into its package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
