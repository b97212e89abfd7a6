package handlers;

import androidx.activity.n_2;
import androidx.appcompat.widget.k_2;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.GsonBuilder;

import app.core.Crypto;
import app.core.SessionConfig;
import app.util.PreferenceStore;
import session.SessionManager;

/**
 * Keeps the signed-in customer's configuration: stored encrypted with the session's key under the
 * user's name, its sections and settings loaded as the pre-login ones are, the configuration and
 * its user access list and whether check images may be shown in the session, and its navigation in
 * place of the pre-login one.
 */
public class SecureConfigResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager session = SessionManager.getInstance();
        if (session.encryptionKey == null) {
            session.encryptionKey = Utils.generateUniqueId();
        }
        SessionConfig.securePreferences.writeString(k_2.i0(), Crypto.encrypt(response, session.encryptionKey));
        SessionConfig.cachedUserKey = null;
        UnSecuredConfigService.load(response);
        session.putDataContainer(UserConfigurationDataContainer.class.getName(), new GsonBuilder()
                .registerTypeAdapterFactory(new PostConversionAdapterFactory()).create().fromJson(response, UserConfigurationDataContainer.class));
        session.putDataContainer(UserAccessConfiguration.class.getName(), n_2.p(UserAccessConfiguration.class));
        session.enableCheckImage = PreferenceStore.getBoolean("check_image_enabled");
        NavigationManager.load(SessionConfig.getNavigation(), false);
    }
}
