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

/**
 * A view binding class for the {@link RelativeLayout} object associated with the card_item_text.xml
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
 * @see RelativeLayout
 */
public final class CardItemTextBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * Required child; bind fails if the layout has no item_text view.
   */
  @NonNull public final TextView itemText;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull public final RelativeLayout mainLayout;

  private CardItemTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemText,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so bind always gets the layout root.
    View root = inflater.inflate(R.layout.card_item_text, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemTextBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still holding the missing view's id, so one throw
    // site covers all children.
    missingId: {
      id = R.id.item_text;
      // A null result means the child is absent; a child of the wrong type throws
      // ClassCastException instead.
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // Cast of the root itself; any non-RelativeLayout root throws ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemTextBinding((RelativeLayout) rootView, itemText, mainLayout);
    }
    // Resolves the numeric id to its resource name so the error points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
