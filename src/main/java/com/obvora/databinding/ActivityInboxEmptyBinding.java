/*
 * Wraps the activity_inbox_empty layout: a RelativeLayout root holding one image and six text
 * views, each found by id and kept in a public final field. bind checks the ids in the order
 * image, feed texts 1 through 5, then aie_textView2, and throws at the first one that is absent.
 * ActivityInboxContentBinding calls bind on its included empty view, so this check also runs
 * whenever that content layout is bound. inflate serves callers who want the empty layout on its
 * own.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvora.R;

/**
 * A view binding class for widgets in the //res/layout/activity_inbox_empty.xml
 */
public final class ActivityInboxEmptyBinding {
    private final RelativeLayout rootView;

    public final ImageView aieImageEmptyFeed;

    /**
     * Same object as rootView, because bind stores the root itself here.
     */
    public final RelativeLayout aieLayout;

    public final TextView aieTextEmptyFeed1;

    public final TextView aieTextEmptyFeed2;

    public final TextView aieTextEmptyFeed3;

    public final TextView aieTextEmptyFeed4;

    public final TextView aieTextEmptyFeed5;

    public final TextView aieTextView2;

    public static ActivityInboxEmptyBinding inflate(
            LayoutInflater inflater
    ) {
        // Delegates with no parent and no attach, so the returned root has no container yet.
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public RelativeLayout getRootLayout() {
        return rootView;
    }

    public static ActivityInboxEmptyBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is held false here, so the view is added to parent only by the explicit addView,
        // which needs a non-null parent.
        View _view = inflater.inflate(R.layout.activity_inbox_empty, parent, false);

        if (attachToParent) {
            parent.addView(_view);
        }
        return bind(_view);
    }

    private ActivityInboxEmptyBinding(
            RelativeLayout rootView,
            ImageView aieImageEmptyFeed,
            RelativeLayout aieLayout,
            TextView aieTextEmptyFeed1,
            TextView aieTextEmptyFeed2,
            TextView aieTextEmptyFeed3,
            TextView aieTextEmptyFeed4,
            TextView aieTextEmptyFeed5,
            TextView aieTextView2
    ) {
        this.rootView = rootView;
        this.aieImageEmptyFeed = aieImageEmptyFeed;
        this.aieLayout = aieLayout;
        this.aieTextEmptyFeed1 = aieTextEmptyFeed1;
        this.aieTextEmptyFeed2 = aieTextEmptyFeed2;
        this.aieTextEmptyFeed3 = aieTextEmptyFeed3;
        this.aieTextEmptyFeed4 = aieTextEmptyFeed4;
        this.aieTextEmptyFeed5 = aieTextEmptyFeed5;
        this.aieTextView2 = aieTextView2;
    }

    public static ActivityInboxEmptyBinding bind(
            View _view
    ) {
        View view;
        int _id;
        _id = R.id.aie_image_empty_feed;
        // Missing ids raise a NullPointerException carrying the full resource name, for example
        // ending in id/aie_image_empty_feed.
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ImageView aieImageEmptyFeed = (ImageView) view;

        // aieLayout takes the root directly instead of a child found by id, so it needs no null
        // check. The cast throws if the root is not a RelativeLayout.
        RelativeLayout aieLayout = (RelativeLayout) _view;

        _id = R.id.aie_text_empty_feed_1;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The underscore locals reach the fields aieTextEmptyFeed1 to aieTextEmptyFeed5 by
        // constructor position, not by name. Reordering either list would swap which text view
        // each field holds.
        TextView aieTextEmptyFeed_1 = (TextView) view;

        _id = R.id.aie_text_empty_feed_2;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView aieTextEmptyFeed_2 = (TextView) view;

        _id = R.id.aie_text_empty_feed_3;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView aieTextEmptyFeed_3 = (TextView) view;

        _id = R.id.aie_text_empty_feed_4;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView aieTextEmptyFeed_4 = (TextView) view;

        _id = R.id.aie_text_empty_feed_5;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView aieTextEmptyFeed_5 = (TextView) view;

        _id = R.id.aie_textView2;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView aieTextView2 = (TextView) view;

        // The root is passed twice, filling both rootView and aieLayout.
        return new ActivityInboxEmptyBinding(
                (RelativeLayout) _view,
                aieImageEmptyFeed,
                aieLayout,
                aieTextEmptyFeed_1,
                aieTextEmptyFeed_2,
                aieTextEmptyFeed_3,
                aieTextEmptyFeed_4,
                aieTextEmptyFeed_5,
                aieTextView2
        );
    }
}
