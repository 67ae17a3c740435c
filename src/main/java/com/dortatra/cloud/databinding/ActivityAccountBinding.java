/*
 * Binds the views of the activity_account layout. inflate builds the layout and passes its root to
 * bind, which looks up ten required child views by id and wraps them, with the root, in a new
 * instance. The root must be a LinearLayout, because bind casts it. If any required view is
 * absent, bind throws a NullPointerException naming the first missing id in lookup order. Callers
 * then use the public final fields and getRoot; the instance holds no other state.
 */
package com.dortatra.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.cloud.R;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The root given to bind, handed back by getRoot; it is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivUserhead;

  @NonNull
  public final LinearLayout llBindEmail;

  @NonNull
  public final LinearLayout llBindWechat;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvWechat;

  /**
   * Private, so instances come only from bind, which has already confirmed that every view
   * argument is non-null.
   */
  private ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivUserhead, @NonNull LinearLayout llBindEmail,
      @NonNull LinearLayout llBindWechat, @NonNull LinearLayout llChangePassword,
      @NonNull LinearLayout llLogout, @NonNull LinearLayout llUserName, @NonNull TextView tvEmail,
      @NonNull TextView tvUser, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivUserhead = ivUserhead;
    this.llBindEmail = llBindEmail;
    this.llBindWechat = llBindWechat;
    this.llChangePassword = llChangePassword;
    this.llLogout = llLogout;
    this.llUserName = llUserName;
    this.tvEmail = tvEmail;
    this.tvUser = tvUser;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the layout root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off so that inflate returns the layout's own root rather
    // than parent; attaching happens separately with addView. Passing parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // despite the Nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id lookups, so inflate fails in the same way bind does when the layout lacks a
    // required view.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was not
    // found. Checks run in the written order, so if both iv_bg and tv_user are absent the error
    // names iv_bg.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_userhead;
      ImageView ivUserhead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserhead == null) {
        break missingId;
      }

      id = R.id.ll_bindEmail;
      LinearLayout llBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (llBindEmail == null) {
        break missingId;
      }

      id = R.id.ll_bindWechat;
      LinearLayout llBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (llBindWechat == null) {
        break missingId;
      }

      id = R.id.ll_changePassword;
      LinearLayout llChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_UserName;
      LinearLayout llUserName = ViewBindings.findChildViewById(rootView, id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivityAccountBinding((LinearLayout) rootView, ivBg, ivUserhead, llBindEmail,
          llBindWechat, llChangePassword, llLogout, llUserName, tvEmail, tvUser, tvWechat);
    }
    // getResourceName turns the int id into its full resource name, such as
    // com.dortatra.cloud:id/iv_bg, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
