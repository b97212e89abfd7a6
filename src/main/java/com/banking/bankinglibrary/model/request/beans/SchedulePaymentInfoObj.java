package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.common.Address;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Schedules a bill payment from a funding account to a payee on a date (SchedulePaymentRequest,
 * request 1019); sent as the XML body. An eBill payment names its bill; an overnight check adds a
 * mailing address and phone number.
 */
@Root(name = "Payment", strict = false)
public class SchedulePaymentInfoObj extends BillPayBaseInfoObj {

    @Element(name = "fundingAccountId", required = false)
    private final String mAccountId;

    @Element(name = "payeeId", required = false)
    private final String mPayeeId;

    @Element(name = "amount", required = false)
    private final String mAmount;

    @Element(name = "paymentDate", required = false)
    private final String mPaymentDate;

    @Element(name = "memo", required = false)
    private final String mMemo;

    @Element(name = "billId", required = false)
    private final String mBillId;

    @Element(name = "deliveryMethod", required = false)
    private String mDeliveryMethod;

    @Element(name = "address", required = false)
    private Address mAddress;

    @Element(name = "phoneNumber", required = false)
    private PhoneNumber mPhoneNumber;

    public SchedulePaymentInfoObj(String accountId, String payeeId, String amount, String paymentDate,
                                  String memo, String billId) {
        mAccountId = accountId;
        mPayeeId = payeeId;
        mAmount = amount;
        mPaymentDate = paymentDate;
        mMemo = memo;
        mBillId = billId;
        setRequestType(1019);
    }

    public void setDeliveryMethod(String deliveryMethod) {
        mDeliveryMethod = deliveryMethod;
    }

    public void setAddress(Address address) {
        mAddress = address;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /** The phone number of an overnight check's recipient. */
    @Root(name = "phoneNumber", strict = false)
    public static class PhoneNumber {

        @Element(name = "number", required = false)
        private String mNumber;

        public void setNumber(String number) {
            mNumber = number;
        }
    }
}
