/*
 * Binds the big_in_app_item_text layout. It holds one required TextView, item_text, and the root
 * ConstraintLayout, which is exposed both by getRoot and as mainLayout. inflate builds the view
 * tree, optionally attaches it to a parent, and then binds it.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class BigInAppItemTextBinding {
    private final ConstraintLayout rootView;

    public final TextView itemText;

    public final ConstraintLayout mainLayout;

    public static BigInAppItemTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root by hand, so the returned binding always wraps the
     * layout root and not the parent.
     */
    public static BigInAppItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.big_in_app_item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    private BigInAppItemTextBinding(ConstraintLayout rootView, TextView itemText,
            ConstraintLayout mainLayout) {
        this.rootView = rootView;
        this.itemText = itemText;
        this.mainLayout = mainLayout;
    }

    /**
     * A missing item_text throws NullPointerException at once, with the ID resolved to its
     * resource name; no partly filled binding is ever returned.
     */
    public static BigInAppItemTextBinding bind(View rootView) {
        int id = R.id.item_text;
        TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itemText == null) {
            String nameString = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(nameString));
        }
        // Not a lookup: the root is cast, so mainLayout is the same object as rootView.
        ConstraintLayout mainLayout = (ConstraintLayout) rootView;
        return new BigInAppItemTextBinding(mainLayout, itemText, mainLayout);
    }
}
