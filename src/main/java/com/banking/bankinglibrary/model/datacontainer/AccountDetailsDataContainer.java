package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's accounts from the last account details answer, in the server's display order.
 * Invalidated data (after a money movement) is fetched again before it is shown.
 */
public class AccountDetailsDataContainer {

    private final List<Account> list;
    private boolean invalidated;

    public AccountDetailsDataContainer(List<Account> list) {
        this.list = list;
    }

    public List<Account> getList() {
        return list;
    }

    public List<Account> getSortedList() {
        return new ArrayList<>(list);
    }

    public void invalidate(boolean invalidated) {
        this.invalidated = invalidated;
    }

    public boolean isInvalidated() {
        return invalidated;
    }
}
