/*
 * Binds the big_in_app_message_location layout to typed fields. It has the same views as the
 * background-location binding plus a second body text, body_big, which is also required. inflate
 * builds the view tree, optionally attaches it and calls bind. bind finds eight children by ID and
 * casts the root to ConstraintLayout for mainLayout. It returns only when every child is found and
 * otherwise throws, naming the first missing ID.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class BigInAppMessageLocationBinding {
    /**
     * Holds the same object as mainLayout; getRoot and mainLayout both give the cast root.
     */
    private final ConstraintLayout rootView;

    public final TextView body;

    /**
     * Required just like body, so a layout without body_big fails to bind instead of leaving this
     * field null.
     */
    public final TextView bodyBig;

    public final Button btnNotNow;

    public final Button btnOptIn;

    public final CardView cardView;

    /**
     * A child found by ID, separate from the root held in mainLayout.
     */
    public final ConstraintLayout contentParent;

    public final AppCompatImageView image;

    public final ConstraintLayout mainLayout;

    public final TextView title;

    public static BigInAppMessageLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and then added by hand, so the method returns the layout
     * root; a null parent with attachToParent true fails at addView.
     */
    public static BigInAppMessageLocationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.big_in_app_message_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    private BigInAppMessageLocationBinding(ConstraintLayout rootView, TextView body, TextView bodyBig,
            Button btnNotNow, Button btnOptIn, CardView cardView, ConstraintLayout contentParent,
            AppCompatImageView image, ConstraintLayout mainLayout, TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.bodyBig = bodyBig;
        this.btnNotNow = btnNotNow;
        this.btnOptIn = btnOptIn;
        this.cardView = cardView;
        this.contentParent = contentParent;
        this.image = image;
        this.mainLayout = mainLayout;
        this.title = title;
    }

    /**
     * body_big is checked right after body, so if both exist but body_big is absent, the error
     * names body_big before any button or card is checked.
     */
    public static BigInAppMessageLocationBinding bind(View rootView) {
        int id = R.id.body;
        TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
            id = R.id.body_big;
            TextView bodyBig = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bodyBig != null) {
                id = R.id.btn_not_now;
                Button btnNotNow = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btnNotNow != null) {
                    id = R.id.btn_opt_in;
                    Button btnOptIn = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (btnOptIn != null) {
                        id = R.id.card_view;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                        if (cardView != null) {
                            id = R.id.content_parent;
                            ConstraintLayout contentParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (contentParent != null) {
                                id = R.id.image;
                                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (image != null) {
                                    // The cast comes after the image lookup and before title, so a
                                    // root that is not a ConstraintLayout throws
                                    // ClassCastException before title is searched.
                                    ConstraintLayout mainLayout = (ConstraintLayout) rootView;
                                    id = R.id.title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (title != null) {
                                        return new BigInAppMessageLocationBinding(mainLayout, body, bodyBig, btnNotNow, btnOptIn, cardView, contentParent, image, mainLayout, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null and is resolved to its resource name
        // for the exception message.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
