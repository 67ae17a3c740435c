/*
 * Binds the activity_cloud layout, whose root must be a ConstraintLayout, to its single WebView.
 * inflate builds the layout, attaches it to parent only when asked, and passes the root to bind.
 * bind returns an instance, or throws a NullPointerException naming wv_webview if that view is
 * absent.
 */
package com.dortatra.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.cloud.R;

public final class ActivityCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wvWebview;

  private ActivityCloudBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wvWebview) {
    this.rootView = rootView;
    this.wvWebview = wvWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so that the returned view is the ConstraintLayout root, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_cloud, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.wv_webview;
      WebView wvWebview = ViewBindings.findChildViewById(rootView, id);
      if (wvWebview == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      return new ActivityCloudBinding((ConstraintLayout) rootView, wvWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
