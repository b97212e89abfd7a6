/*
 * Binds the big_in_app_item_admin_header layout to typed fields. inflate builds the view tree,
 * optionally attaches it to a parent and calls bind. bind checks six child IDs in a fixed order
 * and treats the root ConstraintLayout as contentParent. It throws NullPointerException naming the
 * first child it cannot find.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class BigInAppItemAdminHeaderBinding {
    /**
     * Holds the same object as contentParent; bind passes the cast root view in for both.
     */
    private final ConstraintLayout rootView;

    public final Barrier barrier;

    public final ConstraintLayout contentParent;

    /**
     * Typed as plain View because bind does no cast on it, so any view type with this ID is
     * accepted.
     */
    public final View dividerView;

    public final ImageView imageAvatar;

    public final TextView textAdminTitle;

    public final TextView textAvatar;

    public final TextView textMessage;

    public static BigInAppItemAdminHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root by hand, so the method always returns the
     * layout root; a null parent together with attachToParent true fails at addView.
     */
    public static BigInAppItemAdminHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.big_in_app_item_admin_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    private BigInAppItemAdminHeaderBinding(ConstraintLayout rootView, Barrier barrier,
            ConstraintLayout contentParent, View dividerView, ImageView imageAvatar,
            TextView textAdminTitle, TextView textAvatar, TextView textMessage) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.contentParent = contentParent;
        this.dividerView = dividerView;
        this.imageAvatar = imageAvatar;
        this.textAdminTitle = textAdminTitle;
        this.textAvatar = textAvatar;
        this.textMessage = textMessage;
    }

    /**
     * Each lookup runs only if the one before it succeeded, and id is updated before each search,
     * so the error message names the first absent view in the order barrier, divider_view,
     * image_avatar, text_admin_title, text_avatar, text_message.
     */
    public static BigInAppItemAdminHeaderBinding bind(View rootView) {
        int id = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            // contentParent is not searched for: it is the root itself, and the cast throws
            // ClassCastException if the layout root is some other view type.
            ConstraintLayout contentParent = (ConstraintLayout) rootView;
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = R.id.image_avatar;
                ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageAvatar != null) {
                    id = R.id.text_admin_title;
                    TextView textAdminTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textAdminTitle != null) {
                        id = R.id.text_avatar;
                        TextView textAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textAvatar != null) {
                            id = R.id.text_message;
                            TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textMessage != null) {
                                return new BigInAppItemAdminHeaderBinding(contentParent, barrier, contentParent, dividerView, imageAvatar, textAdminTitle, textAvatar, textMessage);
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a failed lookup; id holds the ID that returned null, resolved to its
        // resource name for the message.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
