/*
 * Acts on a choice in a user row's options menu by item id: 1 opens UserDetailActivity for the
 * row's user, 2 offers password-reset destinations, 4 submits an unlock request and 8 an
 * access-code request. Both requests carry the fiid string resource, the session authId and the
 * user's id. They go through the adapter's fragment, which also supplies the activity, dialogs and
 * resources. After any choice the options button gets the arrow_up drawable back, and the click is
 * reported as handled.
 */
package com.banking.bankinglibrary.adapters

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.UserDetailActivity
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj
import com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.utils.Utils.formatPhoneNumber
import com.banking.bankinglibrary.utils.Utils.getStringForId
import session.SessionManager.getDataStore

/**
 * Handles the options menu items of a user row in the user access list.
 */
class UserAccessMenuItemListener constructor(val holder: UserAccessListViewAdapter.OptionsClickListener, val adapter: UserAccessListViewAdapter) : MenuItem.OnMenuItemClickListener {

    /**
     * Returns true for every item, ids not matched below included, so the menu treats each click
     * as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val owner = adapter
        val user = holder.user
        when(item.itemId) {
            // user details
            1 -> {
                val context = Utils.context
                val intent = Intent(context, UserDetailActivity::class.java)
                // The whole user is passed as a Parcelable extra under the key held in the target
                // string resource; the cast requires the user type to implement Parcelable.
                intent.putExtra(getStringForId(R.string.target), user as Parcelable)
                owner.fragment.startActivity(intent)
            }
            // reset password
            2 -> {
                val destinations = user.destinations
                // A null destinations object and an empty destination list both show the same
                // OK-only error dialog; a non-null object whose list is null shows nothing.
                if(destinations == null) {
                    val dialogFragment = ConfirmationDialogFragment.newInstance(getStringForId(R.string.user_title_reset_password),
                        getStringForId(R.string.user_description_error_msg), getStringForId(R.string.AlertButton_OK), DialogConfirmationEvent(), null, null)
                    val activity = owner.fragment.activity
                    val fragmentManager = activity?.supportFragmentManager
                    if (fragmentManager != null) {
                        // The dialog appears only when the fragment has an activity, and it is
                        // tagged with the OptionsClickListener class name.
                        dialogFragment.show(fragmentManager, UserAccessListViewAdapter.OptionsClickListener::class.java.name)
                    }
                }
                else {
                    val destinationList = destinations.destinationList
                    if (destinationList != null) {
                        if(destinationList.isEmpty()) {
                            val dialogFragment = ConfirmationDialogFragment.newInstance(getStringForId(R.string.user_title_reset_password),
                                getStringForId(R.string.user_description_error_msg), getStringForId(R.string.AlertButton_OK), DialogConfirmationEvent(), null, null)
                            val activity = owner.fragment.activity
                            val fragmentManager = activity?.supportFragmentManager
                            if (fragmentManager != null) {
                                dialogFragment.show(fragmentManager, UserAccessListViewAdapter.OptionsClickListener::class.java.name)
                            }
                        }
                        else {
                            val inflater = owner.fragment.activity?.layoutInflater
                            // The custom title is inflated with no parent because it is handed to
                            // setCustomTitle rather than added to a view here.
                            val customTitleView = inflater?.inflate(R.layout.custom_title, null)
                            if (customTitleView != null) {
                                val subtitle : TextView = customTitleView.findViewById(R.id.subtitle)
                                subtitle.text = getStringForId(R.string.user_description_reset_password, owner.fragment.getUserDisplayName())
                                val array = ArrayList<String>()
                                destinationList.let {
                                    // Only SMS and VOICE protocols, matched ignoring case, become
                                    // entries, each with its formatted number; other protocols are
                                    // skipped, so destinations [SMS, EMAIL, VOICE] give two
                                    // entries.
                                    for(destination in it) {
                                        var contact = destination.contactInfo
                                        val formattedNumber = formatPhoneNumber(contact)
                                        if("SMS".equals(destination.protocol, true)) {
                                            contact = getStringForId(R.string.user_item_reset_password_by_sms, formattedNumber)
                                            array.add(contact)
                                        }
                                        else if("VOICE".equals(destination.protocol, true)) {
                                            contact = getStringForId(R.string.user_item_reset_password_by_phone, formattedNumber)
                                            array.add(contact)
                                        }
                                    }
                                }
                                val items = array.toTypedArray()
                                val activity = owner.fragment.activity
                                // A pick in the list goes to UserAccessDestinationClickListener,
                                // which receives the full destinationList; Cancel only dismisses
                                // the dialog.
                                val alert = AlertDialog.Builder(activity)
                                    .setCustomTitle(customTitleView)
                                    .setItems(items, UserAccessDestinationClickListener(owner, user, destinationList))
                                    .setNegativeButton(R.string.ActionSheetButton_Cancel) { dialog, _ -> dialog.dismiss() }
                                    .create()
                                // Dividers are styled between create() and show(): the
                                // account_list_divider color at 2 pixels high, with header and
                                // footer dividers enabled.
                                val color = owner.fragment.getResources().getColor(R.color.account_list_divider)
                                val drawable = ColorDrawable(color)
                                var listView = alert.listView
                                listView.setDivider(drawable)
                                listView.dividerHeight = 2
                                listView.setHeaderDividersEnabled(true)
                                listView.setFooterDividersEnabled(true)
                                alert.show()
                            }
                        }
                    }
                }
            }
            // unlock account
            4 -> {
                val userId = user.userId
                // A missing user id still calls submitRequest, passing null instead of a request.
                userId?.let {
                    val fiid = getStringForId(R.string.fiid)
                    val authId = getDataStore().authId
                    val unlockAccountRequest = UserUnlockInfoObj(fiid, authId, it)
                    owner.fragment.submitRequest(unlockAccountRequest)
                } ?: owner.fragment.submitRequest(null)
            }
            // set access code
            8 -> {
                val userId = user.userId
                // As with unlock, a null user id submits null.
                userId?.let {
                    val fiid = getStringForId(R.string.fiid)
                    val authId = getDataStore().authId
                    val accessCodeRequest = UserAccessCodeInfoObj(fiid, authId, it)
                    owner.fragment.submitRequest(accessCodeRequest)
                } ?: owner.fragment.submitRequest(null)
            }
        }
        // requireActivity throws IllegalStateException when the fragment is detached; otherwise
        // the button's right-hand drawable goes back to arrow_up after any choice.
        var drawable = ContextCompat.getDrawable(adapter.fragment.requireActivity(), R.drawable.arrow_up)
        holder.button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        return true
    }
}
