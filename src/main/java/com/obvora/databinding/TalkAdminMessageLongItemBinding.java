/*
 * Inflates or wraps the talk_admin_message_long_item layout: a RelativeLayout root containing a
 * bubble layout, two images and three TextViews. inflate delegates to bind, which resolves six
 * children by id in a fixed order. mainLayout is taken from the root itself, and bind stops with
 * an exception at the first id it cannot find. A binding it returns therefore has all seven view
 * fields set.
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
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class TalkAdminMessageLongItemBinding implements ViewBinding {
  /**
   * The same object is stored again in mainLayout, so getRoot and mainLayout return one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubbleLayout;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageView2;

  /**
   * bind casts the root for this field rather than searching, so it cannot be missing.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  private TalkAdminMessageLongItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubbleLayout, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageView2, @NonNull RelativeLayout mainLayout,
      @NonNull TextView textAvatar, @NonNull TextView textDate, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView2 = imageView2;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkAdminMessageLongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no LayoutParams are built from its XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkAdminMessageLongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. The explicit addView below attaches the view, and it
    // fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.talk_admin_message_long_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkAdminMessageLongItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. For example, with imageView2 and
    // text_date both absent, the break happens at imageView2 and the later lookups never run.
    missingId: {
      id = R.id.bubble_layout;
      // findChildViewById searches the root's children. The cast to RelativeLayout throws
      // ClassCastException if the view with this id is of another type.
      RelativeLayout bubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Taken between lookups without touching id, so a later break still names the correct id.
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

      // rootView is cast a second time for the private root field. Both casts hit the same object.
      return new TalkAdminMessageLongItemBinding((RelativeLayout) rootView, bubbleLayout, imageAvatar,
          imageView2, mainLayout, textAvatar, textDate, textMessage);
    }
    // Reached only through a break. The last id assigned is turned into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
