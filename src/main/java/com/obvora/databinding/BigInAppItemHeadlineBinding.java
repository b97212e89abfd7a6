/*
 * Binds the big_in_app_item_headline layout. bind requires one child, item_text_header, and
 * exposes the root ConstraintLayout as both getRoot and mainLayout. inflate builds the layout and,
 * when asked, attaches it to a parent before binding.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class BigInAppItemHeadlineBinding {
    private final ConstraintLayout rootView;

    public final TextView itemTextHeader;

    public final ConstraintLayout mainLayout;

    public static BigInAppItemHeadlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached and adds the root itself, so the result is the layout root
     * whether or not attachToParent is set.
     */
    public static BigInAppItemHeadlineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.big_in_app_item_headline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    private BigInAppItemHeadlineBinding(ConstraintLayout rootView, TextView itemTextHeader,
            ConstraintLayout mainLayout) {
        this.rootView = rootView;
        this.itemTextHeader = itemTextHeader;
        this.mainLayout = mainLayout;
    }

    /**
     * With only one required child, a single null check takes the place of the nested checks used
     * by larger bindings; a missing item_text_header throws NullPointerException naming that
     * resource.
     */
    public static BigInAppItemHeadlineBinding bind(View rootView) {
        int id = R.id.item_text_header;
        TextView itemTextHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itemTextHeader == null) {
            String nameString = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(nameString));
        }
        // The root is cast instead of looked up, so mainLayout and rootView are the same object,
        // and a root of another type throws ClassCastException.
        ConstraintLayout mainLayout = (ConstraintLayout) rootView;
        return new BigInAppItemHeadlineBinding(mainLayout, itemTextHeader, mainLayout);
    }
}
