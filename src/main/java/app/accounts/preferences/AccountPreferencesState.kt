package app.accounts.preferences

/**
 * A configuration error of the account preferences screen by its code: 1000 the user has no
 * accounts to set, 1001 the user is not the primary user, any other code a general error.
 */
class AccountPreferencesState(val errorCode: Int) {
    val noAccounts = errorCode == 1000
    val isPrimary = errorCode == 1001
    val showAlertIcon = !noAccounts
    val summary: String? = null
    val subtitle: String? = null

    fun formatText(text: String): String = text
}
