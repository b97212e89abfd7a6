/*
 * Binds the card front fragment layout. bind first finds the nested content view and binds it
 * through ActivityCardFrontContentBinding, then finds the category text and the back arrow. It
 * throws naming the first id that is missing. inflate adds the root to the parent only when
 * attachToParent is true.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.obvora.R;

/**
 * View binding of activity_card_front_fragment (a card opened from the inbox).
 */
public final class ActivityCardFrontFragmentBinding {
    private final CoordinatorLayout rootView;

    /**
     * The nested layout's own binding; its recycler view is reached through this field.
     */
    public final ActivityCardFrontContentBinding activityCardFrontContent;

    public final TextView categoryTextview;

    public final ImageView menuBackArrow;

    private ActivityCardFrontFragmentBinding(CoordinatorLayout rootView,
            ActivityCardFrontContentBinding activityCardFrontContent, TextView categoryTextview,
            ImageView menuBackArrow) {
        this.rootView = rootView;
        this.activityCardFrontContent = activityCardFrontContent;
        this.categoryTextview = categoryTextview;
        this.menuBackArrow = menuBackArrow;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityCardFrontFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by hand after inflating with false, and a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_card_front_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCardFrontFragmentBinding bind(View rootView) {
        int id = R.id.activity_card_front_content;
        View contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView != null) {
            // This can throw for a missing recycler view inside the content before
            // category_textview is checked.
            ActivityCardFrontContentBinding content = ActivityCardFrontContentBinding.bind(contentView);
            id = R.id.category_textview;
            TextView categoryTextview = ViewBindings.findChildViewById(rootView, id);
            if (categoryTextview != null) {
                id = R.id.menu_back_arrow;
                ImageView menuBackArrow = ViewBindings.findChildViewById(rootView, id);
                if (menuBackArrow != null) {
                    // The root is cast without a check; a layout whose root is not a
                    // CoordinatorLayout throws ClassCastException here.
                    return new ActivityCardFrontFragmentBinding((CoordinatorLayout) rootView, content,
                            categoryTextview, menuBackArrow);
                }
            }
        }
        // id still holds the last id tried, which is the one that was not found.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
