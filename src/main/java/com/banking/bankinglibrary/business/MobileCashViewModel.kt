/*
 * Runs the mobile cash requests: each public method builds a request block from session tokens and
 * passes it, with one of three live data fields, to BaseViewModel's launchRequest or
 * launchMappedRequest. The two ApiResult fields take the repository result as it is.
 * enrolledAccounts gets the result wrapped in a ResultEvent instead.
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

class MobileCashViewModel : BaseViewModel() {

    private val repository = Dependencies.mobileCashRepo.value
    val sessionRepository = Dependencies.sessionRepo.value

    /**
     * This field holds a ResultEvent rather than an ApiResult, so it is filled through
     * launchMappedRequest in getEnrolledAccounts.
     */
    val enrolledAccounts = MutableLiveData<ResultEvent<List<MobileCashAccount>>>()
    val newAccountResult = MutableLiveData<ApiResult<List<MobileCashAccount>>>()
    val eligibleAccounts = MutableLiveData<ApiResult<List<MobileCashEligibleAccount>>>()

    fun createNewMobileCashAccount(account: MobileCashEligibleAccount) {
        launchRequest(
            newAccountResult,
            {
                // Tokens are read inside the block, so each call uses the session values current
                // when the request runs. The customer token goes in as token and the device token
                // as apiKey.
                val customerToken = sessionRepository.getCustomerToken()
                val deviceToken = sessionRepository.getDeviceToken()
                repository.createMobileCashAccount(
                    NewMobileCashAccount(
                        token = customerToken,
                        apiKey = deviceToken,
                        accountNumber = account.accountNumber,
                        debitCardInfo = MobileCashVisaInfo(account.additionalInfo.routingNumber)
                    )
                )
            }
        )
    }

    fun getAccountsThatCanBeUsedForMobileCash(list: List<Account>) {
        launchRequest(
            eligibleAccounts,
            {
                val deviceToken = sessionRepository.getDeviceToken()
                // The caller's account list is passed through unchanged, and the repository
                // decides which accounts are eligible.
                repository.getEligibleAccounts(deviceToken, list)
            }
        )
    }

    fun getEnrolledAccounts() {
        launchMappedRequest(enrolledAccounts,
            { repository.getEnrolledAccounts(sessionRepository.getDeviceToken()) },
            { ResultEvent(it) })
    }
}
