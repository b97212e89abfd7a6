/*
 * Gives typed access to the card_item_divider layout: a RelativeLayout root that is also exposed
 * as mainLayout, plus one required divider ImageView. Both inflate overloads end in bind, which
 * throws if the image cannot be found.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class CardItemDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImageDivider;

  /**
   * Holds the same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemImageDivider, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemImageDivider = itemImageDivider;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.card_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemDividerBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup that can break out of this block is item_image_divider, so that is the only
    // id the error message can name.
    missingId: {
      id = R.id.item_image_divider;
      // A view with this id that is not an ImageView throws ClassCastException here rather than
      // reaching the missing-id message.
      ImageView itemImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImageDivider == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException, but only after the
      // image lookup succeeds.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemDividerBinding((RelativeLayout) rootView, itemImageDivider, mainLayout);
    }
    // getResourceName turns the id into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
