package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.AppSettingsInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.ErrorCallbacks;
import session.SessionManager;

/**
 * The steps of a login after the sign-in request: it fetches the client credentials if the login
 * has none yet (after an MFA challenge), moves the login to state 1028 and reports
 * onLoginComplete; with KEY_GET_FI_CUSTOMER it loads the signed-in customer's configuration and
 * record and then asks the login screen to navigate; with KEY_GET_ACCOUNT it loads the accounts.
 * Results go to the login screen registered under BaseLoginFragment.launchTimeMillis.
 */
public class LoginService extends Service {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final boolean getFiCustomer = intent != null && intent.getBooleanExtra("KEY_GET_FI_CUSTOMER", false);
        final boolean getAccount = intent != null && intent.getBooleanExtra("KEY_GET_ACCOUNT", false);
        final String baseUrl = getString(R.string.base_url);
        final String fiid = Utils.formatFiid(getString(R.string.fiid));
        final SessionManager session = SessionManager.getInstance();
        final long listenerId = BaseLoginFragment.launchTimeMillis;
        // A login retried with its credentials attached (loginWithCredentials) signs them into the client credentials request.
        final ClientCredentialInfoObj clientCredentials = new ClientCredentialInfoObj();
        if (intent != null) {
            clientCredentials.setUserName(intent.getStringExtra("username"));
            clientCredentials.setPassword(intent.getStringExtra("password"));
        }
        executor.execute(() -> {
            if (getFiCustomer) {
                Message msg = NetworkService.run(new SecureConfigObj(), baseUrl);
                if (msg.arg1 == 2002) {
                    msg = NetworkService.run(new FiCustomerInfoObj(fiid, session.fiCustomerId), baseUrl);
                }
                if (msg.arg1 == 2002) {
                    post(listenerId, ErrorCallbacks::navigateAfterLogin);
                } else {
                    session.notifyNetworkEvent(listenerId, msg);
                }
            } else if (getAccount) {
                AccountDetailsInfoObj info = new AccountDetailsInfoObj();
                info.setFIID(fiid);
                info.setFICustomerId(session.fiCustomerId);
                Message msg = NetworkService.run(info, baseUrl);
                // With the accounts come the customer's app settings (the Reg D footnote); both go to the accounts screen.
                if (msg.arg1 == 2002) {
                    NetworkService.run(new AppSettingsInfoObj(), baseUrl);
                }
                session.notifyNetworkEvent(3000L, msg);
            } else {
                // A login whose MFA challenge was passed has no client credentials yet: they come first.
                Message credentials = session.clientId != null ? null : NetworkService.run(clientCredentials, baseUrl);
                if (credentials != null && credentials.arg1 != 2002) {
                    session.notifyNetworkEvent(listenerId, credentials);
                } else {
                    session.loginState = 1028;
                    post(listenerId, ErrorCallbacks::onLoginComplete);
                }
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private interface Step {
        void run(ErrorCallbacks callbacks);
    }

    /** Runs the step on the main thread on the login screen registered under the id. */
    private void post(long listenerId, Step step) {
        mainHandler.post(() -> {
            SessionManager session = SessionManager.getInstance();
            Object listener;
            synchronized (session) {
                listener = session.listeners.get(listenerId);
            }
            if (listener instanceof ErrorCallbacks) {
                step.run((ErrorCallbacks) listener);
            }
        });
    }
}
