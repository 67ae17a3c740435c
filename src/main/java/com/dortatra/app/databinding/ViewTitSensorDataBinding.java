/*
 * Binds the view_tit_sensor_data layout and exposes each child as a final field. The root is a
 * LinearLayout holding eighteen TitSensorDataCard views, a CardView, an ImageView, two inner
 * LinearLayouts, two Buttons and a TextView. Both inflate overloads inflate the layout detached,
 * add it to the parent when asked, and hand the root to bind. bind looks up all twenty-five
 * children in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException with that child's resource name. Only when every child is found does it
 * call the private constructor.
 */
package com.dortatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.app.R;
import com.dortatra.app.modular.dataview.roles.titsensor.TitSensorDataCard;

// ============================================================
// ViewTitSensorDataBinding
// ============================================================
public final class ViewTitSensorDataBinding implements ViewBinding {
  /**
   * This is the inflated view itself, cast to LinearLayout in bind and handed back by getRoot.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * The TitSensorDataCard fields from here through DcVersion are each found by the id of the same
   * name. Each is cast implicitly, so a view of another type under one of those ids throws
   * ClassCastException.
   */
  @NonNull public final TitSensorDataCard DcAccA;

  @NonNull public final TitSensorDataCard DcAccX;

  @NonNull public final TitSensorDataCard DcAccY;

  @NonNull public final TitSensorDataCard DcAccZ;

  @NonNull public final TitSensorDataCard DcAngleX;

  @NonNull public final TitSensorDataCard DcAngleY;

  @NonNull public final TitSensorDataCard DcAngleZ;

  @NonNull public final TitSensorDataCard DcGyroA;

  @NonNull public final TitSensorDataCard DcGyroX;

  @NonNull public final TitSensorDataCard DcGyroY;

  @NonNull public final TitSensorDataCard DcGyroZ;

  @NonNull public final TitSensorDataCard DcKwh;

  @NonNull public final TitSensorDataCard DcQ0;

  @NonNull public final TitSensorDataCard DcQ1;

  @NonNull public final TitSensorDataCard DcQ2;

  @NonNull public final TitSensorDataCard DcQ3;

  @NonNull public final TitSensorDataCard DcSignal;

  @NonNull public final TitSensorDataCard DcVersion;

  /**
   * contentCard, imageView, linearLayout2 and llModle are checked after all the cards, so a
   * missing card is reported before any of them.
   */
  @NonNull public final CardView contentCard;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout linearLayout2;

  /**
   * Bound from R.id.ll_modle. The field name is that id in camel case, so searching the layout for
   * llModle will not find it.
   */
  @NonNull public final LinearLayout llModle;

  @NonNull public final Button resetButton;

  @NonNull public final TextView titleView;

  /**
   * This is the last child bind checks, so it is reached only after all twenty-four earlier
   * lookups succeed.
   */
  @NonNull public final Button u3dButton;

  /**
   * Takes the root followed by the twenty-five children in field order, and bind is its only
   * caller.
   */
  private ViewTitSensorDataBinding(@NonNull LinearLayout rootView,
      @NonNull TitSensorDataCard DcAccA, @NonNull TitSensorDataCard DcAccX,
      @NonNull TitSensorDataCard DcAccY, @NonNull TitSensorDataCard DcAccZ,
      @NonNull TitSensorDataCard DcAngleX, @NonNull TitSensorDataCard DcAngleY,
      @NonNull TitSensorDataCard DcAngleZ, @NonNull TitSensorDataCard DcGyroA,
      @NonNull TitSensorDataCard DcGyroX, @NonNull TitSensorDataCard DcGyroY,
      @NonNull TitSensorDataCard DcGyroZ, @NonNull TitSensorDataCard DcKwh,
      @NonNull TitSensorDataCard DcQ0, @NonNull TitSensorDataCard DcQ1,
      @NonNull TitSensorDataCard DcQ2, @NonNull TitSensorDataCard DcQ3,
      @NonNull TitSensorDataCard DcSignal, @NonNull TitSensorDataCard DcVersion,
      @NonNull CardView contentCard, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llModle,
      @NonNull Button resetButton, @NonNull TextView titleView, @NonNull Button u3dButton) {
    this.rootView = rootView;
    this.DcAccA = DcAccA;
    this.DcAccX = DcAccX;
    this.DcAccY = DcAccY;
    this.DcAccZ = DcAccZ;
    this.DcAngleX = DcAngleX;
    this.DcAngleY = DcAngleY;
    this.DcAngleZ = DcAngleZ;
    this.DcGyroA = DcGyroA;
    this.DcGyroX = DcGyroX;
    this.DcGyroY = DcGyroY;
    this.DcGyroZ = DcGyroZ;
    this.DcKwh = DcKwh;
    this.DcQ0 = DcQ0;
    this.DcQ1 = DcQ1;
    this.DcQ2 = DcQ2;
    this.DcQ3 = DcQ3;
    this.DcSignal = DcSignal;
    this.DcVersion = DcVersion;
    this.contentCard = contentCard;
    this.imageView = imageView;
    this.linearLayout2 = linearLayout2;
    this.llModle = llModle;
    this.resetButton = resetButton;
    this.titleView = titleView;
    this.u3dButton = u3dButton;
  }

  /**
   * Returns the same LinearLayout on every call. It is the object that inflate attached to the
   * parent, if any.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitSensorDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitSensorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Adding happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_tit_sensor_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitSensorDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // For example, if every card through DcSignal is present but DcVersion is not, the break
    // leaves id at R.id.DcVersion. The message then ends with that entry name, and the seven
    // remaining lookups from contentCard on are skipped.
    missingId: {
      id = R.id.DcAccA;
      TitSensorDataCard DcAccA = ViewBindings.findChildViewById(rootView, id);
      if (DcAccA == null) {
        break missingId;
      }

      id = R.id.DcAccX;
      TitSensorDataCard DcAccX = ViewBindings.findChildViewById(rootView, id);
      if (DcAccX == null) {
        break missingId;
      }

      id = R.id.DcAccY;
      TitSensorDataCard DcAccY = ViewBindings.findChildViewById(rootView, id);
      if (DcAccY == null) {
        break missingId;
      }

      id = R.id.DcAccZ;
      TitSensorDataCard DcAccZ = ViewBindings.findChildViewById(rootView, id);
      if (DcAccZ == null) {
        break missingId;
      }

      id = R.id.DcAngleX;
      TitSensorDataCard DcAngleX = ViewBindings.findChildViewById(rootView, id);
      if (DcAngleX == null) {
        break missingId;
      }

      id = R.id.DcAngleY;
      TitSensorDataCard DcAngleY = ViewBindings.findChildViewById(rootView, id);
      if (DcAngleY == null) {
        break missingId;
      }

      id = R.id.DcAngleZ;
      TitSensorDataCard DcAngleZ = ViewBindings.findChildViewById(rootView, id);
      if (DcAngleZ == null) {
        break missingId;
      }

      id = R.id.DcGyroA;
      TitSensorDataCard DcGyroA = ViewBindings.findChildViewById(rootView, id);
      if (DcGyroA == null) {
        break missingId;
      }

      id = R.id.DcGyroX;
      TitSensorDataCard DcGyroX = ViewBindings.findChildViewById(rootView, id);
      if (DcGyroX == null) {
        break missingId;
      }

      id = R.id.DcGyroY;
      TitSensorDataCard DcGyroY = ViewBindings.findChildViewById(rootView, id);
      if (DcGyroY == null) {
        break missingId;
      }

      id = R.id.DcGyroZ;
      TitSensorDataCard DcGyroZ = ViewBindings.findChildViewById(rootView, id);
      if (DcGyroZ == null) {
        break missingId;
      }

      id = R.id.DcKwh;
      TitSensorDataCard DcKwh = ViewBindings.findChildViewById(rootView, id);
      if (DcKwh == null) {
        break missingId;
      }

      id = R.id.DcQ0;
      TitSensorDataCard DcQ0 = ViewBindings.findChildViewById(rootView, id);
      if (DcQ0 == null) {
        break missingId;
      }

      id = R.id.DcQ1;
      TitSensorDataCard DcQ1 = ViewBindings.findChildViewById(rootView, id);
      if (DcQ1 == null) {
        break missingId;
      }

      id = R.id.DcQ2;
      TitSensorDataCard DcQ2 = ViewBindings.findChildViewById(rootView, id);
      if (DcQ2 == null) {
        break missingId;
      }

      id = R.id.DcQ3;
      TitSensorDataCard DcQ3 = ViewBindings.findChildViewById(rootView, id);
      if (DcQ3 == null) {
        break missingId;
      }

      id = R.id.DcSignal;
      TitSensorDataCard DcSignal = ViewBindings.findChildViewById(rootView, id);
      if (DcSignal == null) {
        break missingId;
      }

      id = R.id.DcVersion;
      TitSensorDataCard DcVersion = ViewBindings.findChildViewById(rootView, id);
      if (DcVersion == null) {
        break missingId;
      }

      id = R.id.contentCard;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The id here is ll_modle, not llModle, so any error raised at this step names ll_modle.
      id = R.id.ll_modle;
      LinearLayout llModle = ViewBindings.findChildViewById(rootView, id);
      if (llModle == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.u3dButton;
      Button u3dButton = ViewBindings.findChildViewById(rootView, id);
      if (u3dButton == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters. Swapping two TitSensorDataCard
      // arguments would still compile but would bind the wrong views to the fields.
      return new ViewTitSensorDataBinding((LinearLayout) rootView, DcAccA, DcAccX, DcAccY, DcAccZ,
          DcAngleX, DcAngleY, DcAngleZ, DcGyroA, DcGyroX, DcGyroY, DcGyroZ, DcKwh, DcQ0, DcQ1, DcQ2,
          DcQ3, DcSignal, DcVersion, contentCard, imageView, linearLayout2, llModle, resetButton,
          titleView, u3dButton);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
