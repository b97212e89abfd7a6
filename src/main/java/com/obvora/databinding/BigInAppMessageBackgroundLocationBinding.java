/*
 * Binds the big_in_app_message_background_location layout: text, two buttons, a card, an inner
 * content ConstraintLayout and an image, all found by ID, plus the root as mainLayout. inflate
 * builds the view tree, optionally attaches it to a parent and calls bind. bind checks the
 * children one after another and throws, naming the first ID it cannot find. Fields are final and
 * set once through the private constructor.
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

public final class BigInAppMessageBackgroundLocationBinding {
    /**
     * The same object as mainLayout, since bind passes the cast root in for both.
     */
    private final ConstraintLayout rootView;

    public final TextView body;

    public final Button btnNotNow;

    public final Button btnOptIn;

    public final CardView cardView;

    /**
     * Unlike mainLayout, this is a child found by the content_parent ID, so it is a separate view
     * below the root.
     */
    public final ConstraintLayout contentParent;

    public final AppCompatImageView image;

    public final ConstraintLayout mainLayout;

    public final TextView title;

    public static BigInAppMessageBackgroundLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true with a null parent throws at addView, because the root is added by hand after
     * an unattached inflate.
     */
    public static BigInAppMessageBackgroundLocationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.big_in_app_message_background_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    private BigInAppMessageBackgroundLocationBinding(ConstraintLayout rootView, TextView body,
            Button btnNotNow, Button btnOptIn, CardView cardView,
            ConstraintLayout contentParent, AppCompatImageView image,
            ConstraintLayout mainLayout, TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.btnNotNow = btnNotNow;
        this.btnOptIn = btnOptIn;
        this.cardView = cardView;
        this.contentParent = contentParent;
        this.image = image;
        this.mainLayout = mainLayout;
        this.title = title;
    }

    /**
     * Lookups run in the order body, btn_not_now, btn_opt_in, card_view, content_parent, image,
     * title. Each runs only after the one before succeeds, and id is updated first, so a failure
     * reports the earliest missing view.
     */
    public static BigInAppMessageBackgroundLocationBinding bind(View rootView) {
        int id = R.id.body;
        TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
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
                                // The root is cast between the image and title lookups, so a root
                                // of the wrong type throws ClassCastException before title is
                                // checked.
                                ConstraintLayout mainLayout = (ConstraintLayout) rootView;
                                id = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    return new BigInAppMessageBackgroundLocationBinding(mainLayout, body, btnNotNow, btnOptIn, cardView, contentParent, image, mainLayout, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null; for example, a missing card_view leaves id at
        // R.id.card_view, and that name appears in the message.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
