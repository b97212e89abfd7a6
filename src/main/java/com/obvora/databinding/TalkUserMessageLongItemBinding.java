/*
 * Wraps one inflated talk_user_message_long_item layout and keeps direct references to its child
 * views, so callers do not look them up again. Both inflate overloads build the view tree and pass
 * it to bind. bind finds each required child and creates the object through the private
 * constructor. bind can also be called alone on a view tree inflated elsewhere. Every field is
 * final and set once, so a binding always points at the tree it was built from.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obvora.R;

public final class TalkUserMessageLongItemBinding {
  /**
   * Top view of the tree; bind also stores this same object in mainLayout.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout bubbleLayout;

  public final ImageView imageAvatar;

  public final ImageView imageView;

  public final RelativeLayout mainLayout;

  public final TextView textAvatar;

  public final TextView textDate;

  public final TextView textMessage;

  private TalkUserMessageLongItemBinding(RelativeLayout rootView, RelativeLayout bubbleLayout,
      ImageView imageAvatar, ImageView imageView, RelativeLayout mainLayout, TextView textAvatar,
      TextView textDate, TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkUserMessageLongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-specific layout params and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkUserMessageLongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // that suit it. Attaching, when asked for, happens on the next lines. Passing true for
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.talk_user_message_long_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkUserMessageLongItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bubble_layout;
      RelativeLayout bubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This view is the root itself, not a child, so no lookup or null check is made. A root that
      // is not a RelativeLayout makes this cast throw ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new TalkUserMessageLongItemBinding((RelativeLayout) rootView, bubbleLayout, imageAvatar,
          imageView, mainLayout, textAvatar, textDate, textMessage);
    }
    // id still holds the lookup that failed. For example, if bubble_layout is found but
    // image_avatar is not, the message ends with a name of the form package:id/image_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
