package accountstate

import com.banking.core.models.response.AccountsResponseModel

/**
 * The accounts answer for the home page's accounts widget; null while none has arrived.
 */
class AccountsResult(val response: AccountsResponseModel?)
