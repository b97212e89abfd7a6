/*
 * Declares the backend endpoints as Retrofit methods. ApiClient.createAPI turns the interface into
 * a proxy whose calls run through its OkHttp client and Moshi converter. Each method returns an
 * unstarted Call, so nothing is sent until the caller executes or enqueues it. Several methods
 * share a path and differ only in HTTP method, query parameters or body type.
 */
package network

import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.request.MeltaTecRequestBody
import com.banking.core.models.request.PutScheduleTransferRequestBody
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateNicknameRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateSortOrderRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateVisibilityRequestBody
import com.banking.core.models.response.AccountTransactionsModel
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.MeltaTecResponseModel
import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.DeleteSingleRecipientResponseModel
import com.banking.core.models.response.GliaConfig
import com.banking.core.models.response.HomePageResponseModel
import com.banking.core.models.response.OndotSessionsResponse
import com.banking.core.models.response.PreLoginConfig
import com.banking.core.models.response.RecipientModel
import com.banking.core.models.response.RecipientsResponseModel
import com.banking.core.models.response.SegmintZoneResponseModel
import com.banking.core.models.response.SubscriptionsModel
import com.banking.core.models.response.TransferResponseModel
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesResponseModel
import com.banking.core.models.response.settings.accountpreferences.EmptyResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BankingApi {
    /**
     * The leading slash makes this path resolve from the host root, ignoring any path in the base
     * URL.
     */
    @GET("/v1/epoxy/accounts")
    fun getAccounts(
        @Query("crossUserAccounts") crossUserAccounts: String,
        @Query("externalAccountsMobileSection") externalAccountsMobileSection: String
    ): Call<AccountsResponseModel>

    /**
     * Sends the same request as getAccounts, with a Cache-Control header added to this call only.
     */
    @GET("/v1/epoxy/accounts")
    @Headers("Cache-Control: no-cache" )
    fun getAccountsNoCache(
        @Query("crossUserAccounts") crossUserAccounts: String,
        @Query("externalAccountsMobileSection") externalAccountsMobileSection: String
    ): Call<AccountsResponseModel>

    /**
     * Without a leading slash, this path is appended to the base URL's own path. The date bounds
     * are sent as strings exactly as the caller formats them.
     */
    @GET("v1/epoxy/history/transactions")
    fun getAccountTransactions(
        @Query("accountId") accountId: String,
        @Query("locationId") locationId: String,
        @Query("dateRangeStart") dateRangeStart: String,
        @Query("dateRangeEnd") dateRangeEnd: String
    ): Call<AccountTransactionsModel>

    /**
     * The Kotlin parameter recipientId is sent as the pageId query parameter.
     */
    @GET("v1/epoxy/transfers/scheduledTransfers")
    fun getScheduledTransfers(
        @Query("pageId") recipientId: String
    ): Call<SubscriptionsModel>

    /**
     * Shares its path and body type with updateScheduledTransfer; only POST versus PUT separates
     * creating from updating.
     */
    @POST("/v1/epoxy/transfers/scheduledTransfers")
    fun createScheduledTransfer(
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Body scheduleTransferRequestBody: PutScheduleTransferRequestBody
    ): Call<SubscriptionsModel>

    @PUT("/v1/epoxy/transfers/scheduledTransfers")
    fun updateScheduledTransfer(
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Body scheduleTransferRequestBody: PutScheduleTransferRequestBody
    ): Call<SubscriptionsModel>

    /**
     * The subscription is identified by query string, not path, and the reply is parsed as
     * Unit rather than SubscriptionsModel.
     */
    @DELETE("v1/epoxy/transfers/scheduledTransfers")
    fun deleteScheduledTransfer(
        @Query("subscriptionId") subscriptionId: String
    ): Call<Unit>

    /**
     * Uses the same body type as getTransferFee. The extra actionId query and the path without
     * "/fee" make it the call that performs the transfer.
     */
    @POST("/v1/epoxy/transfers")
    fun createTransfer(
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Query("actionId") actionId: String,
        @Body transferMoney: TransferMoneyRequestBody
    ): Call<TransferResponseModel>

    /**
     * Reuses the transfer body and response model but posts to the fee path.
     */
    @POST("/v1/epoxy/transfers/fee")
    fun getTransferFee(@Query("allowAccountsCall") allowAccountsCall: String, @Body transferMoney: TransferMoneyRequestBody): Call<TransferResponseModel>

    @GET("v1/epoxy/recipients")
    fun getRecipients(): Call<RecipientsResponseModel>

    /**
     * The recipient is identified only by query parameters, since this DELETE has no body.
     */
    @DELETE("v1/epoxy/recipient")
    fun deleteRecipient(
        @Query("recipientId") recipientId: String,
        @Query("recipientAccountNumber") recipientAccountNumber: String,
        @Query("recipientNickname") recipientNickname: String,
        @Query("recipientLastname") recipientLastname: String
    ): Call<DeleteSingleRecipientResponseModel>

    /**
     * Retrofit leaves maxOffersCount out of the query string when it is null.
     */
    @GET("v1/epoxy/recipients")
    fun getSegmintOffers(
        @Query("redirect") redirect: String,
        @Query("zoneId") zoneId: String,
        @Query("maxOffersCount") maxOffersCount: Integer?
    ): Call<SegmintZoneResponseModel>

    /**
     * Uses the singular recipient path, the same one deleteRecipient uses.
     */
    @GET("v1/epoxy/recipient")
    fun getRecipient(
        @Query("recipientId") recipientId: String
    ): Call<RecipientModel>

    /**
     * Reads the preferences that the PUT methods below update.
     */
    @GET("v1/epoxy/user-account-preferences")
    fun getAccountPreferences(): Call<AccountPreferencesResponseModel>

    @GET("v1/epoxy/user-account-preferences-config")
    fun getAccountPreferencesConfig(): Call<AccountPreferencesConfigurationResponseModel>

    /**
     * Four PUT methods share this path and response model. Only the body type, and so the JSON the
     * server receives, distinguishes a favorites, sort order, nickname or visibility update.
     */
    @PUT("/v1/epoxy/user-account-preferences")
    fun updateFavorites(@Body updateFavoritesRequestBody: AccountPreferencesUpdateFavoritesRequestBody): Call<EmptyResponseModel>

    @PUT("/v1/epoxy/user-account-preferences")
    fun updateSortOrder(@Body updateSortOrderRequestBody: AccountPreferenceUpdateSortOrderRequestBody?): Call<EmptyResponseModel>

    @PUT("/v1/epoxy/user-account-preferences")
    fun updateNickname(@Body updateNicknameRequestBody: AccountPreferenceUpdateNicknameRequestBody?): Call<EmptyResponseModel>

    @PUT("/v1/epoxy/user-account-preferences")
    fun updateVisibility(@Body updateVisibilityRequestBody: AccountPreferenceUpdateVisibilityRequestBody?): Call<EmptyResponseModel>

    /**
     * All seven parameters are non-null strings, so every query key is always sent, even with an
     * empty value.
     */
    @GET("v1/epoxy/check/image")
    fun getCheckImage(
        @Query("checkImageIdentifier") checkImageIdentifier: String,
        @Query("dateTransaction") dateTransaction: String,
        @Query("checkNumber") checkNumber: String,
        @Query("accountId") accountId: String,
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Query("fiId") fiId: String,
        @Query("locationId") locationId: String
    ): Call<CheckImageResponseModel>

    /**
     * Retrofit URL-encodes fiid before substituting it for {fiid}; this is the only v3 path here.
     */
    @GET("/v3/fis/{fiid}/config")
    fun getPreLoginConfig(
        @Path("fiid") fiid: String
    ): Call<PreLoginConfig>

    /**
     * Retrofit drops null query parameters, so passing null for all three requests the bare path.
     */
    @GET("/v1/epoxy/configurations")
    fun getConfigurations(
        @Query("channel") channel: String?,
        @Query("filter") filter: String?,
        @Query("pageType") pageType: String?
    ): Call<HomePageResponseModel>

    /**
     * The query is fixed in the annotation, and the reply is parsed into GliaConfig instead of
     * HomePageResponseModel.
     */
    @GET("/v1/epoxy/configurations?channel=MOBILE&filter=FEATURE&featureAppCode=GLIA")
    fun getGliaConfig(): Call<GliaConfig>

    /**
     * Takes no arguments; the session headers come from the client's interceptor.
     */
    @GET("/v1/epoxy/ondot/sessions")
    fun getOndotSessions(): Call<OndotSessionsResponse>

    /**
     * The body is MeltaTecRequestBody while the path is shared with getTransferFee, so only the
     * redirect and action queries and the body tell the two calls apart.
     */
    @POST("/v1/epoxy/transfers/fee")
    fun submitMeltaTec(
        @Query("redirect") redirect: String,
        @Query("action") action: String,
        @Body meltaTecRequestBody: MeltaTecRequestBody
    ): Call<MeltaTecResponseModel>
}
