package com.alvetec.rdcframework.model;

import deposit.DepositInfo;
import deposit.DepositItemRecord;

/**
 * Opens a new deposit for the account when it has none: a record with id 0 and one blank item.
 */
public final class DepositLoadTask implements Runnable {
    public final DepositModel model;
    public final DepositInfo depositInfo;

    public DepositLoadTask(DepositModel model, DepositInfo depositInfo) {
        this.model = model;
        this.depositInfo = depositInfo;
    }

    @Override
    public void run() {
        model.database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                model.historyDao.insert(new DepositItemRecord(0, depositInfo.member, null, null));
                model.itemDao.addItem(System.currentTimeMillis(), depositInfo.member);
            }
        });
    }
}
