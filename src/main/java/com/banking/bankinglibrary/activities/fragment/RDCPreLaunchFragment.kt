/*
 * Fetches remote deposit info when created and, on success, swaps a deposit-capture fragment into
 * its container. onCreate sets the title and sends a request carrying the product user id
 * argument; the reply comes back through dispatchMessage. Message 2002 with deposit data holding
 * at least one account builds a configured DepositFragment and commits it. Missing data, an empty
 * account list, or any other message shows the error text instead.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.RDCAccountPickerAdapter
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.request.RDCGetRemoteDepositsInfoObj
import com.banking.bankinglibrary.utils.RDCWrapper
import com.banking.bankinglibrary.utils.Utils
import com.alvetec.rdcframework.model.DepositModel
import databinding.RDCPreLaunchBinding
import app.deposit.DepositFragment
import depositfactory.DepositFragmentFactory
import deposit.DepositInfo
import callbacks.ContentHost
import org.json.JSONObject
import session.SessionManager

class RDCPreLaunchFragment : SessionFragment() {
    /**
     * Set in onCreateView and read with ?. so a message that arrives without a bound view does not
     * throw.
     */
    var binding: RDCPreLaunchBinding? = null

    override fun dispatchMessage(message: Message) {
        // Runs first for every reply, whether it succeeds or fails.
        handleReset(true)
        val identifier = message.arg1

        // Only identifier 2002 is handled as the deposit-info reply; every other identifier goes
        // to handleErrorMessage.
        if (identifier == 2002) {
            SessionManager.getInstance().remoteDepositsData?.run {
                if (this.accounts.isNotEmpty()) {
                    parentFragmentManager.beginTransaction().also {
                        val fragment: DepositFragment = try {
                            val rdcSettings = RDCWrapper.getRdcSettings()
                            val accountSettings = RDCWrapper.getAccountSettings()
                            // The factory config bundles three RDCWrapper outputs under the keys
                            // rdcSettings, uiSchema and accountSettings.
                            val config = JSONObject()
                            config.put("rdcSettings", rdcSettings)
                            config.put("uiSchema", RDCWrapper.getUiSchema())
                            config.put("accountSettings", accountSettings)
                            DepositFragmentFactory.create(Utils.appContext, config).also {
                                // Sets the account picker adapter on the DepositModel singleton
                                // right after creation, before the transaction is committed.
                                DepositModel.getInstance().accountAdapterClass =
                                    RDCAccountPickerAdapter::class.java as Class<out ArrayAdapter<DepositInfo>>
                            }
                        } catch (e: Exception) {
                            // Any exception while building the config or the fragment falls back
                            // to a default-constructed DepositFragment, so a fragment is still
                            // committed.
                            e.printStackTrace()
                            DepositFragment()
                        }
                        it.replace(R.id.rdc_alvetec_fragment_container, fragment, null)
                        it.commit()
                    }
                } else {
                    // Shown when deposit data exists but has no accounts; the elvis branch below
                    // covers null data.
                    binding?.errorMessageText?.visibility = View.VISIBLE
                }
            } ?: run { binding?.errorMessageText?.visibility = View.VISIBLE }
        } else handleErrorMessage(message)
    }

    override fun handleErrorMessage(message: Message) {
        // The error text is made visible before the base handler runs.
        binding?.errorMessageText?.visibility = View.VISIBLE
        super.handleErrorMessage(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as ContentHost).setActionBarTitle(Utils.getStringResource(R.string.navigation_depositcheck))
        sendRequestWithLoading(RDCGetRemoteDepositsInfoObj().apply {
            // When the argument is absent, productUserGuid is sent as null.
            productUserGuid = arguments?.getString("PRODUCT_USERID_KEY")
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.rdc_pre_launch_screen, container, false)
        binding = RDCPreLaunchBinding.bind(view)
        rootView = view
        return view
    }
}
