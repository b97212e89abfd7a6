/*
 * Builds the crypto balance card in code, ties it to a fragment-scoped state manager and requests
 * the crypto user account. onCreateView creates the layout and binding, and onViewCreated must
 * follow it because it uses that binding. onViewCreated observes the state manager's account and
 * error data, shows loading and starts the account command with a controller whose listener is
 * this fragment. The command's success or failure callback hides loading and hands the state
 * manager an account state or an error. setAccounts writes the first account's figures into the
 * card's two text views.
 */
package trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.n_2
import androidx.appcompat.app.s_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.crypto.accounts.CryptoAccountsState
import app.crypto.user.CryptoUserAccountListener
import app.crypto.user.CryptoUserController
import app.ui.viewbinding.CryptoBalanceContainerBinding
import com.banking.bankinglibrary.business.ScreenChangeObserver
import com.banking.core.models.response.ErrorResponse
import com.banking.home.controllers.ObserverDispatcher
import com.banking.nydig.R
import com.banking.nydig.flow.balance.statemanager.CryptoBalanceStateManager
import com.banking.nydig.flow.balance.statemanager.CryptoBalanceStateManagerFactory
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.network.commands.GetCryptoUserAccountCommand
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import j6.CryptoBalanceListener

/**
 * The crypto balance card: loads the crypto account ("ACCOUNT_ID" argument, else the user's first)
 * and shows its bitcoin quantity and dollar value.
 */
class TradeModelHolder : Fragment(), CryptoBalanceListener, CryptoUserAccountListener {

    /**
     * Assigned in onCreateView; reading it earlier throws, because it is lateinit.
     */
    lateinit var binding: CryptoBalanceContainerBinding

    private lateinit var stateManager: CryptoBalanceStateManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root and the balance view are created in code; the balance view spans the full width
        // and wraps its height.
        val root = ConstraintLayout(requireContext())
        val balanceView = CryptoBalanceView(requireContext())
        root.addView(
            balanceView,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding = CryptoBalanceContainerBinding(root, balanceView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same state manager survives configuration changes.
        stateManager = ViewModelProvider(this, CryptoBalanceStateManagerFactory())[CryptoBalanceStateManager::class.java]
        binding.balanceView.setUpWidget()
        binding.balanceView.setupView(this)
        binding.balanceView.setLoading(true)
        // Both observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed.
        stateManager._currentCryptoUserAccountResponseObserver.value.observe(viewLifecycleOwner, ScreenChangeObserver(this, 2))
        stateManager.currentErrorState.value.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))

        stateManager.showLoading()
        val userController = CryptoUserController(requireContext())
        userController.accountListener = this
        // The argument wins, then the first stored account's id, then an empty string; with no
        // argument and no stored accounts the command gets "".
        val accountId = arguments?.getString("ACCOUNT_ID") ?: n_2.o.accounts?.firstOrNull()?.id ?: ""
        GetCryptoUserAccountCommand(requireContext(), userController, accountId).execute()
    }

    override fun onGetCryptoUserAccountSuccess(model: CryptoUserAccountResponseModel) {
        stateManager.hideLoading()
        // A null or empty account list becomes Empty; for example, an empty list never reaches
        // Loaded.
        stateManager.updateCryptoUserAccount(
            if (model.accounts.isNullOrEmpty()) CryptoAccountsState.Empty else CryptoAccountsState.Loaded(model)
        )
    }

    override fun onGetCryptoUserAccountFailure(error: ErrorResponse) {
        stateManager.hideLoading()
        stateManager.showError()
    }

    /** Shows the first account's bitcoin quantity and its dollar value. */
    fun setAccounts(accounts: CryptoUserAccountResponseModel) {
        // With no accounts it returns and leaves both texts as they were.
        val account = accounts.accounts?.firstOrNull() ?: return
        binding.balanceView.findViewById<TextView>(R.id.bitcoin_balance_textview).text = s_2.S(account.quantity)
        binding.balanceView.findViewById<TextView>(R.id.usd_balance_textview).text = s_2.T(account.balance.toString())
    }

    /**
     * Shows the dialog only when the host activity is a BaseController; otherwise nothing happens.
     */
    override fun showBalanceInfo(title: String, text: String, buttonText: String) {
        (activity as? BaseController)?.showRoundedCornerDialog(
            RoundedCornerDialogContents(
                dialogId = DEFAULT_REQUEST,
                title = title,
                summary = text,
                primaryButtonText = buttonText
            )
        )
    }

    companion object {
        /** Id of the balance info dialog; BaseController ignores it, so the screen stays open. */
        const val DEFAULT_REQUEST = 0
    }
}
