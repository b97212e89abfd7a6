package app.ui.viewbinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the toolbar and web view; the root argument is accepted but dropped.
 */
public final class CryptoWebViewBinding {
  public final ToolbarBinding toolbar;

  public final WebView webView;

  public CryptoWebViewBinding(
      ConstraintLayout rootView,
      ToolbarBinding toolbar,
      WebView webView
  ) {
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
