package accountprefs

import com.banking.core.models.response.ErrorResponse

/** Told the outcome of an account preference update (nickname, visibility or sort order). */
interface AccountPreferencesListener {
    fun onUpdatePreferencesSuccess()
    fun onUpdatePreferenceFailure(error: ErrorResponse)
    fun onSortOrderUpdateSuccess()
    fun onSortOrderUpdateFailure(error: ErrorResponse)
}
