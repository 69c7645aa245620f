package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.webtools.R;

/**
 * References to one row of the language list in language_item_view: the language in the
 * app's language, its own name, and the mark of the selected row.
 */
public final class LanguageItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView isSelected;

  @NonNull
  public final TextView langItem;

  @NonNull
  public final TextView langItemName;

  private LanguageItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView isSelected,
      @NonNull TextView langItem, @NonNull TextView langItemName) {
    this.rootView = rootView;
    this.isSelected = isSelected;
    this.langItem = langItem;
    this.langItemName = langItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.is_selected;
      ImageView isSelected = ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      id = R.id.lang_item;
      TextView langItem = ViewBindings.findChildViewById(rootView, id);
      if (langItem == null) {
        break missingId;
      }

      id = R.id.lang_item_name;
      TextView langItemName = ViewBindings.findChildViewById(rootView, id);
      if (langItemName == null) {
        break missingId;
      }

      // langItem and langItemName are both TextViews. A swap would compile but mix up the two
      // names.
      return new LanguageItemViewBinding((LinearLayout) rootView, isSelected, langItem,
          langItemName);
    }
    // Names the first absent id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
