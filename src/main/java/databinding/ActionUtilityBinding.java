/*
 * Binds a layout of three buttons. inflate builds it off parent, optionally adds it, and passes
 * the root to bind. bind finds actionButton, actionButton2 and utilityButton in that order and
 * builds the binding only when all three exist; otherwise it throws a NullPointerException naming
 * the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;
import com.google.android.material.button.MaterialButton;

/** The views of action_utility: two action buttons and a utility button. */
public final class ActionUtilityBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final MaterialButton actionButton;
  public final MaterialButton actionButton2;
  public final MaterialButton utilityButton;

  private ActionUtilityBinding(ConstraintLayout rootView, MaterialButton actionButton,
      MaterialButton actionButton2, MaterialButton utilityButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButton2 = actionButton2;
    this.utilityButton = utilityButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActionUtilityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_utility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionUtilityBinding bind(View rootView) {
    int id;
    // A break leaves id on the lookup that failed. If actionButton2 is absent, actionButton has
    // been found, utilityButton is never searched, and the message names actionButton2.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;
      id = R.id.actionButton2;
      MaterialButton actionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton2 == null) break missingId;
      id = R.id.utilityButton;
      MaterialButton utilityButton = ViewBindings.findChildViewById(rootView, id);
      if (utilityButton == null) break missingId;
      // The root is cast to ConstraintLayout, so bind must receive this layout's root and not one
      // of its children.
      return new ActionUtilityBinding((ConstraintLayout) rootView, actionButton, actionButton2, utilityButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
