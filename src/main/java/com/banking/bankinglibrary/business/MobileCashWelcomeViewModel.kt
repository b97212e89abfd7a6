/*
 * Backs the mobile cash welcome flow with the same repository calls as MobileCashViewModel. Both
 * calls go through launchMappedRequest, so each result is wrapped in a ResultEvent before it
 * reaches its live data. createNewMobileCashAccount builds the request from the session's customer
 * and device tokens plus the chosen account number. getAccountsThatCanBeUsedForMobileCash sends
 * the device token with the caller's account list.
 */
package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData

import com.banking.bankinglibrary.arch.ApiResult
import com.banking.bankinglibrary.arch.BaseViewModel
import com.banking.bankinglibrary.arch.ResultEvent
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashVisaInfo
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount

class MobileCashWelcomeViewModel : BaseViewModel() {

    private val repository = Dependencies.mobileCashRepo.value
    private val sessionRepository = Dependencies.sessionRepo.value

    val eligibleAccounts = MutableLiveData<ResultEvent<List<MobileCashEligibleAccount>>>()
    val newAccountResult = MutableLiveData<ResultEvent<List<MobileCashAccount>>>()

    fun createNewMobileCashAccount(account: MobileCashEligibleAccount) {
        launchMappedRequest(
            newAccountResult,
            {
                // Both tokens are fetched when the block runs, not when the view model is created.
                // The device token is sent as apiKey.
                val customerToken = sessionRepository.getCustomerToken()
                val deviceToken = sessionRepository.getDeviceToken()
                repository.createMobileCashAccount(
                    NewMobileCashAccount(
                        token = customerToken,
                        apiKey = deviceToken,
                        accountNumber = account.accountNumber,
                        debitCardInfo = MobileCashVisaInfo("test") // placeholder card info
                    )
                )
            },
            { ResultEvent(it) }
        )
    }

    fun getAccountsThatCanBeUsedForMobileCash(list: List<Account>) {
        launchMappedRequest(
            eligibleAccounts,
            {
                val deviceToken = sessionRepository.getDeviceToken()
                repository.getEligibleAccounts(deviceToken, list)
            },
            { ResultEvent(it) }
        )
    }
}
