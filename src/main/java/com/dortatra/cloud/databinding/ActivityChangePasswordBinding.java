/*
 * Binds the activity_change_password layout, whose root must be a LinearLayout, to three EditText
 * fields and one TextView. inflate builds the layout without attaching it, optionally adds it to
 * parent, and passes the root to bind. bind looks up each view by id in a fixed order and either
 * returns an instance holding all four or throws a NullPointerException naming the first missing
 * id.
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

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAgainPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final TextView tvChangePasswordOK;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAgainPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etOldPassword, @NonNull TextView tvChangePasswordOK) {
    this.rootView = rootView;
    this.etAgainPassword = etAgainPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.tvChangePasswordOK = tvChangePasswordOK;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the false flag leaves attaching to the addView
    // call, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order again, new, old, then the button. If et_newPassword and
    // tv_changePasswordOK are both missing, the error names et_newPassword.
    missingId: {
      id = R.id.et_AgainPassword;
      EditText etAgainPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAgainPassword == null) {
        break missingId;
      }

      id = R.id.et_newPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_oldPassword;
      EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.tv_changePasswordOK;
      TextView tvChangePasswordOK = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePasswordOK == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, etAgainPassword,
          etNewPassword, etOldPassword, tvChangePasswordOK);
    }
    // The id still holds the value of the failed lookup, so the resource name names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
