/*
 * Adapts the account list held in an AccountListState to rows bound through
 * AccountPreferenceViewHolder. Each row switches between a read-only layout and an edit layout
 * that can offer nickname editing, a show/hide toggle and a drag handle. During a drag, onItemMove
 * swaps entries in the shared list and records where the drag began in selectedIndex.
 * recalculateOrder then gives the moved item a sort value between its neighbours, or respaces the
 * whole list, and passes only the changed items to onOrderChanged. accountsViewModel must be
 * assigned before the RecyclerView asks for a count or binds a row.
 */
package accountpreferences.adapter

import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.accounts.preferences.AccountListState
import app.accounts.preferences.AccountPreferenceItem
import app.core.AmountAccessibilityUtils
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferenceRowListener
import com.banking.settings.accountpreferences.views.AccountPreferencesItemLayout
import com.banking.settings.accountpreferences.views.DragAccountImageView
import com.banking.settings.accountpreferences.views.ShowHideAccountImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dragtouch.DragGrabListener
import dragtouch.ItemTouchAdapter
import java.util.Collections
import databinding.AccountPreferenceItemBinding

class AccountPreferencesAdapter(
    val controllerListener: AccountPreferenceRowListener,
    val dragStartListener: DragGrabListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter {
    /**
     * Shared with the holders, which mutate the same item objects. Reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var accountsViewModel: AccountListState
    /**
     * Read only while binding, so a change shows only after the rows are rebound.
     */
    var editMode = false

    override fun getItemCount(): Int {
        return accountsViewModel.accounts.size
    }

    /**
     * Each move swaps the two entries in the list itself and tells the RecyclerView. It is skipped
     * entirely if either entry is null.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val fromAccount = accountsViewModel.accounts[fromPosition]
        val toAccount = accountsViewModel.accounts[toPosition]
        if (fromAccount != null && toAccount != null) {
            // Only the first move of a drag records its starting index. recalculateOrder later
            // compares the drop position against it and resets it to -1.
            if (accountsViewModel.selectedIndex == -1) {
                accountsViewModel.selectedIndex = fromPosition
            }
            //inner update for list view
            Collections.swap(accountsViewModel.accounts, fromPosition, toPosition)
            //update adapter
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as AccountPreferenceViewHolder)
        // A null entry leaves the recycled row exactly as its previous bind left it.
        val accountItem: AccountPreferenceItem? = accountsViewModel.accounts[position]
        if (accountItem != null) {
            val itemView = viewHolder.itemView
            viewHolder.accountPref = accountItem
            val binding = viewHolder.binding

            //binding
            binding.nameAndNumber.text = accountItem.spokenText
            binding.nickname.setText(viewHolder.accountPref.shortName)

            // get default validation messages
            val pref = accountItem
            val defaultSubtitle = itemView.resources.getString(R.string.nickname_number_warning)
            val defaultLabel = itemView.resources.getString(R.string.nickname_truncation_warning)
            val defaultStatus = itemView.resources.getString(R.string.nickname_at_max_length)
            val defaultHint = itemView.resources.getString(R.string.invalid_account_nickname)
            // Blank validation messages on the item are filled with resource defaults. This
            // mutates the item, so the holder's validateNickname always has subtitle, label,
            // status and hint to show.
            if (pref.subtitle.isNullOrBlank()) {
                pref.subtitle = defaultSubtitle
            }
            if (pref.label.isNullOrBlank()) {
                pref.label = defaultLabel
            }
            if (pref.status.isNullOrBlank()) {
                pref.status = defaultStatus
            }
            if (pref.hint.isNullOrBlank()) {
                pref.hint = defaultHint
            }
            val colorStateList = ContextCompat.getColorStateList(viewHolder.itemView.context,
                R.color.core_warning_color
            )
            binding.nicknameLayout.setHelperTextColor(colorStateList)

            //views
            val itemLayout = binding.itemLayout
            val dragView = binding.dragImage
            val nameAndNumber = binding.nameAndNumber
            val showHideView = binding.showHide
            if (editMode) {
                //edit mode
                itemLayout.isLongClickable = viewHolder.accountPref.announceLabel
                val prepend = itemView.resources.getString(R.string.hidden_account)
                val append = itemView.resources.getString(R.string.drag_icon_description)
                itemLayout.contentDescription = viewHolder.accountPref.buildContentDescription(
                    prepend,
                    append
                )
                nameAndNumber.visibility = View.VISIBLE
                // Only an expanded item in edit mode gets an editable nickname field. Other rows
                // disable it and detach the holder's listeners.
                if (accountItem.expanded) {
                    nameAndNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    val accountPreferenceItem = viewHolder.accountPref
                    var contentDesc: CharSequence
                    val isAccessibilityEnabled =
                        AmountAccessibilityUtils.isAccessibilityEnabled(itemView.context)
                    contentDesc = itemView.resources.getString(R.string.edit_account_nickname)
                    // When accessibility is on, or no nickname exists, the hint is the item's
                    // summary if it has one, otherwise the generic edit-nickname text. In every
                    // other case the hint is the current nickname.
                    if (isAccessibilityEnabled || accountPreferenceItem.shortName.isBlank()) {
                        val summary = accountPreferenceItem.summary
                        if (!summary.isNullOrBlank())
                            contentDesc = summary
                    } else
                        contentDesc = accountPreferenceItem.shortName
                    binding.nickname.hint = contentDesc
                    // Removing before adding keeps a recycled holder from being registered twice
                    // as a watcher, which would run afterTextChanged twice per edit.
                    binding.nickname.removeTextChangedListener(viewHolder)
                    binding.nickname.addTextChangedListener(viewHolder)
                    binding.nickname.onFocusChangeListener = viewHolder
                    // Input is capped at the item's position field, which the presenter fills with
                    // the configured nicknameMaxLength (not the list position); the validation
                    // messages use the same limit.
                    binding.nickname.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(accountItem.position))
                    binding.nickname.isEnabled = true
                    binding.nicknameLayout.visibility = View.VISIBLE
                    // A shortName that differs from previousName means an edit is still in
                    // progress, so the field regains focus. The keyboard request is posted to the
                    // main looper a millisecond later, after this bind has finished.
                    if (accountItem.shortName != accountItem.previousName) {
                        binding.nickname.requestFocus()
                        Handler(Looper.getMainLooper()).postDelayed({
                            (itemView.context.getSystemService(InputMethodManager::class.java))
                                .showSoftInput(binding.nickname, InputMethodManager.SHOW_IMPLICIT)
                        }, 1L)
                    }
                } else {
                    nameAndNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    binding.nickname.removeTextChangedListener(viewHolder)
                    binding.nickname.onFocusChangeListener = null
                    binding.nickname.isEnabled = false
                    binding.nickname.hint = ""
                    binding.nicknameLayout.contentDescription = ""
                    binding.nicknameLayout.visibility = View.GONE
                }
                // Only selected items get the show/hide toggle. Its description is the chosen show
                // or hide label followed by the nickname.
                if (accountItem.selected) {
                    //edit mode, selected item
                    showHideView.visibility = View.VISIBLE
                    showHideView.isSelected = viewHolder.accountPref.visible
                    val showDescription =
                        itemView.resources.getString(R.string.show_icon_description)
                    val hideDescription =
                        itemView.resources.getString(R.string.hide_icon_description)
                    val actionDescription: CharSequence = viewHolder.accountPref.chooseLabel(
                        showDescription, hideDescription
                    )
                    showHideView.contentDescription =
                        "$actionDescription ${viewHolder.accountPref.shortName}"
                    showHideView.listener = viewHolder
                } else {
                    //edit mode, unselected item
                    showHideView.visibility = View.GONE
                    showHideView.listener = null
                }
                // The handle is made visible and then hidden again when announceLabel is false.
                // INVISIBLE keeps its space, so the rows stay aligned.
                dragView.visibility = View.VISIBLE
                dragView.downListener = viewHolder
                if (!accountItem.announceLabel) {
                    //edit mode, item not draggable
                    dragView.visibility = View.INVISIBLE
                    dragView.downListener = null
                }
            } else {
                //normal mode
                val accountColor = when {
                    // Hidden accounts are drawn in a separate colour so they stand out in the
                    // read-only list.
                    viewHolder.accountPref.visible -> ContextCompat.getColor(itemView.context, R.color.mid_grey)
                    else -> ContextCompat.getColor(
                        itemView.context,
                        R.color.account_preferences_account_hidden_color
                    )
                }
                nameAndNumber.visibility = View.VISIBLE
                nameAndNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                nameAndNumber.setTextColor(accountColor)
                // Read-only rows detach every holder listener, so typing, focus, toggle and drag
                // callbacks cannot fire for them.
                binding.nickname.removeTextChangedListener(viewHolder)
                binding.nickname.onFocusChangeListener = null
                binding.nicknameLayout.visibility = View.GONE
                itemLayout.isLongClickable = false
                val prepend = itemView.resources.getString(R.string.hidden_account)
                itemLayout.contentDescription = viewHolder.accountPref.buildContentDescription(
                    prepend,
                    ""
                )
                showHideView.visibility = View.GONE
                showHideView.listener = null
                dragView.visibility = View.INVISIBLE
                dragView.downListener = null
            }
        }
    }


    /**
     * Sort values are spaced 1000 apart so that a moved item can usually take the midpoint of its
     * neighbours' previousSortOrder values. At position 0 the previous value is 0, and a missing
     * or null neighbour also counts as 0. With neighbours 1000 and 2000 the item gets 1500.
     */
    override fun recalculateOrder(position: Int) {
        val list = ArrayList<AccountPreferenceItem?>()
        if (-1 != accountsViewModel.selectedIndex) {
            // Dropping back on the starting index, or calling this without a recorded drag, sends
            // an empty list.
            if (position != accountsViewModel.selectedIndex) {
                var closestPrevious = 0
                if (position - 1 >= 0) {
                    if (position - 1 > accountsViewModel.accounts.size - 1) {
                        closestPrevious = -1
                    } else {
                        val previousAccount = accountsViewModel.accounts[position - 1]
                        if (previousAccount != null) {
                            closestPrevious = previousAccount.previousSortOrder
                        }
                    }
                }
                var closestNext = 0
                if (position + 1 >= 0) {
                    if (position + 1 > accountsViewModel.accounts.size - 1) {
                        closestNext = -1
                    } else {
                        val nextAccount = accountsViewModel.accounts[position + 1]
                        if (nextAccount != null) {
                            closestNext = nextAccount.previousSortOrder
                        }
                    }
                }
                // For the last row there is no next value, so one gap above the previous value is
                // used. With previous 3000 the next becomes 4000 and the item gets 3500.
                if (closestNext == -1) { // no next item
                    closestNext =
                        closestPrevious + 1000 // place the neighbour one gap above the previous item
                }
                val newValue = (closestPrevious + closestNext) / 2 // midpoint between neighbours
                // Integer division hits the previous value once the neighbours are adjacent. For
                // example, 1000 and 1001 give 1000, which forces the respacing branch.
                if (newValue != closestPrevious) {
                    // room between neighbours, so just update the moved item in-place
                    val account = accountsViewModel.accounts[position]
                    if (account != null) {
                        account.previousSortOrder = newValue
                        list.add(account)
                    }
                } else {
                    // no room left between neighbours, so respace every item
                    // 1000 apart
                    var increment = 0
                    // Respacing numbers the rows 1000, 2000, 3000 in list order. Only entries
                    // whose value actually changes are added to the list sent to the controller.
                    for (account in accountsViewModel.accounts) {
                        increment += 1000
                        if (account == null || account.previousSortOrder != increment) {
                            account?.previousSortOrder = increment
                            list.add(account)
                        }
                    }
                }
            }
        }
        // Reset on every call so the next drag records a fresh starting index.
        accountsViewModel.selectedIndex = -1
        controllerListener.onOrderChanged(list)
    }

    override fun onDragFinished() {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.account_preference_item_view, parent, false)
        // The cast requires the inflated root to be an AccountPreferencesItemLayout; any other
        // root throws ClassCastException.
        val itemLayout = v as AccountPreferencesItemLayout
        val includedLayoutDrag = v.findViewById<DragAccountImageView>(R.id.ic_reorder)
        val includedLayout = v.findViewById<TextView>(R.id.pref_account_name_and_number)
        val includedLayoutNickname = v.findViewById<TextInputEditText>(R.id.pref_account_nickname)
        val includedLayoutNicknameLayout =
            v.findViewById<TextInputLayout>(R.id.pref_account_nickname_layout)
        val includedLayoutSeparator = v.findViewById<View>(R.id.separator_view)
        val includedLayoutShowHide = v.findViewById<ShowHideAccountImageView>(R.id.show_hide)
        // All six child views must exist. The separator is only checked here and is not passed
        // into the binding.
        if (includedLayoutDrag != null && includedLayout != null && includedLayoutNickname != null && includedLayoutNicknameLayout != null && includedLayoutSeparator != null && includedLayoutShowHide != null) {
            val binding = AccountPreferenceItemBinding(
                itemLayout, itemLayout, includedLayoutDrag,
                includedLayout, includedLayoutNickname, includedLayoutNicknameLayout,
                includedLayoutShowHide
            )
            return AccountPreferenceViewHolder(binding, controllerListener, dragStartListener)
        } else {
            // The when(null) picks the first missing view in lookup order, so the message names
            // one resource even if several are absent.
            throw NullPointerException(
                "Missing required view with ID: " +
                        v.resources.getResourceName(
                            when (null) {
                                includedLayoutDrag -> R.id.ic_reorder
                                includedLayout -> R.id.pref_account_name_and_number
                                includedLayoutNickname -> R.id.pref_account_nickname
                                includedLayoutNicknameLayout -> R.id.pref_account_nickname_layout
                                includedLayoutSeparator -> R.id.separator_view
                                else -> R.id.show_hide
                            }
                        )
            )
        }
    }
}
