package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;

import java.util.List;

/**
 * The biometric credentials the server holds for the customer, read by FingerPrintManagerController.
 */
public class AlternateCredentialsDataContainer {

    public List<AlternateCredential> list;

    public List<AlternateCredential> getList() {
        return list;
    }
}
