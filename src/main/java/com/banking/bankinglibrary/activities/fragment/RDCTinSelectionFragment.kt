/*
 * Lists the session's TIN accounts active for RDC in a RecyclerView, passing the current choice to
 * the adapter. A pick stores that account as the RDC selection. It then replaces this screen with
 * an RDCPreLaunchFragment that carries the account's product user guid under PRODUCT_USERID_KEY.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.TinChooserAdapter
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import session.SessionManager

/**
 * The first deposit screen of a business (BMA) customer: the taxpayer ids open to deposits are
 * listed, and the one picked becomes the deposit's and opens the deposit for its products.
 */
class RDCTinSelectionFragment : SessionFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tin_choice_bottom_sheet_dialog, container, false)
        val tinAccounts = SessionManager.getInstance().tinAccountsDataContainer
        view.findViewById<RecyclerView>(R.id.tin_choice_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter calls this lambda with the tapped TINAccount.
            adapter = TinChooserAdapter(tinAccounts.activeTINAccountsForRDC, tinAccounts.selectedTINAccountForRDC) {
                onTinSelected(it)
            }
        }
        rootView = view
        return view
    }

    private fun onTinSelected(tin: TINAccount) {
        // The choice goes into the shared session container first, so it outlives this fragment.
        SessionManager.getInstance().tinAccountsDataContainer.setSelectedTINAccountForRDC(tin)
        // No back stack entry is added, so back does not bring the list back.
        parentFragmentManager.beginTransaction()
            .replace(R.id.rdc_alvetec_fragment_container, RDCPreLaunchFragment().apply {
                arguments = Bundle().apply { putString("PRODUCT_USERID_KEY", tin.productUserGuid) }
            })
            .commit()
    }
}
