package common

import app.util.PreferenceStore

/**
 * Whether accounts are loaded through the accounts API (GetAccountsCommand) instead of the
 * account details request; on unless the stored setting turns it off.
 */
class AccountsFeature {
    companion object {
        fun isEnabled(): Boolean = PreferenceStore.getBoolean("accounts_feature_enabled", true)
    }
}
