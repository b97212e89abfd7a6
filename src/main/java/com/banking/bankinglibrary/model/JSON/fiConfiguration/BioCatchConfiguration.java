package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * The behavioural-biometrics session: its server and licence key; the session starts only when both are set.
 */
public class BioCatchConfiguration {

    public String wupURL;
    public String vendorId;

    public String getWupURL() {
        return wupURL;
    }

    public String getVendorId() {
        return vendorId;
    }
}
