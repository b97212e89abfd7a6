/*
 * Turns an index callback into TinChooserRecyclerViewAdapter.onAccountSelected by looking the
 * index up in adapter.accounts.
 */
package com.banking.bankinglibrary.adapters

internal class TinChooserAccountSelected(
    private val adapter: TinChooserRecyclerViewAdapter,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        adapter.onAccountSelected(adapter.accounts[index])
    }
}
