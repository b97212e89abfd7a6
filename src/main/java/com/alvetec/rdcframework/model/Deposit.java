package com.alvetec.rdcframework.model;

import java.util.ArrayList;

import deposit.DepositItemRecord;

/**
 * The open deposit of a member: its record and its items.
 */
public final class Deposit {

    /** Turned off after the first deposit is created, so later loads don't animate again. */
    public static boolean animationEnabled = true;

    public DepositItemRecord record;
    public ArrayList items = new ArrayList();

    /** The deposit id, 0 for a deposit without a record. */
    public long getId() {
        return record == null ? 0 : record.depositId;
    }

    /** Sum of the item amounts. */
    public double getTotal() {
        double total = 0;
        for (Object item : items) {
            total += ((DepositItem) item).amount;
        }
        return total;
    }

    /** True when every item has an amount, both images and no error that blocks submitting. */
    public boolean isReady() {
        if (items.isEmpty()) {
            return false;
        }
        for (Object o : items) {
            DepositItem item = (DepositItem) o;
            if (item.amount <= 0 || !item.hasImageSize() || !item.hasScanSize() || item.hasUnmarkedMessage()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "Deposit{id=" + getId() + ", member=" + (record == null ? null : record.member)
                + ", items=" + items.size() + "}";
    }
}
