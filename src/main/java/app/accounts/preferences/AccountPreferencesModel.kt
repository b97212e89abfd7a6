package app.accounts.preferences

/** Server wording for the account preferences list's accessibility announcements. */
data class AccountPreferencesModel(
    val description: String? = null,
    val dragGrabDescription: String? = null,
    val moveDescription: String? = null,
    val dropDescription: String? = null
)
