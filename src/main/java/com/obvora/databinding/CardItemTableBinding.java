package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

/**
 * A view binding class for the {@link LinearLayout} object associated with the card_item_table.xml
 * layout file.
 *
 * <p>This class implements the ViewBinding interface, which is used to provide access to the
 * views defined in the corresponding layout file. It contains fields that correspond to the
 * views defined in the layout, as well as methods for inflating and binding the layout to a
 * given root view.
 *
 * <p>Instances of this class can be created using the inflate method in order to inflate the
 * layout file and obtain a reference to the root view. The getRoot method can be used to
 * retrieve the root view of the layout file.
 *
 * @see LinearLayout
 */
public final class CardItemTableBinding implements ViewBinding {
  /**
   * Root view as passed to bind; getRoot always returns this same instance.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Same object as rootView: the layout's root is itself the table container, so no child lookup
   * is needed.
   */
  @NonNull public final LinearLayout tableLayout;

  private CardItemTableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tableLayout) {
    this.rootView = rootView;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attachToParent is true; attaching is done by hand below
    // so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.card_item_table, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemTableBinding bind(@NonNull View rootView) {
    // Guards callers that ignore the NonNull annotation; the message names the offending argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    LinearLayout tableLayout = (LinearLayout) rootView;

    return new CardItemTableBinding((LinearLayout) rootView, tableLayout);
  }
}
