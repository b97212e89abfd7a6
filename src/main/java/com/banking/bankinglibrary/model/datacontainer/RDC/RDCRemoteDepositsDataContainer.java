package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the customer may deposit checks to and the deposit limit
 * (RDCGetRemoteDepositsRequest); the deposit kit is set up from it.
 */
public class RDCRemoteDepositsDataContainer {

    /** A deposit account; token identifies it to the deposit service. */
    public static class RDCAccount {
        public String id;
        public String name;
        public String number;
        public double balance;
        public String token;
    }

    public List<RDCAccount> accounts = new ArrayList<>();
    public double depositLimit;
}
