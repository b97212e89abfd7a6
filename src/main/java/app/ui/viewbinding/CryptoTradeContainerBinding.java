/*
 * Holds the frame container, nested toolbar binding and custom trade view of a screen whose root
 * is a LinearLayout; these three are set from the constructor as final fields.
 */
package app.ui.viewbinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.banking.nydig.flow.trade.view.CryptoTradeView;

public final class CryptoTradeContainerBinding {
  public final FrameLayout frameContainer;

  public final ToolbarBinding toolbar;

  public final CryptoTradeView tradeView;

  public CryptoTradeContainerBinding(
      LinearLayout rootView,
      FrameLayout frameContainer,
      ToolbarBinding toolbar,
      CryptoTradeView tradeView
  ) {
    this.frameContainer = frameContainer;
    this.toolbar = toolbar;
    this.tradeView = tradeView;
  }
}
