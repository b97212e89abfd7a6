package listeners;

/**
 * Registered on an XSellWebView by the screen that shows the cross-sell offer.
 */
public interface XSellSelectionListener {
}
