/*
 * Gives typed access to the card_item_heading layout: a RelativeLayout root, also exposed as
 * mainLayout, and one required TextView. Callers inflate through either overload or pass an
 * existing root to bind, which fails fast if the text view is absent.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class CardItemHeadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTextHeading;

  /**
   * Holds the same object as rootView, because bind casts the root itself for this field.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemHeadingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTextHeading, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemTextHeading = itemTextHeading;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to this layout's root. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.card_item_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemHeadingBinding bind(@NonNull View rootView) {
    int id;
    // Only item_text_heading is looked up, so a break here always reports that id.
    missingId: {
      id = R.id.item_text_heading;
      // A view found with this id but of another class throws ClassCastException instead of the
      // missing-id error.
      TextView itemTextHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTextHeading == null) {
        break missingId;
      }

      // This cast runs only after the text view is found, so a wrong root class shows up as
      // ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemHeadingBinding((RelativeLayout) rootView, itemTextHeading, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
