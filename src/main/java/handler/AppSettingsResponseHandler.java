package handler;

import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import app.core.SessionConfig;
import handlers.ResponseHandler;

/**
 * Keeps the customer's app settings ({"regDDText": ..., "depositSlipEnabled": ...}) as the
 * AppSettingsDataContainer instance, and each of them in the preferences SessionConfig reads them
 * from (getPreferenceOrDefault).
 */
public class AppSettingsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        AppSettingsDataContainer.setInstance(new Gson().fromJson(response, AppSettingsDataContainer.class));
        SessionConfig.regDDPreferences.writeAll(new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() { }.getType()));
    }
}
