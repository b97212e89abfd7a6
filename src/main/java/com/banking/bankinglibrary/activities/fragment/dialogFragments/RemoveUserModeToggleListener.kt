/*
 * Handles taps on the delete button by switching the sheet between select mode and remove mode.
 * The shared BooleanRef from onViewCreated records the mode: true means the next tap enters remove
 * mode. Entering remove mode hides the other-user button, changes the prompt, and relabels the
 * delete button as cancel. It also adds a remove icon at the right of each user button and
 * replaces their click listeners so a tap opens the fragment's confirmation dialog. The other
 * branch restores the labels, the icons and the select listeners. Those select listeners copy the
 * ones set in onViewCreated, so the two must be changed together.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import kotlin.jvm.internal.Ref

class RemoveUserModeToggleListener (
    val isDeletingSavedUser: Ref.BooleanRef,
    val loginAnotherUserButton: Button,
    val selectUserText: TextView,
    val deleteSavedUserButton: Button,
    val retailUserButton: Button,
    val businessUserButton: Button,
    val fragment: ChooseUserBottomSheetDialogFragment
): View.OnClickListener {
    override fun onClick(view: View) {
        if (isDeletingSavedUser.element) {
            // INVISIBLE keeps the button's space in the layout, so the other views do not move
            // when the mode changes.
            loginAnotherUserButton.visibility = View.INVISIBLE
            selectUserText.text = Utils.getString(R.string.select_a_user_to_remove)
            deleteSavedUserButton.text = Utils.getString(R.string.cancel_select_saved_user)
            retailUserButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_retail_user, 0,
                R.drawable.ic_remove, 0
            )
            businessUserButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_business_user, 0,
                R.drawable.ic_remove,
                0
            )
            // The true flag marks the retail user's removal, false the business user's.
            retailUserButton.setOnClickListener {
                fragment.createRemoveUserDialog(Utils.getStringForId(R.string.remove_saved_user_popup_message, fragment.retailUserName), true).show()
            }
            businessUserButton.setOnClickListener {
                fragment.createRemoveUserDialog(Utils.getStringForId(R.string.remove_saved_user_popup_message, fragment.businessUserName), false).show()
            }
            // The flag is flipped last, so the next tap on the delete button runs the other
            // branch.
            isDeletingSavedUser.element = false
        } else {
            loginAnotherUserButton.visibility = View.VISIBLE
            selectUserText.text = Utils.getString(R.string.select_a_user)
            deleteSavedUserButton.text = Utils.getString(R.string.remove_a_saved_user)
            retailUserButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_retail_user,
                0, 0, 0
            )
            businessUserButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_business_user,
                0, 0, 0
            )
            // These listeners match the ones set in onViewCreated, and they return the user
            // buttons to selecting a user and closing the sheet.
            retailUserButton.setOnClickListener { fragment.onUserSelected.invoke(fragment.retailUserName.orEmpty()); fragment.dismiss() }
            businessUserButton.setOnClickListener { fragment.onUserSelected.invoke(fragment.businessUserName.orEmpty()); fragment.dismiss() }
            isDeletingSavedUser.element = true
        }
    }

}
