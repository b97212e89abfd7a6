/*
 * Wraps the card_item_margins layout, whose root LinearLayout is the only view it exposes, both
 * through getRoot and as mainLayout. With no children to look up, bind only casts the root and
 * never fails on a missing id.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class CardItemMarginsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; the layout exposes no other views.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private CardItemMarginsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemMarginsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemMarginsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.card_item_margins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemMarginsBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the null check and the cast below are the only points where
    // bind can fail. A null root throws with the plain message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout mainLayout = (LinearLayout) rootView;

    return new CardItemMarginsBinding((LinearLayout) rootView, mainLayout);
  }
}
