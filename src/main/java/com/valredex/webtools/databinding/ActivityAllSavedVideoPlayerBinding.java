/*
 * Gives typed access to the views of the saved-video player screen. inflate creates the layout and
 * passes its root to bind, which looks up the eleven required child views by id in a fixed order.
 * bind either builds the binding through the private constructor or throws, naming the first id it
 * could not find. Every field is final and set once, so a binding exists only when all the views
 * were found.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valredex.webtools.R;

/**
 * References to the player, its control bar and the buttons of activity_all_saved_video_player,
 * which plays saved videos and can delete the current one.
 */
public final class ActivityAllSavedVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final PlayerControlView controls;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView forwardBtn;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView prevBtn;

  @NonNull
  public final ProgressBar progressBarVideoPlay;

  @NonNull
  public final ImageView rewindBtn;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Private, so every instance comes from bind and every argument has already been checked for
   * null.
   */
  private ActivityAllSavedVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull PlayerControlView controls,
      @NonNull ImageView deleteIcon, @NonNull ImageView forwardBtn, @NonNull ImageView nextBtn,
      @NonNull ImageView playOrPause, @NonNull PlayerView playerView, @NonNull ImageView prevBtn,
      @NonNull ProgressBar progressBarVideoPlay, @NonNull ImageView rewindBtn,
      @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.controls = controls;
    this.deleteIcon = deleteIcon;
    this.forwardBtn = forwardBtn;
    this.nextBtn = nextBtn;
    this.playOrPause = playOrPause;
    this.playerView = playerView;
    this.prevBtn = prevBtn;
    this.progressBarVideoPlay = progressBarVideoPlay;
    this.rewindBtn = rewindBtn;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllSavedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root view gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSavedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand below. attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_saved_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids. The root itself must be a ConstraintLayout or
   * the cast before the constructor call fails.
   */
  @NonNull
  public static ActivityAllSavedVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before testing the result, so after a break id holds exactly the view
    // that was missing.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.controls;
      PlayerControlView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.forwardBtn;
      ImageView forwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.playOrPause;
      ImageView playOrPause = ViewBindings.findChildViewById(rootView, id);
      if (playOrPause == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prevBtn;
      ImageView prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      // The resource id uses an underscore name, while the field is the camel-case form
      // progressBarVideoPlay.
      id = R.id.progressBar_video_play;
      ProgressBar progressBarVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideoPlay == null) {
        break missingId;
      }

      id = R.id.rewindBtn;
      ImageView rewindBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewindBtn == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // Eight of the fields are ImageViews, so the arguments must keep the constructor's order. A
      // swap would compile but bind one button to another's field.
      return new ActivityAllSavedVideoPlayerBinding((ConstraintLayout) rootView, backIcon, controls,
          deleteIcon, forwardBtn, nextBtn, playOrPause, playerView, prevBtn, progressBarVideoPlay,
          rewindBtn, shareIcon);
    }
    // Names the first absent id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the delete icon gives a message ending in the full resource
    // name of deleteIcon. Views later in the order are not checked once one is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
