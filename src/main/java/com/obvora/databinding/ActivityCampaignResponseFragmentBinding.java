/*
 * Holds typed references to the views of the campaign response layout. inflate builds the layout
 * and passes its root to bind. bind looks up each required child by id and binds the nested
 * content layout through ActivityThreadContentBinding. It throws if any child is missing, naming
 * that id's resource. The root must be a CoordinatorLayout, and it is exposed a second time as
 * coordinatorLayout.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvora.R;

/**
 * View binding of activity_campaign_response_fragment (the reply thread of a card).
 */
public final class ActivityCampaignResponseFragmentBinding {
    private final CoordinatorLayout rootView;

    public final ActivityThreadContentBinding activityCampaignResponseContent;

    public final AppBarLayout appBarLayout;

    /**
     * Same object as rootView, since the layout's root is this CoordinatorLayout.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final Toolbar toolbar;

    public final ImageView toolbarBackButton;

    public final TextView toolbarTitle;

    private ActivityCampaignResponseFragmentBinding(CoordinatorLayout rootView,
            ActivityThreadContentBinding activityCampaignResponseContent, AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout, Toolbar toolbar, ImageView toolbarBackButton,
            TextView toolbarTitle) {
        this.rootView = rootView;
        this.activityCampaignResponseContent = activityCampaignResponseContent;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarTitle = toolbarTitle;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params are not generated for any container.
     */
    public static ActivityCampaignResponseFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCampaignResponseFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached and then added by hand when asked, so bind sees
        // the same tree either way. With attachToParent true, parent must not be null or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_campaign_response_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCampaignResponseFragmentBinding bind(View rootView) {
        // id always holds the view currently being sought, so on a miss the exception names the
        // first id that was not found, in the order content, app bar, toolbar, back button, title.
        int id = R.id.activity_campaign_response_content;
        View contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView != null) {
            // Binding the nested content can itself throw for a view missing inside it, before the
            // app bar is checked.
            ActivityThreadContentBinding content = ActivityThreadContentBinding.bind(contentView);
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                // Cast without a check: a layout whose root is not a CoordinatorLayout throws
                // ClassCastException here.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.toolbar_back_button;
                    ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
                    if (toolbarBackButton != null) {
                        id = R.id.toolbar_title;
                        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
                        if (toolbarTitle != null) {
                            return new ActivityCampaignResponseFragmentBinding(coordinatorLayout, content,
                                    appBarLayout, coordinatorLayout, toolbar, toolbarBackButton, toolbarTitle);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id that was not found.
        String nameString = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameString));
    }
}
