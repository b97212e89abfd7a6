package app.ui.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

/**
 * Binding of the sell screen: its toolbar, the checking account selector, the amount input, the
 * error message, the progress bar and the sell button.
 */
public final class CryptoSellBinding {
  private final LinearLayout rootView;

  public final ToolbarBinding toolbarLayout;

  public final TextView accountSelector;

  public final EditText etAmountInput;

  public final TextView errorMessageView;

  public final ProgressBar progressBar;

  public final Button sellButton;

  public CryptoSellBinding(LinearLayout rootView, ToolbarBinding toolbarLayout,
      TextView accountSelector, EditText etAmountInput, TextView errorMessageView,
      ProgressBar progressBar, Button sellButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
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
    int[] ids = {R.id.toolbar_layout, R.id.account_selector, R.id.et_amount_input,
        R.id.error_message_view, R.id.progress_bar, R.id.sell_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new CryptoSellBinding((LinearLayout) rootView, ToolbarBinding.bind(views[0]),
        (TextView) views[1], (EditText) views[2], (TextView) views[3], (ProgressBar) views[4],
        (Button) views[5]);
  }
}
