package handlers;

import app.util.PreferenceStore;

import com.google.gson.JsonParser;

/**
 * Saves the receipts access token ({"accessToken": ...}) under RECEIPT_ACCESS_TOKEN, where
 * ReceiptsHandlerFragment hands it on.
 */
public class IntegrationUserTokenResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        PreferenceStore.putString("RECEIPT_ACCESS_TOKEN",
                JsonParser.parseString(response).getAsJsonObject().get("accessToken").getAsString());
    }
}
