/*
 * Holds the sell screen's views and builds itself from an inflated LinearLayout through bind, in
 * the same way as the buy binding. The ids are looked up in order, and the first missing one is
 * reported by resource name in a NullPointerException. The found views are then cast by position
 * into the constructor.
 */
package app.ui.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

/**
 * Binding of the sell screen: its toolbar, the balance card's container, the checking account
 * selector, the amount input, the error message, the progress bar and the sell button.
 */
public final class CryptoSellBinding {
  /**
   * Returned by getRoot; it is the view that bind received.
   */
  private final LinearLayout rootView;

  public final ToolbarBinding toolbarLayout;

  public final FrameLayout balanceContainer;

  public final TextView accountSelector;

  public final EditText etAmountInput;

  public final TextView errorMessageView;

  public final ProgressBar progressBar;

  public final Button sellButton;

  public CryptoSellBinding(LinearLayout rootView, ToolbarBinding toolbarLayout,
      FrameLayout balanceContainer, TextView accountSelector, EditText etAmountInput, TextView errorMessageView,
      ProgressBar progressBar, Button sellButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.balanceContainer = balanceContainer;
    this.accountSelector = accountSelector;
    this.etAmountInput = etAmountInput;
    this.errorMessageView = errorMessageView;
    this.progressBar = progressBar;
    this.sellButton = sellButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CryptoSellBinding bind(View rootView) {
    // Seven ids; positions 0 to 6 are the indexes cast below, e.g. sell_button at 6 becomes the
    // Button and progress_bar at 5 the ProgressBar.
    int[] ids = {R.id.toolbar_layout, R.id.balance_container, R.id.account_selector, R.id.et_amount_input,
        R.id.error_message_view, R.id.progress_bar, R.id.sell_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // A view found under an id but of another type gets past this check and fails only at its
      // cast.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        // NullPointerException with the id's resource name, thrown for the first id that is
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast of rootView to LinearLayout throws ClassCastException if bind is handed a view of
    // another type.
    return new CryptoSellBinding((LinearLayout) rootView, ToolbarBinding.bind(views[0]),
        (FrameLayout) views[1], (TextView) views[2], (EditText) views[3], (TextView) views[4],
        (ProgressBar) views[5], (Button) views[6]);
  }
}
