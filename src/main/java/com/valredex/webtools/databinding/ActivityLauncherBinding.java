/*
 * Gives typed access to the activity_launcher layout's views. The inflate methods create the
 * layout and pass its root to bind. bind looks up each required view by id, in a fixed order, and
 * builds the binding only when all of them are found. When one is missing, it throws with that
 * view's resource name.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.webtools.R;

/**
 * References to the splash views of activity_launcher: the native ad area with its loading text,
 * and the loading row shown before the next screen opens.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final FrameLayout nativeAd;

  /**
   * Only bind calls this, after every view has been found, so no field of a built binding is null.
   */
  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adLayout, @NonNull LinearLayout loadingLayout,
      @NonNull TextView loadingText, @NonNull FrameLayout nativeAd) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attaching is left to
    // the next step.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ad_layout;
      ConstraintLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      FrameLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLauncherBinding((ConstraintLayout) rootView, adLayout, loadingLayout,
          loadingText, nativeAd);
    }
    // id still holds the lookup that failed. If loading_layout is missing, for example, id is
    // R.id.loading_layout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
