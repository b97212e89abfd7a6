/*
 * Every interface here pairs one success method with one failure method that takes an
 * ErrorResponse, so a caller implements the interface for the request it makes and handles both
 * outcomes in one place.
 */
package app.crypto.user

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.UserRegConfigsModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

// Callbacks through which ConfigHandler, CryptoHandler and CryptoUserController hand on results.

interface RegistrationCallback {
    /**
     * Success carries no data; a listener only learns that loading finished.
     */
    fun onRegistrationWidgetConfigurationLoaded()
    fun onGetRegistrationWidgetConfigurationFailure(error: ErrorResponse)
}

interface TradeWidgetListener {
    fun onTradeWidgetConfigurationLoaded()
    fun onGetTradeWidgetConfigurationFailure(error: ErrorResponse)
}

interface FeatureConfigListener {
    fun onFeatureConfigsLoaded()
    fun onFeatureConfigsFailure(error: ErrorResponse)
}

interface UserTradeConfigsListener {
    /**
     * Unlike the widget and feature listeners, success here hands over the loaded model.
     */
    fun onUserTradeConfigsLoaded(model: UserTradeConfigsModel)
    fun onUserTradeConfigsFailure(error: ErrorResponse)
}

interface UserEligibilityCallback {
    fun onUserEligibilityLoaded(model: UserRegConfigsModel)
    fun onGetUserEligibilityFailure(error: ErrorResponse)
}

interface CryptoTransactionsListener {
    fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel)
    fun onGetCryptoTransactionsFailure(error: ErrorResponse)
}

interface CryptoTransactionListener {
    fun onGetCryptoTransactionSuccess(transaction: CryptoTransactionDetailModel)
    fun onGetCryptoTransactionFailure(error: ErrorResponse)
}

/**
 * Initiating a trade reports a pending model, while confirming reports a detail model, the same
 * type a single transaction lookup returns.
 */
interface PostInitiateCryptoTradeListener {
    fun onPostInitiateCryptoTradeSuccess(transactionPending: CryptoTransactionPendingModel)
    fun onPostInitiateCryptoTradeFailure(error: ErrorResponse)
}

interface PostConfirmCryptoTradeListener {
    fun onPostConfirmCryptoTradeSuccess(transaction: CryptoTransactionDetailModel)
    fun onPostConfirmCryptoTradeFailure(error: ErrorResponse)
}

interface CryptoHistoricalDataListener {
    /**
     * This is the only success method whose model may be null, so a success can arrive with no
     * data and must be checked.
     */
    fun onHistoricalDataLoaded(model: CryptoHistoricalDataResponseModel?)
    fun onHistoricalDataFailure(error: ErrorResponse)
}

interface CryptoUserListener {
    /**
     * Success carries nothing; any user data has to be read elsewhere.
     */
    fun onGetCryptoUserSuccess()
    fun onGetCryptoUserFailure(error: ErrorResponse)
}

interface CryptoUserAccountListener {
    fun onGetCryptoUserAccountSuccess(model: CryptoUserAccountResponseModel)
    fun onGetCryptoUserAccountFailure(error: ErrorResponse)
}

/**
 * Creation success likewise carries no data, only the fact that it succeeded.
 */
interface CryptoUserCallback {
    fun onPostCreateCryptoUserSuccess()
    fun onPostCreateCryptoUserFailure(error: ErrorResponse)
}
