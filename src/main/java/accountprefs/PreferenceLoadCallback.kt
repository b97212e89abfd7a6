package accountprefs

import app.accounts.preferences.AccountPreferenceItem
import com.banking.core.models.response.ErrorResponse

/** Told the outcome of an account preferences load. */
interface PreferenceLoadCallback {
    fun onLoadPreferencesSuccess(preferences: List<AccountPreferenceItem>)
    fun onLoadPreferencesFailure(error: ErrorResponse)
}
