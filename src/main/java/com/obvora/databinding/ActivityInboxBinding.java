/*
 * Inflates or wraps the activity_inbox layout and hands back its ConstraintLayout root together
 * with the FragmentContainerView found under pulsate_nav_host_fragment. Both inflate overloads end
 * in bind, and bind is the only caller of the private constructor. As a result, a binding either
 * holds both views or was never built because an exception was thrown.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.obvora.R;

/**
 * A view binding class for widgets in the //res/layout/activity_inbox.xml
 */
public final class ActivityInboxBinding {
    private final ConstraintLayout rootView;

    public final FragmentContainerView pulsateNavHostFragment;

    /**
     * Passes no parent and no attach, so the root is left detached and its layout params are not
     * resolved against any container.
     */
    public static ActivityInboxBinding inflate(
            LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static ActivityInboxBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach false still lets the inflater build layout params for parent, but
        // adding the view happens below and only on request. When attachToParent is true, parent
        // must be non-null or addView throws.
        View _view = inflater.inflate(R.layout.activity_inbox, parent, false);

        if (attachToParent) {
            parent.addView(_view);
        }
        return bind(_view);
    }

    private ActivityInboxBinding(
            ConstraintLayout rootView,
            FragmentContainerView pulsateNavHostFragment
    ) {
        this.rootView = rootView;
        this.pulsateNavHostFragment = pulsateNavHostFragment;
    }

    public static ActivityInboxBinding bind(
            View _view
    ) {
        View view;
        int _id;
        _id = R.id.pulsate_nav_host_fragment;
        // An absent child stops binding with a NullPointerException whose message ends in the
        // resource name in package:id/pulsate_nav_host_fragment form. A child of another type
        // fails at the cast with ClassCastException.
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        FragmentContainerView pulsateNavHostFragment = (FragmentContainerView) view;

        return new ActivityInboxBinding(
                (ConstraintLayout) _view,
                pulsateNavHostFragment
        );
    }
}
