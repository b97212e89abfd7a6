/*
 * Shows the mobile cash FAQ as a scrolling list with sticky section headers and dividers, built
 * from four string-array resources. onCreateView inflates the layout and keeps the binding.
 * onViewCreated restores the list from saved state, or parses the arrays when nothing was
 * restored, and then attaches the adapter and decorations. The list is saved under
 * "FAQ_LIST_BUNDLE", so a recreated view reuses it instead of reparsing, and the binding is
 * cleared in onDestroy.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.NestedSessionFragment
import com.banking.bankinglibrary.adapters.FAQView
import com.banking.bankinglibrary.adapters.FAQAdapter
import com.banking.bankinglibrary.components.StickyHeaderDecoration
import databinding.MobileCashFAQBinding

class MobileCashFAQFragment : NestedSessionFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; onViewCreated dereferences it with !!, so it
     * depends on onCreateView having run first.
     */
    var binding: MobileCashFAQBinding? = null
    /**
     * Holds headers and question/answer items in display order. Every element must be Parcelable
     * because the whole list is written to the saved-state bundle.
     */
    var faqItems = arrayListOf<FAQView>()

    override fun onResume() {
        super.onResume()
        getIFSActivity().run {
            actionBarWrapper.setTitle(getString(R.string.mobile_cash_faq_title))
            actionBarWrapper.showBackButton(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast assumes every FAQView element is Parcelable; putting the list in the bundle is
        // what lets onViewCreated skip parsing after recreation.
        outState.putParcelableArrayList("FAQ_LIST_BUNDLE", faqItems as ArrayList<out Parcelable>)
    }

    companion object {
        // Entries holding '|' and '?' are question|answer pairs; otherwise only the first entry is kept, as a header.
        @JvmStatic
        fun parseFaqItems(accumulator: MutableList<FAQView>, itemsArray: Array<String>) {
            itemsArray.forEachIndexed { index, string ->
                when {
                    string.contains('|') && string.contains('?') -> string.split('|')
                        .also { response ->
                            accumulator.add(FAQView.Item(response[0], response[1]))
                        }
                    // A first entry that holds both characters matches the branch above and
                    // becomes an item, so that array then gets no header.
                    index == 0 -> accumulator.add(FAQView.Header(string))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            // Restoring replaces the field's list. The !! throws when the key is absent from a
            // non-null bundle.
            faqItems = it.getParcelableArrayList<Parcelable>("FAQ_LIST_BUNDLE")!! as ArrayList<FAQView>
        }

        // Parsing runs only on an empty list, so a restored list is not duplicated. The order of
        // the four calls sets the section order: access codes, transactions, security, then ATM.
        if (faqItems.isEmpty()) {
            parseFaqItems(
                faqItems,
                resources.getStringArray(R.array.mobile_cash_faq_access_codes_array)
            )
            parseFaqItems(
                faqItems,
                resources.getStringArray(R.array.mobile_cash_faq_transactions_array)
            )
            parseFaqItems(
                faqItems,
                resources.getStringArray(R.array.mobile_cash_faq_security_array)
            )
            parseFaqItems(faqItems, resources.getStringArray(R.array.mobile_cash_faq_atm_array))
        }

        binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = FAQAdapter(faqItems)
            // Re-reads the adapter just assigned so the sticky header decoration works on the same
            // instance that holds faqItems.
            val adapter = adapter as FAQAdapter
            addItemDecoration(StickyHeaderDecoration(this, adapter))
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val mobileCashFAQFragmentView =
            inflater.inflate(R.layout.mobile_cash_faq_fragment, container, false)

        mobileCashFAQFragmentView.run {
            MobileCashFAQBinding.bind(this).run {
                binding = this
                // This return exits onCreateView itself with the binding's root, which is the view
                // inflated above.
                return root
            }
        }

    }

}
