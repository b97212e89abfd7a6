package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * Currency of a person-to-person payment amount.
 */
public enum P2PCurrencyCodeEnum {
    USD
}
