/*
 * Binds the twenty child views of the activity_premium_screen layout to typed public fields, plus
 * the root, which is exposed through getRoot. Both inflate overloads end in bind, and bind can
 * also be called alone on a root that was inflated elsewhere. bind runs twenty lookups in a fixed
 * order, keeping the current ID in a local variable, and builds the object only when all of them
 * succeed. The first null lookup ends the chain, and the method throws with that ID's resource
 * name. All fields are final, so each view reference stays fixed for the object's lifetime.
 */
package com.valredex.webtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valredex.webtools.R;

/**
 * Implements ViewBinding, so callers can handle it like other bindings and reach its root through
 * getRoot.
 */
public final class ActivityPremiumScreenBinding implements ViewBinding {
    /**
     * Root view of the inflated layout, kept private and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each public field is final, and because bind constructs only after every check passes, none
     * of them is null on a returned instance.
     */
    public final ImageView cancelBtn;
    public final TextView cancelSubsription;
    public final ConstraintLayout cl5;
    public final ConstraintLayout constraintLayout;

    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout6;
    public final ConstraintLayout constraintLayout7;
    public final TextView freeTrialTv;
    /**
     * monthlyCard, subscribeBtn and weeklyCard are MaterialCardView from the Material Components
     * library rather than the plain CardView type.
     */
    public final MaterialCardView monthlyCard;
    public final TextView monthlyName;
    public final TextView monthlyPrice;
    public final TextView monthlyPrice1;
    /**
     * monthlyRadioBtn and weeklyRadioBtn are separate RadioButton fields. Nothing in this class
     * groups them, so any choice between them is left to the code that uses the binding.
     */
    public final RadioButton monthlyRadioBtn;
    public final MaterialCardView subscribeBtn;
    public final TextView textView6;
    public final MaterialCardView weeklyCard;
    public final TextView weeklyName;
    public final TextView weeklyPrice;
    public final TextView weeklyPrice1;
    public final RadioButton weeklyRadioBtn;

    /**
     * Receives every view already checked by bind. The argument order must match the order bind
     * passes them, because many neighbouring parameters share a type, such as the four
     * ConstraintLayout and several TextView arguments, so a swap would still compile.
     */
    private ActivityPremiumScreenBinding(@NonNull ConstraintLayout rootView,
                                         ImageView cancelBtn,
                                         TextView cancelSubsription,
                                         ConstraintLayout cl5,
                                         ConstraintLayout constraintLayout,
                                         ConstraintLayout constraintLayout2,
                                         ConstraintLayout constraintLayout6,
                                         ConstraintLayout constraintLayout7,
                                         TextView freeTrialTv,
                                         MaterialCardView monthlyCard,
                                         TextView monthlyName,
                                         TextView monthlyPrice,
                                         TextView monthlyPrice1,
                                         RadioButton monthlyRadioBtn,
                                         MaterialCardView subscribeBtn,
                                         TextView textView6,
                                         MaterialCardView weeklyCard,
                                         TextView weeklyName,
                                         TextView weeklyPrice,
                                         TextView weeklyPrice1,
                                         RadioButton weeklyRadioBtn) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.cancelSubsription = cancelSubsription;
        this.cl5 = cl5;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.freeTrialTv = freeTrialTv;
        this.monthlyCard = monthlyCard;
        this.monthlyName = monthlyName;
        this.monthlyPrice = monthlyPrice;
        this.monthlyPrice1 = monthlyPrice1;
        this.monthlyRadioBtn = monthlyRadioBtn;
        this.subscribeBtn = subscribeBtn;
        this.textView6 = textView6;
        this.weeklyCard = weeklyCard;
        this.weeklyName = weeklyName;
        this.weeklyPrice = weeklyPrice;
        this.weeklyPrice1 = weeklyPrice1;
        this.weeklyRadioBtn = weeklyRadioBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the caller is responsible for placing
     * getRoot() in a hierarchy.
     */
    @NonNull
    public static ActivityPremiumScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root instead of the parent,
        // which is what bind needs. The parent only supplies layout parameters.
        View view = inflater.inflate(R.layout.activity_premium_screen, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs the same checks whether the root was just inflated here or passed in by a
        // caller.
        return bind(view);
    }

    @NonNull
    public static ActivityPremiumScreenBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the throw can report exactly which step failed.
        int id;
        // The labelled block lets every failing branch leave the deep nesting with one break
        // instead of a separate throw for each view.
        missingId:
        {
            id = R.id.cancelBtn;
            // findChildViewById searches the children of rootView and returns null when no view
            // there has the ID.
            ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn != null) {
                id = R.id.cancelSubsription;
                TextView cancelSubsription = ViewBindings.findChildViewById(rootView, id);
                if (cancelSubsription != null) {
                    id = R.id.cl5;
                    ConstraintLayout cl5 = ViewBindings.findChildViewById(rootView, id);
                    if (cl5 != null) {
                        id = R.id.constraintLayout;
                        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
                        if (constraintLayout != null) {
                            id = R.id.constraintLayout2;
                            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
                            if (constraintLayout2 != null) {
                                id = R.id.constraintLayout6;
                                ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
                                if (constraintLayout6 != null) {
                                    id = R.id.constraintLayout7;
                                    ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
                                    if (constraintLayout7 != null) {
                                        // Field names are the camel-case form of the layout IDs,
                                        // so free_trial_tv becomes freeTrialTv and monthly_card
                                        // becomes monthlyCard. IDs already in camel case keep
                                        // their spelling.
                                        id = R.id.free_trial_tv;
                                        TextView freeTrialTv = ViewBindings.findChildViewById(rootView, id);
                                        if (freeTrialTv != null) {
                                            id = R.id.monthly_card;
                                            MaterialCardView monthlyCard = ViewBindings.findChildViewById(rootView, id);
                                            if (monthlyCard != null) {
                                                id = R.id.monthlyName;
                                                TextView monthlyName = ViewBindings.findChildViewById(rootView, id);
                                                if (monthlyName != null) {
                                                    id = R.id.monthlyPrice;
                                                    TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
                                                    if (monthlyPrice != null) {
                                                        id = R.id.monthlyPrice1;
                                                        TextView monthlyPrice1 = ViewBindings.findChildViewById(rootView, id);
                                                        if (monthlyPrice1 != null) {
                                                            id = R.id.monthly_radio_btn;
                                                            RadioButton monthlyRadioBtn = ViewBindings.findChildViewById(rootView, id);
                                                            if (monthlyRadioBtn != null) {
                                                                id = R.id.subscribeBtn;
                                                                MaterialCardView subscribeBtn = ViewBindings.findChildViewById(rootView, id);
                                                                if (subscribeBtn != null) {
                                                                    id = R.id.textView6;
                                                                    TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView6 != null) {
                                                                        id = R.id.weekly_card;
                                                                        MaterialCardView weeklyCard = ViewBindings.findChildViewById(rootView, id);
                                                                        if (weeklyCard != null) {
                                                                            id = R.id.weeklyName;
                                                                            TextView weeklyName = ViewBindings.findChildViewById(rootView, id);
                                                                            if (weeklyName != null) {
                                                                                id = R.id.weeklyPrice;
                                                                                TextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                if (weeklyPrice != null) {
                                                                                    id = R.id.weeklyPrice1;
                                                                                    TextView weeklyPrice1 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (weeklyPrice1 != null) {
                                                                                        id = R.id.weekly_radio_btn;
                                                                                        RadioButton weeklyRadioBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (weeklyRadioBtn != null) {
                                                                                            // The cast requires the layout root to be a
                                                                                            // ConstraintLayout. Otherwise a ClassCastException
                                                                                            // is thrown here, after all twenty lookups have
                                                                                            // already succeeded.
                                                                                            return new ActivityPremiumScreenBinding((ConstraintLayout) rootView,
                                                                                                    cancelBtn, cancelSubsription, cl5, constraintLayout,
                                                                                                    constraintLayout2, constraintLayout6, constraintLayout7,
                                                                                                    freeTrialTv, monthlyCard, monthlyName, monthlyPrice,
                                                                                                    monthlyPrice1, monthlyRadioBtn, subscribeBtn, textView6,
                                                                                                    weeklyCard, weeklyName, weeklyPrice, weeklyPrice1,
                                                                                                    weeklyRadioBtn);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returns null. Example: if the first fourteen views are found
            // but textView6 is missing, id was last set to R.id.textView6 and the five later
            // lookups never run, so the exception names textView6 and no other ID.
            break missingId;
        }
        // getResourceName converts the int ID into its package:type/name form, for example
        // com.valredex.webtools:id/weekly_card, so the message names the missing layout ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
