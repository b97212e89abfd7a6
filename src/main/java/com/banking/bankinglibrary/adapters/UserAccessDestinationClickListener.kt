/*
 * Handles a choice in a destination dialog for resetting a user's password. The chosen index is
 * stored on the adapter's fragment. A UserResetPasswordInfoObj is then built from the fiid string,
 * the session's auth id, the user's id and the chosen destination's id, and is handed to the
 * fragment's resetUserPassword.
 */
package com.banking.bankinglibrary.adapters

import android.content.DialogInterface
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration.User.Destinations.Destination
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj
import com.banking.bankinglibrary.utils.Utils
import session.SessionManager

class UserAccessDestinationClickListener(
    val adapter: UserAccessListViewAdapter,
    val user: UserAccessConfiguration.User,
    val destinations: List<Destination?>?
) :
    DialogInterface.OnClickListener {
    public override fun onClick(di: DialogInterface?, i: Int) {
        adapter.fragment.selectedDestinationIndex = i
        var resetInfo: UserResetPasswordInfoObj? = null
        // With no userId, no request object is built and resetUserPassword receives null.
        // Otherwise destinations must be non-null with a non-null entry at i, and a destination
        // without an id sends an empty string.
        if (user.userId != null) {
            resetInfo =
                UserResetPasswordInfoObj(
                    Utils.getStringForId(R.string.fiid),
                    SessionManager.getDataStore().authId,
                    user.userId,
                    destinations!!.get(i)!!.destinationId?.value ?: "",
                )
        }

        adapter.fragment.resetUserPassword(resetInfo)
    }
}
