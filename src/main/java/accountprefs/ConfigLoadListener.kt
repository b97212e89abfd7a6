package accountprefs

import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel

/** Told the outcome of an account preferences configuration load. */
interface ConfigLoadListener {
    fun onConfigurationSuccess(config: AccountPreferencesConfigurationResponseModel?)
    fun onConfigurationFailure(error: ErrorResponse)
}
