/*
 * Inflates the shared Mobile Cash message layout and fills its message with the no_account_found
 * string. It holds no state and has no actions.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.NestedSessionFragment

/**
 * Shown when the Mobile Cash service does not know the customer.
 */
class NoAccountFragment : NestedSessionFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.mobile_cash_message_fragment, container, false)
        // setText with a resource id loads the string from resources in the current locale.
        view.findViewById<TextView>(R.id.mobileCashMessage).setText(R.string.no_account_found)
        return view
    }
}
