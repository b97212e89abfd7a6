package androidx.activity;

import com.banking.bankinglibrary.utils.Utils;
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel;
import com.banking.nydig.flow.trade.models.TradingWidgetModel;
import com.banking.nydig.network.models.response.CryptoUserResponseModel;
import com.banking.nydig.network.models.response.FeatureConfigsModel;
import com.banking.nydig.network.models.response.UserTradeConfigsModel;
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide state: the loaded configurations and the crypto module's current user and widget texts.
 */
public final class n_2 {

    /** Configurations by class; the configuration loader puts each parsed one here. */
    public static final Map<Class<?>, Object> configurations = new ConcurrentHashMap<>();

    /** Trade widget texts and settings. */
    public static TradingWidgetModel p;
    /** Registration widget texts. */
    public static RegistrationWidgetModel q;
    /** The crypto user. */
    public static CryptoUserResponseModel o;
    /** Feature configuration (buy limits, speed bump, FI name). */
    public static FeatureConfigsModel r;
    /** The user's trade configuration and checking accounts; none until the trade configs load. */
    public static UserTradeConfigsModel s = new UserTradeConfigsModel();
    /** The user's crypto account. */
    public static CryptoUserAccountResponseModel t;
    /** Style used for the crypto dialogs and buttons; 0 keeps the default style. */
    public static int k;
    /** Whether the mock wallet screen may open; initialising the real wallet clears it. */
    public static boolean l = true;
    /** Support and placeholder texts. */
    public static String u = "";
    public static String v = "";
    public static String w = "";
    public static String x = "";

    private n_2() {
    }

    /** The configuration of the given class; its defaults when none has been loaded. */
    @SuppressWarnings("unchecked")
    public static <T> T p(Class<T> type) {
        return (T) configurations.computeIfAbsent(type, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The registration widget texts. */
    public static RegistrationWidgetModel w() {
        return q;
    }

    /** Account name followed by the masked account number, such as "Checking x1234". */
    public static String o(String accountName, String accountNumber) {
        String number = Utils.formatAccountNumber(accountNumber);
        return number == null || number.isEmpty() ? accountName : accountName + " " + number;
    }
}
