/*
 * Backs one row of the account preferences list. The adapter hands the holder an
 * AccountPreferenceItem, and the holder then listens to the row itself: it is the nickname field's
 * text watcher and focus listener, the drag handle's down listener and the show/hide toggle's
 * listener. Typing updates the item in place and restyles the field's error or helper text. Losing
 * focus settles the nickname and reports it to the row listener only if it differs from
 * previousName. Show/hide toggles go straight to the row listener, and a press on the drag handle
 * is passed to the drag grab listener.
 */
package accountpreferences.adapter

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.accounts.preferences.AccountPreferenceItem
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferenceRowListener
import com.banking.settings.accountpreferences.views.DragAccountImageView
import com.banking.settings.accountpreferences.views.ShowHideAccountImageView
import dragtouch.DragGrabListener
import databinding.AccountPreferenceItemBinding

/**
 * The adapter attaches and detaches this holder as a listener on each bind, so callbacks arrive
 * only while the row is in the matching edit state. dragStartListener may be null, and then
 * presses on the drag handle are ignored.
 */
class AccountPreferenceViewHolder(
    val binding: AccountPreferenceItemBinding,
    val controllerListener: AccountPreferenceRowListener,
    val dragStartListener: DragGrabListener?
) : RecyclerView.ViewHolder(binding.root), TextWatcher, View.OnFocusChangeListener,
    DragAccountImageView.DownListener, ShowHideAccountImageView.ShowHideListener {
    /**
     * Set by the adapter's onBindViewHolder before any listener is attached, so every callback
     * below reads and mutates the same item the adapter's list holds.
     */
    lateinit var accountPref: AccountPreferenceItem
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Toggles visibility, pushes the change to the controller, then refreshes the row's content
     * descriptions one millisecond later on the main looper, after the current event finishes.
     * Returns the new visibility.
     */
    override fun isChecked(): Boolean {
        // The flag is flipped before updateAccount so the controller receives the new visibility,
        // and the delayed label refresh reads that same value.
        accountPref.visible = !accountPref.visible
        controllerListener.updateAccount(accountPref)
        Handler(Looper.getMainLooper()).postDelayed({
            binding.showHide.contentDescription = accountPref.chooseLabel(
                itemView.resources.getString(R.string.show_icon_description),
                itemView.resources.getString(R.string.hide_icon_description)
            )
            binding.dragImage.contentDescription = accountPref.buildContentDescription(
                itemView.resources.getString(R.string.hidden_account),
                itemView.resources.getString(R.string.drag_icon_description)
            )
        }, 1L)
        return accountPref.visible
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing to do here
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // nothing to do here
    }

    override fun afterTextChanged(s: Editable?) {
        // Any setText made while the field is unfocused leaves the item untouched and triggers no
        // validation, such as the one in onFocusChange that runs after focus is lost.
        if (!binding.nickname.hasFocus()) {
            // ignore changes while the field isn't focused
            return
        }
        var hasUpdated = false
        // An echo of text equal to the stored shortName changes nothing, so repeated callbacks
        // with the same value are cheap.
        if (accountPref.shortName != s.toString()) {
            // A cleared field counts as valid, and the shown name falls back to previousName, or
            // to spokenText when no previous name exists.
            if (s.isNullOrBlank()) {
                accountPref.enabled = true
                accountPref.title = ""
                accountPref.displayName =
                    if (accountPref.previousName.isBlank()) accountPref.spokenText else accountPref.previousName
                accountPref.shortName = ""
            } else {
                // Valid means every character is a letter, a digit, a space or one of the listed
                // punctuation marks. For example "Rent_1" fails because the underscore is not in
                // the set, while "Bills & rent" passes.
                accountPref.enabled =
                    s.matches(Regex("^[a-zA-Z0-9 !@#\$%^&*()\\-.;:,']*\$"))
                // validate
                if (!accountPref.enabled) {
                    // For invalid text, title carries the error message and shortName keeps what
                    // was typed. displayName stays at previousName, so invalid text never becomes
                    // the name that onFocusChange commits.
                    accountPref.title = accountPref.hint
                    accountPref.shortName = s.toString()
                    accountPref.displayName = accountPref.previousName
                } else {
                    accountPref.title = ""
                    accountPref.displayName = s.toString()
                    accountPref.shortName = s.toString()
                }
            }
            hasUpdated = true
        }
        if (hasUpdated) {
            // Runs only after a real change, so styling is recomputed once per edited value.
            validateNickname(s)
        }
    }

    override fun onDown() {
        dragStartListener?.onItemGrabbed(this)
    }

    /**
     * Clears both the error and the helper text and restores the neutral text and box colours. It
     * is used whenever a valid nickname needs no message.
     */
    fun resetValidationStyle() {
        binding.nicknameLayout.isErrorEnabled = false
        binding.nicknameLayout.isHelperTextEnabled = false
        binding.nickname.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.core_mid_grey
            )
        )
        binding.nicknameLayout.setBoxBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.core_transparent_color
            )
        )
    }

    /**
     * Shows the error when the item is invalid, otherwise picks at most one helper message. The
     * attributes are only reapplied when the shown message would change, which avoids redoing the
     * styling on every keystroke.
     */
    fun validateNickname(s: CharSequence?) {
        if (!accountPref.enabled) {
            val newError = accountPref.title
            // The error text is the item's title, which afterTextChanged sets to hint for invalid
            // input.
            if (!binding.nicknameLayout.isErrorEnabled || newError != binding.nicknameLayout.error) {
                binding.nicknameLayout.setError(newError)
                binding.nicknameLayout.setErrorContentDescription(newError)
                binding.nicknameLayout.isErrorEnabled = true
                binding.nicknameLayout.isHelperTextEnabled = false
                binding.nickname.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.core_error_color
                    )
                )
                binding.nicknameLayout.setBoxBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.core_error_background
                    )
                )
            }
        } else {
            // Helper messages are checked in priority order, with position as the length limit.
            // With position 20: a length of 20 shows status (at maximum length); a length of 15
            // shows label (truncation warning) because 15 > 20 - 10; a length of 5 containing
            // "123" shows subtitle (number warning). Each message is skipped if it is blank.
            val newHelperText = if ((s?.length ?: 0) >= accountPref.position && !accountPref.status.isNullOrBlank()) {
                accountPref.status ?: ""
            } else if ((s?.length ?: 0) > accountPref.position - 10 && !accountPref.label.isNullOrBlank()) {
                accountPref.label ?: ""
            } else if (s.toString().contains("[0-9]{3}".toRegex())) {
                accountPref.subtitle ?: ""
            } else null // don't display

            if (!newHelperText.isNullOrBlank()) {
                if (!binding.nicknameLayout.isHelperTextEnabled || newHelperText != binding.nicknameLayout.helperText) {
                    binding.nicknameLayout.isErrorEnabled = false
                    binding.nicknameLayout.isHelperTextEnabled = true
                    binding.nickname.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.core_mid_grey
                        )
                    )
                    binding.nicknameLayout.helperText = newHelperText
                    binding.nicknameLayout.setBoxBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.core_transparent_color
                        )
                    )
                }
            } else {
                resetValidationStyle()
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Focus loss settles the nickname. Invalid text reverts to displayName, so with
        // previousName "Savings" and typed "Rent_1", shortName becomes "Savings" again and no
        // commit is sent.
        if (!hasFocus) {
            accountPref.enabled = true
            accountPref.title = ""
            accountPref.shortName = accountPref.displayName
            val nickNameHasChanged = accountPref.previousName != accountPref.shortName
            controllerListener.hideKeyboard()
            // Focus is already gone here, so afterTextChanged ignores this programmatic update.
            binding.nickname.setText(accountPref.shortName)
            binding.nicknameLayout.setError(accountPref.title)
            binding.nicknameLayout.isErrorEnabled = !accountPref.enabled
            resetValidationStyle()
            // The controller hears about a nickname only when it ends up different from
            // previousName.
            if (nickNameHasChanged) {
                controllerListener.onNicknameCommitted(accountPref)
            }
        }
    }
}
