/*
 * Gives typed access to the views of the direct-message screen, looked up once and then held in
 * final fields. Both inflate overloads build the tree from activity_direct_message and pass it to
 * bind, and bind can also be called alone on a tree that already exists. bind looks up twelve ids
 * in a fixed order. It either returns a binding with every field set or throws naming the first id
 * it could not find, so no caller gets a partly filled instance. getRoot hands back the top of the
 * tree.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.valredex.webtools.R;

/**
 * Holds non-null references to the views of activity_direct_message: the chat and history tabs,
 * the send form (layout1) and the saved-number history (layout2).
 */
public final class ActivityDirectMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout bannerCollId;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextView chatBtn;

  @NonNull
  public final EditText enterText;

  @NonNull
  public final TextView historyBtn;

  @NonNull
  public final RecyclerView historyList;

  /**
   * Send form: country code, phone number, message and the send button.
   */
  @NonNull
  public final LinearLayout layout1;

  /**
   * History of saved numbers, with the empty view shown when there are none.
   */
  @NonNull
  public final FrameLayout layout2;

  @NonNull
  public final EditText phoneNumberEt;

  @NonNull
  public final Button sendBtn;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed its
   * null check there.
   */
  private ActivityDirectMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationView, @NonNull ImageView backBtn,
      @NonNull FrameLayout bannerCollId, @NonNull CountryCodePicker ccp, @NonNull TextView chatBtn,
      @NonNull EditText enterText, @NonNull TextView historyBtn, @NonNull RecyclerView historyList,
      @NonNull LinearLayout layout1, @NonNull FrameLayout layout2, @NonNull EditText phoneNumberEt,
      @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backBtn = backBtn;
    this.bannerCollId = bannerCollId;
    this.ccp = ccp;
    this.chatBtn = chatBtn;
    this.enterText = enterText;
    this.historyBtn = historyBtn;
    this.historyList = historyList;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.phoneNumberEt = phoneNumberEt;
    this.sendBtn = sendBtn;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDirectMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree is built detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true: the parent only
    // supplies LayoutParams for the root, and the attach is done separately below.
    View root = inflater.inflate(R.layout.activity_direct_message, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException;
      // the root is added as the parent's last child.
      parent.addView(root);
    }
    // Binding runs after the attach, so when a view is missing the exception comes with the root
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDirectMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup searches only the root's descendants, through its children, and never the root
    // itself; a root that is not a ViewGroup makes the first lookup fail.
    missingId: {
      // id is set before each lookup so that, after any break, it still holds the id that failed.
      id = R.id.animationView;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this id throws ClassCastException here instead of giving null.
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The resource name is back_btn while the field is backBtn, and an error for this view names
      // back_btn.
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

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      TextView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.enterText;
      EditText enterText = ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      id = R.id.historyBtn;
      TextView historyBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyBtn == null) {
        break missingId;
      }

      id = R.id.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      FrameLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.phoneNumberEt;
      EditText phoneNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // chatBtn and historyBtn are both TextViews, as phoneNumberEt and enterText are both
      // EditTexts, so the arguments must keep the constructor's order.
      return new ActivityDirectMessageBinding((ConstraintLayout) rootView, animationView, backBtn,
          bannerCollId, ccp, chatBtn, enterText, historyBtn, historyList, layout1, layout2,
          phoneNumberEt, sendBtn);
    }
    // Names the first absent id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with both back_btn and sendBtn absent, the search stops at back_btn, so the message
    // is the fixed text followed by a name of the form package:id/back_btn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
