/*
 * Holds the trade confirm screen's views and can be built only through bind, because its
 * constructor is private. bind looks up nineteen ids in order and throws NullPointerException
 * naming the first one that is absent. It then casts each view by its position: the toolbar
 * becomes a nested ToolbarBinding, and the progress overlay stays a plain View. The ids array, the
 * cast indexes and the constructor's parameter list share one order, so a view added to one must
 * be added to all three at the same position.
 */
package app.ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

/**
 * Binding of the trade confirm screen: labels, the quote and its countdown, the error text, the
 * progress overlay, the disclosure and the confirm, refresh, cancel and retry buttons.
 */
public final class CryptoTradeConfirmBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Bound from views[0] by ToolbarBinding.bind; the toolbar's children are reached through it.
   */
  public final ToolbarBinding toolbarLayout;

  public final TextView amountLabel;

  public final TextView totalLabel;

  public final TextView quoteStatusText;

  public final ProgressBar quoteProgressBar;

  public final TextView disclosure;

  public final TextView quantityText;

  public final TextView checkingAccountText;

  public final TextView priceHeadingText;

  public final TextView priceText;

  public final TextView totalBeforeFeeText;

  public final TextView feeText;

  public final TextView totalAfterFeeText;

  public final TextView errorText;

  /**
   * Typed as View and passed to the constructor without a cast, so any view type in the layout is
   * accepted under progress_overlay.
   */
  public final View progressOverlay;

  public final Button confirmButton;

  public final Button refreshButton;

  public final Button cancelButton;

  public final Button retryButton;

  /**
   * Private, so bind is the only way to get an instance and every field comes from a successful
   * lookup.
   */
  private CryptoTradeConfirmBinding(LinearLayout rootView, ToolbarBinding toolbarLayout,
      TextView amountLabel, TextView totalLabel, TextView quoteStatusText,
      ProgressBar quoteProgressBar, TextView disclosure, TextView quantityText, TextView checkingAccountText, TextView priceHeadingText, TextView priceText, TextView totalBeforeFeeText, TextView feeText, TextView totalAfterFeeText, TextView errorText,
      View progressOverlay, Button confirmButton,
      Button refreshButton, Button cancelButton, Button retryButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.amountLabel = amountLabel;
    this.totalLabel = totalLabel;
    this.quoteStatusText = quoteStatusText;
    this.quoteProgressBar = quoteProgressBar;
    this.disclosure = disclosure;
    this.quantityText = quantityText;
    this.checkingAccountText = checkingAccountText;
    this.priceHeadingText = priceHeadingText;
    this.priceText = priceText;
    this.totalBeforeFeeText = totalBeforeFeeText;
    this.feeText = feeText;
    this.totalAfterFeeText = totalAfterFeeText;
    this.errorText = errorText;
    this.progressOverlay = progressOverlay;
    this.confirmButton = confirmButton;
    this.refreshButton = refreshButton;
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CryptoTradeConfirmBinding bind(View rootView) {
    // Nineteen ids; each position is the views index cast below, e.g. error_text at 13 is a
    // TextView, progress_overlay at 14 is kept as a View, and retry_button at 18 is a Button.
    int[] ids = {R.id.toolbar_layout, R.id.amount_label, R.id.total_label, R.id.quote_status_text,
        R.id.quote_progress_bar, R.id.disclosure, R.id.quantity_text, R.id.checking_account_text, R.id.price_heading_text, R.id.price_text, R.id.total_before_fee_text, R.id.fee_text, R.id.total_after_fee_text, R.id.error_text,
        R.id.progress_overlay, R.id.confirm_button,
        R.id.refresh_button, R.id.cancel_button, R.id.retry_button};
    View[] views = new View[ids.length];
    // Stops at the first id that is not found, so each failing call names one missing view.
    for (int i = 0; i < ids.length; i++) {
      // A found view of the wrong type passes here and fails later, at its cast.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // rootView is cast to LinearLayout unchecked, so bind must receive the layout's root view
    // itself.
    return new CryptoTradeConfirmBinding((LinearLayout) rootView, ToolbarBinding.bind(views[0]),
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (ProgressBar) views[4],
        (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8],
        (TextView) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[12],
        (TextView) views[13],
        views[14], (Button) views[15], (Button) views[16], (Button) views[17], (Button) views[18]);
  }
}
