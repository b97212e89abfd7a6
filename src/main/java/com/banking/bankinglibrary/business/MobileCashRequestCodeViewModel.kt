/*
 * Drives a mobile cash access-code screen by requesting a new authorization order, loading
 * eligible checking accounts, reloading the user's open order and counting down the code's
 * remaining lifetime. Each request runs through launchRequest, which publishes an ApiResult into
 * one of two LiveData fields. Both requestCode and getOpenOrder publish into orderResult, which an
 * observer watches from construction until onCleared. The countdown runs as a flow collected in
 * viewModelScope, and each new watch cancels the previous one.
 */
package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.banking.bankinglibrary.arch.ApiResult
import com.banking.bankinglibrary.arch.BaseViewModel
import com.banking.bankinglibrary.data.MobileCashRepository
import com.banking.bankinglibrary.data.SessionRepository
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderType
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MobileCashRequestCodeViewModel: BaseViewModel() {

    val mobileCashRepo: MobileCashRepository = Dependencies.mobileCashRepo.value
    val sessionRepo: SessionRepository = Dependencies.sessionRepo.value
    val orderResult = MutableLiveData<ApiResult<MobileCashOrder>>()
    val eligibleAccountsResult = MutableLiveData<ApiResult<List<MobileCashEligibleAccount>>>()
    /**
     * Remaining milliseconds before the access code expires, clamped so it never goes below zero.
     */
    val expirationTime = MutableLiveData<Long>()
    val orderObserver = ScreenChangeObserver(this, 0)
    /**
     * The running countdown collector; null until watchOrderForExpiration is first called.
     */
    var job: Job? = null

    init {
        // observeForever has no lifecycle owner, so the observer is never removed automatically;
        // onCleared removes it.
        orderResult.observeForever(orderObserver)
    }

    fun requestCode(account: MobileCashAccount) {
        launchRequest(orderResult) {
            // The order pairs the session's customer and user identifiers with the chosen
            // account's mobile cash customer id and account id, typed as an authorization request.
            val newOrder = NewMobileCashOrder(
                sessionRepo.customerNumber(),
                sessionRepo.institutionUserId(),
                MobileCashOrderType.AUTHORIZATION,
                account.mobileCashCustomerId,
                account.id
            )

            mobileCashRepo.createOrder(newOrder)
        }
    }

    fun getEligibleAccountsForMobileCash() {
        // Both session values are read here, before launching, so the request uses the state at
        // the time of the call.
        val institutionUserId = sessionRepo.institutionUserId()
        val checkingAccounts = sessionRepo.accountsOfType(Account.AccountTypeEnum.CHECKING)
        launchRequest(eligibleAccountsResult) {
            mobileCashRepo.getEligibleAccounts(institutionUserId, checkingAccounts)
        }
    }

    /** Fetches the signed-in user's open order again, which restarts the expiry countdown. */
    fun refreshCode() {
        getOpenOrder(sessionRepo.institutionUserId())
    }

    fun getOpenOrder(institutionUserId: String) {
        launchRequest(orderResult) {
            mobileCashRepo.getOpenOrder(institutionUserId)
        }
    }

    // Emits the milliseconds left until the order's access code expires, once per second.
    private fun monitorOrderExpiration(order: MobileCashOrder): Flow<Long> = flow {
        val expirationTimestamp = order.accessCodeExpiresTimeUtc.time
        // Example: if the code expires 2500 ms from now, this emits 2500, then about 1500 and 500,
        // then 0 once the difference turns negative, and the loop ends.
        var currentValue = expirationTimestamp - System.currentTimeMillis()
        emit(if (currentValue > 0) currentValue else 0)

        // The loop stops when the time runs out or the collecting job is cancelled.
        while (currentValue > 0 && currentCoroutineContext()[Job]?.isActive == true) {
            delay(1000)
            currentValue = expirationTimestamp - System.currentTimeMillis()
            emit(if (currentValue > 0) currentValue else 0)
        }
    }

    fun watchOrderForExpiration(order: MobileCashOrder) {
        // Each call starts a new collector and overwrites job. The previous collector is
        // cancelled first.
        job?.cancel()
        job = monitorOrderExpiration(order)
            .onEach { this.expirationTime.value = it }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        this.orderResult.removeObserver(this.orderObserver)
    }


}
