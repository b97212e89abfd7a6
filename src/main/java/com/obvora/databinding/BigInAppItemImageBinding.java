/*
 * Binds the big_in_app_item_image layout: three image views found by ID below the root, and the
 * root itself as layoutImage. inflate builds the view tree and, optionally, attaches it to a
 * parent before calling bind. bind returns a binding only when all three images are present and
 * otherwise throws, naming the first one missing.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class BigInAppItemImageBinding {
    /**
     * The same object as layoutImage, since bind passes the cast root in for both parameters.
     */
    private final ConstraintLayout rootView;

    public final ImageView itemImage;

    public final ImageView itemImageBackground;

    public final ImageView itemImageProgress;

    public final ConstraintLayout layoutImage;

    public static BigInAppItemImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, and the root is added by hand, so the return value stays
     * the layout root; a null parent with attachToParent true throws at addView.
     */
    public static BigInAppItemImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.big_in_app_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    private BigInAppItemImageBinding(ConstraintLayout rootView, ImageView itemImage,
            ImageView itemImageBackground, ImageView itemImageProgress,
            ConstraintLayout layoutImage) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemImageBackground = itemImageBackground;
        this.itemImageProgress = itemImageProgress;
        this.layoutImage = layoutImage;
    }

    /**
     * Searches run in the order item_image, item_image_background, item_image_progress. Each runs
     * only if the one before succeeded, so id always names the view that failed.
     */
    public static BigInAppItemImageBinding bind(View rootView) {
        int id = R.id.item_image;
        ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (itemImage != null) {
            id = R.id.item_image_background;
            ImageView itemImageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemImageBackground != null) {
                id = R.id.item_image_progress;
                ImageView itemImageProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (itemImageProgress != null) {
                    // The root is cast only after all three images are found, so a root of the
                    // wrong type shows up as ClassCastException only when the children are
                    // present.
                    ConstraintLayout layoutImage = (ConstraintLayout) rootView;
                    return new BigInAppItemImageBinding(layoutImage, itemImage, itemImageBackground, itemImageProgress, layoutImage);
                }
            }
        }
        // id still holds the failed lookup's ID; for example, when item_image_progress is absent
        // the message names that resource.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
