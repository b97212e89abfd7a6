package app.core;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.ExchangeCallback;

import logging.AppLogger;
import session.SessionManager;

/**
 * Defines access tokens callbacks for use with the Apigee Connection Module.
 */
public final class AuthExchangeCallbacks
{
    // singleton instance
    public static final AuthExchangeCallbacks INSTANCE = new AuthExchangeCallbacks();

    // token exchange callbacks
    public static final ExchangeCallback exchangeCallback = new ExchangeCallback()
    {
        // The access token parameter is ignored.
        @Override
        public final void onTokenReceived(String accessToken)
        {
            // the token itself is not used, only the session manager is obtained
            SessionManager.getInstance();
        }

        @Override
        public final void onError(ApigeeConnection.ErrorType errorType)
        {
            // The error type is only logged. Nothing is retried here.
            AppLogger.INSTANCE.log("Failure in exchanging for OAuth2 token. %s", errorType.toString());
        }
    };
}
