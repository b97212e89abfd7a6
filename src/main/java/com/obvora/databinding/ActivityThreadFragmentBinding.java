/*
 * Gives typed access to the views of the activity_thread_fragment layout, so callers look each
 * view up once instead of on every use. The inflate overloads build the view tree from that
 * layout, optionally attach it to a parent, and pass the root to bind. bind finds each required
 * child by ID and wraps the included content view in its own ActivityThreadContentBinding. It
 * either returns an instance with every field set or throws, naming the first ID it could not
 * find. The constructor is private, so callers get instances only through inflate or bind.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obvora.R;

public final class ActivityThreadFragmentBinding {
    /**
     * Holds the layout root, which getRoot returns; bind passes the same object in as
     * coordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    /**
     * A nested binding for the child with ID activity_thread_content, built by
     * ActivityThreadContentBinding.bind, so its views are reached through this field rather than
     * directly.
     */
    public final ActivityThreadContentBinding activityThreadContent;

    public final AppBarLayout appBarLayout;

    public final Spinner categorySpinner;

    /**
     * Not found by ID: bind casts the root view itself, so this field and rootView refer to the
     * same object.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final ConstraintLayout firstToolbarConstraint;

    public final EditText otherTxt;

    public final ConstraintLayout secondToolbarConstraint;

    public final ConstraintLayout thirdToolbarConstraint;

    public final Toolbar toolbar;

    public final ImageView toolbarBackButton;

    public final TextView toolbarTitle;

    /**
     * With a null parent, LayoutInflater has no parent to build layout params from, so the layout
     * root's own layout_ attributes are dropped.
     */
    public static ActivityThreadFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityThreadFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false and attaches by hand below, so the inflater returns the layout root and not
        // the parent, while the parent, when given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_thread_fragment, parent, false);
        // If attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    private ActivityThreadFragmentBinding(CoordinatorLayout rootView,
            ActivityThreadContentBinding activityThreadContent, AppBarLayout appBarLayout,
            Spinner categorySpinner, CoordinatorLayout coordinatorLayout,
            ConstraintLayout firstToolbarConstraint, EditText otherTxt,
            ConstraintLayout secondToolbarConstraint, ConstraintLayout thirdToolbarConstraint,
            Toolbar toolbar, ImageView toolbarBackButton, TextView toolbarTitle) {
        this.rootView = rootView;
        this.activityThreadContent = activityThreadContent;
        this.appBarLayout = appBarLayout;
        this.categorySpinner = categorySpinner;
        this.coordinatorLayout = coordinatorLayout;
        this.firstToolbarConstraint = firstToolbarConstraint;
        this.otherTxt = otherTxt;
        this.secondToolbarConstraint = secondToolbarConstraint;
        this.thirdToolbarConstraint = thirdToolbarConstraint;
        this.toolbar = toolbar;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarTitle = toolbarTitle;
    }

    public static ActivityThreadFragmentBinding bind(View rootView) {
        // One id variable is reused for every lookup, so on failure it holds the ID of the first
        // view not found, and the error path after the nested checks reads it.
        int id = R.id.activity_thread_content;
        // findChildViewById searches only below the root (its children and their subtrees), not
        // the root view itself, and returns null when there is no match.
        View activityThreadContentView = ViewBindings.findChildViewById(rootView, id);
        if (activityThreadContentView != null) {
            // The included layout is bound before the other lookups, so a view missing inside it
            // is reported by ActivityThreadContentBinding.bind before any check here runs.
            ActivityThreadContentBinding activityThreadContent = ActivityThreadContentBinding.bind(activityThreadContentView);
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = R.id.categorySpinner;
                Spinner categorySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
                if (categorySpinner != null) {
                    // The root must be a CoordinatorLayout, or this cast throws ClassCastException
                    // instead of the missing-view error.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                    id = R.id.first_toolbar_constraint;
                    ConstraintLayout firstToolbarConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (firstToolbarConstraint != null) {
                        id = R.id.other_txt;
                        EditText otherTxt = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (otherTxt != null) {
                            id = R.id.second_toolbar_constraint;
                            ConstraintLayout secondToolbarConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (secondToolbarConstraint != null) {
                                id = R.id.third_toolbar_constraint;
                                ConstraintLayout thirdToolbarConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (thirdToolbarConstraint != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        id = R.id.toolbar_back_button;
                                        ImageView toolbarBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbarBackButton != null) {
                                            id = R.id.toolbar_title;
                                            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (toolbarTitle != null) {
                                                // The root is passed twice, once as rootView and
                                                // once as coordinatorLayout.
                                                return new ActivityThreadFragmentBinding(coordinatorLayout, activityThreadContent, appBarLayout, categorySpinner, coordinatorLayout, firstToolbarConstraint, otherTxt, secondToolbarConstraint, thirdToolbarConstraint, toolbar, toolbarBackButton, toolbarTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if no toolbar is found, id still
        // holds R.id.toolbar and the message names that resource. getResourceName gives the full
        // package:type/entry form.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
