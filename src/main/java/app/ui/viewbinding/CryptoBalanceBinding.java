/*
 * Inflates the balance layout and collects its bitcoin balance text, USD balance text, title and
 * info icon into one object. inflate creates the view, attaches it to the given parent, then looks
 * up each required child id in a fixed order. The first id that is not found ends the lookups, and
 * its resource name goes into a NullPointerException. The header layout and the bitcoin icon must
 * also be present, but neither is kept in a field.
 */
package app.ui.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.nydig.R;
import androidx.viewbinding.ViewBindings;

public final class CryptoBalanceBinding {
  public final RelativeLayout rootView;

  public final TextView bitcoinBalanceText;

  public final ImageView infoIcon;

  public final TextView portfolioBalanceTitle;

  public final TextView usdBalanceText;

  public CryptoBalanceBinding(
      RelativeLayout rootView,
      TextView bitcoinBalanceText,
      ImageView infoIcon,
      TextView portfolioBalanceTitle,
      TextView usdBalanceText
  ) {
    this.rootView = rootView;
    this.bitcoinBalanceText = bitcoinBalanceText;
    this.infoIcon = infoIcon;
    this.portfolioBalanceTitle = portfolioBalanceTitle;
    this.usdBalanceText = usdBalanceText;
  }

  /**
   * parent must be non-null because addView is called on it. The layout is inflated unattached, so
   * parent only supplies layout params, and then it is added by hand. The view is already attached
   * when a lookup fails.
   */
  public static CryptoBalanceBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent
  ) {
    // id is reassigned right before each lookup, so when the block is left early it still holds
    // the id that failed.
    int id;
    View view = inflater.inflate(R.layout.view_crypto_balance, parent, false);
    parent.addView(view);
    // A break skips the return and reaches the throw below. For example, if info_icon is absent,
    // id still equals R.id.info_icon and the message ends in id/info_icon.
    missingId: {
      id = R.id.balance_header;
      ConstraintLayout balanceHeader = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (balanceHeader == null) {
        break missingId;
      }

      id = R.id.bitcoin_balance_textview;
      TextView bitcoinBalanceText = (TextView) ViewBindings.findChildViewById(view, id);
      if (bitcoinBalanceText == null) {
        break missingId;
      }

      id = R.id.bitcoin_icon;
      ImageView bitcoinIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (bitcoinIcon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.portfolio_balance_title;
      TextView portfolioBalanceTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (portfolioBalanceTitle == null) {
        break missingId;
      }

      id = R.id.usd_balance_textview;
      TextView usdBalanceText = (TextView) ViewBindings.findChildViewById(view, id);
      if (usdBalanceText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new CryptoBalanceBinding(
          (RelativeLayout) view,
          bitcoinBalanceText,
          infoIcon,
          portfolioBalanceTitle,
          usdBalanceText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
