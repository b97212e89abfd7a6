package handlers;

import com.banking.core.models.response.TransferResponseModel;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the answer to a transfer, whose fee the confirmation shows; the screen then reads the
 * balances again.
 */
public class TransferMoneyResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager.getInstance().putDataContainer(TransferResponseModel.class.getName(),
                new Gson().fromJson(response, TransferResponseModel.class));
    }
}
