package com.banking.bankinglibrary.utils;

/**
 * Country data for phone number entry.
 */
public final class CountryUtils {

    private CountryUtils() {}

    /** A country: its name, its calling code and its flag image (-1 when there is none). */
    public static final class Country {
        public String name;
        public String code;
        public int flagResource = -1;
    }
}
