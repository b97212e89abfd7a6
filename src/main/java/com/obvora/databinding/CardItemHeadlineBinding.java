/*
 * Gives typed access to the card_item_headline layout: a RelativeLayout root, also exposed as
 * mainLayout, and one required TextView. Both inflate overloads feed their root into bind, which
 * throws if the text view cannot be found.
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

public final class CardItemHeadlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTextHeader;

  /**
   * Holds the same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemHeadlineBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTextHeader, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemTextHeader = itemTextHeader;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root. Attaching
    // happens next, and then parent must be non-null.
    View root = inflater.inflate(R.layout.card_item_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemHeadlineBinding bind(@NonNull View rootView) {
    int id;
    // item_text_header is the single lookup, so it is the only id that can reach the error below.
    missingId: {
      id = R.id.item_text_header;
      // A non-TextView with this id throws ClassCastException rather than taking the break path.
      TextView itemTextHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTextHeader == null) {
        break missingId;
      }

      // A root of the wrong class fails with ClassCastException only once the text view has been
      // found.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemHeadlineBinding((RelativeLayout) rootView, itemTextHeader, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
