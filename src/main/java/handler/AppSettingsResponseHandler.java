package handler;

import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.google.gson.Gson;

import handlers.ResponseHandler;

/**
 * Keeps the customer's app settings ({"regDDText": ...}) as the AppSettingsDataContainer instance.
 */
public class AppSettingsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        AppSettingsDataContainer.setInstance(new Gson().fromJson(response, AppSettingsDataContainer.class));
    }
}
