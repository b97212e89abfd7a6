package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.UserAccessListViewAdapter
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj
import session.SessionManager

/**
 * The sub-users of a business login: one row per user with its access switch and options menu.
 * The row whose menu was opened, the row whose switch was toggled and the chosen reset destination
 * are kept here for the requests they start.
 */
class UserAccessFragment : SessionFragment() {

    var selectedUserIndex = -1
    var selectedPosition = -1
    var selectedDestinationIndex = -1
    val users = ArrayList<UserAccessConfiguration.User>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (SessionManager.getInstance().getDataContainer(UserAccessConfiguration::class.java.name)
            as UserAccessConfiguration?)?.let { users.addAll(it.users) }
        val listView = ListView(requireContext())
        listView.adapter = UserAccessListViewAdapter(requireContext(), R.layout.user_access_list_row, users, this)
        rootView = listView
        return listView
    }

    /** First and last name of the user whose options menu was opened. */
    fun getUserDisplayName(): String {
        val user = users[selectedUserIndex]
        return user.firstName + " " + user.lastName
    }

    fun submitRequest(info: BaseInfoObj?) {
        info?.let { sendRequestWithLoading(it) }
    }

    fun resetUserPassword(info: UserResetPasswordInfoObj?) {
        submitRequest(info)
    }

    fun handleDialogDismiss() {
        dismissCurrentDialog()
    }
}
