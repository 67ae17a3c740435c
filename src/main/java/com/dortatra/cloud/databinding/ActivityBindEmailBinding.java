/*
 * Binds the activity_bind_email layout, whose root must be a LinearLayout, to an EditText and a
 * TextView found by id. inflate builds the layout and hands the root to bind; bind returns a new
 * instance only if both views exist, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package com.dortatra.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.cloud.R;

public final class ActivityBindEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBindEmail;

  @NonNull
  public final TextView tvBindEmailOK;

  private ActivityBindEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText etBindEmail,
      @NonNull TextView tvBindEmailOK) {
    this.rootView = rootView;
    this.etBindEmail = etBindEmail;
    this.tvBindEmailOK = tvBindEmailOK;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching the view itself, so the returned root is the
    // layout's own root; the addView below attaches only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // et_bindEmail is checked before tv_bindEmailOK, so when both are absent the message names
    // et_bindEmail.
    missingId: {
      id = R.id.et_bindEmail;
      EditText etBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (etBindEmail == null) {
        break missingId;
      }

      id = R.id.tv_bindEmailOK;
      TextView tvBindEmailOK = ViewBindings.findChildViewById(rootView, id);
      if (tvBindEmailOK == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityBindEmailBinding((LinearLayout) rootView, etBindEmail, tvBindEmailOK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
