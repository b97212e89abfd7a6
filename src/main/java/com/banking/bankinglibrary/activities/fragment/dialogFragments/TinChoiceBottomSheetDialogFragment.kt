/*
 * Shows a bottom sheet with a RecyclerView of TIN accounts driven by a TinChooserAdapter.
 * newInstance builds the adapter from the account list and the selected account, plus a lambda.
 * That lambda forwards a tapped account to listener and then closes the sheet.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.TinChooserAdapter
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet for picking a TIN account; adapter and listener are lateinit and set only through
 * newInstance, so one created otherwise (as the system recreates it) closes itself when the view
 * is built.
 */
class TinChoiceBottomSheetDialogFragment : BottomSheetDialogFragment() {

    lateinit var adapter: TinChooserAdapter
    lateinit var listener: OnTinSelectedListener

    interface OnTinSelectedListener {
        fun onTinSelected(tinAccount: TINAccount)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only adapter is checked, because newInstance always sets adapter and listener together.
        // Returning null means no view is shown.
        if (!::adapter.isInitialized) {
            dismiss()
            return null
        }
        val view: View = inflater.inflate(R.layout.tin_choice_bottom_sheet_dialog, container, false)
        view.findViewById<RecyclerView>(R.id.tin_choice_recycler_view).apply {
            // The qualified this is needed because, inside apply, a bare adapter would refer to
            // the RecyclerView's own adapter property.
            adapter = this@TinChoiceBottomSheetDialogFragment.adapter
        }
        return view
    }

    companion object {
        fun newInstance(tinAccounts: List<TINAccount>, selectedTinAccount: TINAccount, tinSelectedListener: OnTinSelectedListener): TinChoiceBottomSheetDialogFragment {
            return TinChoiceBottomSheetDialogFragment().apply {
                // The lambda reads listener only when a row is tapped, so assigning listener after
                // the adapter is fine.
                adapter = TinChooserAdapter(tinAccounts, selectedTinAccount) { tinAccount ->
                    listener.onTinSelected(tinAccount)
                    dismiss()
                }
                listener = tinSelectedListener
            }
        }
    }

}
