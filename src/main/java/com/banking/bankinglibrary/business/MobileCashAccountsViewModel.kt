/*
 * Drives creation of a mobile cash account. createAccount builds a request from the chosen
 * eligible account and the session's customer id and session token, then loads the repository's
 * response into accounts. Observers see Loading, then the result or an Error.
 */
package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData
import com.banking.bankinglibrary.arch.ApiResult
import com.banking.bankinglibrary.arch.BaseViewModel
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashVisaInfo
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount

class MobileCashAccountsViewModel : BaseViewModel() {
    val mobileCashRepo = Dependencies.mobileCashRepo.value
    val sessionRepo = Dependencies.sessionRepo.value
    val accounts = MutableLiveData<ApiResult<List<MobileCashAccount>>>()

    fun createAccount(account: MobileCashEligibleAccount){
        // The request is built inside the loader, so session values are read when the coroutine
        // runs, and any exception they throw becomes an Error result.
        accounts.loadResource {
            val newAccount = NewMobileCashAccount(
                token=sessionRepo.customerId(),
                apiKey= sessionRepo.sessionToken(),
                accountNumber = account.accountNumber,
                MobileCashVisaInfo("test")
            )
            mobileCashRepo.createMobileCashAccount(newAccount)
        }
    }
}
