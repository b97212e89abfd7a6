package registration

import app.util.PreferenceStore
import com.banking.bankinglibrary.utils.QuickBalanceManager
import session.SessionManager

/** Reg DD text kept for the quick balance screens. */
object RegDdManager {
    /** Stores the Reg DD state again when the last store left no text (settings not loaded yet). */
    @JvmStatic
    fun retryRegDD() {
        if (SessionManager.getInstance().isRegDdEnabled && PreferenceStore.getString("reg_dd_text").isNullOrEmpty()) {
            QuickBalanceManager.storeRegDdState()
        }
    }
}
