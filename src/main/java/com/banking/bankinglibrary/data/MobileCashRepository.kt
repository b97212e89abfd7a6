/*
 * Wraps each Mobile Cash API call in call(), which turns a result into ApiResult.Success and maps
 * HTTP failures to exceptions. getEligibleAccounts converts accounts to PotentialMobileCashAccount
 * before sending. createMobileCashAccount takes the user id from SessionRepository instead of a
 * parameter.
 */
package com.banking.bankinglibrary.data

import app.network.MobileCashApi
import com.banking.bankinglibrary.arch.ApiResult
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashBadAuthException
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashError
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderStatus
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashRecordNotFoundException
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import com.google.gson.Gson
import retrofit2.HttpException

/**
 * Calls the Mobile Cash service; a 401 becomes MobileCashBadAuthException and a 404
 * MobileCashRecordNotFoundException carrying the service's error code.
 */
class MobileCashRepository(private val api: MobileCashApi) {

    suspend fun getEnrolledAccounts(institutionUserId: String): ApiResult<List<MobileCashAccount>> =
        call { api.getMobileCashAccounts(institutionUserId) }

    suspend fun getEligibleAccounts(institutionUserId: String, checkingAccounts: List<Account>): ApiResult<List<MobileCashEligibleAccount>> =
        call {
            // Each account is sent with its id and the value of its account number, which is null
            // when the account has no number.
            api.checkProvisionalAccounts(institutionUserId,
                checkingAccounts.map { PotentialMobileCashAccount(it.accountId, it.accountNumber?.value) })
        }

    suspend fun createMobileCashAccount(account: NewMobileCashAccount): ApiResult<List<MobileCashAccount>> =
        call { api.addMobileCashAccounts(SessionRepository.getInstitutionUserId(), listOf(account)) }

    suspend fun createOrder(order: NewMobileCashOrder): ApiResult<MobileCashOrder> =
        call { api.createMobileCashOrder(order) }

    /** The first open order; the request fails when there is none. */
    suspend fun getOpenOrder(institutionUserId: String): ApiResult<MobileCashOrder> =
        call { api.getMobileCashOrders(institutionUserId, MobileCashOrderStatus.OPEN).first() }

    /**
     * Failures never come back as an ApiResult; only success is wrapped, and every caught
     * HttpException leaves as a thrown exception.
     */
    private suspend fun <T> call(request: suspend () -> T): ApiResult<T> =
        try {
            ApiResult.Success(request())
        } catch (e: HttpException) {
            // Only 401 and 404 are translated; any other status rethrows the original
            // HttpException unchanged.
            when (e.code()) {
                // Carries Retrofit's HTTP status message.
                401 -> throw MobileCashBadAuthException(e.message())
                // The 404 error body is parsed with Gson; an absent body makes fromJson return
                // null, which becomes MobileCashError(null).
                404 -> throw MobileCashRecordNotFoundException(
                    Gson().fromJson(e.response()?.errorBody()?.string(), MobileCashError::class.java)
                        ?: MobileCashError(null))
                else -> throw e
            }
        }
}
