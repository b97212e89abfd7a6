package tradeconfigs

import android.content.Context
import androidx.activity.n_2
import app.crypto.user.ConfigHandler
import app.crypto.user.CryptoHandler
import app.crypto.user.CryptoTransactionsListener
import app.crypto.user.UserTradeConfigsListener
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import com.banking.nydig.network.commands.GetUserTradeConfigsCommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import observers.CryptoBuyControllerObserver
import trade.controller.TradeDataSource
import java.lang.ref.WeakReference

/**
 * The buy flow's requests: the user's trade configuration (checking accounts) and transactions for
 * the crypto account. The state manager that the data source holds is told of the configuration and
 * of each request's loading and failure; the buy screen shows no transactions.
 */
class CryptoTradeConfigs(private val context: Context, private val dataSource: TradeDataSource) :
    UserTradeConfigsListener, CryptoTransactionsListener {

    private val configHandler = ConfigHandler(context)
    private val cryptoHandler = CryptoHandler(context)

    /** The state manager, a [CryptoBuyControllerObserver]. */
    val controller: WeakReference<Any>
        get() = dataSource.controllerRef

    fun initialize() {
        configHandler.userTradeConfigsListener = this
    }

    fun loadTradeConfigs() {
        dataSource.dispatchLoad()
        GetUserTradeConfigsCommand(context, configHandler, n_2.o.accounts?.firstOrNull()?.id ?: "").execute()
    }

    fun loadTransactions() {
        dataSource.dispatchLoad()
        // The transactions listener is one-shot, so it is set again for every request.
        cryptoHandler.transactionsListener = this
        GetCryptoTransactionsCommand(
            context, cryptoHandler, n_2.o.accounts?.firstOrNull()?.id ?: "", n_2.o.id ?: ""
        ).execute()
    }

    override fun onUserTradeConfigsLoaded(model: UserTradeConfigsModel) {
        (controller.get() as CryptoBuyControllerObserver?)?.setTradeConfigs(model)
        dataSource.dispatchBack()
    }

    override fun onUserTradeConfigsFailure(error: ErrorResponse) {
        (controller.get() as CryptoBuyControllerObserver?)?.showServerError()
        dataSource.dispatchBack()
    }

    override fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel) {
        dataSource.dispatchBack()
    }

    override fun onGetCryptoTransactionsFailure(error: ErrorResponse) {
        (controller.get() as CryptoBuyControllerObserver?)?.showServerError()
        dataSource.dispatchBack()
    }
}
