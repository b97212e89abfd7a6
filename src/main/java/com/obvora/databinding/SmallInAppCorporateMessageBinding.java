/*
 * Inflates or wraps the small_in_app_corporate_message layout, whose root is a CardView containing
 * a ConstraintLayout, an avatar ImageView and a message TextView. Both inflate overloads end in
 * bind, which checks each of the three children in turn. bind throws on the first one not found,
 * so a binding it returns holds all three plus the root.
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

public final class SmallInAppCorporateMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by searching the card's children, so it is a separate view from the root, unlike the
   * layouts here whose root doubles as a field.
   */
  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textMessage;

  private SmallInAppCorporateMessageBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contentParent, @NonNull ImageView imageAvatar,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.imageAvatar = imageAvatar;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallInAppCorporateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams from its XML attributes until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallInAppCorporateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for LayoutParams. Adding the view is done by the next step,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.small_in_app_corporate_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallInAppCorporateMessageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves it pointing at the
    // view that was absent.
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

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root must be a CardView. Any other root type fails this cast after all three lookups
      // have succeeded.
      return new SmallInAppCorporateMessageBinding((CardView) rootView, contentParent, imageAvatar,
          textMessage);
    }
    // The numeric id is converted to its package:type/name string, so the exception names the
    // absent view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
