/*
 * Binds the item_inbox_end layout, a RelativeLayout root with one required TextView whose ID is
 * text_inbox_end. inflate builds the views and passes the root to bind. bind throws a
 * NullPointerException naming text_inbox_end if that view is absent.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvora.R;

public final class ItemInboxEndBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout mainLayout;

  public final TextView textInboxEnd;

  private ItemInboxEndBinding(RelativeLayout rootView, RelativeLayout mainLayout,
      TextView textInboxEnd) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.textInboxEnd = textInboxEnd;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemInboxEndBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInboxEndBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inbox_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInboxEndBinding bind(View rootView) {
    // The cast runs before the lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before the text view is checked. mainLayout and getRoot() return the same
    // view.
    RelativeLayout mainLayout = (RelativeLayout) rootView;

    int id = R.id.text_inbox_end;
    TextView textInboxEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textInboxEnd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemInboxEndBinding((RelativeLayout) rootView, mainLayout, textInboxEnd);
  }
}
