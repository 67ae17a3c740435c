/*
 * Binds the activity_capture layout in a different way from the other bindings here. inflate needs
 * a non-null parent, always attaches the inflated content to it, and then binds against the parent
 * itself. bind looks up a back button, a SurfaceView, a TextView and a ViewfinderView by id, and
 * throws a NullPointerException naming the first one missing. The root is kept as a plain View,
 * with no cast.
 */
package com.dortatra.cloud.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatra.cloud.R;
import com.dortatra.cloud.modular.zxing.view.ViewfinderView;

import java.util.Objects;

public final class ActivityCaptureBinding implements ViewBinding {
  /**
   * For instances made by inflate, this is the parent passed in, not a view from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton captureImageviewBack;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityCaptureBinding(@NonNull View rootView,
      @NonNull ImageButton captureImageviewBack, @NonNull SurfaceView previewView,
      @NonNull TextView tvPic, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.captureImageviewBack = captureImageviewBack;
    this.previewView = previewView;
    this.tvPic = tvPic;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists; there is no overload without a parent and no attach flag.
   */
  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is parent, before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, so bind below searches under
    // parent for the ids.
    inflater.inflate(R.layout.activity_capture, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order is back button, preview, text, viewfinder; with several views missing,
      // the error names the earliest in this order.
      id = R.id.capture_imageview_back;
      ImageButton captureImageviewBack = ViewBindings.findChildViewById(rootView, id);
      if (captureImageviewBack == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_pic;
      TextView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // No cast is needed, because the root is stored as a View, so any view type works as the
      // root here.
      return new ActivityCaptureBinding(rootView, captureImageviewBack, previewView, tvPic,
          viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
