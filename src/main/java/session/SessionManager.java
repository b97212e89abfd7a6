package session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.activity.n_2;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.nydig.network.models.response.UserTradeConfigsModel;

import java.util.HashMap;

import messaging.MessageCallbacks;

/**
 * The app's session singleton: the signed-in user's identifiers and tokens, the data containers that
 * response handlers store, the errors per request type, the pending requests and the listeners that
 * receive network and configuration messages.
 */
public class SessionManager {

    public static SessionManager instance = new SessionManager();

    /** A business user's company and role. */
    public static class UserInfo {
        public String companyId;
        public String role;

        public String getCompanyId() {
            return companyId;
        }

        public String getRole() {
            return role;
        }
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public static SessionManager getSession() {
        return instance;
    }

    public static SessionManager getDataStore() {
        return instance;
    }

    public static boolean isBmaEnabled() {
        return instance.bmaEnabled;
    }

    /** Whether the loaded accounts include a deposit account. */
    public static boolean hasDepositAccount() {
        AccountDetailsDataContainer container =
                (AccountDetailsDataContainer) instance.getDataContainer(AccountDetailsDataContainer.class.getName());
        if (container != null) {
            for (Account account : container.getList()) {
                if (account.getAccountCategoryEnum() == Account.AccountCategoryEnum.DEPOSIT) {
                    return true;
                }
            }
        }
        return false;
    }

    // Identity and tokens.
    public String accessToken;
    public String accessTokenSecret;
    public String apiKey;
    public String apiSecret;
    public String authId;
    public String billPayUserId;
    public String clientId;
    public String clientSecret;
    public String consumerKey;
    public String consumerSecret;
    public String customerId;
    public String encryptionKey;
    public String fiCustomerId;
    public String fiId;
    public String guid;
    public String oAuthConsumerKey;
    public String oAuthConsumerSecret;
    public String password;
    public String rdcSessionId;
    public com.banking.bankinglibrary.model.datacontainer.RDC.RDCRemoteDepositsDataContainer remoteDepositsData;
    public listeners.ImageProcessingListener imageProcessingListener;
    public String redirectUrl;
    public String sessionId = "";
    public String userId;
    public String userName;
    public String analyticsScreenName;
    public String lastLoginTime;
    public String lastLoginDate;

    // Flags.
    public boolean analyticsEnabled;
    public boolean authenticated;
    public boolean bmaCurrentUser;
    public boolean bmaEnabled;
    public boolean bmaLogin;
    public boolean bottomNavEnabled;
    public boolean businessUser;
    public boolean defaultSeparatorSize;
    public boolean enableCheckImage;
    public boolean expiredLinkPending;
    public boolean featureTrackingEnabled;
    public boolean guidAvailable;
    public boolean isBMAbAccountSelected;
    public boolean isBusiness;
    public boolean isNinjaUser;
    public boolean isPulsateOff;
    public boolean lastLoginPending;
    public boolean loggedIn;
    public boolean meltaTecPaused;
    public boolean regDdEnabled;
    public boolean regDDFootnoteEnabled;
    public boolean secureVaultEnabled;
    public boolean sessionActive;
    public boolean showLastLogin;
    public boolean tinAccountsLoaded;
    /** The taxpayer ids the customer's accounts are grouped by; set once loaded. */
    public com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer tinAccountsDataContainer = new com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer();
    /** Where the current ATM withdrawal stands; MCWService and its transaction handler update it. */
    public interactor.CryptoBuyInteractor mcwState = new interactor.CryptoBuyInteractor(null, com.banking.bankinglibrary.mcw.MCWServiceState.IDLE);
    /** The business approvals settings, such as whether an approver may change a payment's delivery date. */
    public com.banking.bankinglibrary.model.datacontainer.BusinessPaymentApprovalsDataContainer businessPaymentApprovalsDataContainer;
    public boolean tinAvailable;
    public boolean tinEnabled;
    public boolean tinSelectionEnabled;
    public boolean tooManyAttempts;
    public boolean usernameMatches;

    // Request state. loginState holds the login's state (1025, 1028, ...), -1 before any.
    public int currentRequestType;
    public int loginState = -1;
    public int messageCode;
    public int pendingCount;
    public int quickBalanceState;
    public int selectedAccountIndex;
    public long lastTouchTime;

    public Object cachedData;
    public FICustomerDataContainer customerData;
    /** The business user's company and role, sent as gateway headers when BMA is on. */
    public UserInfo userInfo;
    public HashMap<String, String> stateHandles = new HashMap<>();
    public HashMap<String, String> sessionData = new HashMap<>();
    public HashMap<String, Object> expeditedAddresses = new HashMap<>();
    public NetworkEventListener billPayStartupListener;

    /**
     * Listeners by request id (a Long) or configuration key (a String): NetworkEventListener for
     * request results, MessageCallbacks for configuration updates.
     */
    public final HashMap<Object, Object> listeners = new HashMap<>();
    public final HashMap<Long, BaseInfoObj> requests = new HashMap<>();
    public final HashMap<Integer, ErrorDataContainer> errors = new HashMap<>();
    public final HashMap<String, Object> dataContainers = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public boolean isRegDdEnabled() {
        return regDdEnabled;
    }

    public boolean isRegDDFootnoteEnabled() {
        return regDDFootnoteEnabled;
    }

    public String getCustomerId() {
        return customerId;
    }

    /** Records user activity. */
    public void touch() {
        lastTouchTime = System.currentTimeMillis();
    }

    // Data containers, stored under their class name.

    public synchronized Object getDataContainer(String key) {
        return dataContainers.get(key);
    }

    public Object getData(String key) {
        return getDataContainer(key);
    }

    public Object get(String key) {
        return getDataContainer(key);
    }

    public synchronized void putDataContainer(String key, Object container) {
        dataContainers.put(key, container);
    }

    public synchronized void removeDataContainer(String key) {
        dataContainers.remove(key);
    }

    public void removeData(String key) {
        removeDataContainer(key);
    }

    public void clearData(String key) {
        removeDataContainer(key);
    }

    public void clear(String key) {
        removeDataContainer(key);
    }

    public void invalidateDataContainer(String key) {
        removeDataContainer(key);
    }

    // Errors, stored under the request type that produced them.

    public synchronized ErrorDataContainer getError(int requestType) {
        return errors.get(requestType);
    }

    public ErrorDataContainer getErrorContainer(int requestType) {
        return getError(requestType);
    }

    public ErrorDataContainer getErrorData(int requestType) {
        return getError(requestType);
    }

    public ErrorDataContainer getErrorDataContainer(int requestType) {
        return getError(requestType);
    }

    public synchronized void putError(int requestType, ErrorDataContainer error) {
        errors.put(requestType, error);
    }

    public void setErrorData(int requestType, ErrorDataContainer error) {
        putError(requestType, error);
    }

    /** The error of a handled message is dropped so it is not shown again. */
    public synchronized void onMessageHandled(int requestType) {
        errors.remove(requestType);
    }

    // Pending requests, looked up by NetworkService through the id in its intent.

    public synchronized void addRequest(BaseInfoObj request, long requestId) {
        requests.put(requestId, request);
    }

    public void putRequest(BaseInfoObj request, long requestId) {
        addRequest(request, requestId);
    }

    public synchronized BaseInfoObj removeRequest(long requestId) {
        return requests.remove(requestId);
    }

    // Listeners.

    public synchronized void registerListener(long id, Object listener) {
        listeners.put(id, listener);
    }

    public void addListener(long id, Object listener) {
        registerListener(id, listener);
    }

    public void addNetworkListener(long id, Object listener) {
        registerListener(id, listener);
    }

    public synchronized void register(Object key, Object listener) {
        listeners.put(key, listener);
    }

    public void startSession(Object key, Object listener) {
        register(key, listener);
    }

    /** A null listener removes the registration. */
    public void setListener(long id, Object listener) {
        if (listener == null) {
            unregisterListener(id);
        } else {
            registerListener(id, listener);
        }
    }

    public synchronized void unregisterListener(long id) {
        listeners.remove(id);
    }

    public void removeListener(long id) {
        unregisterListener(id);
    }

    /**
     * Delivers a request result on the main thread to the NetworkEventListener registered under id;
     * messageCode holds the request type of the result being handled.
     */
    public void notifyNetworkEvent(long id, Message msg) {
        mainHandler.post(() -> {
            messageCode = msg.arg2;
            Object listener;
            synchronized (SessionManager.this) {
                listener = listeners.get(id);
            }
            if (listener instanceof NetworkEventListener) {
                ((NetworkEventListener) listener).onNetworkEvent(msg);
            }
        });
    }

    /** Delivers a configuration message on the main thread to the MessageCallbacks registered under key. */
    public void notifyMessage(Object key, Message msg) {
        mainHandler.post(() -> {
            Object listener;
            synchronized (SessionManager.this) {
                listener = listeners.get(key);
            }
            if (listener instanceof MessageCallbacks) {
                ((MessageCallbacks) listener).onMessage(msg);
            }
        });
    }

    /** Ends the session: a fresh instance with the same listeners replaces this one, so no user data outlives it. */
    public void clear() {
        SessionManager fresh = new SessionManager();
        synchronized (this) {
            fresh.listeners.putAll(listeners);
        }
        instance = fresh;
        // The crypto user, his crypto account and his checking accounts are the user's too, and so is his receipts token.
        n_2.o = null;
        n_2.t = null;
        n_2.s = new UserTradeConfigsModel();
        app.util.PreferenceStore.remove("RECEIPT_ACCESS_TOKEN");
    }
}
