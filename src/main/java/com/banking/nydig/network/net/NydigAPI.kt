/*
 * Declares the Retrofit service for the crypto backend: currency configuration, price history,
 * user lookup and creation, account listing, order creation and execution, and transaction listing
 * and detail. Each method only builds a Call, which sends nothing until the caller executes or
 * enqueues it. The response body is then converted into the declared model type. User lookup and
 * creation share one path and differ only by HTTP method. Orders have a POST to the collection and
 * a separate POST to an execute sub-path keyed by id.
 */
package com.banking.nydig.network.net

import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries. Optional query parameters left at their null default are omitted
 * from the URL. postConfirmCryptoTrade puts quoteId into {id}, so "q1" yields
 * /v1/epoxy/crypto-currency-orders/q1/execute.
 */
interface NydigAPI {

    //get crypto currency configurations
    @GET("/v1/epoxy/crypto-currency-configurations")
    fun getCryptoCurrencyConfiguration(
            @Query("src") src: String,
            @Query("accountId") accountId: String? = null)
    : Call<NydigResponseModel>

    // *** get crypto historical data ***
    @GET("/v1/epoxy/crypto-currency-ticker")
    fun getCryptoHistoricalData(@Query("lookback") lookback: String) : Call<CryptoHistoricalDataResponseModel>

    // get crypto user
    @GET("/v1/epoxy/crypto-currency-users")
    fun getCryptoCurrencyUser()
    : Call<CryptoUserResponseModel>

    // create crypto user
    @POST("/v1/epoxy/crypto-currency-users")
    fun postCreateCryptoUser(@Body createCryptoUserRequestBody: CreateCryptoUserRequestBody)
    : Call<CryptoUserResponseModel>

    // *** get crypto user's accounts ***
    @GET("/v1/epoxy/crypto-currency-accounts")
    fun getCryptoUserAccounts(@Query("accountId") accountID: String) : Call<CryptoUserAccountResponseModel>

    // initiate crypto trade
    @POST("/v1/epoxy/crypto-currency-orders")
    fun postInitiateCryptoTrade(@Body initiateCryptoTradeRequestBody: InitiateCryptoTradeRequestBody) : Call<CryptoTransactionPendingModel>

    // confirm crypto trade
    @POST("/v1/epoxy/crypto-currency-orders/{id}/execute")
    fun postConfirmCryptoTrade(@Path("id") quoteId: String,
                               @Body confirmCryptoTradeRequestBody: ConfirmCryptoTradeRequestBody): Call<CryptoTransactionDetailModel>

    // get crypto transactions
    @GET("/v1/epoxy/crypto-currency-transactions")
    fun getCryptoTransactions(@Query("accountId") accountId: String,
                              @Query("userId") userId: String,
                              @Query("fromDate") fromDate: String? = null,
                              @Query("toDate") toDate: String? = null) : Call<CryptoTransactionsResponseModel>

    // get crypto transaction detail
    @GET("/v1/epoxy/crypto-currency-transaction")
    fun getCryptoTransactionDetail(@Query("transactionId") transactionId: String): Call<CryptoTransactionDetailModel>
}
