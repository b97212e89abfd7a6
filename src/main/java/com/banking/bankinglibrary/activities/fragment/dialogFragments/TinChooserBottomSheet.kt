/*
 * Shows a bottom sheet listing the session's active TIN accounts, marks the previously picked one
 * and passes each new pick to tinListenerDelegate. Callers must set tinListenerDelegate,
 * acctListenerDelegate and sheetMode before the view is created. onCreateView reads sheetMode for
 * the header, and onViewCreated calls populateTins, which reads both delegates. The adapter gets
 * wrapTINSelected as its account listener. That method stores the pick in selectedTin, so the next
 * populateTins can mark it and then clear it.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionCallback
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import session.SessionManager
import ui.schedule.transfer.AccountSelectListener
import com.banking.bankinglibrary.adapters.TinChooserRecyclerViewAdapter

/**
 * Bottom sheet modal for selecting a TIN used as the source or destination of a funds transfer
 */
class TinChooserBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; calling populateTins before then throws because this is still
     * uninitialized.
     */
    lateinit var recycler: RecyclerView

    lateinit var adapter: TinChooserRecyclerViewAdapter
    /**
     * Both delegates must be set before populateTins runs, since it reads them while building the
     * adapter.
     */
    lateinit var tinListenerDelegate: AccountSelectListener
    lateinit var acctListenerDelegate: ActionCallback
    /**
     * Written by wrapTINSelected and consumed, then cleared, by the next populateTins.
     */
    var selectedTin: TINAccount? = null
    // 100 shows the "from" title, any other value the "to" title
    var sheetMode = 100

    /**
     * whenever this fragment is created, refresh the list of accounts displayed
     */
    fun populateTins() {

        // Read from the session on every call, so a repopulated sheet reflects the current list.
        val accounts = SessionManager.instance.tinAccountsDataContainer.activeTINAccountsForSRT

        // A new adapter is built on each call, with sheetMode passed on as its selection mode.
        adapter = TinChooserRecyclerViewAdapter(
            accounts = accounts, selectionMode = sheetMode, accountListener = this::wrapTINSelected,
            cb = acctListenerDelegate
            )

        recycler.adapter = adapter

        // select the item matching the previously chosen TIN and deselect all the others
        selectedTin?.let { match ->
            adapter.items.forEach {
                // Matching is by title prefix, so every item whose title starts with the location
                // name ends up selected. For example, "Main" matches both "Main" and "Main St".
                // Any other selected item is toggled off.
                when {
                    it.title.startsWith(match.locationName) -> {
                        if( !adapter.isSelected(it) ) {
                            adapter.toggle(it)
                        }
                    }
                    adapter.isSelected(it) -> adapter.toggle(it)
                }
            }
            // Cleared so that a later repopulation without a fresh pick does not reselect the old
            // TIN.
            selectedTin = null
        }
    }

    /**
     * Records the pick before forwarding it, so a repopulated sheet shows the same TIN as
     * selected.
     */
    private fun wrapTINSelected(tin: TINAccount) {

        selectedTin = tin
        tinListenerDelegate.onAccountSelected(tin)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val v = inflater.inflate(R.layout.tin_choice_bottom_sheet_dialog, container, false)
        recycler = v.findViewById(R.id.tin_choice_recycler_view)

        val header = v.findViewById<TextView>(R.id.tin_choice_dialog_header)

        // The safe call leaves the header untouched when the layout has no such view.
        header?.setText(
            if (sheetMode == 100) R.string.transfer_sheet_title_from else R.string.transfer_sheet_title_to
        )

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateTins()

        val d = dialog as? BottomSheetDialog
        // Opens the sheet fully expanded rather than at its peek height; if the dialog is not a
        // BottomSheetDialog, this does nothing.
        d?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
