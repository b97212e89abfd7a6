package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;

/** The customer's deposit registration (RDCRegistrationRequest), with the accounts open to deposits. */
public class RDCRegistrationDataContainer extends RDCAcceptRegistrationDataContainer {

    public AccountDetailsDataContainer accountDetailsDataContainer;

    public AccountDetailsDataContainer getAccountDetailsDataContainer() {
        return accountDetailsDataContainer;
    }
}
