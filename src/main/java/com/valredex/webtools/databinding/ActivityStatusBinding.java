/*
 * Holds typed references to the views of the status layout: a back button, three text buttons, a
 * loading view with its progress bar, a FrameLayout, an ImageView and a MaterialCardView. inflate
 * creates the layout and passes its root to bind. bind looks up each view in turn and builds the
 * binding only when all are present, otherwise it throws with the name of the first missing id.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valredex.webtools.R;

public final class ActivityStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Required at bind time like every other field, so the layout must contain a FrameLayout with
   * this id.
   */
  @NonNull
  public final FrameLayout bannerCollId;

  @NonNull
  public final TextView imageBtn;

  /**
   * loadingView and progress must both exist in the layout even when hidden, because the lookup
   * finds views regardless of their visibility.
   */
  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView saveStatus;

  @NonNull
  public final TextView savedBtn;

  /**
   * Typed as MaterialCardView, so the view with this id must be that class or a subclass of it.
   */
  @NonNull
  public final MaterialCardView statusSwitchCard;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView videoBtn;

  private ActivityStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull FrameLayout bannerCollId, @NonNull TextView imageBtn,
      @NonNull ConstraintLayout loadingView, @NonNull ProgressBar progress,
      @NonNull ImageView saveStatus, @NonNull TextView savedBtn,
      @NonNull MaterialCardView statusSwitchCard, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView videoBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerCollId = bannerCollId;
    this.imageBtn = imageBtn;
    this.loadingView = loadingView;
    this.progress = progress;
    this.saveStatus = saveStatus;
    this.savedBtn = savedBtn;
    this.statusSwitchCard = statusSwitchCard;
    this.toolbarLayout = toolbarLayout;
    this.videoBtn = videoBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the layout's own root for bind. Attaching, when
   * asked for, happens afterwards with addView and needs a non-null parent.
   */
  @NonNull
  public static ActivityStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if back_btn is found but bannerCollId is not, the second lookup returns null and id
   * still holds R.id.bannerCollId. The remaining eight ids are never searched, and the exception
   * message ends with that id's resource name.
   */
  @NonNull
  public static ActivityStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bannerCollId;
      FrameLayout bannerCollId = ViewBindings.findChildViewById(rootView, id);
      if (bannerCollId == null) {
        break missingId;
      }

      id = R.id.imageBtn;
      TextView imageBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageBtn == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.saveStatus;
      ImageView saveStatus = ViewBindings.findChildViewById(rootView, id);
      if (saveStatus == null) {
        break missingId;
      }

      id = R.id.savedBtn;
      TextView savedBtn = ViewBindings.findChildViewById(rootView, id);
      if (savedBtn == null) {
        break missingId;
      }

      id = R.id.status_switch_card;
      MaterialCardView statusSwitchCard = ViewBindings.findChildViewById(rootView, id);
      if (statusSwitchCard == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.videoBtn;
      TextView videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityStatusBinding((ConstraintLayout) rootView, backBtn, bannerCollId, imageBtn,
          loadingView, progress, saveStatus, savedBtn, statusSwitchCard, toolbarLayout, videoBtn);
    }
    // Runs only after a break, with id still set to the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
