/*
 * Gives typed access to the card_item_image layout: a RelativeLayout root, also exposed as
 * mainLayout, plus a required ImageView and ProgressBar. Both inflate overloads end in bind, which
 * looks up both children before constructing and throws on the first one missing.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class CardItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ProgressBar itemProgress;

  /**
   * Holds the same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemImage,
      @NonNull ProgressBar itemProgress, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemProgress = itemProgress;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.card_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemImageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // Lookups run image first, then progress: with both missing, the message names item_image.
    missingId: {
      id = R.id.item_image;
      // Each cast is checked; a view with the right id but another class throws ClassCastException
      // instead of breaking out.
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_progress;
      ProgressBar itemProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemImageBinding((RelativeLayout) rootView, itemImage, itemProgress,
          mainLayout);
    }
    // getResourceName maps the numeric id to a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
