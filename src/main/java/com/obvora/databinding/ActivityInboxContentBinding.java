/*
 * Binds the activity_inbox_content layout: a RelativeLayout root holding a list, a refresh
 * container, a progress bar, a new-cards card with its text and an arrow image, plus an included
 * empty-state layout. bind looks up each required id under the root in a fixed order and stops at
 * the first absent one, so a layout missing two ids reports only the earlier one. The included
 * empty view is handed to ActivityInboxEmptyBinding.bind, so its own children are checked too and
 * its failures surface here. Instances come only from bind, reached directly or through either
 * inflate.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;

/**
 * A view binding class for widgets in the //res/layout/activity_inbox_content.xml
 */
public final class ActivityInboxContentBinding {
    /**
     * Root of the bound layout; the same object is also exposed as aicLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Nested binding over the included empty-state view, built during this class's bind rather
     * than looked up later.
     */
    public final ActivityInboxEmptyBinding activityInboxEmpty;

    public final ImageView aicImageArrowUp;

    /**
     * Not a separate child: bind stores the root itself here, so aicLayout and getRootLayout()
     * return the same object.
     */
    public final RelativeLayout aicLayout;

    public final CardView aicNewCardView;

    public final ProgressBar aicProgressBar;

    public final RecyclerView aicRecyclerView;

    public final SwipeRefreshLayout aicSwipeRefreshLayout;

    public final TextView aicTextNewCards;

    public static ActivityInboxContentBinding inflate(
            LayoutInflater inflater
    ) {
        // Delegates with no parent, which leaves the root detached and its layout params
        // unresolved.
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public RelativeLayout getRootLayout() {
        return rootView;
    }

    public static ActivityInboxContentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is always false at inflate time, so the addView below is the single point where
        // the view joins parent. A null parent with attachToParent true fails there.
        View _view = inflater.inflate(R.layout.activity_inbox_content, parent, false);

        if (attachToParent) {
            parent.addView(_view);
        }
        return bind(_view);
    }

    private ActivityInboxContentBinding(
            RelativeLayout rootView,
            ActivityInboxEmptyBinding activityInboxEmpty,
            ImageView aicImageArrowUp,
            RelativeLayout aicLayout,
            CardView aicNewCardView,
            ProgressBar aicProgressBar,
            RecyclerView aicRecyclerView,
            SwipeRefreshLayout aicSwipeRefreshLayout,
            TextView aicTextNewCards
    ) {
        this.rootView = rootView;
        this.activityInboxEmpty = activityInboxEmpty;
        this.aicImageArrowUp = aicImageArrowUp;
        this.aicLayout = aicLayout;
        this.aicNewCardView = aicNewCardView;
        this.aicProgressBar = aicProgressBar;
        this.aicRecyclerView = aicRecyclerView;
        this.aicSwipeRefreshLayout = aicSwipeRefreshLayout;
        this.aicTextNewCards = aicTextNewCards;
    }

    public static ActivityInboxContentBinding bind(
            View _view
    ) {
        View view;
        int _id;
        _id = R.id.activity_inbox_empty;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Only the presence of the included view is checked here. It must itself be a
        // RelativeLayout containing every aie_* id, or the nested bind throws and this bind throws
        // with it.
        ActivityInboxEmptyBinding activityInboxEmpty = ActivityInboxEmptyBinding.bind(view);
        _id = R.id.aic_image_arrow_up;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ImageView aicImageArrowUp = (ImageView) view;

        // The root is cast here, before aic_new_card_view is searched, so a root that is not a
        // RelativeLayout throws ClassCastException before any later id is checked.
        RelativeLayout aicLayout = (RelativeLayout) _view;

        _id = R.id.aic_new_card_view;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        CardView aicNewCardView = (CardView) view;

        _id = R.id.aic_progressBar;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ProgressBar aicProgressBar = (ProgressBar) view;

        _id = R.id.aic_recycler_view;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        RecyclerView aicRecyclerView = (RecyclerView) view;

        _id = R.id.aic_swipe_refresh_layout;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        SwipeRefreshLayout aicSwipeRefreshLayout = (SwipeRefreshLayout) view;

        _id = R.id.aic_text_new_cards;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView aicTextNewCards = (TextView) view;

        // Arguments are matched to the private constructor by position, so their order must follow
        // its parameter list exactly. Here the root is passed twice, as rootView and as aicLayout.
        return new ActivityInboxContentBinding(
                (RelativeLayout) _view,
                activityInboxEmpty,
                aicImageArrowUp,
                aicLayout,
                aicNewCardView,
                aicProgressBar,
                aicRecyclerView,
                aicSwipeRefreshLayout,
                aicTextNewCards
        );
    }
}
