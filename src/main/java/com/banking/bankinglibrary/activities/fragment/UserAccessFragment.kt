package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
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
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj
import com.banking.bankinglibrary.model.request.beans.UserAccessInfoObj
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj
import com.banking.bankinglibrary.utils.Utils
import handlers.UserAccessCodeResponseHandler
import session.SessionManager

/**
 * The sub-users of a business login: one row per user with its access switch and options menu,
 * loaded when the screen opens and again after each change, whose outcome a dialog tells. The row
 * whose menu was opened, the row whose switch was toggled and the chosen reset destination are kept
 * here for the requests they start.
 */
class UserAccessFragment : SessionFragment() {

    var selectedUserIndex = -1
    var selectedPosition = -1
    var selectedDestinationIndex = -1
    val users = ArrayList<UserAccessConfiguration.User>()
    lateinit var adapter: UserAccessListViewAdapter
    /** The request whose answer is awaited. */
    var pendingRequest: BaseInfoObj? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(requireContext())
        adapter = UserAccessListViewAdapter(requireContext(), R.layout.user_access_list_row, users, this)
        listView.adapter = adapter
        rootView = listView
        showUsers()
        loadUsers()
        return listView
    }

    fun loadUsers() {
        submitRequest(UserAccessInfoObj().apply {
            fIID = Utils.getString(R.string.fiid)
            fICustomerId = SessionManager.getInstance().fiCustomerId
        })
    }

    /** The sub-users the session holds. */
    fun showUsers() {
        users.clear()
        (SessionManager.getInstance().getDataContainer(UserAccessConfiguration::class.java.name)
            as UserAccessConfiguration?)?.let { users.addAll(it.users) }
        adapter.notifyDataSetChanged()
    }

    /** A request succeeded: the list is shown, or the change (with a generated access code) told and the list loaded again. */
    override fun onPendingRetry() {
        val done = pendingRequest
        pendingRequest = null
        if (done is UserAccessInfoObj) {
            showUsers()
            return
        }
        val message = if (done is UserAccessCodeInfoObj) Utils.getStringForId(R.string.user_access_code_message,
            SessionManager.getInstance().getDataContainer(UserAccessCodeResponseHandler::class.java.name))
        else Utils.getString(R.string.user_access_done_message)
        AlertDialog.Builder(requireActivity()).setMessage(message)
            .setPositiveButton(R.string.AlertButton_OK, MiscDialogListener(this, 1)).show()
        loadUsers()
    }

    /** First and last name of the user whose options menu was opened. */
    fun getUserDisplayName(): String {
        val user = users[selectedUserIndex]
        return user.firstName + " " + user.lastName
    }

    fun submitRequest(info: BaseInfoObj?) {
        info?.let {
            pendingRequest = it
            sendRequestWithLoading(it)
        }
    }

    fun resetUserPassword(info: UserResetPasswordInfoObj?) {
        submitRequest(info)
    }

    fun handleDialogDismiss() {
        dismissCurrentDialog()
    }
}
