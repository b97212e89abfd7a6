package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount of money with its currency, as sent and shown in the person-to-person screens.
 */
public class P2PMoney implements Serializable {

    private BigDecimal amount;
    private P2PCurrencyCodeEnum currencyCode;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCurrencyCode(P2PCurrencyCodeEnum currencyCode) {
        this.currencyCode = currencyCode;
    }
}
