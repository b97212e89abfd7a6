/*
 * Binds the header layout's single text view. inflate builds the layout and passes its root to
 * bind, which finds the header text among the root's children and wraps both. If the text view is
 * absent, bind throws a NullPointerException naming its resource rather than returning a binding
 * with a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;

/** The views of account_list_header: one header text. */
public final class AccountListHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView accountInfoHeader;

  private AccountListHeaderBinding(LinearLayout rootView, TextView accountInfoHeader) {
    this.rootView = rootView;
    this.accountInfoHeader = accountInfoHeader;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AccountListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout id is account_info_header while the field is accountInfoHeader. The root is cast to
   * LinearLayout, so a root of another type throws ClassCastException.
   */
  public static AccountListHeaderBinding bind(View rootView) {
    int id = R.id.account_info_header;
    TextView accountInfoHeader = ViewBindings.findChildViewById(rootView, id);
    if (accountInfoHeader != null) {
      return new AccountListHeaderBinding((LinearLayout) rootView, accountInfoHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
