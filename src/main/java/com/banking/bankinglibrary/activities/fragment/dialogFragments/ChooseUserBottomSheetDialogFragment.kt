/*
 * Shows a bottom sheet with the saved retail and business user names as buttons, plus a button to
 * log in as another user. Tapping a user button passes that name to onUserSelected and closes the
 * sheet. The delete button gets a RemoveUserModeToggleListener. That listener shares the
 * BooleanRef flag created in onViewCreated and swaps the user buttons into remove mode. In remove
 * mode, a user button opens the dialog built by createRemoveUserDialog, and confirming it calls
 * onRemoveUser. The names and both callbacks are constructor properties that the toggle and
 * confirm listeners read back from this fragment, so they must be supplied when the sheet is
 * created.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.core.DismissClickListener
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ToggleUserCallback
import com.banking.bankinglibrary.activities.fragment.MaskedTextCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.Ref

/**
 * A null user name shows as empty button text and is passed on as "".
 */
class ChooseUserBottomSheetDialogFragment(
    val retailUserName: String?,
    val businessUserName: String?,
    val onUserSelected: MaskedTextCallback,
    val onRemoveUser: ToggleUserCallback,
) : BottomSheetDialogFragment() {


    // True when both saved user names are present and not blank.
    fun areUserNamesBlank(): Boolean {
        return !retailUserName.isNullOrBlank() && !businessUserName.isNullOrBlank()
    }

    /**
     * The type flag is handed unchanged to RemoveUserConfirmListener, which forwards it to
     * onRemoveUser: true for the retail user, false for the business user. userName is used as the
     * full message text; the caller has already formatted it.
     */
    fun createRemoveUserDialog(userName: String, type: Boolean): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.remove_saved_user_popup_title).setMessage(userName)
            .setPositiveButton(
                getString(R.string.remove_saved_user_positive_button),
                RemoveUserConfirmListener(this, type)
            )
            .setNegativeButton(
                getString(R.string.cancel_select_saved_user),
                DismissClickListener()
            )
        val dialog = builder.create()
        // The back key and touches outside the dialog do not close it, so it closes only through
        // its confirm or cancel button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.choose_user,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (((requireView().parent) as View)
            .let { BottomSheetBehavior.from(it) }
            ).apply {
                // BottomSheetBehavior is read from the sheet's parent view, because that container
                // owns the behavior. Setting STATE_EXPANDED opens the sheet at full height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }

        val retailUserButton = view.findViewById<Button>(R.id.retail_user)
        val businessUserButton = view.findViewById<Button>(R.id.business_user)
        val loginAnotherUserButton = view.findViewById<Button>(R.id.login_another_user)
        val deleteSavedUserButton = view.findViewById<Button>(R.id.delete_user)
        val selectUserText = view.findViewById<TextView>(R.id.select_user)
        // True means the next tap on the delete button enters remove mode.
        // RemoveUserModeToggleListener flips the value on each tap.
        val isDeletingSavedUser = Ref.BooleanRef()
        isDeletingSavedUser.element = true
        retailUserButton.text = retailUserName.orEmpty()
        businessUserButton.text = businessUserName.orEmpty()
        // Each choice is passed on (a missing name as ""), then the sheet closes.
        retailUserButton.setOnClickListener { onUserSelected.invoke(retailUserName.orEmpty()); dismiss() }
        businessUserButton.setOnClickListener { onUserSelected.invoke(businessUserName.orEmpty()); dismiss() }
        // This sends the same empty string as a missing saved name, so the callback cannot tell
        // the two cases apart.
        loginAnotherUserButton.setOnClickListener { onUserSelected.invoke(""); dismiss() }
        deleteSavedUserButton.setOnClickListener(
            RemoveUserModeToggleListener(
                isDeletingSavedUser,
                loginAnotherUserButton,
                selectUserText,
                deleteSavedUserButton,
                retailUserButton,
                businessUserButton,
                this
            )
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
