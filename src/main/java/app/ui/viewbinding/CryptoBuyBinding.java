package app.ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

/**
 * Binding of the buy screen: its toolbar, the amount errors and the next button.
 */
public final class CryptoBuyBinding {
  private final LinearLayout rootView;

  public final ToolbarBinding toolbarLayout;

  public final TextView minErrorItem;

  public final TextView maxErrorItem;

  public final TextView maxBalanceAllowedErrorItem;

  public final TextView errorMessageView;

  public final Button nextButton;

  public CryptoBuyBinding(
      LinearLayout rootView,
      ToolbarBinding toolbarLayout,
      TextView minErrorItem,
      TextView maxErrorItem,
      TextView maxBalanceAllowedErrorItem,
      TextView errorMessageView,
      Button nextButton
  ) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.minErrorItem = minErrorItem;
    this.maxErrorItem = maxErrorItem;
    this.maxBalanceAllowedErrorItem = maxBalanceAllowedErrorItem;
    this.errorMessageView = errorMessageView;
    this.nextButton = nextButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CryptoBuyBinding bind(View rootView) {
    int[] ids = {R.id.toolbar_layout, R.id.min_error_item, R.id.max_error_item,
        R.id.max_balance_allowed_error_item, R.id.error_message_view, R.id.next_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new CryptoBuyBinding((LinearLayout) rootView, ToolbarBinding.bind(views[0]),
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (Button) views[5]);
  }
}
