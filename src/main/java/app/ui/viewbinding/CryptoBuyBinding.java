/*
 * Holds the buy screen's views and builds itself from an inflated layout through bind. bind looks
 * up the ids in a fixed order and throws on the first one that is absent, naming it by resource
 * name. It then casts each found view by its position and wraps the toolbar's view in its own
 * ToolbarBinding. The ids array, the cast indexes and the constructor's parameter order must stay
 * in step, so adding a view means changing all three.
 */
package app.ui.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

/**
 * Binding of the buy screen: its toolbar, the balance card's container, the paying account, the
 * amount entry with its limits, the amount errors, the disclaimer and the next button.
 */
public final class CryptoBuyBinding {
  /**
   * Returned by getRoot; it is the same view that bind received.
   */
  private final LinearLayout rootView;

  /**
   * Built by ToolbarBinding.bind from the view found under the toolbar id, so the toolbar's
   * children are reached through it.
   */
  public final ToolbarBinding toolbarLayout;

  public final TextView minErrorItem;

  public final TextView maxErrorItem;

  public final TextView maxBalanceAllowedErrorItem;

  public final TextView errorMessageView;

  public final Button nextButton;

  public final FrameLayout balanceContainer;

  public final TextView fromLabel;

  public final TextView accountSelector;

  public final TextView accountLabel;

  public final TextView balanceText;

  public final TextView amountLabel;

  public final ImageView infoButton;

  public final EditText etAmountInput;

  public final TextView limitsText;

  public final TextView disclaimerText;

  public CryptoBuyBinding(
      LinearLayout rootView,
      ToolbarBinding toolbarLayout,
      TextView minErrorItem,
      TextView maxErrorItem,
      TextView maxBalanceAllowedErrorItem,
      TextView errorMessageView,
      Button nextButton,
      FrameLayout balanceContainer,
      TextView fromLabel,
      TextView accountSelector,
      TextView accountLabel,
      TextView balanceText,
      TextView amountLabel,
      ImageView infoButton,
      EditText etAmountInput,
      TextView limitsText,
      TextView disclaimerText
  ) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.minErrorItem = minErrorItem;
    this.maxErrorItem = maxErrorItem;
    this.maxBalanceAllowedErrorItem = maxBalanceAllowedErrorItem;
    this.errorMessageView = errorMessageView;
    this.nextButton = nextButton;
    this.balanceContainer = balanceContainer;
    this.fromLabel = fromLabel;
    this.accountSelector = accountSelector;
    this.accountLabel = accountLabel;
    this.balanceText = balanceText;
    this.amountLabel = amountLabel;
    this.infoButton = infoButton;
    this.etAmountInput = etAmountInput;
    this.limitsText = limitsText;
    this.disclaimerText = disclaimerText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CryptoBuyBinding bind(View rootView) {
    // Sixteen ids; each one's position is the index cast below, e.g. next_button sits at 5 and
    // becomes the Button from views[5], and et_amount_input at 13 becomes the EditText.
    int[] ids = {R.id.toolbar_layout, R.id.min_error_item, R.id.max_error_item,
        R.id.max_balance_allowed_error_item, R.id.error_message_view, R.id.next_button,
        R.id.balance_container, R.id.from_label, R.id.account_selector, R.id.account_label, R.id.balance_text, R.id.amount_label, R.id.info_button, R.id.et_amount_input, R.id.limits_text, R.id.disclaimer_text};
    View[] views = new View[ids.length];
    // Stops at the first id that is not found, so one call reports only one missing view.
    for (int i = 0; i < ids.length; i++) {
      // Searches the views below rootView; a view that is found but has the wrong type passes here
      // and fails later, at its cast, with a ClassCastException.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the full package:type/entry name of the id, so the message says
        // which layout id is absent.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // rootView is cast to LinearLayout without a check, so bind must be given the layout's root
    // view itself, or it throws ClassCastException.
    return new CryptoBuyBinding((LinearLayout) rootView, ToolbarBinding.bind(views[0]),
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (Button) views[5], (FrameLayout) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11], (ImageView) views[12], (EditText) views[13], (TextView) views[14], (TextView) views[15]);
  }
}
