/*
 * Holds the fields of a money transfer request and lets Simple XML write them as an ns10:Transfer
 * element. The constructor turns a request code into a request type and loading message on the
 * base class, and for any code other than 10 or 11 it also presets the transfer type. Callers then
 * fill in accounts, customer ids, amount, memo and option type through the setters before the
 * object is serialized. Fields without an @Element annotation stay in memory and are not written.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns5"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/transfer/v2", prefix = "ns10")})
@Root(name = "ns10:Transfer", strict = false)
public class TransferMoneyInfoObj extends BaseInfoObj {
    // These strings must match the references in @NamespaceList exactly, or Simple XML cannot map
    // the fields to the ns10 and ns5 prefixes.
    private static final String NS10 = "http://schema.intuit.com/domain/banking/transfer/v2";
    private static final String NS5 = "http://schema.intuit.com/fs/common/v2";

    // Has no @Element, so it is left out of the XML; it only carries a flag between callers
    // through isRetailTinSelected and setIsRetailTinSelected.
    private boolean mIsRetailTinSelected;
    @Element(name = "fromAccountId", required = false)
    @Namespace(reference = NS10)
    private String mFromAccount;

    @Element(name = "fromFICustomerId", required = false)
    @Namespace(reference = NS10)
    private String mFromFICustomerId;

    // The only element not marked required = false, and it has no setter: its value is read from
    // the string resource once, when the object is built.
    @Element(name = "fiId")
    @Namespace(reference = NS10)
    private final String mFiid = Utils.getString(R.string.fiid);

    @Element(name = "toAccountId", required = false)
    @Namespace(reference = NS10)
    private String mToAccount;

    @Element(name = "toFICustomerId", required = false)
    @Namespace(reference = NS10)
    private String mToFICustomerIdId;

    @Element(name = "fiCustomerId", required = false)
    @Namespace(reference = NS10)
    private String mUserId;

    @Element(name = "transferType", required = false)
    @Namespace(reference = NS10)
    private String mTransferType;

    @Element(name = "paymentOptionType", required = false)
    @Namespace(reference = NS10)
    private String mPaymentOptionType;

    @Element(name = "transferMemo", required = false)
    @Namespace(reference = NS10)
    private String mTransferMemo;

    // The @Path wraps the value, so it is written as an ns5 amount element nested inside an
    // ns10:amount element rather than directly under the root. The string is stored as given, with
    // no formatting here.
    @Element(name = "amount", required = false)
    @Namespace(reference = NS5)
    @Path("ns10:amount")
    private String mAmount;

    /**
     * Picks the request type and loading message for the given request code.
     *
     * @param requestCode the kind of transfer
     */
    public TransferMoneyInfoObj(int requestCode) {
        // Request code 11 maps to request type 1045 with the transfer loading message.
        if (11 == requestCode) {
            setRequestType(1045);
            setLoadingStatusMessageId(R.string.Loading_Trnf_Message);

        } else if (10 == requestCode) {
            // Request code 10 maps to request type 1005, with the same loading message as code 11.
            setRequestType(1005);
            setLoadingStatusMessageId(R.string.Loading_Trnf_Message);

        } else {
            // Any other code, including 0 or a negative one, falls through to request type 1065
            // with the generic wait message.
            setRequestType(1065);
            setLoadingStatusMessageId(R.string.Please_wait);

            // Only this branch presets a transfer type; for codes 10 and 11 the type stays null
            // until setTransferType is called.
            setTransferType("TEST_TRANSFER");
        }
    }

    /**
     * @return the amount
     */

    public String getAmount() {
        return mAmount;
    }

    /**
     * @return the fromAccount
     */

    public String getFromAccount() {
        return mFromAccount;
    }

    /**
     * @return the mFromFiCustomerId
     */
    public String getFromFICustomerId() {
        return mFromFICustomerId;
    }

    /**
     * @return the toFiCust Id
     */
    public String getToFICustomerId() {
        return mToFICustomerIdId;
    }

    /**
     * @return the user id
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * Check whether the current Transfer is through ReitailTin or not
     *
     * @return the result
     */
    public boolean isRetailTinSelected() {
        return mIsRetailTinSelected;
    }


    public void setAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public void setFromAccount(String fromAccount) {
        this.mFromAccount = fromAccount;
    }


    public void setFromFICustomerId(String mFromFiCustomerId) {
        this.mFromFICustomerId = mFromFiCustomerId;
    }

    /**
     * Set the current State of Transfer using reitaileTin
     *
     * @param mIsRetailTinSelected
     */
    public void setIsRetailTinSelected(boolean mIsRetailTinSelected) {
        this.mIsRetailTinSelected = mIsRetailTinSelected;
    }

    public void setPaymentOptionType(String mPaymentOptionType) {
        this.mPaymentOptionType = mPaymentOptionType;
    }

    public void setToAccount(String toAccount) {
        this.mToAccount = toAccount;
    }

    public void setToFICustomerId(String toFICustomerId) {
        this.mToFICustomerIdId = toFICustomerId;
    }

    public void setTransferMemo(String mTransferMemo) {
        this.mTransferMemo = mTransferMemo;
    }

    public void setTransferType(String mTransferType) {
        this.mTransferType = mTransferType;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
