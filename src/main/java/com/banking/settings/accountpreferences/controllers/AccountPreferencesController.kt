/*
 * Activity for the account preferences screen. On its first creation it wires a presenter, an
 * interactor and a repository into a ViewModel, so the chain outlives recreation. It then observes
 * that ViewModel's LiveData states and builds the toolbar and list views. Row and dialog callbacks
 * go through the interactor, held as presenter, for sort order, visibility and nickname changes.
 * Finishing resets the preferences and drops that reference, and showSaveDefaultDialog shows the
 * result of a save in the progress dialog.
 */
package com.banking.settings.accountpreferences.controllers

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import app.core.AmountAccessibilityUtils
import com.banking.bankinglibrary.activities.fragment.ChangeDispatchObserver
import com.banking.bankinglibrary.activities.fragment.LiveDataObserver
import com.banking.bankinglibrary.activities.fragment.ObserverSwitch
import com.banking.bankinglibrary.activities.fragment.OnClickRouter
import com.banking.bankinglibrary.business.ScreenChangeObserver
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.StateObserver
import com.banking.settings.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAccountPreferencesBinding
import dialog.RoundedCornerDialogListener
import dialogs.DialogActionListener
import app.accountpreferences2.AccountPreferencesActions
import app.accountpreferences2.AccountPreferencesInteractor
import app.accounts.preferences.AccountPreferenceItem
import presenter.AccountPreferencesPresenter
import accountprefs.AccountPreferencesManager
import accountpreferences.adapter.ProgressDialogFragment
import w5.RoundedCornerDialogFragment
import app.deposit.ui.ThemeColors
import app.accounts.ui.ControlClickListener

import java.lang.ref.WeakReference

@AndroidEntryPoint
class AccountPreferencesController : Hilt_AccountPreferencesController(), AccountPreferenceRowListener,
    RoundedCornerDialogListener, DialogActionListener {

    lateinit var activityBinding: ActivityAccountPreferencesBinding
    var presenter: AccountPreferencesActions? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val modelFactory = AccountPreferencesViewModelFactory()
        val viewModel = ViewModelProvider(this, modelFactory).get(AccountPreferencesStateManager::class.java)
        // The ViewModel survives configuration changes, so this wiring and the initial load happen
        // only once. A recreated activity reuses the existing interactor.
        if (viewModel.interactor == null) {
            val preferencesPresenter = AccountPreferencesPresenter()
            val interactor = AccountPreferencesInteractor()
            val repository = AccountPreferencesManager(this)
            interactor.presenter = preferencesPresenter
            interactor.repository = repository
            viewModel.interactor = interactor
            // A WeakReference lets the presenter reach the ViewModel without keeping it from being
            // collected.
            preferencesPresenter.viewModel = WeakReference(viewModel)
            // A presenter not yet started is started, and the configuration load is handed to the
            // repository with the interactor. Otherwise only the preferences are loaded.
            if (!preferencesPresenter.isStarted) {
                preferencesPresenter.start()
                interactor.repository.loadConfiguration(interactor)
            } else {
                interactor.loadPreferences()
            }
        }
        // All row callbacks go through this reference. After finish sets it to null, every later
        // callback is a no-op through the safe calls.
        presenter = viewModel.interactor
        // These observers are bound to this activity's lifecycle, so LiveData delivers values only
        // while it is started and removes them on destroy.
        viewModel.accountsState.observe(this, LiveDataObserver(this, 4))
        viewModel.configState.observe(this, ObserverSwitch(this, 5))
        viewModel.visibilityState.observe(this, AccountListObserver(this, viewModel))
        viewModel.sortOrderState.observe(this, AccountChangeObserver(this, viewModel))
        viewModel.nicknameState.observe(this, ChangeDispatchObserver(this, 8))
        viewModel.screenState.observe(this, ScreenChangeObserver(this, 6))
        viewModel.dispatchState.observe(this, ObserverDispatcher(this, 6))
        viewModel.stateState.observe(this, StateObserver(this, 5))

        // The binding is assigned before onCreate returns, which is before the activity reaches
        // the started state. Observers registered above therefore cannot be called while it is
        // still uninitialized.
        activityBinding = ActivityAccountPreferencesBinding.inflate(layoutInflater)
        setCustomContentView(activityBinding.root)
		activityBinding.settingsToolbarLayout.settingsToolbar.setBackgroundColor(ThemeColors.backgroundColor())
        activityBinding.settingsToolbarLayout.toolbarTitle.setTextColor(ThemeColors.contentColor())
        activityBinding.settingsToolbarLayout.settingsToolbar.setNavigationIcon(ColorConfig.createNavigationIcon(ThemeColors.contentColor()))
        activityBinding.settingsToolbarLayout.settingsToolbar.setNavigationOnClickListener(OnClickRouter(this, 8))
	    activityBinding.settingsToolbarLayout.editButton.setTextColor(ThemeColors.contentColor())
	    // INVISIBLE hides the edit button but keeps its layout space.
	    activityBinding.settingsToolbarLayout.editButton.setVisibility(View.INVISIBLE)
	    activityBinding.settingsToolbarLayout.editButton.setOnClickListener(ControlClickListener(2, this, activityBinding.settingsToolbarLayout.editButton))
	    setNavigationVisibility(View.GONE)
	    bottomNav?.setVisibility(View.VISIBLE)
	    activityBinding.accountPreferencesView.setup(this)
	    activityBinding.noAccountsView.setup()
        // A dialog the FragmentManager restored under this tag gets this activity as its callback
        // again, so its results reach the live instance.
        val fragmentRef = supportFragmentManager.findFragmentByTag("RoundedCornerDialog")
        if(fragmentRef is RoundedCornerDialogFragment) {
            fragmentRef.callback = this
        }

		// The delegate is installed only if accessibility is on when the activity is created.
		if (AmountAccessibilityUtils.isAccessibilityEnabled(this)){
            activityBinding.root.setAccessibilityDelegate(ContentAccessibilityDelegate())
        }
    }

    public override fun onScreenLeave(screenId: Int) {
        finish()
        super.onScreenLeave(screenId)
    }

	/**
	 * Reset and nulling run before super.finish. A second finish, reachable through onScreenLeave,
	 * onDismissed or onBackPressed, skips the reset because presenter is already null.
	 */
	override fun finish() {
		presenter?.resetPreferences()
		presenter = null
		super.finish()
	}

    public override fun onDismissed() {
        finish()
        super.onDismissed()
    }

    /**
     * DEFAULT_CODE is 0, which passes no flags to hideSoftInputFromWindow; the root view's window
     * token identifies the window.
     */
    override fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
	        .hideSoftInputFromWindow(activityBinding.root.windowToken, DEFAULT_CODE)
    }

    /**
     * The whole reordered list goes to the interactor, not just the moved item.
     */
    override fun onOrderChanged(data: ArrayList<AccountPreferenceItem?>) {
        presenter?.updateSortOrder(data)
    }

    override fun updateAccount(data: AccountPreferenceItem) {
        presenter?.onVisibilityChanged(data)
    }

    override fun onNicknameCommitted(data: AccountPreferenceItem) {
        presenter?.onNicknameChanged(data)
    }

    override fun onActionSelected(action: String) {

    }

    /**
     * Only resultCode 1 navigates back; for example, dialogId 1 from onDialogAction closes the
     * screen, while 2 does nothing.
     */
    override fun onConfirmDialogResult(resultCode: Int) {
        if(1 == resultCode){
            onBackPressed()
        }
    }

    override fun onDialogDismissed(resultCode: Int) {

    }

    /** The primary button of the configuration error dialog confirms it like the error dialog's. */
    override fun onDialogAction(dialogId: Int) {
        onConfirmDialogResult(dialogId)
    }

	/**
	 * Does nothing unless a ProgressDialogFragment is shown under "Saving_Dialog". On success it
	 * hides the progress bar, shows the completion text and dismisses after 1000 ms. On failure it
	 * also tints the dialog with the error color and waits 2500 ms.
	 */
	fun showSaveDefaultDialog(isSuccessful: Boolean) {
		val savingDialog = supportFragmentManager.findFragmentByTag("Saving_Dialog")
		if (savingDialog is ProgressDialogFragment) {
			if (isSuccessful) {
				savingDialog.progressBar.setVisibility(View.GONE)
				savingDialog.savingText.setText(R.string.account_preferences_save_complete)
				// dismissAllowingStateLoss keeps the delayed dismissal from throwing if the
				// activity's state was saved during the delay.
				Handler(Looper.getMainLooper()).postDelayed({ savingDialog.dismissAllowingStateLoss() }, 1000L)
			} else {
				val rootView: View? = savingDialog.view
				// The dialog's view may not exist yet; then the background tint is skipped but the
				// text still changes.
				rootView?.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.core_error_color))
				savingDialog.progressBar.setVisibility(View.GONE)
				savingDialog.savingText.setText(R.string.account_preferences_save_failed)
				Handler(Looper.getMainLooper()).postDelayed({ savingDialog.dismissAllowingStateLoss() }, 2500L)
			}
		}
	}

	/**
	 * DEFAULT_CODE supplies the zero flags value used by hideKeyboard.
	 */
	companion object {
		const val DEFAULT_CODE: Int = 0
	}
}
