/*
 * Gives typed access to the language screen: inflate builds activity_language_screen and passes it
 * to bind. bind looks up four ids in order and returns a binding holding all of them, or throws
 * naming the first one it could not find.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.webtools.R;

/**
 * References to the language list, its apply and back buttons and the banner frame of
 * activity_language_screen.
 */
public final class ActivityLanguageScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appLanguages;

  @NonNull
  public final TextView applyLanguageBtu;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout langBannerId;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private ActivityLanguageScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appLanguages, @NonNull TextView applyLanguageBtu,
      @NonNull ImageView backBtn, @NonNull FrameLayout langBannerId) {
    this.rootView = rootView;
    this.appLanguages = appLanguages;
    this.applyLanguageBtu = applyLanguageBtu;
    this.backBtn = backBtn;
    this.langBannerId = langBannerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only shapes the root's LayoutParams, and
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_language_screen, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The resource name app_languages differs from the field name appLanguages, and an error for
      // this view names app_languages.
      id = R.id.app_languages;
      RecyclerView appLanguages = ViewBindings.findChildViewById(rootView, id);
      if (appLanguages == null) {
        break missingId;
      }

      id = R.id.applyLanguageBtu;
      TextView applyLanguageBtu = ViewBindings.findChildViewById(rootView, id);
      if (applyLanguageBtu == null) {
        break missingId;
      }

      // back_btn is also looked up by the direct-message binding; ids are app-wide, but this
      // search only reaches views under this root.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.langBannerId;
      FrameLayout langBannerId = ViewBindings.findChildViewById(rootView, id);
      if (langBannerId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLanguageScreenBinding((ConstraintLayout) rootView, appLanguages,
          applyLanguageBtu, backBtn, langBannerId);
    }
    // Names the first absent id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only langBannerId is absent, three lookups succeed, id holds R.id.langBannerId,
    // and the message ends with a name of the form package:id/langBannerId.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
