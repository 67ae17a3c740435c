/*
 * Binds a layout whose only bound view is its LinearLayout root; bind looks up no child ids, so it
 * fails only on a null or wrongly typed root.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortatra.app.R;

public final class ViewTitSensorDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTitSensorDataLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitSensorDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitSensorDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the card binding, the view is inflated unattached and then added by hand, so bind
    // receives the layout root and a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_tit_sensor_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitSensorDataLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new ViewTitSensorDataLayoutBinding((LinearLayout) rootView);
  }
}
