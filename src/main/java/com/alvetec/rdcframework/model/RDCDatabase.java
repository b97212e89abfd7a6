package com.alvetec.rdcframework.model;

import androidx.room.RoomDatabase;

import deposit.DepositDaoBase;
import deposit.DepositHistoryBase;
import deposit.DepositItemStore;

/**
 * Room database of the deposit kit: the open deposit, its items and images, and the deposit history.
 */
public abstract class RDCDatabase extends RoomDatabase {

    public abstract DepositDaoBase getDepositDao();

    public abstract DepositHistoryBase getDepositItemDao();

    public abstract DepositItemStore getDepositHistoryDao();
}
