/*
 * Builds the web view screen binding from a freshly inflated or an existing root. inflate creates
 * the layout with no parent and hands it to bind. bind finds the included toolbar layout and the
 * WebView, wraps the toolbar in a ToolbarBinding and casts the root to ConstraintLayout. The first
 * missing id is named in a NullPointerException.
 */
package app.ui.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.banking.nydig.R;

/**
 * Binding of the crypto web view screen: its toolbar and web view.
 */
public final class CryptoWebViewBinding {
  private final ConstraintLayout rootView;

  public final ToolbarBinding toolbar;

  public final WebView webView;

  public CryptoWebViewBinding(
      ConstraintLayout rootView,
      ToolbarBinding toolbar,
      WebView webView
  ) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null root, nothing attaches the view, and the layout attributes of the inflated root
   * element are not applied.
   */
  public static CryptoWebViewBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_crypto_web_view, null, false));
  }

  public static CryptoWebViewBinding bind(View rootView) {
    int id = R.id.toolbar_layout;
    View toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView != null) {
        // ToolbarBinding.bind checks the toolbar's own children, so it can still throw after both
        // ids here were found.
        return new CryptoWebViewBinding((ConstraintLayout) rootView, ToolbarBinding.bind(toolbar), webView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
