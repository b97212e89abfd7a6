/*
 * Holds one account's editable display preferences, seeded from a nullable response model whose
 * missing fields become empty strings, false or zero. Name, visibility and sort order each keep a
 * previous copy. updateNames compares the name with its copy and then resyncs all three, so after
 * it runs the current values count as the accepted ones. The other two methods build display or
 * spoken text from the current state plus strings the caller passes in.
 */
package app.accounts.preferences

import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesResponseModel.AccountPreferenceResponseModel

class AccountPreferenceItem(responseModel: AccountPreferenceResponseModel?) {

    val id: String = responseModel?.id ?: ""
    var announceLabel: Boolean = true
    var enabled: Boolean = true
    var subtitle: CharSequence? = null
    var summary: CharSequence? = null
    var hint: CharSequence? = null
    var label: CharSequence? = null
    var selected = false
    var expanded = false
    var status: String? = null
    var spokenText : String = ""
    val accountNumber: String = responseModel?.accountNumber ?: ""
    var shortName: String = responseModel?.nickname ?: ""
    var customName: CharSequence? = null
    var defaultName: CharSequence? = null
    var title: CharSequence? = null
    var displayName: String = responseModel?.nickname ?: ""
    var previousName = responseModel?.nickname ?: ""
    var position: Int = 0
    var visible : Boolean = responseModel?.isVisible ?: false
    var previousVisible = responseModel?.isVisible ?: false
    var sortOrder : Int = responseModel?.sortOrder ?: 0
    var previousSortOrder = responseModel?.sortOrder ?: 0


    init {
        spokenText = responseModel?.description ?: ""
    }

    /**
     * Returns true only when displayName differs from previousName, and then rebuilds spokenText
     * as name plus account number. Visibility and sort order are resynced either way and never
     * affect the result.
     */
    fun updateNames(): Boolean {
        var updated = false

        if (previousName != displayName) {
            spokenText = "$displayName $accountNumber"
            previousName = displayName
            updated = true
        }

        previousVisible = visible
        previousSortOrder = sortOrder

        return updated
    }

    fun buildContentDescription(hiddenText: String, statusText: String): String {
        return StringBuilder().apply {
            append(displayName)

            if (accountNumber.isNotBlank()) {
                // Drops one leading '#' and adds a space after every character, so "#123" becomes
                // "1 2 3 ".
                append(accountNumber.removePrefix("#").replace(".".toRegex(), "$0 "))
            }

            if (!visible) {
                append(", ")
                append(hiddenText)
            }

            // The status is appended only when announceLabel is on and the text is non-blank.
            if (announceLabel && statusText.isNotBlank()) {
                append(", ")
                append(statusText)
            }
        }.toString()
    }

    /**
     * Visible items use customName and hidden ones use defaultName. A null or blank name falls
     * back to disabledText or hiddenText respectively.
     */
    fun chooseLabel(disabledText: String, hiddenText: String): CharSequence {
        return if (visible) {
            customName?.takeIf { it.isNotBlank() } ?: disabledText
        } else {
            defaultName?.takeIf { it.isNotBlank() } ?: hiddenText
        }
    }

}
