/*
 * Holds typed references to the views of the settings layout, so callers reach each row, icon,
 * label and the dark mode switch without looking views up again. Both inflate overloads create the
 * layout and hand its root to bind. bind finds every child view by id in a fixed order and builds
 * the binding through the private constructor, or throws on the first view that is absent. The
 * binding keeps no state beyond final references set once, and getRoot returns the same root that
 * bind received.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.webtools.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, while sibling fields such as areaCalForward and chatForward are
   * ImageView. Each field's type must match the class of the view with that id in the layout,
   * because bind assigns the generic lookup result to this type and a mismatch throws
   * ClassCastException there.
   */
  @NonNull
  public final TextView appForward;

  @NonNull
  public final ImageView areaCalForward;

  @NonNull
  public final ImageView areaCalImg;

  @NonNull
  public final ConstraintLayout areaCalLayout;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView chatForward;

  @NonNull
  public final ImageView chatImg;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final ImageView csImg;

  @NonNull
  public final TextView csText;

  @NonNull
  public final ImageView darkModeImg;

  @NonNull
  public final ConstraintLayout darkModeLayout;

  /**
   * The only SwitchCompat reference in this binding. It is a plain reference, so its checked state
   * and any listeners are set by the code that holds the binding.
   */
  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final TextView darkText;

  @NonNull
  public final ImageView forward;

  @NonNull
  public final ConstraintLayout generalSettings;

  @NonNull
  public final ImageView langImg;

  @NonNull
  public final TextView langText;

  @NonNull
  public final ConstraintLayout languageLayout;

  @NonNull
  public final ImageView moreAppImg;

  @NonNull
  public final ConstraintLayout moreAppLayout;

  @NonNull
  public final TextView moreAppText;

  @NonNull
  public final TextView privacyForward;

  @NonNull
  public final ImageView privacyImg;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView rateForward;

  @NonNull
  public final ImageView rateImg;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final ConstraintLayout ratingLayout;

  @NonNull
  public final TextView screenForward;

  @NonNull
  public final ImageView screenImg;

  @NonNull
  public final ConstraintLayout screenMirrorLayout;

  @NonNull
  public final TextView shareForward;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView smText;

  @NonNull
  public final ConstraintLayout supportLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appForward,
      @NonNull ImageView areaCalForward, @NonNull ImageView areaCalImg,
      @NonNull ConstraintLayout areaCalLayout, @NonNull TextView areaText,
      @NonNull ImageView backBtn, @NonNull ImageView chatForward, @NonNull ImageView chatImg,
      @NonNull ConstraintLayout chatLayout, @NonNull TextView chatText, @NonNull ImageView csImg,
      @NonNull TextView csText, @NonNull ImageView darkModeImg,
      @NonNull ConstraintLayout darkModeLayout, @NonNull SwitchCompat darkModeSwitch,
      @NonNull TextView darkText, @NonNull ImageView forward,
      @NonNull ConstraintLayout generalSettings, @NonNull ImageView langImg,
      @NonNull TextView langText, @NonNull ConstraintLayout languageLayout,
      @NonNull ImageView moreAppImg, @NonNull ConstraintLayout moreAppLayout,
      @NonNull TextView moreAppText, @NonNull TextView privacyForward, @NonNull ImageView privacyImg,
      @NonNull ConstraintLayout privacyLayout, @NonNull TextView privacyText,
      @NonNull TextView rateForward, @NonNull ImageView rateImg, @NonNull TextView rateText,
      @NonNull ConstraintLayout ratingLayout, @NonNull TextView screenForward,
      @NonNull ImageView screenImg, @NonNull ConstraintLayout screenMirrorLayout,
      @NonNull TextView shareForward, @NonNull ImageView shareImg,
      @NonNull ConstraintLayout shareLayout, @NonNull TextView shareText,
      @NonNull TextView smText, @NonNull ConstraintLayout supportLayout,
      @NonNull ConstraintLayout toolbarLayout) {
    // Each field is final and assigned once, so the binding keeps pointing at the view objects
    // found in that one bind call.
    this.rootView = rootView;
    this.appForward = appForward;
    this.areaCalForward = areaCalForward;
    this.areaCalImg = areaCalImg;
    this.areaCalLayout = areaCalLayout;
    this.areaText = areaText;
    this.backBtn = backBtn;
    this.chatForward = chatForward;
    this.chatImg = chatImg;
    this.chatLayout = chatLayout;
    this.chatText = chatText;
    this.csImg = csImg;
    this.csText = csText;
    this.darkModeImg = darkModeImg;
    this.darkModeLayout = darkModeLayout;
    this.darkModeSwitch = darkModeSwitch;
    this.darkText = darkText;
    this.forward = forward;
    this.generalSettings = generalSettings;
    this.langImg = langImg;
    this.langText = langText;
    this.languageLayout = languageLayout;
    this.moreAppImg = moreAppImg;
    this.moreAppLayout = moreAppLayout;
    this.moreAppText = moreAppText;
    this.privacyForward = privacyForward;
    this.privacyImg = privacyImg;
    this.privacyLayout = privacyLayout;
    this.privacyText = privacyText;
    this.rateForward = rateForward;
    this.rateImg = rateImg;
    this.rateText = rateText;
    this.ratingLayout = ratingLayout;
    this.screenForward = screenForward;
    this.screenImg = screenImg;
    this.screenMirrorLayout = screenMirrorLayout;
    this.shareForward = shareForward;
    this.shareImg = shareImg;
    this.shareLayout = shareLayout;
    this.shareText = shareText;
    this.smText = smText;
    this.supportLayout = supportLayout;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type, narrowing the View return type
   * declared by ViewBinding, so callers can use it as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater builds no layout
   * params for the root, so the root's layout_width and layout_height are not applied until it is
   * added to a container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater returns the layout's own root, which bind
    // needs, rather than the parent. The parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a view is missing the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which returns null when no view with that id
   * is found under rootView. For example, if app_forward and area_cal_forward exist but
   * area_cal_img does not, id holds R.id.area_cal_img at the break, none of the later ids are
   * searched, and the exception names area_cal_img.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The block ends in a return, so the code after it runs only when a break has left the block.
    missingId: {
      // id is set before every lookup, so at any break it names exactly the view that was just not
      // found.
      id = R.id.app_forward;
      TextView appForward = ViewBindings.findChildViewById(rootView, id);
      if (appForward == null) {
        break missingId;
      }

      id = R.id.area_cal_forward;
      ImageView areaCalForward = ViewBindings.findChildViewById(rootView, id);
      if (areaCalForward == null) {
        break missingId;
      }

      id = R.id.area_cal_img;
      ImageView areaCalImg = ViewBindings.findChildViewById(rootView, id);
      if (areaCalImg == null) {
        break missingId;
      }

      id = R.id.area_cal_layout;
      ConstraintLayout areaCalLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaCalLayout == null) {
        break missingId;
      }

      id = R.id.areaText;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.chat_forward;
      ImageView chatForward = ViewBindings.findChildViewById(rootView, id);
      if (chatForward == null) {
        break missingId;
      }

      id = R.id.chat_img;
      ImageView chatImg = ViewBindings.findChildViewById(rootView, id);
      if (chatImg == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chatText;
      TextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.cs_img;
      ImageView csImg = ViewBindings.findChildViewById(rootView, id);
      if (csImg == null) {
        break missingId;
      }

      id = R.id.csText;
      TextView csText = ViewBindings.findChildViewById(rootView, id);
      if (csText == null) {
        break missingId;
      }

      id = R.id.dark_mode_img;
      ImageView darkModeImg = ViewBindings.findChildViewById(rootView, id);
      if (darkModeImg == null) {
        break missingId;
      }

      id = R.id.dark_mode_layout;
      ConstraintLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      // The view with this id must be a SwitchCompat or a subclass, or the assignment throws
      // ClassCastException before the null check is reached.
      id = R.id.dark_mode_switch;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.darkText;
      TextView darkText = ViewBindings.findChildViewById(rootView, id);
      if (darkText == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      // Visibility does not matter to the lookup: a hidden or gone view with this id is still
      // found, but a view removed from the layout file makes bind fail.
      id = R.id.general_settings;
      ConstraintLayout generalSettings = ViewBindings.findChildViewById(rootView, id);
      if (generalSettings == null) {
        break missingId;
      }

      id = R.id.lang_img;
      ImageView langImg = ViewBindings.findChildViewById(rootView, id);
      if (langImg == null) {
        break missingId;
      }

      id = R.id.langText;
      TextView langText = ViewBindings.findChildViewById(rootView, id);
      if (langText == null) {
        break missingId;
      }

      id = R.id.language_layout;
      ConstraintLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.more_app_img;
      ImageView moreAppImg = ViewBindings.findChildViewById(rootView, id);
      if (moreAppImg == null) {
        break missingId;
      }

      id = R.id.more_app_layout;
      ConstraintLayout moreAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreAppLayout == null) {
        break missingId;
      }

      id = R.id.moreAppText;
      TextView moreAppText = ViewBindings.findChildViewById(rootView, id);
      if (moreAppText == null) {
        break missingId;
      }

      // privacy_forward, rate_forward, screen_forward and share_forward are looked up as TextView,
      // whereas area_cal_forward and chat_forward are ImageView. Changing one of these views'
      // class in the layout means changing the type both here and in the matching field.
      id = R.id.privacy_forward;
      TextView privacyForward = ViewBindings.findChildViewById(rootView, id);
      if (privacyForward == null) {
        break missingId;
      }

      id = R.id.privacy_img;
      ImageView privacyImg = ViewBindings.findChildViewById(rootView, id);
      if (privacyImg == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      ConstraintLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.rate_forward;
      TextView rateForward = ViewBindings.findChildViewById(rootView, id);
      if (rateForward == null) {
        break missingId;
      }

      id = R.id.rate_img;
      ImageView rateImg = ViewBindings.findChildViewById(rootView, id);
      if (rateImg == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      ConstraintLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.screen_forward;
      TextView screenForward = ViewBindings.findChildViewById(rootView, id);
      if (screenForward == null) {
        break missingId;
      }

      id = R.id.screen_img;
      ImageView screenImg = ViewBindings.findChildViewById(rootView, id);
      if (screenImg == null) {
        break missingId;
      }

      id = R.id.screen_mirror_layout;
      ConstraintLayout screenMirrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenMirrorLayout == null) {
        break missingId;
      }

      id = R.id.share_forward;
      TextView shareForward = ViewBindings.findChildViewById(rootView, id);
      if (shareForward == null) {
        break missingId;
      }

      id = R.id.share_img;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.share_layout;
      ConstraintLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.smText;
      TextView smText = ViewBindings.findChildViewById(rootView, id);
      if (smText == null) {
        break missingId;
      }

      id = R.id.support_layout;
      ConstraintLayout supportLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportLayout == null) {
        break missingId;
      }

      // toolbar_layout is checked last, so a layout missing both it and any earlier view reports
      // only the earlier one.
      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, appForward, areaCalForward,
          areaCalImg, areaCalLayout, areaText, backBtn, chatForward, chatImg, chatLayout, chatText,
          csImg, csText, darkModeImg, darkModeLayout, darkModeSwitch, darkText, forward,
          generalSettings, langImg, langText, languageLayout, moreAppImg, moreAppLayout,
          moreAppText, privacyForward, privacyImg, privacyLayout, privacyText, rateForward, rateImg,
          rateText, ratingLayout, screenForward, screenImg, screenMirrorLayout, shareForward,
          shareImg, shareLayout, shareText, smText, supportLayout, toolbarLayout);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message shows the id's name rather than a number. Only the first
    // missing id is ever reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
