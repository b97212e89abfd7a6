/*
 * Shows a bottom sheet listing the loan overpayment options that
 * TransferUtils.loanOverpaymentOptions returns for accountId. The caller sets the public fields
 * accountId and onItemClickListener before the view is built, and onCreateView reads each of them
 * once. Row taps go to an ItemClickDispatcher built from onItemClickListener, this fragment and 1.
 * The nested adapter gives each row a content description equal to the option's string.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ItemClickDispatcher
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.TransferUtils.LoanOverpaymentDisplayOption
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.deposit.ui.ThemeColors

class OverpaymentSelectionDialogFragment : BottomSheetDialogFragment() {
    @JvmField
    var accountId: String? = null
    @JvmField
    var onItemClickListener: AdapterView.OnItemClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.transfer_overpayment_layout, container, false)
        val listView = rootView.findViewById<ListView>(R.id.list)
        val title = rootView.findViewById<TextView>(R.id.title)
        // The title is null-checked before use. The list view is used without a check, so the
        // layout must contain R.id.list.
        if (title != null) {
            val text: String = Utils.getString(R.string.overpayment_selection_popup_title)
            title.text = text
            title.contentDescription = text
            title.setBackgroundColor(ThemeColors.titleBackgroundColor())
        }

        val adapter = OverpaymentOptionAdapter(requireActivity(), R.layout.transfer_overpayment_row,
                TransferUtils.loanOverpaymentOptions(accountId))
        listView.adapter = adapter
        // The listener is captured here, so assigning onItemClickListener after the view exists
        // has no effect on this list.
        listView.setOnItemClickListener(ItemClickDispatcher(onItemClickListener,
                this, 1))
        return rootView
    }

    class OverpaymentOptionAdapter(activity: FragmentActivity, itemLayoutResId: Int,
                                   objects: ArrayList<LoanOverpaymentDisplayOption>) :
            ArrayAdapter<LoanOverpaymentDisplayOption>(activity, itemLayoutResId, objects) {

        /**
         * ArrayAdapter builds the row and shows the option's toString(). Copying the same string
         * into contentDescription makes screen readers announce exactly what is displayed.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val result: View = super.getView(position, convertView, parent)
            result.contentDescription = getItem(position)?.toString()
            return result
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
