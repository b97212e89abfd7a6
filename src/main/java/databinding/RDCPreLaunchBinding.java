/*
 * Binds the rdc_pre_launch_screen layout: bind() looks up the required error text view under a
 * root inflated elsewhere and keeps that root as given, whatever its View type.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.bankinglibrary.R;

/** The views of rdc_pre_launch_screen: the error text shown when no deposit account is found. */
public final class RDCPreLaunchBinding implements ViewBinding {
  private final View rootView;
  public final TextView errorMessageText;

  private RDCPreLaunchBinding(View rootView, TextView errorMessageText) {
    this.rootView = rootView;
    this.errorMessageText = errorMessageText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RDCPreLaunchBinding bind(View rootView) {
    int id = R.id.error_message_text;
    TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
    if (errorMessageText == null) {
      // The resource name is looked up only on failure, so that the exception names the missing
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RDCPreLaunchBinding(rootView, errorMessageText);
  }
}
