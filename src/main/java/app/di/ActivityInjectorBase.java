/*
 * Gathers, as one abstract type, every injection interface the activity-scoped injector must
 * satisfy: the banking library's activity and controller listener or callback interfaces, the
 * app's own controller listeners, and Hilt's activity component contracts. It declares no methods
 * of its own; ActivityInjector supplies all the bodies, so adding an interface here makes
 * ActivityInjector fail to compile until its methods are written.
 */
package app.di;

import app.account.AccountListener;
import app.controllerview.ControllerViewListener;
import app.cryptobuy.CryptoBuyListener;
import app.dashboard.DashboardListener;
import app.feature.FeatureListener;
import app.settingscontroller.SettingsControllerListener;
import app.tradecontroller.TradeControllerListener;
import app.viewcontroller.ViewControllerListener;
import com.banking.bankinglibrary.activities.AccountDetailActivityListener;
import com.banking.bankinglibrary.activities.AppLinkActivityListener;
import com.banking.bankinglibrary.activities.LoginCallback;
import com.banking.bankinglibrary.activities.MCWQRSetupCallback;
import com.banking.bankinglibrary.activities.MCWServiceCallback;
import com.banking.bankinglibrary.activities.MFAAddChannelCallback;
import com.banking.bankinglibrary.activities.MFAConfirmIdCallback;
import com.banking.bankinglibrary.activities.MFAPollStatusCallback;
import com.banking.bankinglibrary.activities.PostLoginConditionsCallback;
import com.banking.bankinglibrary.activities.PushNotificationLandingCallback;
import com.banking.bankinglibrary.activities.SettingsActivityListener;
import com.banking.bankinglibrary.controller.ControllerListener;
import com.banking.home.controllers.HomePageListener;
import com.banking.settings.accountpreferences.controllers.AccountPreferencesListener;

/**
 * The last four types are Hilt's: ActivityComponent marks the scope, ActivityEntryPoint requires
 * getHiltInternalFactoryFactory, FragmentComponentBuilderEntryPoint requires
 * fragmentComponentBuilder, and GeneratedComponent marks a generated component.
 */
public abstract class ActivityInjectorBase implements AccountDetailActivityListener,
    AppLinkActivityListener,
    LoginCallback,
    MCWQRSetupCallback,
    MCWServiceCallback,
    MFAAddChannelCallback,
    MFAConfirmIdCallback,
    MFAPollStatusCallback,
    PostLoginConditionsCallback,
    PushNotificationLandingCallback,
    SettingsActivityListener,
    ControllerListener,
    HomePageListener,
    DashboardListener,
    CryptoBuyListener,
    AccountListener,
    ControllerViewListener,
    TradeControllerListener,
    ViewControllerListener,
    FeatureListener,
    SettingsControllerListener,
    AccountPreferencesListener,
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
