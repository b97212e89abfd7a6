/*
 * Turns the typed name into a query on the merchants path. The parsed JSON array is stored under
 * MerchantTag's class name, replacing earlier results, so the session holds only the latest
 * search.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayMerchantSearchInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Searches the merchants a payee can be added for by name (request 1087); the answer is kept in
 * the session as a list of MerchantTag.
 */
public class BillPayMerchantSearchRequest extends BillPayBaseRequest {

    public BillPayMerchantSearchRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        // Uri.encode escapes the name so that spaces or '&' cannot break the query string; for
        // example, "A&B Gas" becomes "A%26B%20Gas".
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_merchants_url) + "?name="
                + Uri.encode(((BillPayMerchantSearchInfoObj) mBaseInfoObj).getName());
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new ResponseHandler() {
            @Override
            public void parse(String response) {
                // The TypeToken keeps the ArrayList<MerchantTag> element type, so Gson builds
                // MerchantTag objects rather than generic maps.
                SessionManager.getInstance().putDataContainer(MerchantTag.class.getName(),
                        new Gson().fromJson(response, new TypeToken<ArrayList<MerchantTag>>() { }.getType()));
            }
        };
    }
}
