/*
 * Lists, as one abstract type, the injection interfaces the fragment-scoped injector must satisfy:
 * the banking library's fragment listeners, callbacks and injectors, the app's own fragment
 * injectors, and Hilt's fragment component contracts. It declares no methods; FragmentInjector
 * provides them, so adding an interface here makes FragmentInjector fail to compile until its
 * method is written.
 */
package app.di;

import com.banking.bankinglibrary.activities.fragment.CheckDepositConfirmationListener;
import com.banking.bankinglibrary.activities.fragment.FragmentCallbacks;
import com.banking.bankinglibrary.activities.fragment.P2PFragmentListener;
import com.banking.bankinglibrary.activities.fragment.P2PRegistrationInjector;
import com.banking.bankinglibrary.activities.fragment.PRListFragmentListener;
import com.banking.bankinglibrary.activities.fragment.ResultCallback;
import com.banking.bankinglibrary.activities.fragment.SRTViewCallback;
import com.banking.bankinglibrary.activities.fragment.SettingsFragmentInjector;
import com.banking.bankinglibrary.activities.fragment.SnackbarAttachListener;
import com.banking.bankinglibrary.activities.fragment.ErrorFragmentInjector;
import com.banking.bankinglibrary.activities.fragment.OnResultListener;
import com.banking.bankinglibrary.activities.fragment.TransferFragmentInjector;
import com.banking.bankinglibrary.controller.ControllerFragmentListener;
import app.garvaza.GarvaZaFragmentInjector;
import app.transactions.TransactionsFragmentInjector;

/**
 * Of the Hilt types, FragmentEntryPoint requires getHiltInternalFactoryFactory, which
 * FragmentInjector forwards to its activity injector.
 */
public abstract class FragmentInjectorBase implements ResultCallback,
    OnResultListener,
    CheckDepositConfirmationListener,
    P2PFragmentListener,
    FragmentCallbacks,
    P2PRegistrationInjector,
    ErrorFragmentInjector,
    PRListFragmentListener,
    SRTViewCallback,
    SnackbarAttachListener,
    SettingsFragmentInjector,
    TransferFragmentInjector,
    ControllerFragmentListener,
    GarvaZaFragmentInjector,
    TransactionsFragmentInjector,
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
