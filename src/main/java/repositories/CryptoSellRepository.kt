package repositories

import android.content.Context
import androidx.activity.n_2
import app.crypto.user.ConfigHandler
import app.crypto.user.CryptoUserController
import app.crypto.user.CryptoUserListener
import app.crypto.user.UserTradeConfigsListener
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.commands.GetUserTradeConfigsCommand

/** The sell screen's requests: the trade configuration (checking accounts) and the crypto user. */
class CryptoSellRepository(val context: Context) {

    fun requestUserTradeConfigs(listener: UserTradeConfigsListener) {
        val handler = ConfigHandler(context)
        handler.userTradeConfigsListener = listener
        GetUserTradeConfigsCommand(context, handler, n_2.o.accounts?.firstOrNull()?.id ?: "").execute()
    }

    /** Reloads the crypto user, whose account holds the quantity that can be sold. */
    fun requestCryptoUser(listener: CryptoUserListener) {
        val userController = CryptoUserController(context)
        userController.userListener = listener
        GetCryptoUserCommand(context, userController).execute()
    }
}
