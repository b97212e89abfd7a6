/*
 * Binds a detail layout of two labels and two buttons. inflate builds it off parent, optionally
 * adds it, and hands the root to bind. bind finds accessCodeLabel, expiresLabel, requestCodeButton
 * and actionButton in that order and returns a binding only when all four exist; otherwise it
 * throws a NullPointerException naming the first view missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.bankinglibrary.R;

/** The views of mobile_cash_account_detail_fragment: the access code, its expiry and the two code buttons. */
public final class MobileCashAccountDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView accessCodeLabel;
  public final TextView expiresLabel;
  public final Button requestCodeButton;
  public final Button actionButton;

  private MobileCashAccountDetailBinding(LinearLayout rootView, TextView accessCodeLabel, TextView expiresLabel,
      Button requestCodeButton, Button actionButton) {
    this.rootView = rootView;
    this.accessCodeLabel = accessCodeLabel;
    this.expiresLabel = expiresLabel;
    this.requestCodeButton = requestCodeButton;
    this.actionButton = actionButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MobileCashAccountDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mobile_cash_account_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MobileCashAccountDetailBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the failing view. With
    // requestCodeButton absent, the two labels are found, actionButton is not searched, and the
    // message names requestCodeButton.
    missingId: {
      id = R.id.accessCodeLabel;
      TextView accessCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeLabel == null) break missingId;
      id = R.id.expiresLabel;
      TextView expiresLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiresLabel == null) break missingId;
      id = R.id.requestCodeButton;
      Button requestCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCodeButton == null) break missingId;
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;
      // The root is cast to LinearLayout, and the four views are passed in field order.
      return new MobileCashAccountDetailBinding((LinearLayout) rootView, accessCodeLabel, expiresLabel, requestCodeButton, actionButton);
    }
    // getResourceName returns the package:id/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
