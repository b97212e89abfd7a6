/*
 * Keeps a business login's TINs and three independent selections: general, check deposit (RDC) and
 * push notifications. Each filtered list is rebuilt from tinAccounts on every call, keeping active
 * TINs and then those with the feature flag set. The selection getters choose lazily: while a
 * selection is null, they store the first TIN of the matching list. So the first read fixes the
 * choice, and it stays null only while that list is empty. The indexed getters pair a selection
 * with its position and the list size.
 */
package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

import app.core.IndexedTin;
import kotlin.collections.IndexedValue;

/**
 * The TINs of a business login and the one chosen for the accounts screen, for check deposit and
 * for push notifications. A choice starts at the first TIN of its list.
 */
public class TINAccountsDataContainer {

    public List<TINAccount> tinAccounts = new ArrayList<>();
    /**
     * Set directly or by its getter; a stored TIN is returned even if it is later marked inactive.
     */
    public TINAccount selectedTINAccount;
    public TINAccount selectedTINAccountForRDC;
    public TINAccount selectedTINAccountForPushNotification;

    public List<TINAccount> getActiveTINAccounts() {
        List<TINAccount> active = new ArrayList<>();
        for (TINAccount tin : tinAccounts) {
            if (tin.active) {
                active.add(tin);
            }
        }
        return active;
    }

    public List<TINAccount> getActiveTINAccountsForRDC() {
        List<TINAccount> active = new ArrayList<>();
        for (TINAccount tin : getActiveTINAccounts()) {
            if (tin.rdcEnabled) {
                active.add(tin);
            }
        }
        return active;
    }

    public List<TINAccount> getActiveTINAccountsForPushNotification() {
        List<TINAccount> active = new ArrayList<>();
        for (TINAccount tin : getActiveTINAccounts()) {
            if (tin.pushNotificationEnabled) {
                active.add(tin);
            }
        }
        return active;
    }

    public List<TINAccount> getActiveTINAccountsForSRT() {
        List<TINAccount> active = new ArrayList<>();
        for (TINAccount tin : getActiveTINAccounts()) {
            if (tin.srtEnabled) {
                active.add(tin);
            }
        }
        return active;
    }

    public TINAccount getSelectedTINAccount() {
        if (selectedTINAccount == null) {
            // The result is stored, so later changes to tinAccounts do not move the choice until
            // it is set back to null.
            selectedTINAccount = first(getActiveTINAccounts());
        }
        return selectedTINAccount;
    }

    public void setSelectedTINAccount(TINAccount tin) {
        selectedTINAccount = tin;
    }

    public TINAccount getSelectedTINAccountForRDC() {
        if (selectedTINAccountForRDC == null) {
            selectedTINAccountForRDC = first(getActiveTINAccountsForRDC());
        }
        return selectedTINAccountForRDC;
    }

    public void setSelectedTINAccountForRDC(TINAccount tin) {
        selectedTINAccountForRDC = tin;
    }

    public TINAccount getSelectedTINAccountForPushNotification() {
        if (selectedTINAccountForPushNotification == null) {
            selectedTINAccountForPushNotification = first(getActiveTINAccountsForPushNotification());
        }
        return selectedTINAccountForPushNotification;
    }

    public void setSelectedTINAccountForPushNotification(TINAccount tin) {
        selectedTINAccountForPushNotification = tin;
    }

    public IndexedTin<TINAccount> getSelectedTINAccountIndexed() {
        return indexed(getActiveTINAccounts(), getSelectedTINAccount());
    }

    public IndexedTin<TINAccount> getSelectedTINAccountForRDCIndexed() {
        return indexed(getActiveTINAccountsForRDC(), getSelectedTINAccountForRDC());
    }

    public IndexedTin<TINAccount> getSelectedTINAccountForPushNotificationIndexed() {
        return indexed(getActiveTINAccountsForPushNotification(), getSelectedTINAccountForPushNotification());
    }

    /** The TIN that owns the given account, or null. */
    public TINAccount findOwnerTIN(Account account) {
        if (account != null) {
            for (TINAccount tin : tinAccounts) {
                // Searches every TIN, inactive ones too; the first TIN listing the account id
                // wins, and ids compare with String equals.
                if (tin.accountIds.contains(account.accountId)) {
                    return tin;
                }
            }
        }
        return null;
    }

    private static TINAccount first(List<TINAccount> list) {
        // Null for an empty list, which leaves the selection unset and tried again on the next
        // read.
        return list.isEmpty() ? null : list.get(0);
    }

    private static IndexedTin<TINAccount> indexed(List<TINAccount> list, TINAccount tin) {
        // indexOf uses identity, as TINAccount does not override equals, and gives -1 when the
        // selection is not in the list. Examples are an inactive TIN set by a setter, or a null
        // selection with an empty list, which gives index -1 and size 0.
        return new IndexedTin<>(new IndexedValue<>(list.indexOf(tin), tin), list.size());
    }
}
