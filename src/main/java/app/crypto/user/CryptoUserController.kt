package app.crypto.user

import android.content.Context
import androidx.activity.n_2
import logging.AppLogger
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoUserAccountCommand
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.commands.PostCreateCryptoUserCommand
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

/**
 * Class that retrieves data from Crypto API and gives access to it.
 */
class CryptoUserController(context: Context) : ResponseHandler(context),
    GetCryptoUserCommand.GetCryptoUserCommandListener,
    PostCreateCryptoUserCommand.PostCreateCryptoUserCommandListener,
    GetCryptoUserAccountCommand.GetCryptoUserAccountCommandListener {

    // Listener to GetCryptoUser
    var userListener: CryptoUserListener? = null

    // Listener to GetCryptoUserAccount
    var accountListener: CryptoUserAccountListener? = null

    // Listener to CreateCryptoUser
    var createListener: CryptoUserCallback? = null

    /**
     * Failure invocation for getting crypto account
     *
     * @param response    the network error.
     */
    override fun onGetCryptoUserAccountCommandFailure(response: ErrorResponse) {
        accountListener?.onGetCryptoUserAccountFailure(response)
    }

    /**
     * Success invocation for getting crypto account
     *
     */
    override fun onGetCryptoUserAccountCommandSuccess(t: CryptoUserAccountResponseModel?) {
        if (t != null) {
            n_2.t = t

            accountListener?.onGetCryptoUserAccountSuccess(t)
        } else {
            accountListener?.onGetCryptoUserAccountFailure(defaultError)
        }
    }

    /**
     * Failure handling for the Command.
     *
     * @param response    the network error.
     */
    override fun onGetCryptoUserFailure(response: ErrorResponse) {
        AppLogger.log("onGetCryptoCurrencyUserFailure: %s", "ERROR")
        AppLogger.log("onGetCryptoCurrencyUserFailure: %s", response.message)

        userListener?.onGetCryptoUserFailure(response)
    }

    /**
     * Success handling for the Command.
     *
     * @param cryptoUser the CryptoUserResponseModel received.
     */
    override fun onGetCryptoUserSuccess(cryptoUser: CryptoUserResponseModel?) {
        if (cryptoUser != null) {
            AppLogger.log("onGetCryptoCurrencyUserSuccess")
            AppLogger.log("onGetCryptoCurrencyUserSuccess: %s", cryptoUser.toString())

            n_2.o = cryptoUser
            userListener?.onGetCryptoUserSuccess()
        } else {
            userListener?.onGetCryptoUserFailure(defaultError)
        }
    }

    /**
     * Failure handling for the Command.
     *
     * @param response    the network error.
     */
    override fun onPostCreateCryptoUserFailure(response: ErrorResponse) {
        AppLogger.log("onPostCreateCryptoUserFailure: %s", "ERROR")
        AppLogger.log("onPostCreateCryptoUserFailure: %s", response.message)

        createListener?.onPostCreateCryptoUserFailure(response)
        createListener = null
    }

    /**
     * Success handling for the Command.
     *
     * @param cryptoUser the CryptoUserResponseModel received.
     */
    override fun onPostCreateCryptoUserSuccess(cryptoUser: CryptoUserResponseModel?) {
        if (cryptoUser != null) {
            AppLogger.log("onPostCreateCryptoUserSuccess: %s", "SUCCESS")
            AppLogger.log("onPostCreateCryptoUserSuccess: %s", cryptoUser)

            n_2.o = cryptoUser

            createListener?.onPostCreateCryptoUserSuccess()
            createListener = null
        } else {
            createListener?.onPostCreateCryptoUserFailure(defaultError)
            createListener = null
        }
    }
}
