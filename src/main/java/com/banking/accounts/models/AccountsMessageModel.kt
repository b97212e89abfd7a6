/*
 * Pairs a message text with a category that fixes its title and icon resources.
 */
package com.banking.accounts.models

import com.banking.R

class AccountsMessageModel internal constructor(val messageType: AccountsMessageType, val message: String) {

    /**
     * Mutable and starts false, so every new message begins undismissed.
     */
    var isDismissed = false

    /**
     * Each constant's type string equals its name. ERROR and DEFAULT share error_icon and differ
     * only in their title.
     */
    enum class AccountsMessageType constructor(val type: String, val titleResourceId: Int, val drawableResourceId: Int) {
        NO_ACCOUNTS("NO_ACCOUNTS", R.string.no_accounts_message_title, R.drawable.ic_no_eligible_accounts),
        HIDDEN_ACCOUNTS("HIDDEN_ACCOUNTS", R.string.hidden_accounts_message_title, R.drawable.ic_accounts_hidden),
        ERROR("ERROR", R.string.accounts_error_message_title, R.drawable.error_icon),
        DEFAULT("DEFAULT", R.string.please_try_again, R.drawable.error_icon);
    }
}
