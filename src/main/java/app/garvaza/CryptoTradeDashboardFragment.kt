/*
 * Runs the crypto trade dashboard screen by wiring a fragment-scoped state manager, an interactor
 * and a CryptoTradeDashboardView together. onCreateView gets the state manager, makes sure it
 * holds an interactor whose repository is given that state manager, and observes its
 * historical-data and price events before it inflates the layout. Loads start with
 * interactor.loadHistoricalData. The state manager's events then either trigger another load or
 * pass a price to the view. The view calls back into this fragment for lookback changes, the price
 * info dialog and navigation through routerInterface.
 */
package app.garvaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.n_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.R
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManagerFactory
import com.banking.nydig.flow.tradedashboard.statemanager.CryptoTradeDashboardStateManager
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum
import app.crypto.user.CryptoHandler
import dialogs.DialogActionListener
import dialogs.RoundedCornerDialog
import dialogs.RoundedCornerDialogListener
import historicaldata.CryptoHistoricalDataRepository
import iconmessage.IconMessageModel
import router.CryptoBuyRouterInterface
import tradeinteractor.CryptoTradeInteractor
import tradeinteractor.CryptoTradeInteractorImpl
import app.ui.viewbinding.CryptoTradeDashboardContainerBinding

/**
 * Acts as the view's dashboard listener and as the dialog listener, so the view's actions and
 * dialog results both arrive here.
 */
class CryptoTradeDashboardFragment : BaseFragment(), CryptoTradeDashboardListener, RoundedCornerDialogListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: CryptoTradeDashboardContainerBinding
    lateinit var stateManager: CryptoTradeDashboardStateManager
    lateinit var interactor: CryptoTradeInteractor
    lateinit var accountID: String
    /**
     * Each reload goes through this field, so the last selected range is reused. It is a fragment
     * field and starts at DAY again when the fragment is recreated, even if the state manager is
     * kept.
     */
    var lookback: CryptoHistoricalDataLookbackEnum = CryptoHistoricalDataLookbackEnum.DAY
    lateinit var routerInterface: CryptoBuyRouterInterface

    /**
     * Only request code 1000 starts a reload. Any other code does nothing.
     */
    override fun onRequestResult(@RoundedCornerDialog.DialogRequestCodes requestCode: Int) {
        when (requestCode) {
            1000 -> {
                fetchHistoricalData()
            }
        }
    }

    override fun onRequestDismissed(@RoundedCornerDialog.DialogRequestCodes requestCode: Int) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The provider is scoped to this fragment, so the same state manager comes back while the
        // fragment lives. The null check below depends on this.
        stateManager = ViewModelProvider(this, CryptoSellStateManagerFactory(1)).get(
            CryptoTradeDashboardStateManager::class.java
        )
        // The interactor lives on the state manager, so it is built only when the state manager
        // has none yet. A state manager kept across view recreation reuses its repository instead
        // of building a new one; the handler is rebuilt for the current activity.
        if (stateManager.interactor == null) {
            val repository = CryptoHistoricalDataRepository()
            repository.setStateManager(stateManager)
            val cryptoTradeInteractorImpl = CryptoTradeInteractorImpl()
            cryptoTradeInteractorImpl.repository = repository
            stateManager.interactor = cryptoTradeInteractorImpl
        }
        (stateManager.interactor as? CryptoTradeInteractorImpl)?.handler = CryptoHandler(requireActivity())

        // The non-null assertion holds because the block above assigns an interactor whenever
        // there is none.
        interactor = stateManager.interactor!!

        // Observers tied to viewLifecycleOwner are removed with the view, so a recreated view does
        // not add duplicate observers.
        stateManager.historicalDataEvents.observe(viewLifecycleOwner, Observer {
            it?.let { event ->
                event.handleIfNotConsumed {
                    fetchHistoricalData()
                }
            }
        })
        stateManager.priceEvents.observe(viewLifecycleOwner, Observer {
            // A null price shows the pricing warning instead. LiveData delivers values only once
            // the owner is started, which is after binding has been assigned below.
            it?.let { binding.dashboardView.showPrice(it) } ?: showPricingUnavailable()
        })

        // Falls back to an empty string when there are no accounts or the first one has no id.
        // That value is then passed to the router calls.
        accountID = n_2.o.accounts?.firstOrNull()?.id?.let { accountId -> accountId }
            ?: ""
        val view = inflater.inflate(R.layout.fragment_trade_dashboard, container, false)
        // The root of fragment_trade_dashboard must be a ConstraintLayout, or this cast throws.
        binding = CryptoTradeDashboardContainerBinding(view as ConstraintLayout, view.findViewById<CryptoTradeDashboardView>(R.id.dashboard_view))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.dashboardView.setupViewListener(this)
        binding.dashboardView.setUpWidget(n_2.p)
        // Makes the first load with the current lookback, which is DAY on a fresh fragment.
        fetchHistoricalData()
    }

    override fun fetchHistoricalData() {
        interactor.loadHistoricalData(lookback)
    }

    override fun onLookbackSelected(lookback: CryptoHistoricalDataLookbackEnum) {
        // The selection is stored before loading so that later calls to fetchHistoricalData use
        // the same range.
        this.lookback = lookback
        interactor.loadHistoricalData(lookback)
    }

    override fun showPriceInfoDialog() {
        var dialog =
            RoundedCornerDialog.create(
                dialogId = 2000,
                dialogActionListener = object : DialogActionListener {
                    override fun onDialogAction(dialogId: Int) = onRequestResult(dialogId)
                    override fun onDialogDismissed(dialogId: Int) = onRequestDismissed(dialogId)
                },
                icon = IconDrawableType.INFO_ICON,
                title = n_2.p.priceHeadingText,
                summary = n_2.p.priceTooltip,
                primaryButtonText = n_2.p.actionRestrictedButtonText,
                dialogStyle = n_2.k
            )
        // Shown through the activity's fragment manager under a fixed tag.
        dialog.show(requireActivity().getSupportFragmentManager(), "RoundedCornerDialog")
    }

    override fun onDialogAction(action: String) {
    }

    /**
     * The primary action opens the router with the flags true, false. The secondary action below
     * uses false, true.
     */
    override fun onPrimaryActionClicked() = routerInterface.open(requireActivity(), true, false)

    override fun onSecondaryActionClicked() = routerInterface.open(requireActivity(), false, true)

    override fun openTradeHistory() {
        // accountID may be empty here if no account id was found in onCreateView.
        routerInterface.openTradeHistory(baseActivity(), this.accountID)
    }

    override fun openAccountDetails() {
        routerInterface.openAccountDetails(baseActivity(), this.accountID)
    }

    // Shows the warning message and hides the price-related sections.
    fun showPricingUnavailable() {
        binding.dashboardView.dashboardBinding.warningMessageView.visibility = View.VISIBLE
        binding.dashboardView.dashboardBinding.warningMessageView.let {
        val model = IconMessageModel(
            iconId = R.drawable.ic_alert_yellow,
            message = n_2.p.pricingDataUnavilableText,
            backgroundColorId = R.color.alert_icon_message_view_background
        )
        it.showMessage(model)
        it.setVerticalDividerColor(R.color.alert_color)
        }
        binding.dashboardView.dashboardBinding.historyList.visibility = View.GONE
        binding.dashboardView.dashboardBinding.priceVariationText.visibility = View.GONE
        binding.dashboardView.dashboardBinding.priceVariationSign.visibility = View.GONE
    }
}
