/*
 * Runs the bill pay home screen. A fresh launch shows a progress dialog and starts
 * BillPayStartupService with a prioritized request list. The three tabs are built only when a
 * success event of type 1000 arrives and the configuration reports it is complete. Error events
 * lead to the registration or disclosure screen, or to an error dialog over an error-state
 * fragment. The startupFailed and startupComplete flags survive recreation, so a restored instance
 * rebuilds its tabs or its error state without re-running startup. Events are received only
 * between onStart and onStop, and onStart reposts any pendingEvent held by the shared
 * BillPayStartupController.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import callbacks.AddPayeeListenerHost;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayDeliveryFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayScheduledPaymentsFragment;
import com.banking.bankinglibrary.activities.fragment.ErrorStateFragment;
import com.banking.bankinglibrary.adapters.TabInfo;
import com.banking.bankinglibrary.adapters.TransferTabPagerAdapter;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusFactory;
import com.banking.bankinglibrary.controller.BillPayStartupController;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.ServiceRequestController;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDataChangeObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayUserIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.services.BillPayStartupService;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.core.AlertDialogFactory;
import org.greenrobot.eventbus.Subscribe;
import events.BillPayRequestErrorEvent;
import events.BillPayRequestSuccessEvent;
import session.SessionManager;
import app.deposit.ui.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class BillPayActivity extends IFSActivityController implements AddPayeeListenerHost {
	
	public static final int INITIAL_STATE = 0;
	
	public ViewPager viewPager;
	public TabLayout tabLayout;
	
	/**
	 * Null until setupViewPager runs, which happens only after a successful startup or when a
	 * completed one is restored; onActivityResult and onNewIntent call indexOfClass on it to pick
	 * tabs.
	 */
	public TransferTabPagerAdapter pagerAdapter;
	/**
	 * These three listener fields are assigned outside this class. When non-null, the first two
	 * are cast to BillPayDeliveryFragment and the third to BillPayExistingPayeeFragment, so only
	 * instances of those classes may be stored.
	 */
	public PayeeSelectionListener payeeSelectionListener;
	public PaymentRequestListener paymentRequestListener;
	public ExistingPayeeListener existingPayeeListener;
	/**
	 * Both flags are saved in onSaveInstanceState. onCreate uses them to choose its restore path,
	 * and onStart uses them to decide whether a pending startup event is replayed or dropped.
	 */
	public boolean startupFailed = false;
	public boolean startupComplete = false;
	public boolean keepOpenOnBack = false;
	/**
	 * Created only on a fresh launch. The first success or error event cancels and nulls it, and
	 * onDestroy dismisses it if no event came.
	 */
	public AlertDialog loadingDialog;
	/**
	 * Kept so onDestroy can remove this same instance from the pager.
	 */
	public PageChangeListener pageChangeListener;
	/**
	 * Holds each listener once; all of them are notified when a new intent carries the
	 * from_add_payee extra.
	 */
	public final ArrayList<PayeeAddedListener> addPayeeListeners = new ArrayList<>();
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.bill_pay_activity, false, null);
		actionBarWrapper.setNavigationMode(0);
		// True when the screen is opened from the bottom navigation menu. In that case the back
		// button is hidden, and the flag is forwarded to the registration and disclosure screens.
		menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		actionBarWrapper.setBackButtonVisible(!menuItemClicked);
		viewPager = (ViewPager)findViewById(R.id.bill_pay_pager);
		tabLayout = (TabLayout)findViewById(R.id.common_tab_layout);
		tabLayout.setBackgroundColor(ThemeColors.getPrimaryColor());
		tabLayout.setSelectedTabIndicatorColor(ThemeColors.getAccentColor());
		tabLayout.setTabTextColors(Utils.getFadedColor(ThemeColors.getPrimaryColor()), ThemeColors.getAccentColor());
		// With three tabs, a limit of 3 keeps every tab's fragment alive while the user switches
		// pages.
		viewPager.setOffscreenPageLimit(3);
		pageChangeListener = new PageChangeListener();
		viewPager.addOnPageChangeListener(pageChangeListener);
		
		final String featureId = "bill_pay_feature";
		
		Utils.setCurrentFeature(featureId);
		
		// On recreation, startup is not re-run. If neither flag is set, startup was still in
		// flight, and onStart can only replay a pending event.
		if (savedInstanceState != null) {
			startupFailed = savedInstanceState.getBoolean("BILL_PAY_START_UP_FAIL_KEY", false);
			startupComplete = savedInstanceState.getBoolean("BILL_PAY_START_UP_COMPLETE_KEY", false);

			// Failure is checked first because a success event with an incomplete configuration
			// sets both flags; with both true, the error state is shown, not the tabs.
			if (startupFailed) {
				showErrorState();
			} else if (startupComplete) {
				// Re-register the fragments restored by the fragment manager before the pager is rebuilt.
				List<Fragment> currentFragments = getSupportFragmentManager().getFragments();
				if(currentFragments != null && currentFragments.size() > 0)
				{
					for ( Fragment currentFragment: currentFragments)
					{
						if(currentFragment instanceof BillPayDeliveryFragment)
						{
							addFragment((BillPayDeliveryFragment) currentFragment, R.id.bill_pay_fragment_id);
						}
						else if (currentFragment instanceof BillPayScheduledPaymentsFragment)
						{
							addFragment((BillPayScheduledPaymentsFragment) currentFragment, R.id.bill_pay_scheduled_payments_fragment_id);
						}
						else if (currentFragment instanceof BillPayPayeeFragment)
						{
							addFragment((BillPayPayeeFragment) currentFragment, R.id.bill_pay_payee_fragment_id);
						}
					}
				}
				setupViewPager();
			}
		} else {
			
			if (loadingDialog == null) {
				loadingDialog = AlertDialogFactory.getInstance().createProgressDialog(new AlertDialog.Builder(this), Utils.getString(R.string.Please_wait), BillPayActivity.this);
			}
			
			loadingDialog.show();

			// The controller is a lazily created shared instance, also used by onStart, so its
			// pendingEvent outlives this activity.
			if (BillPayStartupController.instance == null) {
				BillPayStartupController.instance = new BillPayStartupController();
			}
			BillPayStartupController startupController = BillPayStartupController.instance;
			Intent startIntent = getIntent();
			boolean registrationSuccess = startIntent != null && startIntent.hasExtra("bill_pay_registration_success")
					&& startIntent.getBooleanExtra("bill_pay_registration_success", false);
			// Locked so that clearing pendingEvent, building requests and installing the callback
			// happen as one step for other code that synchronizes on the controller.
			synchronized (startupController) {
				// Drops an event left over from an earlier run, so onStart cannot replay it for
				// this new startup.
				startupController.pendingEvent = null;
				SessionManager sessionManager = SessionManager.getInstance();
				ArrayList requests = new ArrayList<>();
				// Requests are added only as needed. A cached billPayUserId skips the user id
				// request, and a cached PayeeDataContainer skips the priority 2 payee request. A
				// returning user with both cached therefore sends only the data-change request,
				// plus SecureConfigObj after a registration success.
				if (sessionManager == null || TextUtils.isEmpty(sessionManager.billPayUserId)) {
					BillPayBaseInfoObj userIdRequest = new BillPayUserIdInfoObj();
					userIdRequest.setPriority(1);
					requests.add(userIdRequest);
				}
				BillPayBaseInfoObj dataChangeRequest = new BillPayDataChangeObj();
				dataChangeRequest.setPriority(1);
				requests.add(dataChangeRequest);
				if (registrationSuccess) {
					requests.add(new SecureConfigObj());
				}
				if (SessionManager.getInstance().getDataContainer(PayeeDataContainer.class.getName()) == null) {
					BillPayBaseInfoObj payeeRequest = new PayeeInfoObj();
					payeeRequest.setPriority(2);
					requests.add(payeeRequest);
				}
				// Installed on the session before startService, so the listener is already in
				// place when the service begins.
				SessionManager.getInstance().billPayStartupListener = startupController.new StartupCallback();
				Intent serviceIntent = new Intent(this, BillPayStartupService.class);
				serviceIntent.putParcelableArrayListExtra("key_requests", requests);
				startService(serviceIntent);
			}
		}

	}

	/**
	 * Builds a new adapter with the tabs in the order Pay, Scheduled, Payee; the indexOfClass
	 * lookups elsewhere need these classes present. It also shows the tab bar and lets the toolbar
	 * scroll away and reappear on any reverse scroll.
	 */
	public final void setupViewPager() {
		pagerAdapter = new TransferTabPagerAdapter(this, getSupportFragmentManager());
		ArrayList<TabInfo> tabs = pagerAdapter.fragmentInfos;
		tabs.add(new TabInfo(R.id.bill_pay_fragment_id, null, BillPayDeliveryFragment.class, Utils.getString(R.string.bill_pay_title_pay)));
		tabs.add(new TabInfo(R.id.bill_pay_scheduled_payments_fragment_id, null, BillPayScheduledPaymentsFragment.class, Utils.getString(R.string.bill_pay_title_scheduled)));
		tabs.add(new TabInfo(R.id.bill_pay_payee_fragment_id, null, BillPayPayeeFragment.class, Utils.getString(R.string.bill_pay_title_payee)));
		tabLayout.setVisibility(View.VISIBLE);
		((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(
				AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * Refreshes a tab each time it becomes selected, if its fragment implements
	 * PageRefreshListener.
	 */
	public final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public final void onPageSelected(int position) {
			List<Fragment> allFragments;
			Fragment fragment;

			allFragments = getSupportFragmentManager().getFragments();
			
			// Takes the fragment at the pager's current index in the fragment manager's list, so
			// that list is taken to hold the pages in tab order.
			fragment = allFragments.get(viewPager.getCurrentItem());
			
			if (fragment instanceof PageRefreshListener) {
				((PageRefreshListener)fragment).refresh();
			}
		}

		@Override
		public final void onPageScrollStateChanged(int state) {
			
		}
	}

	/**
	 * Routes results from child screens. 102 with 103 opens the Scheduled tab. 104 or 109 with 112
	 * opens the Pay tab and hands the returned payeeId to the delivery fragment. 109 with 107 has
	 * that fragment send a payee info request.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the low 16 bits carry the request code.
		int request = 0xffff & requestCode;
		// For example, a requestCode of 0x10066 masks to 102 and takes this branch. Codes that
		// match no branch go to the superclass with their original, unmasked value.
		if (102 == request) {
			if (103 == resultCode) {
				int currentTab = pagerAdapter.indexOfClass(BillPayScheduledPaymentsFragment.class);
				viewPager.setCurrentItem(currentTab);
			}
		} else if (104 == request) {
			if (112 == resultCode) {
				int currentTab = pagerAdapter.indexOfClass(BillPayDeliveryFragment.class);
				viewPager.setCurrentItem(currentTab);
				if (payeeSelectionListener != null) {
					String payeeId = data.getStringExtra("payeeId");
					data.getStringExtra("KEY_EBILL_ID");
					((BillPayDeliveryFragment) payeeSelectionListener).onPayeeSelected(payeeId);
				}
			}
		} else if (109 == request) {
			if (resultCode == 112) {
				int currentTab = pagerAdapter.indexOfClass(BillPayDeliveryFragment.class);
				viewPager.setCurrentItem(currentTab);
				if (payeeSelectionListener != null) {
					String payeeId = data.getStringExtra("payeeId");
					data.getStringExtra("KEY_EBILL_ID");
					((BillPayDeliveryFragment) payeeSelectionListener).onPayeeSelected(payeeId);
				}
			} else if (resultCode == 107) {
				if (paymentRequestListener != null) {
					// A missing payeeId defaults to an empty string, and the check below then
					// sends no request.
					String payeeId = data.getExtras().getString("payeeId", "");
					ServiceRequestController requestController = (BillPayDeliveryFragment) paymentRequestListener;
					if (!TextUtils.isEmpty(payeeId)) {
						requestController.sendRequest(new BillPayPayeeInfoObj(1083, 2, payeeId));
					}
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Add-payee listeners are notified first and on their own. After that, MAKE_A_PAYMENT_KEY
	 * takes precedence over DELETE_PAYEE_KEY when both are set.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int currentTab;
		if (intent != null) {
			if (intent.hasExtra("from_add_payee"))
			{
				for (PayeeAddedListener addPayeeListener : addPayeeListeners)
				{
					addPayeeListener.onPayeeAdded();
				}
			}
			if (intent.getBooleanExtra("MAKE_A_PAYMENT_KEY", false)) {
				currentTab = pagerAdapter.indexOfClass(BillPayDeliveryFragment.class);
				viewPager.setCurrentItem(currentTab);
				if (payeeSelectionListener != null) {
					String payeeId;
					payeeId = intent.getStringExtra("payeeId");
					((BillPayDeliveryFragment) payeeSelectionListener).onPayeeSelected(payeeId);
				}
			} else if (intent.getBooleanExtra("DELETE_PAYEE_KEY", false)) {
				final String payeeId;
				payeeId = intent.getStringExtra("payeeId");
				
				// Locked on the activity while the existing-payee listener is read. Without a
				// listener, the delete goes to Utils.handleMissingListener instead.
				synchronized (this) {
					if (existingPayeeListener != null) {
						((BillPayExistingPayeeFragment) existingPayeeListener).deletePayee(payeeId);
					} else {
						Utils.handleMissingListener();
					}
				}
			}
		}
	}

	/**
	 * Picks the BMA navigation item when the session has bmaEnabled set, otherwise the standard
	 * bill pay item.
	 */
	@Override
	public final StaticNavigationItem getCurrentNavItem() {
		if (SessionManager.getInstance().bmaEnabled) {
			return StaticNavigationItem.BMA_BILL_PAY;
		} else {
			return StaticNavigationItem.BILLPAY;
		}
	}
	
	/**
	 * Only events with requestType 1000 end startup; all others are ignored. startupComplete is
	 * set before the configuration check, so an incomplete configuration leaves both flags true.
	 */
	@Subscribe
	public void onBillPayRequestSuccessEvent(BillPayRequestSuccessEvent event) {
		if (event.requestType != 1000) {
			return;
		}

		startupComplete = true;
		
		// Cancelled and nulled so that a later event or onDestroy does not touch it again.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		
		if (!androidx.sqlite.db.framework.d_2.t(BillPayConfiguration.class).isCompleteConfigurationReceived()) {
			startupFailed = true;
			showErrorState();
			return;
		}
		
		setupViewPager();
		
	}
	
	/**
	 * Any error event marks startup as failed. The stored error found under event.message.arg2
	 * then picks the route: a USER_ERROR with the registration code, the disclosure code, or the
	 * generic error dialog.
	 */
	@Subscribe
	public void onBillPayRequestErrorEvent(BillPayRequestErrorEvent event) {
		ErrorDataContainer error;
		
		startupFailed = true;
		
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		
		SessionManager sessionManager = SessionManager.getInstance();
		error = sessionManager.getErrorData(event.message.arg2);
		
		// The registration route requires the USER_ERROR type, while the disclosure route below
		// matches on the code alone.
		if (error != null &&
			"USER_ERROR".equals(error.getErrorType()) &&
			error.getErrorCode() != null &&
			error.getErrorCode().equalsIgnoreCase(Utils.getString(R.string.bp_registration_error_code))) {
			// User is not registered for bill pay
			BillPayConfiguration.BillPayRegistrationConfig registrationConfig;
			Intent navIntent;
			
			registrationConfig = androidx.sqlite.db.framework.d_2.t(BillPayConfiguration.class).getRegistration();
			
			// With no registration config or an empty URL, a non-cancelable dialog with a BACK
			// action and the no-customer-ID message is shown over the error state instead of
			// navigating.
			if (registrationConfig == null || !Utils.isNotEmpty(registrationConfig.getUrl())) {
				ErrorStatusContainer container;
				container = new ErrorStatusContainer();
				container.titleResId = R.string.AlertTitle_Sorry;
				container.message = Utils.getString(R.string.bill_noCustomerID);
				
				ErrorStatus.Action buttonAction = ErrorStatus.Action.BACK;
				
				BillPayCloseListener closeListener = new BillPayCloseListener(this);
				ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
				dialogFragment.listener = closeListener;
				dialogFragment.setCancelable(false);
				Bundle arguments = new Bundle();
				arguments.putString("extra_title", Utils.getString(container.titleResId));
				arguments.putString("extra_message", container.getMessage());
				arguments.putSerializable("extra_action", buttonAction);
				dialogFragment.setArguments(arguments);
				dialogFragment.show(getSupportFragmentManager(), ErrorDialogFragment.class
						.getSimpleName());

				showErrorState();
				return;
			}
			
			// Otherwise this activity is replaced by the registration screen, which receives the
			// bottom-menu flag.
			navIntent = new Intent(getApplicationContext(), BillPayRegistrationActivity.class);
			
			if (menuItemClicked) {
				navIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
			}
			
			startActivity(navIntent);
			finish();
			return;
		}else if (error != null && error.getErrorCode() != null && error.getErrorCode().equalsIgnoreCase(Utils
				.getString(R.string.bp_disclosure_acceptance_required_error_code))) {
			// When the disclosure flow is off, this case falls through to the generic handling
			// below.
			if (Utils.isDisclosureFlowEnabled()) {
				// User has not yet accepted the bill pay disclosures.
				final Intent navIntent;
				
				// Clears the stored error for this key before leaving for the disclosures screen.
				sessionManager.setErrorData(event.message.arg2, null);
				
				navIntent = new Intent(getApplicationContext(), BillPayDisclosuresActivity.class);
				
				if (menuItemClicked) {
					navIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
				}
				
				startActivity(navIntent);
				finish();
				return;
			}
		}
		
		// Generic path: a status built from the event error and the stored error decides between
		// session-timeout handling and an error dialog, and the error state is shown in both
		// cases.
		ErrorStatusFactory factory = androidx.appcompat.widget.k_2.b0(ErrorStatusFactory.class);
		ErrorStatus status = factory.createErrorStatus(event.error, error);
		
		if (ErrorStatus.Action.SESSION_TIMEOUT.equals(status.action)) {
			onSessionTimeout(2);
		} else {
			ErrorDialogFragment.newInstance(status, new BillPayCloseListener(this)).show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
		}
		showErrorState();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outgoingState) {
		super.onSaveInstanceState(outgoingState);
		// Written under the same keys that onCreate reads back on recreation.
		outgoingState.putBoolean("BILL_PAY_START_UP_FAIL_KEY", startupFailed);
		outgoingState.putBoolean("BILL_PAY_START_UP_COMPLETE_KEY", startupComplete);
	}
	
	/**
	 * Duplicates are rejected by contains, which uses equals, so each listener is notified at most
	 * once per new intent.
	 */
	@Override
	public final void addAddPayeeListener(PayeeAddedListener listener)
	{
		if (!addPayeeListeners.contains(listener))
		{
			addPayeeListeners.add(listener);
		}
	}
	
	@Override
	public final void removeAddPayeeListener(PayeeAddedListener listener)
	{
		if (addPayeeListeners.contains(listener))
		{
			addPayeeListeners.remove(listener);
		}
	}
	
	/**
	 * Removes the page listener, and dismisses the progress dialog if it is still showing because
	 * no startup event arrived before destruction.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Registers for bus events each time the activity starts. Once startup has ended either way, a
	 * pending event is discarded. Otherwise the event held by the controller is posted now that
	 * this activity is registered, then cleared so it is delivered once.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		
		Utils.getEventBus().register(this);
		if (startupFailed || startupComplete) {
			if (BillPayStartupController.instance == null) {
				BillPayStartupController.instance = new BillPayStartupController();
			}
			BillPayStartupController startupController = BillPayStartupController.instance;
			synchronized (startupController) {
				startupController.pendingEvent = null;
			}
		} else {
			if (BillPayStartupController.instance == null) {
				BillPayStartupController.instance = new BillPayStartupController();
			}
			BillPayStartupController startupController = BillPayStartupController.instance;
			synchronized (startupController) {
				// Deliver a startup event that arrived while the activity was stopped.
				if (startupController.pendingEvent != null) {
					Utils.getEventBus().post(startupController.pendingEvent);
					startupController.pendingEvent = null;
				}
			}
		}
	}
	
	@Override
	public final void onStop() {
		super.onStop();

		// While stopped, events posted on the bus do not reach this activity.
		Utils.getEventBus().unregister(this);
	}
	
	/**
	 * Has no methods; a holder is cast to BillPayExistingPayeeFragment so that onNewIntent can
	 * call deletePayee.
	 */
	public interface ExistingPayeeListener {
	}
	
	public interface PageRefreshListener {
		
		/**
		 * Called each time the implementing tab becomes the selected page.
		 */
		void refresh();
		
	}
	
	/**
	 * Has no methods; onActivityResult and onNewIntent cast the holder to BillPayDeliveryFragment
	 * to call onPayeeSelected.
	 */
	public interface PayeeSelectionListener {
	}
	
	/**
	 * Has no methods; the holder is cast to BillPayDeliveryFragment and used as a
	 * ServiceRequestController to send a payee info request.
	 */
	public interface PaymentRequestListener {
	}
	
	/**
	 * Used when a failed startup is restored, when the configuration is incomplete, and on every
	 * error path except navigation to registration or disclosures.
	 */
	public final void showErrorState() {
		// The fragment container must be visible.
		findViewById(R.id.error_state_container).setVisibility(View.VISIBLE);
		
		showFragment(new ErrorStateFragment(), R.id.error_state_container);
	}
	
	/**
	 * Listener that pages can use to know if a payee was added
	 */
	public interface PayeeAddedListener
	{
		/**
		 * Called on every registered listener when a new intent carries from_add_payee.
		 */
		public void onPayeeAdded();
	}
}
