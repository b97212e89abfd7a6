/*
 * Wraps a fixed list of account items with a selection index, which starts at -1, and a changed
 * flag.
 */
package app.accounts.preferences

class AccountListState(val accounts: List<AccountPreferenceItem>) {
    var selectedIndex = -1
    var hasChanged = false
}
