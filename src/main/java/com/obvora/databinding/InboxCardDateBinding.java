/*
 * Binds the inbox_card_date layout, whose root is a CardView holding one required TextView with ID
 * text_date. Callers can inflate it directly, and both parent card bindings call bind on their
 * card_date child.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obvora.R;

public final class InboxCardDateBinding {
  private final CardView rootView;

  public final CardView dateCardView;

  public final TextView textDate;

  private InboxCardDateBinding(CardView rootView, CardView dateCardView,
      TextView textDate) {
    this.rootView = rootView;
    this.dateCardView = dateCardView;
    this.textDate = textDate;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static InboxCardDateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InboxCardDateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.inbox_card_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InboxCardDateBinding bind(View rootView) {
    // The root also serves as dateCardView. This cast throws ClassCastException before the text
    // lookup if the root is not a CardView.
    CardView dateCardView = (CardView) rootView;

    int id = R.id.text_date;
    TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
    // With only one required child, the method throws here directly instead of using a labeled
    // block.
    if (textDate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new InboxCardDateBinding((CardView) rootView, dateCardView, textDate);
  }
}
