/*
 * Binds a talk_user_message_short_item view tree to final fields for its eight views: the root
 * plus seven children. The inflate overloads create the tree from the layout resource and delegate
 * to bind. bind looks up each child by id under the root and casts it to its expected widget type.
 * The constructor is private, so a binding exists only after all seven child lookups have
 * succeeded.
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

public final class TalkUserMessageShortItemBinding {
  /**
   * Held privately and exposed through getRoot; mainLayout refers to the same RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout bubbleLayout;

  public final ImageView imageAvatar;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final RelativeLayout mainLayout;

  public final TextView textAvatar;

  public final TextView textDate;

  public final TextView textMessage;

  private TalkUserMessageShortItemBinding(RelativeLayout rootView, RelativeLayout bubbleLayout,
      ImageView imageAvatar, ImageView imageView3, ImageView imageView4, RelativeLayout mainLayout,
      TextView textAvatar, TextView textDate, TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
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
  public static TalkUserMessageShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attachment; the result has no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkUserMessageShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params here. Attaching is done by hand below, so
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.talk_user_message_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkUserMessageShortItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // The children are looked up in a fixed order: bubble_layout, image_avatar, imageView3,
    // imageView4, text_avatar, text_date, text_message. When more than one is absent, only the
    // earliest in this order is reported.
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

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // The root is used directly instead of being found by id. A root that is not a
      // RelativeLayout throws ClassCastException here, before the text views are checked.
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

      return new TalkUserMessageShortItemBinding((RelativeLayout) rootView, bubbleLayout,
          imageAvatar, imageView3, imageView4, mainLayout, textAvatar, textDate, textMessage);
    }
    // Because id is reassigned before each lookup, it names the view that came back null. For
    // example, if imageView4 is missing, the exception names the imageView4 resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
