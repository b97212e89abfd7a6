/*
 * Inflates the trade dashboard layout into a parent and exposes its price, price change, history
 * selector, buy and sell buttons, disclaimers and warning message. inflate attaches the view
 * first, then checks 20 child ids in a fixed order. The first absent id is resolved to its
 * resource name and thrown in a NullPointerException. Seven checked views (a price container,
 * three guidelines, a variation container and two learn-more views) must exist but have no field.
 */
package app.ui.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.banking.core.ui.widgets.Button;
import com.banking.core.ui.widgets.IconMessageView;
import com.banking.nydig.R;
import androidx.viewbinding.ViewBindings;

public final class CryptoTradeDashboardBinding {
  /**
   * Root of the inflated layout, cast from the inflated view at the end of inflate.
   */
  public final NestedScrollView rootView;

  public final TextView balanceDisclaimerText;

  public final TextView bitcoinPriceText;

  public final ImageView bitcoinPriceInfoIcon;

  public final TextView bitcoinTradeTitle;

  public final Button buyButton;

  public final TextView fiDisclaimerText;

  public final Spinner historyList;

  public final TextView learnMoreText;

  public final TextView priceVariationText;

  public final ImageView priceVariationSign;

  public final ImageView refreshPriceButton;

  public final Button sellButton;

  public final IconMessageView warningMessageView;

  /**
   * Arguments are positional with repeated types, including several TextViews and ImageViews and
   * two Buttons. An order mismatch with the call in inflate compiles but swaps views, for example
   * buyButton and sellButton.
   */
  public CryptoTradeDashboardBinding(
      NestedScrollView rootView,
      TextView balanceDisclaimerText,
      TextView bitcoinPriceText,
      ImageView bitcoinPriceInfoIcon,
      TextView bitcoinTradeTitle,
      Button buyButton,
      TextView fiDisclaimerText,
      Spinner historyList,
      TextView learnMoreText,
      TextView priceVariationText,
      ImageView priceVariationSign,
      ImageView refreshPriceButton,
      Button sellButton,
      IconMessageView warningMessageView
  ) {
    this.rootView = rootView;
    this.balanceDisclaimerText = balanceDisclaimerText;
    this.bitcoinPriceText = bitcoinPriceText;
    this.bitcoinPriceInfoIcon = bitcoinPriceInfoIcon;
    this.bitcoinTradeTitle = bitcoinTradeTitle;
    this.buyButton = buyButton;
    this.fiDisclaimerText = fiDisclaimerText;
    this.historyList = historyList;
    this.learnMoreText = learnMoreText;
    this.priceVariationText = priceVariationText;
    this.priceVariationSign = priceVariationSign;
    this.refreshPriceButton = refreshPriceButton;
    this.sellButton = sellButton;
    this.warningMessageView = warningMessageView;
  }

  /**
   * parent must be non-null because addView is called on it. The layout is inflated unattached, so
   * parent only supplies layout params until the explicit attach.
   */
  public static CryptoTradeDashboardBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent
  ) {
    int id;
    View view = inflater.inflate(R.layout.view_crypto_trade_dashboard, parent, false);
    // The view is attached before validation, so a failing lookup leaves it inside parent when the
    // exception propagates.
    parent.addView(view);
    // Every lookup sets id first, so a break carries the id of the first missing view to the
    // message below. For example, if bitcoin_price and sell_button are both absent, only
    // bitcoin_price is reported.
    missingId: {
      id = R.id.balance_disclaimer;
      TextView balanceDisclaimerText = (TextView) ViewBindings.findChildViewById(view, id);
      if (balanceDisclaimerText == null) {
        break missingId;
      }

      id = R.id.bitcoin_price;
      TextView bitcoinPriceText = (TextView) ViewBindings.findChildViewById(view, id);
      if (bitcoinPriceText == null) {
        break missingId;
      }

      id = R.id.bitcoin_price_info_icon;
      ImageView bitcoinPriceInfoIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (bitcoinPriceInfoIcon == null) {
        break missingId;
      }

      id = R.id.bitcoin_trade_title;
      TextView bitcoinTradeTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (bitcoinTradeTitle == null) {
        break missingId;
      }

      id = R.id.buy_button;
      Button buyButton = (Button) ViewBindings.findChildViewById(view, id);
      if (buyButton == null) {
        break missingId;
      }

      // Required container, checked for presence only; no field receives it.
      id = R.id.current_price_container;
      ConstraintLayout currentPriceContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (currentPriceContainer == null) {
        break missingId;
      }

      id = R.id.fi_disclaimer;
      TextView fiDisclaimerText = (TextView) ViewBindings.findChildViewById(view, id);
      if (fiDisclaimerText == null) {
        break missingId;
      }

      // Three guidelines are required in turn: center, left, then right. A missing right guideline
      // is reported only if the center and left ones were found.
      id = R.id.guideline_horizontal_center;
      Guideline guidelineHorizontalCenter = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guidelineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_left;
      Guideline guidelineHorizontalLeft = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guidelineHorizontalLeft == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_right;
      Guideline guidelineHorizontalRight = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guidelineHorizontalRight == null) {
        break missingId;
      }

      // Cast to Spinner; a view with this id of another class throws ClassCastException instead of
      // the missing-view exception.
      id = R.id.history_list;
      Spinner historyList = (Spinner) ViewBindings.findChildViewById(view, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_price_variation_container;
      LinearLayout historyPriceVariationContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (historyPriceVariationContainer == null) {
        break missingId;
      }

      // Cast to RelativeLayout here, while the registration form casts its learn_more_container to
      // ConstraintLayout; each cast matches the view in its own layout.
      id = R.id.learn_more_container;
      RelativeLayout learnMoreContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (learnMoreContainer == null) {
        break missingId;
      }

      id = R.id.learn_more_image;
      ImageView learnMoreImage = (ImageView) ViewBindings.findChildViewById(view, id);
      if (learnMoreImage == null) {
        break missingId;
      }

      id = R.id.learn_more_text;
      TextView learnMoreText = (TextView) ViewBindings.findChildViewById(view, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.price_variation;
      TextView priceVariationText = (TextView) ViewBindings.findChildViewById(view, id);
      if (priceVariationText == null) {
        break missingId;
      }

      id = R.id.price_variation_sign;
      ImageView priceVariationSign = (ImageView) ViewBindings.findChildViewById(view, id);
      if (priceVariationSign == null) {
        break missingId;
      }

      // Kept as refreshPriceButton although it is an ImageView, not the Button widget type used
      // for buy and sell.
      id = R.id.refresh_bitcoin_price_button;
      ImageView refreshPriceButton = (ImageView) ViewBindings.findChildViewById(view, id);
      if (refreshPriceButton == null) {
        break missingId;
      }

      id = R.id.sell_button;
      Button sellButton = (Button) ViewBindings.findChildViewById(view, id);
      if (sellButton == null) {
        break missingId;
      }

      // Last check, reached only after all 19 earlier ids were found.
      id = R.id.warning_message_view;
      IconMessageView warningMessageView = (IconMessageView) ViewBindings.findChildViewById(view, id);
      if (warningMessageView == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a layout with a missing child
      // reports the missing id even when its root is of the wrong type.
      return new CryptoTradeDashboardBinding(
          (NestedScrollView) view,
          balanceDisclaimerText,
          bitcoinPriceText,
          bitcoinPriceInfoIcon,
          bitcoinTradeTitle,
          buyButton,
          fiDisclaimerText,
          historyList,
          learnMoreText,
          priceVariationText,
          priceVariationSign,
          refreshPriceButton,
          sellButton,
          warningMessageView);
    }
    // getResourceName maps the numeric id back to a name of the form package:id/entry, so a
    // missing warning view gives a message ending in id/warning_message_view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
