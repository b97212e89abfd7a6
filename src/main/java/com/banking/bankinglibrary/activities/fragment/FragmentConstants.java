/*
 * Holds one int constant, zero, for fragment code to share as a default.
 */
package com.banking.bankinglibrary.activities.fragment;

public final class FragmentConstants {

    public static final int DEFAULT_VALUE = 0;
}
