package helpers

import androidx.activity.n_2
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatusConfiguration
import com.banking.bankinglibrary.model.beans.PostLoginCondition

/**
 * The post-login conditions still open for the signed-in user: an e-sign or TCPA profile status
 * that is not yet accepted. Login opens PostLoginConditionsActivity while any is left.
 */
object TransactionsFragmentHolder {
    const val ACCEPTED = "ACCEPTED"

    @JvmStatic
    fun items(): List<PostLoginCondition.PostLoginConditionType> {
        val configuration = n_2.p(ProfileStatusConfiguration::class.java)
        return configuration.profileStatuses.filter { ACCEPTED != it.status?.reason }.mapNotNull {
            when (it.type) {
                ProfileStatus.ProfileStatusType.ESIGN -> PostLoginCondition.PostLoginConditionType.E_SIGN
                ProfileStatus.ProfileStatusType.TCPA -> PostLoginCondition.PostLoginConditionType.TCPA
                else -> null
            }
        }
    }

    /** Records the user's answer for one profile item. */
    @JvmStatic
    fun setStatus(type: ProfileStatus.ProfileStatusType, reason: String) {
        n_2.p(ProfileStatusConfiguration::class.java).profileStatuses.filter { it.type == type }.forEach {
            it.status.reason = reason
        }
    }
}
