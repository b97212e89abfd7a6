/*
 * Inflates or wraps the small_in_app_personal_message layout, a CardView root holding a content
 * ConstraintLayout, an avatar image, two admin TextViews and a message TextView. inflate produces
 * the tree and bind resolves the five children in declaration order. The first absent id ends
 * binding with an exception, so a binding that is returned has every field set.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class SmallInAppPersonalMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final ImageView imageAvatar;

  /**
   * A TextView, not an image, despite sitting beside imageAvatar. Its cast in bind expects a
   * TextView.
   */
  @NonNull
  public final TextView textAdminAvatar;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textMessage;

  private SmallInAppPersonalMessageBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contentParent, @NonNull ImageView imageAvatar,
      @NonNull TextView textAdminAvatar, @NonNull TextView textAdminTitle,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.imageAvatar = imageAvatar;
    this.textAdminAvatar = textAdminAvatar;
    this.textAdminTitle = textAdminTitle;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallInAppPersonalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root is inflated detached and without LayoutParams
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallInAppPersonalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The explicit addView below does that, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.small_in_app_personal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallInAppPersonalMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches, and a null result breaks out of the block. With five
    // lookups, the message reports only the earliest absent one. For example, if text_admin_title
    // and text_message are both absent, it names text_admin_title.
    missingId: {
      id = R.id.content_parent;
      ConstraintLayout contentParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      // If a view with this id exists but is not a TextView, the cast throws ClassCastException
      // rather than reaching the missing-view path.
      id = R.id.text_admin_avatar;
      TextView textAdminAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAdminAvatar == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all five children have been found.
      return new SmallInAppPersonalMessageBinding((CardView) rootView, contentParent, imageAvatar,
          textAdminAvatar, textAdminTitle, textMessage);
    }
    // Runs only when a lookup broke out. getResourceName renders the id held at that moment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
