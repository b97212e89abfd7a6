package ui.schedule.transfer

import items.ListItem

/** Receives the remove taps of the scheduled transfer rows. */
interface TransferActionListener {
    fun onRemoveClicked(item: ListItem)
}
