/*
 * Binds activity_inbox_fragment: a CoordinatorLayout root carrying an app bar with a toolbar, its
 * title and two image views, a PulsateFloatingActionButton, and the included inbox content. bind
 * resolves the content first and passes it to ActivityInboxContentBinding.bind, which in turn
 * binds the empty-state layout. One call here therefore checks three layouts, and a missing id
 * anywhere among them throws from this method. The remaining ids are checked afterward in order,
 * and the root itself also serves as coordinatorLayout.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obvora.R;
import com.obvora.internal.view.PulsateFloatingActionButton;

/**
 * A view binding class for widgets in the //res/layout/activity_inbox_fragment.xml
 */
public final class ActivityInboxFragmentBinding {
    private final CoordinatorLayout rootView;

    /**
     * Nested content binding; its own nested empty binding is reached as
     * activityInboxContent.activityInboxEmpty.
     */
    public final ActivityInboxContentBinding activityInboxContent;

    public final AppBarLayout appBarLayout;

    /**
     * Same object as rootView, because bind assigns the root here.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final PulsateFloatingActionButton createThreadButton;

    public final Toolbar toolbar;

    public final ImageView toolbarBackButton;

    public final ConstraintLayout toolbarConstraint;

    public final ImageView toolbarRightButton;

    public final TextView toolbarTitle;

    public static ActivityInboxFragmentBinding inflate(
            LayoutInflater inflater
    ) {
        // Delegates with no parent and no attach, leaving the root detached.
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public CoordinatorLayout getRootLayout() {
        return rootView;
    }

    public static ActivityInboxFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach stays false during inflation; the view joins parent only through the addView
        // below, which requires a non-null parent.
        View _view = inflater.inflate(R.layout.activity_inbox_fragment, parent, false);

        if (attachToParent) {
            parent.addView(_view);
        }
        return bind(_view);
    }

    private ActivityInboxFragmentBinding(
            CoordinatorLayout rootView,
            ActivityInboxContentBinding activityInboxContent,
            AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout,
            PulsateFloatingActionButton createThreadButton,
            Toolbar toolbar,
            ImageView toolbarBackButton,
            ConstraintLayout toolbarConstraint,
            ImageView toolbarRightButton,
            TextView toolbarTitle
    ) {
        this.rootView = rootView;
        this.activityInboxContent = activityInboxContent;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.createThreadButton = createThreadButton;
        this.toolbar = toolbar;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarConstraint = toolbarConstraint;
        this.toolbarRightButton = toolbarRightButton;
        this.toolbarTitle = toolbarTitle;
    }

    public static ActivityInboxFragmentBinding bind(
            View _view
    ) {
        View view;
        int _id;
        _id = R.id.activity_inbox_content;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Runs before any app bar or toolbar id is checked, so a failure inside the content or
        // empty layout is reported even when later ids are also missing.
        ActivityInboxContentBinding activityInboxContent = ActivityInboxContentBinding.bind(view);
        _id = R.id.app_bar_layout;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        AppBarLayout appBarLayout = (AppBarLayout) view;

        // The root is cast here before create_thread_button is searched, so a root of another type
        // fails first.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) _view;

        _id = R.id.create_thread_button;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Any view under this id that is not a PulsateFloatingActionButton throws
        // ClassCastException.
        PulsateFloatingActionButton createThreadButton = (PulsateFloatingActionButton) view;

        _id = R.id.toolbar;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        Toolbar toolbar = (Toolbar) view;

        // The lookup runs from the root, not from toolbar, so the bound view is found wherever it
        // sits under the root.
        _id = R.id.toolbar_back_button;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ImageView toolbarBackButton = (ImageView) view;

        _id = R.id.toolbar_constraint;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ConstraintLayout toolbarConstraint = (ConstraintLayout) view;

        _id = R.id.toolbar_right_button;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ImageView toolbarRightButton = (ImageView) view;

        _id = R.id.toolbar_title;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView toolbarTitle = (TextView) view;

        // Arguments are matched by position to the constructor's ten parameters; the root fills
        // both rootView and coordinatorLayout.
        return new ActivityInboxFragmentBinding(
                (CoordinatorLayout) _view,
                activityInboxContent,
                appBarLayout,
                coordinatorLayout,
                createThreadButton,
                toolbar,
                toolbarBackButton,
                toolbarConstraint,
                toolbarRightButton,
                toolbarTitle
        );
    }
}
