/*
 * Binds the account preferences screen: a toolbar include, the preferences view and the
 * no-accounts view. inflate builds the layout with no parent, so the caller attaches the root
 * itself. bind looks up all three views before checking any of them, then wraps the toolbar in
 * SettingsToolbarLayoutBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.settings.R;
import com.banking.settings.accountpreferences.views.AccountPreferencesView;
import com.banking.settings.accountpreferences.views.NoAccountsView;

/** The views of activity_account_preferences: toolbar, account list and the no-accounts view. */
public final class ActivityAccountPreferencesBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final SettingsToolbarLayoutBinding settingsToolbarLayout;
  public final AccountPreferencesView accountPreferencesView;
  public final NoAccountsView noAccountsView;

  private ActivityAccountPreferencesBinding(LinearLayout rootView, SettingsToolbarLayoutBinding settingsToolbarLayout,
      AccountPreferencesView accountPreferencesView, NoAccountsView noAccountsView) {
    this.rootView = rootView;
    this.settingsToolbarLayout = settingsToolbarLayout;
    this.accountPreferencesView = accountPreferencesView;
    this.noAccountsView = noAccountsView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAccountPreferencesBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_account_preferences, null, false));
  }

  public static ActivityAccountPreferencesBinding bind(View rootView) {
    View toolbar = ViewBindings.findChildViewById(rootView, R.id.settings_toolbar_layout);
    AccountPreferencesView accountPreferencesView = ViewBindings.findChildViewById(rootView, R.id.account_preferences_view);
    NoAccountsView noAccountsView = ViewBindings.findChildViewById(rootView, R.id.no_accounts_view);
    if (toolbar == null || accountPreferencesView == null || noAccountsView == null) {
      // The chain reports the first missing view in lookup order. With the toolbar present and
      // both other views absent, toolbar is non-null and accountPreferencesView is null, so the
      // message names account_preferences_view.
      int id = toolbar == null ? R.id.settings_toolbar_layout
          : accountPreferencesView == null ? R.id.account_preferences_view : R.id.no_accounts_view;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The toolbar is found as a bare View and bound here, only after all three outer checks pass.
    return new ActivityAccountPreferencesBinding((LinearLayout) rootView, SettingsToolbarLayoutBinding.bind(toolbar),
        accountPreferencesView, noAccountsView);
  }
}
