/*
 * Binds the views of the activity_main layout to typed fields so callers reach them without
 * repeated lookups. Callers use one of the inflate methods, which inflate the layout and pass its
 * root to bind, or they call bind directly on a root they already have. bind looks up twelve child
 * IDs one after another. It builds the object only when every lookup succeeds, and otherwise
 * throws naming the first ID it could not find. After construction the object holds fixed
 * references and no other state.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.webtools.R;

/**
 * Implements ViewBinding, so the root view is exposed through getRoot and every child view through
 * a public final field.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Every public field is non-null once bind has returned, because bind throws before
     * construction if any lookup fails.
     */
    public final ConstraintLayout adLayout;
    public final GridLayout gridLayout;
    public final TextView loadingText;
    public final RecyclerView mainItemRv;
    public final CardView msgBtn;
    public final FrameLayout nativeAd;
    public final ImageView premiumBtn;
    public final CardView settingBtn;
    public final ImageView settingMenu;
    public final CardView statusBtn;
    public final ConstraintLayout topView;
    public final CardView webBtn;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, ConstraintLayout adLayout, GridLayout gridLayout, TextView loadingText, RecyclerView mainItemRv, CardView msgBtn, FrameLayout nativeAd, ImageView premiumBtn, CardView settingBtn, ImageView settingMenu, CardView statusBtn, ConstraintLayout topView, CardView webBtn) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.gridLayout = gridLayout;
        this.loadingText = loadingText;
        this.mainItemRv = mainItemRv;
        this.msgBtn = msgBtn;
        this.nativeAd = nativeAd;
        this.premiumBtn = premiumBtn;
        this.settingBtn = settingBtn;
        this.settingMenu = settingMenu;
        this.statusBtn = statusBtn;
        this.topView = topView;
        this.webBtn = webBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot() to the view tree
     * itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets inflation build layout parameters that fit it, while attachToRoot
        // false keeps attaching under the control of the flag below and makes inflate return the
        // layout's own root.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each step sets this to the ID it is about to search for, so a failed step leaves it
        // holding the first missing ID for the error message.
        int id;
        // Labelled block: each failed check falls out of the nested ifs to the break, which jumps
        // to the throw. The only way out without throwing is the return in the innermost branch.
        missingId:
        {
            id = R.id.ad_layout;
            // findChildViewById searches the children of rootView for the ID and returns null when
            // no view matches.
            ConstraintLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout != null) {
                id = R.id.gridLayout;
                GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
                if (gridLayout != null) {
                    id = R.id.loadingText;
                    TextView loadingText = ViewBindings.findChildViewById(rootView, id);
                    if (loadingText != null) {
                        id = R.id.main_item_rv;
                        RecyclerView mainItemRv = ViewBindings.findChildViewById(rootView, id);
                        if (mainItemRv != null) {
                            id = R.id.msgBtn;
                            CardView msgBtn = ViewBindings.findChildViewById(rootView, id);
                            if (msgBtn != null) {
                                id = R.id.nativeAd;
                                FrameLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
                                if (nativeAd != null) {
                                    id = R.id.premiumBtn;
                                    ImageView premiumBtn = ViewBindings.findChildViewById(rootView, id);
                                    if (premiumBtn != null) {
                                        id = R.id.settingBtn;
                                        CardView settingBtn = ViewBindings.findChildViewById(rootView, id);
                                        if (settingBtn != null) {
                                            id = R.id.setting_menu;
                                            ImageView settingMenu = ViewBindings.findChildViewById(rootView, id);
                                            if (settingMenu != null) {
                                                id = R.id.statusBtn;
                                                CardView statusBtn = ViewBindings.findChildViewById(rootView, id);
                                                if (statusBtn != null) {
                                                    id = R.id.topView;
                                                    ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
                                                    if (topView != null) {
                                                        id = R.id.webBtn;
                                                        CardView webBtn = ViewBindings.findChildViewById(rootView, id);
                                                        if (webBtn != null) {
                                                            // The cast requires the layout's root to be a
                                                            // ConstraintLayout. Any other root type throws
                                                            // ClassCastException here even when every child was
                                                            // found.
                                                            return new ActivityMainBinding((ConstraintLayout) rootView, adLayout, gridLayout,
                                                                    loadingText, mainItemRv, msgBtn, nativeAd, premiumBtn, settingBtn,
                                                                    settingMenu, statusBtn, topView, webBtn);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. Example: if ad_layout and gridLayout
            // are found but loadingText is not, id still holds R.id.loadingText, the later lookups
            // never run, and the exception names that ID.
            break missingId;
        }
        // getResourceName turns the int ID into a readable name, for example
        // com.valredex.webtools:id/ad_layout, so the message names the layout ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
