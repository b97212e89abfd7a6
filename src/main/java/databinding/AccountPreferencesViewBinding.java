/*
 * Binds a merge layout, whose views have no root of their own. inflate adds them straight into
 * parent and then binds against parent, so getRoot returns that parent. bind requires the recycler
 * view and throws a NullPointerException naming it when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.settings.R;

/** The views of account_preferences_view, a merge layout: the account preferences list. */
public final class AccountPreferencesViewBinding implements ViewBinding {
  private final View rootView;
  public final RecyclerView recyclerView;

  private AccountPreferencesViewBinding(View rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AccountPreferencesViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs in order to inflate
    // at all, so parent must be non-null.
    inflater.inflate(R.layout.account_preferences_view, parent);
    return bind(parent);
  }

  public static AccountPreferencesViewBinding bind(View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AccountPreferencesViewBinding(rootView, recyclerView);
  }
}
