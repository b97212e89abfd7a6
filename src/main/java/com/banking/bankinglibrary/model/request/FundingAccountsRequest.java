/*
 * Requests the funding accounts list through the bill-pay base request with method type code 2.
 * The URL is a fixed resource suffix appended to the base URL, so no info object is read.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.FundingAccountsResponseHandler;
import handlers.ResponseHandler;

public class FundingAccountsRequest extends BillPayBaseRequest {

    public FundingAccountsRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.funding_accounts_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new FundingAccountsResponseHandler();
    }

}
