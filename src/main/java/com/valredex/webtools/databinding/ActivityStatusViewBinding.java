/*
 * Holds typed references to the three child views of the status view layout: two ImageViews and a
 * toolbar ConstraintLayout. inflate creates the layout and hands its root to bind, which finds
 * each id in order and throws naming the first one that is absent. getRoot then gives back that
 * same root.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.webtools.R;

public final class ActivityStatusViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBut;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Private, so instances come only from bind after all three views were found.
   */
  private ActivityStatusViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBut,
      @NonNull ImageView img, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.backBut = backBut;
    this.img = img;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so it returns this layout's root. A true attachToParent then needs a
   * non-null parent for addView.
   */
  @NonNull
  public static ActivityStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks backBut, img and toolbar_layout in that order. If img is missing, the exception names
   * img and toolbar_layout is never searched.
   */
  @NonNull
  public static ActivityStatusViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.backBut;
      ImageView backBut = ViewBindings.findChildViewById(rootView, id);
      if (backBut == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityStatusViewBinding((ConstraintLayout) rootView, backBut, img,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
