/*
 * Fills the injectable fields of the app's activities and screen controllers for one activity
 * scope, reading every value from provider fields on the app-wide AppComponent. Every inject or
 * on...Ready method first sets navigationHelper from preferencesProvider and commandRunner from
 * commandsProvider, then adds the screen's own extra fields. The injector also serves Hilt's
 * view-model and fragment entry points: getHiltInternalFactoryFactory builds the factory factory
 * from the app component and the retained injector, and fragmentComponentBuilder hands both, plus
 * this injector, on to ViewComponentHolder. ComponentPair.build() creates one only after an
 * activity has been set on it.
 */
package app.di;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.AppLinkActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MCWQRSetupActivity;
import com.banking.bankinglibrary.activities.MCWServiceActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity;
import com.banking.bankinglibrary.activities.PushNotificationLandingActivity;
import com.banking.bankinglibrary.activities.SettingsActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.home.controllers.HomePageController;
import com.banking.landingpage.controllers.LandingPageController;
import com.banking.nydig.flow.buy.controller.CryptoBuyController;
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController;
import com.banking.nydig.flow.sell.controller.CryptoSellController;
import com.banking.nydig.flow.trade.controller.CryptoTradeController;
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController;
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController;
import com.banking.nydig.flow.webview.controller.NydigWebViewController;
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Collections;
import java.util.Map;

/**
 * Keeps no per-activity state beyond its two parent scopes; the activity handed to ComponentPair
 * is not passed in or stored here.
 */
public final class ActivityInjector extends ActivityInjectorBase {
  /**
   * App-wide component whose provider fields supply every value this injector sets.
   */
  public final AppComponent singleton;

  /**
   * Retained scope this injector belongs to; passed on to the view-model builder and the fragment
   * builder, never read by the field setters.
   */
  public final ActivityRetainedInjector activityRetained;

  /**
   * Lets the fragment builder built in fragmentComponentBuilder() point back at this same
   * injector.
   */
  public final ActivityInjector self = this;

  /**
   * Both arguments are stored as given with no null check, so a null shows up only when a method
   * later reads it.
   */
  public ActivityInjector(AppComponent singleton, ActivityRetainedInjector activityRetained) {
    this.singleton = singleton;
    this.activityRetained = activityRetained;
  }

  @Override
  public final void onSettingsActivity(SettingsActivity activity) {
    // Each get() is a separate call, so whether two fields receive the same object depends on how
    // the provider is scoped.
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void injectCryptoSellController(CryptoSellController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    // routerInterface also comes from preferencesProvider; the buy, trade and registration
    // controllers follow the same three-field pattern.
    controller.routerInterface = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectAccountPreferencesController(AccountPreferencesController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void injectNydigWebViewController(NydigWebViewController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void onAccountDetailActivity(AccountDetailActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void onAppLinkEvent(AppLinkActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
    // navigator and linkData are filled from the same provider as navigationHelper, with one get()
    // each.
    activity.navigator = singleton.preferencesProvider.get();
    activity.linkData = singleton.preferencesProvider.get();
  }

  @Override
  public final void onMCWServiceReady(MCWServiceActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
    // navigationHelper2 is a second value fetched separately from preferencesProvider.
    activity.navigationHelper2 = singleton.preferencesProvider.get();
  }

  @Override
  public final void onMCWQRSetupReady(MCWQRSetupActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
    activity.navigator = singleton.preferencesProvider.get();
  }

  /**
   * router is taken from the preferences provider, not from a dedicated push provider.
   */
  @Override
  public final void onPushNotificationLandingReady(PushNotificationLandingActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
    activity.router = singleton.preferencesProvider.get();
  }

  @Override
  public final void onLoginReady(LoginActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void injectHomePageController(HomePageController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    controller.router = singleton.preferencesProvider.get();
    // cacheManager is the one extra field here taken from commandsProvider rather than
    // preferencesProvider.
    controller.cacheManager = singleton.commandsProvider.get();
  }

  @Override
  public final void injectIFSActivityController(IFSActivityController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void injectLandingPageController(LandingPageController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    // viewModel is the only field in this injector supplied by apiProvider.
    controller.viewModel = singleton.apiProvider.get();
  }

  @Override
  public final void injectCryptoTradeConfirmController(CryptoTradeConfirmController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    // pendingCallback is set after the two shared fields, from preferencesProvider.
    controller.pendingCallback = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectCryptoBuyController(CryptoBuyController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    controller.routerInterface = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectCryptoTradeController(CryptoTradeController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    controller.routerInterface = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectCryptoTransactionDetailController(
      CryptoTransactionDetailController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    controller.navigator = singleton.preferencesProvider.get();
  }

  @Override
  public final void onMFAConfirmIdReady(MFAConfirmIdActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void onMFAAddChannelReady(MFAAddChannelActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void onMFAPollStatusReady(MFAPollStatusActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
  }

  @Override
  public final void onPostLoginConditionsReady(PostLoginConditionsActivity activity) {
    activity.navigationHelper = singleton.preferencesProvider.get();
    activity.commandRunner = singleton.commandsProvider.get();
    activity.navigator = singleton.preferencesProvider.get();
  }

  @Override
  public final void injectCryptoRegistrationController(CryptoRegistrationController controller) {
    controller.navigationHelper = singleton.preferencesProvider.get();
    controller.commandRunner = singleton.commandsProvider.get();
    controller.routerInterface = singleton.preferencesProvider.get();
  }

  /**
   * Hilt calls this when an activity asks for its default ViewModel factory; FragmentInjector
   * forwards to this same method.
   */
  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // An empty key map marks no ViewModel class as Hilt-built, so Hilt's wrapping factory passes
    // every creation request to the default delegate factory.
    Map<Class<?>, Boolean> keys = Collections.emptyMap();
    // A new ViewModelBuilder is made on every call; nothing here caches the returned factory
    // factory.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys,
        new ViewModelBuilder(singleton, activityRetained));
  }

  @Override
  public final ViewComponentHolder fragmentComponentBuilder() {
    // Returns a fresh builder on each call; the caller must pass it a fragment before build(), or
    // the builder-requirement check in ViewComponentHolder.build() throws.
    return new ViewComponentHolder(singleton, activityRetained, self);
  }
}
