package helpers

import androidx.sqlite.db.framework.d_2
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration

/** Transfer list settings read from the transfer configuration. */
object TransferSettings {
    @JvmStatic
    fun shouldShowExpiredHeader(): Boolean =
        d_2.t(TransferConfiguration::class.java).showExpiredHeader
}
