/*
 * Declares Retrofit suspend endpoints for mobile cash accounts and orders, each returning models
 * parsed from the response. The account calls are keyed by institutionUserId: one lists existing
 * accounts, one posts candidate accounts to get eligibility results, and one adds accounts with
 * PUT. Orders are created from a NewMobileCashOrder body and listed by user and status.
 */
package app.network

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderStatus
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MobileCashApi {
    @GET("/mobilecash-accounts")
    suspend fun getMobileCashAccounts(
        @Query("institutionUserId") institutionUserId: String
    ): List<MobileCashAccount>

    /**
     * provisional=true is part of the path, and Retrofit appends institutionUserId to that query
     * string. The posted candidates come back as MobileCashEligibleAccount results.
     */
    @POST("/mobilecash-accounts?provisional=true")
    suspend fun checkProvisionalAccounts(
        @Query("institutionUserId") institutionUserId: String,
        @Body checkingAccounts: List<PotentialMobileCashAccount>
    ): List<MobileCashEligibleAccount>

    @PUT("/mobilecash-accounts")
    suspend fun addMobileCashAccounts(
        @Query("institutionUserId") institutionUserId: String,
        @Body accounts: List<NewMobileCashAccount>
    ): List<MobileCashAccount>

    @POST("/mobilecash-orders")
    suspend fun createMobileCashOrder(
        @Body newMobileCashOrder: NewMobileCashOrder
    ): MobileCashOrder

    /**
     * Retrofit turns orderStatus into a query value through its string converter, which is
     * toString unless a converter factory supplies another.
     */
    @GET("/mobilecash-orders")
    suspend fun getMobileCashOrders(
        @Query("institutionUserId") institutionUserId: String,
        @Query("orderStatus") orderStatus: MobileCashOrderStatus
    ): List<MobileCashOrder>
}
