/*
 * Binds the views of the activity_permission layout to typed fields. inflate inflates the layout
 * and hands its root to bind. bind looks up five child IDs in a fixed order and either builds the
 * object with all of them or throws naming the first one it could not find.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.webtools.R;

public final class ActivityPermissionBinding implements ViewBinding {
    /**
     * Layout root, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Non-null on any instance that bind returns, like the other four public fields.
     */
    public final CardView button;
    public final ImageView imageView4;
    public final TextView textDetial;
    public final TextView titleTv1;
    public final ImageView topBanner;

    /**
     * Private, so every instance comes from bind, which has checked each view for null.
     */
    private ActivityPermissionBinding(@NonNull ConstraintLayout rootView, CardView button, ImageView imageView4, TextView textDetial, TextView titleTv1, ImageView topBanner) {
        this.rootView = rootView;
        this.button = button;
        this.imageView4 = imageView4;
        this.textDetial = textDetial;
        this.titleTv1 = titleTv1;
        this.topBanner = topBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller places getRoot() in the hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the flag below decides attachment. parent is still used for
        // the root's layout parameters and must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a failure it names the missing view. For example,
        // if button and imageView4 exist but textDetial does not, the message names textDetial.
        int id;
        missingId:
        {
            id = R.id.button;
            CardView button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.imageView4;
                ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
                if (imageView4 != null) {
                    id = R.id.textDetial;
                    TextView textDetial = ViewBindings.findChildViewById(rootView, id);
                    if (textDetial != null) {
                        id = R.id.titleTv1;
                        TextView titleTv1 = ViewBindings.findChildViewById(rootView, id);
                        if (titleTv1 != null) {
                            id = R.id.topBanner;
                            ImageView topBanner = ViewBindings.findChildViewById(rootView, id);
                            if (topBanner != null) {
                                // Requires the root of the layout to be a ConstraintLayout,
                                // otherwise the cast throws ClassCastException.
                                return new ActivityPermissionBinding((ConstraintLayout) rootView, button, imageView4,
                                        textDetial, titleTv1, topBanner);
                            }
                        }
                    }
                }
            }
            // Reached whenever one of the five lookups returns null. The remaining lookups are
            // skipped.
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
