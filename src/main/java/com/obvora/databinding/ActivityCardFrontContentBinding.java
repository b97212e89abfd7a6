/*
 * Binds the card front content layout, whose only required child is recycler_view. If that child
 * is absent, bind throws a NullPointerException naming the id. inflate adds the root to the parent
 * only when asked.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.obvora.R;

/**
 * View binding of activity_card_front_content (the list of a card's front sections).
 */
public final class ActivityCardFrontContentBinding {
    /**
     * Kept as a plain View, so the layout's root can be of any type.
     */
    private final View rootView;

    public final RecyclerView recyclerView;

    private ActivityCardFrontContentBinding(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityCardFrontContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and added to parent only when attachToParent is true; parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.activity_card_front_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCardFrontContentBinding bind(View rootView) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            return new ActivityCardFrontContentBinding(rootView, recyclerView);
        }
        // Reached only when recycler_view was not found, and id still holds it.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
