/*
 * Binds a two-text layout. inflate builds it off parent, optionally adds it, and passes the root
 * to bind, which requires both keyText and valueText.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;

/** The views of horizontal_key_value: a key text and a value text side by side. */
public final class HorizontalKeyValueBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final TextView keyText;
  public final TextView valueText;

  private HorizontalKeyValueBinding(ConstraintLayout rootView, TextView keyText, TextView valueText) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HorizontalKeyValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_key_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HorizontalKeyValueBinding bind(View rootView) {
    // Nested ifs do the job of the labeled block used elsewhere. id moves to valueText only after
    // keyText is found, so the throw below names keyText when keyText is missing and valueText
    // otherwise.
    int id = R.id.keyText;
    TextView keyText = ViewBindings.findChildViewById(rootView, id);
    if (keyText != null) {
      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText != null) {
        // The only path that returns; both texts are non-null here.
        return new HorizontalKeyValueBinding((ConstraintLayout) rootView, keyText, valueText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
