/*
 * Holds a single title text view passed in by its caller.
 */
package app.ui.viewbinding;

import android.widget.TextView;

public final class CryptoTitleBinding {
  public final TextView titleText;

  public CryptoTitleBinding(TextView titleText) {
    this.titleText = titleText;
  }
}
