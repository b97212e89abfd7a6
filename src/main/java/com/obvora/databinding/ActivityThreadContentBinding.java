/*
 * Binds activity_thread_content: a ConstraintLayout root holding a RecyclerView, a
 * SwipeRefreshLayout, a ProgressBar, a mid-screen message text and an included bottom bar. bind
 * handles the bottom bar first, passing the found child to ActivityThreadBottomBarBinding.bind so
 * that layout's ids are checked too, then checks the remaining ids in order. Each absent id throws
 * a NullPointerException naming it, and each wrong type throws a ClassCastException.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;

/**
 * A view binding class for widgets in the //res/layout/activity_thread_content.xml
 */
public final class ActivityThreadContentBinding {
    private final ConstraintLayout rootView;

    /**
     * Nested binding; the bar's fields are reached through it, for example
     * activityThreadBottomBar.messageText.
     */
    public final ActivityThreadBottomBarBinding activityThreadBottomBar;

    /**
     * Same object as rootView, because bind assigns the root here.
     */
    public final ConstraintLayout parentLayout;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TextView textViewMidMessage;

    public static ActivityThreadContentBinding inflate(
            LayoutInflater inflater
    ) {
        // Delegates with no parent and no attach, so the root starts detached.
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static ActivityThreadContentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach false resolves layout params against parent without adding the
        // view; the addView below does that and needs a non-null parent.
        View _view = inflater.inflate(R.layout.activity_thread_content, parent, false);

        if (attachToParent) {
            parent.addView(_view);
        }
        return bind(_view);
    }

    private ActivityThreadContentBinding(
            ConstraintLayout rootView,
            ActivityThreadBottomBarBinding activityThreadBottomBar,
            ConstraintLayout parentLayout,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView textViewMidMessage
    ) {
        this.rootView = rootView;
        this.activityThreadBottomBar = activityThreadBottomBar;
        this.parentLayout = parentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textViewMidMessage = textViewMidMessage;
    }

    public static ActivityThreadContentBinding bind(
            View _view
    ) {
        View view;
        int _id;
        _id = R.id.activity_thread_bottom_bar;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The included view must be a ConstraintLayout holding every bottom-bar id, because the
        // nested bind casts it and checks each one. Its exceptions propagate from here, before
        // progressBar is looked up.
        ActivityThreadBottomBarBinding activityThreadBottomBar = ActivityThreadBottomBarBinding.bind(view);
        // The root is cast here without a lookup, so a root of another type fails before the
        // remaining ids are searched.
        ConstraintLayout parentLayout = (ConstraintLayout) _view;

        _id = R.id.progressBar;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ProgressBar progressBar = (ProgressBar) view;

        _id = R.id.recyclerView;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        RecyclerView recyclerView = (RecyclerView) view;

        _id = R.id.swipeRefreshLayout;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;

        _id = R.id.textView_mid_message;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView textViewMidMessage = (TextView) view;

        // Seven arguments in constructor order, with the root passed both as rootView and as
        // parentLayout.
        return new ActivityThreadContentBinding(
                (ConstraintLayout) _view,
                activityThreadBottomBar,
                parentLayout,
                progressBar,
                recyclerView,
                swipeRefreshLayout,
                textViewMidMessage
        );
    }
}
