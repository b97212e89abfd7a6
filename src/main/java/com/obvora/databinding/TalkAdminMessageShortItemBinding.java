/*
 * Inflates or wraps the talk_admin_message_short_item layout: a RelativeLayout root holding a
 * bubble layout, three images and three TextViews. The two inflate overloads end in bind. bind
 * finds the seven children one after another and reuses the root as mainLayout, throwing at the
 * first child it cannot find. A binding returned from bind carries all eight view fields non-null
 * and never changes them.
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

public final class TalkAdminMessageShortItemBinding implements ViewBinding {
  /**
   * The same object is also stored as mainLayout, so the two references cannot diverge.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubbleLayout;

  @NonNull
  public final ImageView imageAvatar;

  /**
   * Looked up by the id imageView5. The name is used as it stands.
   */
  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  /**
   * Taken from the root by cast, not by search. A root that is not a RelativeLayout throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  private TalkAdminMessageShortItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubbleLayout, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull RelativeLayout mainLayout, @NonNull TextView textAvatar, @NonNull TextView textDate,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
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
  public static TalkAdminMessageShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams for the root from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkAdminMessageShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields parent-based LayoutParams without attaching. Attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.talk_admin_message_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkAdminMessageShortItemBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups share one id variable and one exit. The first null breaks out with id
    // still set to that lookup's id. For example, if imageView6 alone is absent, the four lookups
    // after it are skipped.
    missingId: {
      id = R.id.bubble_layout;
      // The search covers the root's children. A view found with this id but of another type fails
      // the cast with ClassCastException, not the missing-view error.
      RelativeLayout bubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // No id is assigned for this step, so the failure path still refers to the last real lookup.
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

      // The constructor receives the root twice, once as rootView and once inside mainLayout.
      return new TalkAdminMessageShortItemBinding((RelativeLayout) rootView, bubbleLayout,
          imageAvatar, imageView5, imageView6, mainLayout, textAvatar, textDate, textMessage);
    }
    // Runs only after a break. getResourceName renders the id of the absent child, and the result
    // becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
