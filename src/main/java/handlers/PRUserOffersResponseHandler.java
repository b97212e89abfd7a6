/*
 * Links each offer in the body's accountOffers field to the account with the matching identifier
 * in the account details already in the session, then stores the offer list. With no account
 * details loaded, the offers are stored without accounts.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import session.SessionManager;

/**
 * Stores the customer's offers, by account, in the session (key: AccountOfferRedemption's class
 * name), each with its account from the account list.
 */
public class PRUserOffersResponseHandler extends ResponseHandler {

    private static final class UserOffers {
        List<AccountOfferRedemption> accountOffers;
    }

    @Override
    public void parse(String response) {
        UserOffers body = new Gson().fromJson(response, UserOffers.class);
        // An empty body (Gson returns null) or a missing field becomes an empty list, so the loops
        // and the stored value are never null.
        List<AccountOfferRedemption> offers = body == null || body.accountOffers == null
                ? new ArrayList<AccountOfferRedemption>() : body.accountOffers;
        SessionManager session = SessionManager.getInstance();
        AccountDetailsDataContainer accounts = (AccountDetailsDataContainer) session
                .getDataContainer(AccountDetailsDataContainer.class.getName());
        if (accounts != null) {
            for (AccountOfferRedemption redemption : offers) {
                for (Account account : accounts.getList()) {
                    // Every match is assigned, so if identifiers repeat, the last matching account
                    // in the list wins.
                    if (account.getAcctIdentifier().equals(redemption.getAccountId())) {
                        redemption.account = account;
                    }
                }
            }
        }
        session.putDataContainer(AccountOfferRedemption.class.getName(), offers);
    }
}
