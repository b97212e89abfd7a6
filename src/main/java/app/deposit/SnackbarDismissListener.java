/*
 * Dismisses the given snackbar when its action is clicked, as used for the OK button in
 * DepositFragment.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener
    implements View.OnClickListener
{
  public final Snackbar snackbar;

  public SnackbarDismissListener(Snackbar snackbar)
  {
    this.snackbar = snackbar;
  }

  @Override
  public void onClick(View view)
  {
    snackbar.dismiss();
  }
}
