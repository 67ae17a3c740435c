/*
 * Binds a card layout holding three text views for a name, a suffix and a value. inflate loads the
 * layout, adds it to the parent only when asked, and passes the new root to bind. bind looks up
 * each child by id in a fixed order and wraps all three with the LinearLayout root. If any lookup
 * fails, bind throws a NullPointerException that names the missing id's resource.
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

public final class ViewTitSensorDataCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView suffixTv;

  @NonNull
  public final TextView valueTv;

  private ViewTitSensorDataCardBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull TextView suffixTv, @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.suffixTv = suffixTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitSensorDataCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitSensorDataCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root, not the
    // parent, so bind always gets the card; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.view_tit_sensor_data_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitSensorDataCardBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a failed lookup reports it
    int id;
    // Each break skips the return and falls through to the error report, so the first child not
    // found ends the lookup.
    missingId: {
      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.suffixTv;
      TextView suffixTv = ViewBindings.findChildViewById(rootView, id);
      if (suffixTv == null) {
        break missingId;
      }

      id = R.id.valueTv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewTitSensorDataCardBinding((LinearLayout) rootView, nameTv, suffixTv, valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
