/*
 * Declares the reads and writes for stored HTTP transactions: LiveData reads for filtered, all and
 * single transactions, suspending calls for listing, inserting and deleting, and a blocking update
 * that returns an int.
 */
package app.chucker.dao;

import androidx.lifecycle.LiveData;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface TransactionDao {
    LiveData getFilteredTransactions(String firstQuery, String secondQuery);

    LiveData observeTransactions();

    /**
     * Takes a coroutine Continuation, so callers suspend until the list is ready instead of
     * reading it from the return value.
     */
    Object getAllTransactions(Continuation<? super List<HttpTransaction>> continuation);

    LiveData getTransaction(long transactionId);

    Object insertTransaction(HttpTransaction transaction, Continuation<? super Long> continuation);

    int updateTransaction(HttpTransaction transaction);

    Object deleteTransaction(long transactionId, Continuation<? super Unit> continuation);

    Object deleteAllTransactions(Continuation<? super Unit> continuation);
}
