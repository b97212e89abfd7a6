package ui.schedule.transfer

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/** Told which TIN was picked in a TIN chooser. */
interface AccountSelectListener {
    fun onAccountSelected(account: TINAccount)
}
