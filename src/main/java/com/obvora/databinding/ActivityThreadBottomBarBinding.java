/*
 * Binds activity_thread_bottom_bar: a ConstraintLayout bar with a message EditText, a send
 * ImageButton, sending-status texts, an avatar text and image, and a plain View under the id view.
 * bind casts the root first, so a root of any other type fails before any child lookup. It then
 * checks the six child ids in order and throws at the first missing one.
 * ActivityThreadContentBinding.bind calls this on its included bar, which makes these ids required
 * there as well.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

/**
 * A view binding class for widgets in the //res/layout/activity_thread_bottom_bar.xml
 */
public final class ActivityThreadBottomBarBinding {
    private final ConstraintLayout rootView;

    /**
     * The root itself, so bottomMessageBar and rootView are the same object.
     */
    public final ConstraintLayout bottomMessageBar;

    public final EditText messageText;

    public final ImageButton sendBtn;

    public final TextView sendingStatus;

    public final TextView sendingTextview;

    public final TextView textAvatar;

    public final ImageView userAvatar;

    /**
     * Typed only as View, so no cast is made for it and a widget of any type under R.id.view
     * binds.
     */
    public final View view;

    public static ActivityThreadBottomBarBinding inflate(
            LayoutInflater inflater
    ) {
        // Delegates with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static ActivityThreadBottomBarBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is held false; the view is added to parent only by the addView below, and only
        // when requested.
        View _view = inflater.inflate(R.layout.activity_thread_bottom_bar, parent, false);

        if (attachToParent) {
            parent.addView(_view);
        }
        return bind(_view);
    }

    private ActivityThreadBottomBarBinding(
            ConstraintLayout rootView,
            ConstraintLayout bottomMessageBar,
            EditText messageText,
            ImageButton sendBtn,
            TextView sendingStatus,
            TextView sendingTextview,
            TextView textAvatar,
            ImageView userAvatar,
            View view
    ) {
        this.rootView = rootView;
        this.bottomMessageBar = bottomMessageBar;
        this.messageText = messageText;
        this.sendBtn = sendBtn;
        this.sendingStatus = sendingStatus;
        this.sendingTextview = sendingTextview;
        this.textAvatar = textAvatar;
        this.userAvatar = userAvatar;
        this.view = view;
    }

    public static ActivityThreadBottomBarBinding bind(
            View _view
    ) {
        View view;
        int _id;
        // Taken from the root without a lookup or null check. A non-ConstraintLayout root throws
        // ClassCastException here, before any child is searched.
        ConstraintLayout bottomMessageBar = (ConstraintLayout) _view;

        _id = R.id.messageText;
        // Each lookup reuses the local view, so its value after each check is the child just
        // found.
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        EditText messageText = (EditText) view;

        _id = R.id.sendBtn;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The child under sendBtn must be an ImageButton; any other type fails at this cast.
        ImageButton sendBtn = (ImageButton) view;

        _id = R.id.sending_status;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView sendingStatus = (TextView) view;

        _id = R.id.sending_textview;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView sendingTextview = (TextView) view;

        _id = R.id.text_avatar;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView textAvatar = (TextView) view;

        _id = R.id.user_avatar;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        ImageView userAvatar = (ImageView) view;

        _id = R.id.view;
        view = ViewBindings.findChildViewById(_view, _id);
        if (view == null) {
            String name = _view.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Held apart from the reused local so the constructor receives the child found under
        // R.id.view.
        View view_ = view;

        // The root goes in twice, as rootView and as bottomMessageBar, and the order must follow
        // the constructor's parameters.
        return new ActivityThreadBottomBarBinding(
                (ConstraintLayout) _view,
                bottomMessageBar,
                messageText,
                sendBtn,
                sendingStatus,
                sendingTextview,
                textAvatar,
                userAvatar,
                view_
        );
    }
}
