/*
 * Collects a postal address through setters only and serializes it with Simple XML as an address
 * element, each line a child element such as address1 or postalCode. Every element is optional, so
 * fields left unset are omitted from the XML, and unknown elements are ignored when reading.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A postal address, as the mailing address of an overnight check payment.
 */
@Root(name = "address", strict = false)
public class Address {

    /**
     * The class has no getters for these fields; only the XML serializer reads them.
     */
    @Element(name = "address1", required = false)
    private String mAddress1;

    @Element(name = "address2", required = false)
    private String mAddress2;

    @Element(name = "city", required = false)
    private String mCity;

    @Element(name = "state", required = false)
    private String mState;

    @Element(name = "postalCode", required = false)
    private String mPostalCode;

    @Element(name = "country", required = false)
    private String mCountry;

    public void setAddress1(String address1) {
        mAddress1 = address1;
    }

    public void setAddress2(String address2) {
        mAddress2 = address2;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setState(String state) {
        mState = state;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public void setCountry(String country) {
        mCountry = country;
    }
}
