/*
 * Renders user-access rows in a ListView and turns each row's controls into actions on the owning
 * UserAccessFragment. getView reuses rows through a tagged ViewHolder. It uses the user's admin
 * flag, status text and pending state to decide whether the admin label, options button and access
 * switch appear, and how the status is colored. The options button opens a PopupMenu that
 * OptionsClickListener builds from bit flags, chosen by whether the user is active or locked. The
 * fragment's selectedUserIndex is set to the row's position before the menu shows.
 */
package com.banking.bankinglibrary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration.User
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.switchmaterial.SwitchMaterial
import session.SessionManager

class UserAccessListViewAdapter(
    private val context: Context,
    resource: Int,
    values: List<User>,
    val fragment: UserAccessFragment
) : ArrayAdapter<User?>(context, resource, values) {
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Every row reports itself disabled, so the list does not handle row taps or selection; only
     * the switch and the options button inside a row respond.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val user: User? = getItem(position)
        val viewHolder: ViewHolder
        // A row is inflated and its views looked up only when there is no view to recycle;
        // otherwise the holder is read back from the view's tag.
        if (convertView == null) {
            viewHolder = ViewHolder()
            convertView = inflater.inflate(R.layout.user_access_list_row, null)
            viewHolder.nameView = convertView.findViewById<TextView>(R.id.user_access_name)
            viewHolder.adminView = convertView.findViewById<TextView>(R.id.user_access_admin)
            viewHolder.statusView = convertView.findViewById<TextView>(R.id.user_access_status)
            viewHolder.accessSwitch =
                convertView.findViewById<TextView>(R.id.user_access_switch) as SwitchMaterial?
            viewHolder.optionsButton =
                convertView.findViewById<TextView>(R.id.user_options_menu) as Button?
            convertView.setTag(viewHolder)
        } else {
            viewHolder = convertView.getTag() as ViewHolder
        }


        //Check if admin
        if (user != null && user.isAdmin()) {
            viewHolder.adminView!!.setVisibility(View.VISIBLE)
            viewHolder.optionsButton!!.setVisibility(View.GONE)
        } else {
            viewHolder.adminView!!.setVisibility(View.GONE)
            viewHolder.optionsButton!!.setVisibility(View.VISIBLE)
            viewHolder.optionsButton!!.setOnClickListener(
                if (user != null) OptionsClickListener(
                    viewHolder.optionsButton!!,
                    position,
                    user
                ) else null
            )
        }

        //Hide the switch for admins, pending users and statuses under review, setup or update
        if (user != null && user.isAdmin() == true ||
            user != null && user.status != null && user.status.length != 0 && (user.status.startsWith(
                Utils.getStringForId(R.string.user_access_fi_review_prefix_text)
            ) ||
                user.status.startsWith(Utils.getStringForId(R.string.user_access_setup_prefix_text)) ||
                user.status.startsWith(Utils.getStringForId(R.string.user_access_update_prefix_text))) ||
            user != null && user.isPending()
        ) {
            viewHolder.accessSwitch?.setVisibility(View.GONE)
        } else {
            viewHolder.accessSwitch?.setVisibility(View.VISIBLE)
            // The old listener is removed before setChecked, so setting a recycled switch to this
            // user's value does not fire a listener left over from the row's previous user.
            viewHolder.accessSwitch?.setOnCheckedChangeListener(null)
            viewHolder.accessSwitch?.setChecked(user != null && user.isAccess())
            viewHolder.accessSwitch?.setOnCheckedChangeListener(
                UserAccessCheckedListener(
                    user,
                    this,
                    position, viewHolder
                )
            )
        }


        // The first matching substring wins, tested in the order pending, declined, locked.
        // Declined and locked share one color, and anything else, including a null status, is
        // grey.
        if (user?.status != null && user.status.contains(Utils.getStringForId(R.string.user_access_pending_text))) {
            viewHolder.statusView!!.setTextColor(getContext().getResources().getColor(R.color.pending_status))
        } else if (user?.status != null && user.status.contains(
                Utils.getStringForId(
                    R.string.user_access_declined_text
                )
            )
        ) {
            viewHolder.statusView!!.setTextColor(getContext().getResources().getColor(R.color.declined_status))
        } else if (user?.status != null && user.status.contains(
                Utils.getStringForId(
                    R.string.user_access_locked_text
                )
            )
        ) {
            viewHolder.statusView!!.setTextColor(getContext().getResources().getColor(R.color.declined_status))
        } else {
            viewHolder.statusView!!.setTextColor(getContext().getResources().getColor(R.color.grey))
        }

        viewHolder.statusView!!.setText(user?.status)


        val fullName: String = (user?.getFirstName()) + " " + user?.getLastName()
        viewHolder.nameView?.setText(fullName)

        convertView.setTag(viewHolder)

        return convertView
    }

    /**
     * Created on each bind for non-admin rows; it keeps the row position and user so the menu acts
     * on the row the button belongs to.
     */
    inner class OptionsClickListener(
        val button: Button,
        val position: Int, val user: User
    ) : View.OnClickListener {
        /**
         * One listener instance is shared by every item this listener's menus add.
         */
        private val menuItemListener: UserAccessMenuItemListener =
            UserAccessMenuItemListener(this, this@UserAccessListViewAdapter)

        override fun onClick(v: View) {
            val popupMenu: PopupMenu
            // An active user gets access detail, plus reset password and generate access code when
            // user support options are enabled (flags 1|2|8 = 11). A locked user gets detail, plus
            // unlock and reset (1|4|2 = 7). Any other user gets detail only (1).
            if (user.isUserActive()) {
                val userDefaultContainer = SessionManager.getDataStore()
                    .getDataContainer(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer
                popupMenu = buildMenu(
                    if (userDefaultContainer.isUserSupportOptionsEnabled())
                        UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_DETAIL or (UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_RESET_PASSWORD or UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_GENERATE_ACCESS_CODE)
                    else
                        UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_DETAIL, v
                )
            } else if (user.isUserLocked()) {
                val userDefaultContainer = SessionManager.getDataStore()
                    .getDataContainer(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer
                popupMenu = buildMenu(
                    if (userDefaultContainer.isUserSupportOptionsEnabled())
                        UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_DETAIL or (UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_UNLOCK or UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_RESET_PASSWORD)
                    else
                        UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_DETAIL, v
                )
            } else {
                popupMenu = buildMenu(
                    UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_DETAIL, v
                )
            }

            // The fragment is told which row's menu is open before the menu is shown.
            fragment.selectedUserIndex = position

            (v as Button).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                fragment.getResources().getDrawable(R.drawable.arrow_down),
                null
            )
            // The dismiss listener receives the button whose end drawable was just changed,
            // together with this adapter.
            popupMenu.setOnDismissListener(
                UserAccessPopupDismissListener(
                    v,
                    this@UserAccessListViewAdapter
                )
            )
            popupMenu.show()
        }

        /**
         * Each flag is tested by masking: for example, 7 and 2 gives 2, so reset password is
         * added. Items are always added in the order detail, reset, unlock, generate code, and
         * their item ids 1, 2, 4 and 8 equal their flag values.
         */
        fun buildMenu(flag: Int, view: View): PopupMenu {
            val popMenu = PopupMenu(context, view)
            val menu = popMenu.getMenu()
            val listener = menuItemListener

            if (UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_DETAIL == (flag and UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_DETAIL)) {
                menu.add(
                    0,
                    1,
                    0,
                    Utils.getStringForId(R.string.user_option_access_detail)
                )
                    .setOnMenuItemClickListener(listener)
            }
            if (UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_RESET_PASSWORD == (flag and UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_RESET_PASSWORD)) {
                // A locked user's reset entry uses the reset-and-unlock label.
                menu.add(
                    0,
                    2,
                    0,
                    (if (user.isUserLocked()) Utils.getStringForId(R.string.user_option_reset_password_and_unlock) else Utils.getStringForId(
                        R.string.user_option_reset_password
                    ))
                )
                    .setOnMenuItemClickListener(listener)
            }
            if (UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_UNLOCK == (flag and UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_UNLOCK)) {
                menu.add(
                    0,
                    4,
                    0,
                    Utils.getStringForId(R.string.user_option_unlock)
                )
                    .setOnMenuItemClickListener(listener)
            }

            if (UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_GENERATE_ACCESS_CODE == (flag and UserAccessListViewAdapter.Companion.OPTION_FLAG_ACCESS_GENERATE_ACCESS_CODE)) {
                menu.add(
                    0,
                    8,
                    0,
                    Utils.getStringForId(R.string.user_option_generate_access_code)
                )
                    .setOnMenuItemClickListener(listener)
            }

            return popMenu
        }
    }

    /**
     * Filled once when a row is inflated and kept in the row's tag for reuse.
     */
    class ViewHolder {
        var nameView: TextView? = null
        var adminView: TextView? = null
        var statusView: TextView? = null
        var accessSwitch: SwitchMaterial? = null
        var optionsButton: Button? = null
    }

    companion object {
        /**
         * Each flag is a separate bit, so combining flags with or keeps every choice
         * distinguishable.
         */
        private val OPTION_FLAG_ACCESS_DETAIL: Int = 1 shl 0
        private val OPTION_FLAG_ACCESS_RESET_PASSWORD: Int = 1 shl 1
        private val OPTION_FLAG_ACCESS_UNLOCK: Int = 1 shl 2
        private val OPTION_FLAG_ACCESS_GENERATE_ACCESS_CODE: Int = 1 shl 3
    }
}
