/*
 * Fills the injectable fields of the app's fragments for one fragment scope, drawing every value
 * from provider fields on the app-wide AppComponent. Every injection method first sets
 * commandHelper from commandsProvider, then puts one preferencesProvider value into a
 * fragment-specific field or setter; injectSessionFragment is the exception and sets only
 * commandHelper. ViewComponentHolder.build() creates it with the activity injector, which this
 * class uses only to forward getHiltInternalFactoryFactory, so fragments share the activity's
 * ViewModel factory setup.
 */
package app.di;

import app.garvaza.CryptoTradeDashboardFragment;
import app.transactions.TransactionsFragment;
import com.banking.bankinglibrary.activities.fragment.AccountDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment;
import com.banking.bankinglibrary.activities.fragment.CheckDepositConfirmationFragment;
import com.banking.bankinglibrary.activities.fragment.DispAttributionFragment;
import com.banking.bankinglibrary.activities.fragment.P2PErrorFragment;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.activities.fragment.P2PRegistrationFragment;
import com.banking.bankinglibrary.activities.fragment.PRListFragment;
import com.banking.bankinglibrary.activities.fragment.SRTViewFragment;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.activities.fragment.SettingsFragment;
import com.banking.bankinglibrary.activities.fragment.TransferDetailFragment;
import com.banking.bankinglibrary.controller.SessionFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Keeps no per-fragment state; the fragment given to ViewComponentHolder is not passed in.
 */
public final class FragmentInjector extends FragmentInjectorBase {
  public final AppComponent singleton;

  /**
   * Parent activity injector, read only by getHiltInternalFactoryFactory.
   */
  public final ActivityInjector activity;

  /**
   * Stores both arguments without a null check; a null surfaces only when a method reads it.
   */
  public FragmentInjector(AppComponent singleton, ActivityInjector activity) {
    this.singleton = singleton;
    this.activity = activity;
  }

  @Override
  public final void onResult(BaseLoginFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    // The launcher goes through a setter rather than a field, so whatever setLauncher does runs
    // during injection.
    fragment.setLauncher(singleton.preferencesProvider.get());
  }

  @Override
  public final void injectSessionFragment(SessionFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
  }

  @Override
  public final void onCheckDepositConfirmed(CheckDepositConfirmationFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectDispAttributionFragment(DispAttributionFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  @Override
  public final void inject(P2PErrorFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    // P2PErrorFragment is handled by the plain inject overload; its preferences value goes into
    // navigationTarget.
    fragment.navigationTarget = singleton.preferencesProvider.get();
  }

  @Override
  public final void onSRTViewResult(SRTViewFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    // accountDetailLauncher is filled from preferencesProvider, the same source that fills
    // navigationHelper in the other fragments.
    fragment.accountDetailLauncher = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectP2PFragment(P2PFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  /**
   * accountDataCache is filled from the preferences provider, like navigation helpers elsewhere.
   * onResult is overloaded three times; the fragment's static type decides which one runs.
   */
  @Override
  public final void onResult(AccountDetailsFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.setAccountDataCache(singleton.preferencesProvider.get());
  }

  @Override
  public final void injectPRListFragment(PRListFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectP2PRegistrationFragment(P2PRegistrationFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectSettingsFragment(SettingsFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  @Override
  public final void attachSnackbar(SSOBrowserFragment fragment) {
    // Sets only commandHelper and navigationHelper on the SSOBrowserFragment; nothing else is
    // attached here.
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  @Override
  public final void onResult(TransferDetailFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.navigationHelper = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectCryptoTradeDashboardFragment(CryptoTradeDashboardFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.routerInterface = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectTransactionsFragment(TransactionsFragment fragment) {
    fragment.commandHelper = singleton.commandsProvider.get();
    fragment.router = singleton.preferencesProvider.get();
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Forwards so a fragment's ViewModel factory comes from the same empty-key setup as its
    // activity; each call still builds a new factory factory in ActivityInjector.
    return activity.getHiltInternalFactoryFactory();
  }
}
