/*
 * Sends one payee's payment rule. The body is the serialized rule, the URL is the
 * payments_rules_url template filled with the payee id, and the reply goes to
 * BillPaySubmitPaymentRuleResponseHandler. No constructor fixes the method type; it is chosen when
 * the info object is set, so setBaseInfoObj must run before the request is sent.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPaySubmitPaymentRuleInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPaySubmitPaymentRuleResponseHandler;
import handlers.ResponseHandler;

public class BillPaySubmitPaymentRuleRequest extends BillPayBaseRequest {

    @Override
    public String getRequestBody() throws Exception {
        BillPaySubmitPaymentRuleInfoObj infoObj = (BillPaySubmitPaymentRuleInfoObj) mBaseInfoObj;
        return serialize(infoObj.getRule());
    }

    @Override
    public String getURL() {
        BillPaySubmitPaymentRuleInfoObj infoObj = (BillPaySubmitPaymentRuleInfoObj) mBaseInfoObj;
        Object[] bindDataObject = new Object[]{infoObj.getPayeeId()};
        return new StringBuilder().append(mStrBaseUrl).append(Utils.getFormatted(R.string.payments_rules_url, bindDataObject)).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new BillPaySubmitPaymentRuleResponseHandler();
    }

    @Override
    public void setBaseInfoObj(BaseInfoObj a_baseInfoObj) {
        // super runs first so that mBaseInfoObj is assigned before it is cast. A null argument
        // makes isCreatingNewRule throw. A new rule selects method type 1 and an existing rule
        // selects type 4; for example, isCreatingNewRule() true gives setMethodType(1).
        super.setBaseInfoObj(a_baseInfoObj);
        BillPaySubmitPaymentRuleInfoObj infoObj = (BillPaySubmitPaymentRuleInfoObj) mBaseInfoObj;

        if (infoObj.isCreatingNewRule()) {
            setMethodType(1);
        }
        else {
            setMethodType(4);
        }
    }
}
