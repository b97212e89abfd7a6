/*
 * Reads session values straight from the SessionManager singleton on each call, so every value
 * reflects the current login. The companion functions give Java callers static access to the
 * institution id and the user id.
 */
package com.banking.bankinglibrary.data

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils
import session.SessionManager

/**
 * The signed-in session's identity, tokens and accounts, read from SessionManager on each call.
 */
class SessionRepository {

    /**
     * A getter rather than a stored value, so a SessionManager instance replaced after this
     * repository is built is still seen.
     */
    private val session: SessionManager
        get() = SessionManager.getInstance()

    fun customerId(): String = session.customerId

    fun sessionToken(): String = session.sessionId

    /**
     * Null when the session data has no entry under this key.
     */
    fun customerNumber(): String? = session.sessionData["di_member_number"]

    fun institutionUserId(): String = getInstitutionUserId()

    fun getCustomerToken(): String = session.accessToken

    fun getDeviceToken(): String = session.guid

    fun accountsOfType(type: Account.AccountTypeEnum): List<Account> {
        // A missing container casts to null and yields an empty list, not an exception.
        val container = session.getDataContainer(AccountDetailsDataContainer::class.java.name)
                as AccountDetailsDataContainer? ?: return emptyList()
        return container.list.filter { it.accountTypeEnum == type }
    }

    companion object {
        @JvmStatic
        fun getInstitutionId(): String = Utils.getStringForId(R.string.fiid).replace("DI", "0")

        @JvmStatic
        fun getInstitutionUserId(): String = SessionManager.getInstance().fiCustomerId
    }
}
