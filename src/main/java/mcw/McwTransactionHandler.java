/*
 * Drives a two-request MCW crypto-buy flow through network callbacks. A successful result for
 * request 1070 copies the session's OAuth2 access token into the transaction and starts request
 * 1071 with that transaction. A successful 1071 clears the staged transaction and marks the
 * account for refresh. Each step stores a CryptoBuyInteractor in SessionManager.mcwState before
 * posting its bus event. Every failure goes through handleError, which records the failed state,
 * posts an ErrorEvent and tracks the MCW_ERROR state.
 */
package mcw;

import android.content.Intent;
import android.os.Message;

import android.content.Context;

import bus.EventDispatcher;

import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.mcw.MCWError;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MCW.MCWAuthTokenDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitiateMCWInteractionInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import app.util.PreferenceStore;
import app.core.QuickBalanceDeviceController;
import app.core.StagedTransactionStore;

import events.CompleteEvent;
import events.ErrorEvent;
import events.InitiatingEvent;

import interactor.CryptoBuyInteractor;

import session.SessionManager;

import tracking.AnalyticsTracker;

public final class McwTransactionHandler implements NetworkEventListener {
    public final Context activity;
    public final EventDispatcher bus;
    public final MCWTransaction transaction;
    public final StagedTransactionStore stagedTransactionStore;

    public McwTransactionHandler(EventDispatcher bus, Context activity, MCWTransaction transaction, StagedTransactionStore stagedTransactionStore) {
        this.activity = activity;
        this.bus = bus;
        this.transaction = transaction;
        this.stagedTransactionStore = stagedTransactionStore;
    }

    @Override
    public final void onNetworkEvent(Message message) {
        // The message's arg2 carries the request type and arg1 the status. Request types other
        // than 1070 and 1071 fall through and are ignored.
        int requestType = message.arg2;
        EventDispatcher bus = this.bus;
        Context activity = this.activity;
        if (requestType == 1070) {
            int status = message.arg1;
            if (status == 2002) {
                activity.getClass();
                String accessToken = ((MCWAuthTokenDataContainer) SessionManager.getInstance().getDataContainer(MCWAuthTokenDataContainer.class.getName())).getAccessToken();
                MCWTransaction transaction = this.transaction;
                transaction.setOAuth2Token(accessToken);
                // The session state is replaced before the event is posted, so subscribers that
                // read mcwState see the new step.
                CryptoBuyInteractor cryptoBuyInteractor = new CryptoBuyInteractor(null, MCWServiceState.INITIATE_TRANSACTION);
                SessionManager.getInstance().mcwState = cryptoBuyInteractor;
                bus.post(new InitiatingEvent());
                InitiateMCWInteractionInfoObj initiateInfoObj = new InitiateMCWInteractionInfoObj();
                initiateInfoObj.setRequestType(1071);
                initiateInfoObj.setTransaction(transaction);
                // Sending the second request re-registers this handler for its new id, so the 1071
                // result comes back to onNetworkEvent.
                startNetworkRequest(initiateInfoObj);
                return;
            } else if (status == 2007) {
                handleError(MCWError.MCW_OAUTH2_NETWORK_ERROR);
                return;
            } else {
                handleError(MCWError.MCW_UNKNOWN_ERROR);
                return;
            }
        }
        if (requestType == 1071) {
            int status = message.arg1;
            if (status == 2002) {
                this.stagedTransactionStore.getClass();
                StagedTransactionStore.clearStagedTransaction();
                CryptoBuyInteractor cryptoBuyInteractor = new CryptoBuyInteractor(null, MCWServiceState.RESULT_SUCCESS);
                activity.getClass();
                SessionManager.getInstance().mcwState = cryptoBuyInteractor;
                bus.post(new CompleteEvent());
                PreferenceStore.putBoolean("updateAcc", true);
                AnalyticsTracker.trackEvent(IfsAppEvent.MOBILE_CASH_SUCCESS);
                return;
            } else if (status == 2007) {
                handleError(MCWError.MCW_INTERACTION_NETWORK_ERROR);
                return;
            } else {
                activity.getClass();
                // The error details are looked up under request type 1071. Status 400 maps to a
                // bad-request error and 401 to an auth error. A missing container or any other
                // status maps to the unknown error.
                ErrorDataContainer errorContainer = SessionManager.getInstance().getErrorContainer(1071);
                if (errorContainer != null && errorContainer.getHttpStatusCode() == 400) {
                    handleError(MCWError.MCW_INITIATE_BAD_REQUEST_ERROR);
                    return;
                } else if (errorContainer != null && errorContainer.getHttpStatusCode() == 401) {
                    handleError(MCWError.MCW_INITIATE_AUTH_ERROR);
                    return;
                } else {
                    handleError(MCWError.MCW_UNKNOWN_ERROR);
                    return;
                }
            }
        }
    }

    /**
     * The order here matters. The request is stored in the session under its id, and this handler
     * is registered, before NetworkService starts. The service receives only the id, so it must
     * find the stored request by that id.
     */
    public final void startNetworkRequest(BaseInfoObj baseInfoObj) {
        QuickBalanceDeviceController.getInstance().reset();
        QuickBalanceDeviceController.getInstance().refresh();
        this.activity.getClass();
        SessionManager.getInstance().currentRequestType = baseInfoObj.getRequestType();
        SessionManager.getInstance().putRequest(baseInfoObj, baseInfoObj.getRequestId());
        long requestId = baseInfoObj.getRequestId();
        SessionManager.getInstance().addNetworkListener(requestId, this);
        Intent intent = new Intent(Utils.appContext, NetworkService.class);
        intent.putExtra("requestId", baseInfoObj.getRequestId());
        Utils.appContext.startService(intent);
    }

    /**
     * The failed state carries the specific error, and the ErrorEvent is posted after mcwState is
     * updated, matching the success paths.
     */
    public final void handleError(MCWError mcwError) {
        CryptoBuyInteractor cryptoBuyInteractor = new CryptoBuyInteractor(mcwError, MCWServiceState.RESULT_FAILED);
        this.activity.getClass();
        SessionManager.getInstance().mcwState = cryptoBuyInteractor;
        ErrorEvent errorEvent = new ErrorEvent(mcwError);
        this.bus.post(errorEvent);
        AnalyticsTracker.trackState(IfsAppState.MCW_ERROR);
    }
}
