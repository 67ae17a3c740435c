/*
 * Holds typed references to the home layout's three required children: the configurator overlay,
 * the tabbed container and the tool menu. Both inflate overloads create the layout and pass its
 * root to bind. bind builds the binding only when all three views are found; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;
import com.dortatra.app.modular.configurator.views.ConfiguratorView;
import com.dortatra.app.modular.dataview.views.ContainerView;
import com.dortatra.app.views.ToolMenuView;

/**
 * Binding for fragment_home: the tabbed data views, the tool menu and the configurator overlay.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConfiguratorView configuratorView;

    @NonNull
    public final ContainerView containerView;

    @NonNull
    public final ToolMenuView toolMenu;

    private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ConfiguratorView configuratorView,
                                @NonNull ContainerView containerView, @NonNull ToolMenuView toolMenu) {
        this.rootView = rootView;
        this.configuratorView = configuratorView;
        this.containerView = containerView;
        this.toolMenu = toolMenu;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root, not the parent.
        // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a null result breaks out of the labelled block with
        // id still set and the message names the first view not found.
        missingId:
        {
            id = R.id.configuratorView;
            ConfiguratorView configuratorView = ViewBindings.findChildViewById(rootView, id);
            if (configuratorView == null) {
                break missingId;
            }

            id = R.id.containerView;
            ContainerView containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }

            id = R.id.toolMenu;
            ToolMenuView toolMenu = ViewBindings.findChildViewById(rootView, id);
            if (toolMenu == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a FrameLayout.
            return new FragmentHomeBinding((FrameLayout) rootView, configuratorView, containerView, toolMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
