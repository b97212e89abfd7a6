/*
 * Runs the delivery step of a bill payment screen. The user picks a payee, chooses a standard date
 * or a paid expedited option, may have the amount filled from an e-bill, confirms in dialog 1001,
 * and then the schedule request is sent. Requests go out through sendRequestWithLoading. Success
 * replies come back through dispatchMessage and failures through handleErrorMessage, both keyed by
 * the request code in arg2, and they refresh views from containers that BillPayManager and
 * SessionManager hold. The paymentType label string, paymentFee and the two expedited date fields
 * are shared state: resolveDeliveryMethod turns paymentType back into a PaymentDeliveryMethod for
 * the dialog, the confirm listener, analytics and the confirmation intent. onActivityCreated must
 * bind the views before any method that touches the fee views runs, and onAttach and onDetach
 * register and clear this fragment as the activity's listener.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.ServiceRequestController;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayConfirmationActivity;
import com.banking.bankinglibrary.adapters.BillPaymentOptionAdapter;
import com.banking.bankinglibrary.adapters.UnpaidEBillAdapter;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.billpay.BillPayType;
import com.banking.bankinglibrary.components.BannerLayout;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOption;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.StandardPaymentOption;
import com.banking.bankinglibrary.model.datacontainer.common.Address;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayExpeditedOptionsInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayEBillViewModel;

import androidx.core.content.ContextCompat;
import app.core.BillPayManager;
import app.core.BusinessDateHelper;
import app.core.DateFormatter;
import pickeritems.AmountOptionItem;
import items.ExpeditedOptionItem;
import items.StandardOptionItem;
import items.UnpaidBillsState;
import androidx.core.content.res.ResourcesCompat;
import session.SessionManager;
import app.deposit.ui.ThemeColors;
import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends BillPayFragment with delivery-method handling. It is the payee-selection and
 * payment-request listener of a BillPayActivity, and as a ServiceRequestController it receives the
 * reply messages for the requests it sends.
 */
public class BillPayDeliveryFragment extends BillPayFragment implements BillPayActivity.PayeeSelectionListener,
        BillPayActivity.PaymentRequestListener, ServiceRequestController {
    /**
     * Floor value for bottomSheetType. showPendingPicker reopens a sheet only when the stored type
     * is above this, so zero means no sheet is pending.
     */
    public static final int NO_TYPE = 0x00;
    /**
     * Snapshot wrapper built from the unpaid-bills container at construction. It is rebuilt only
     * when a 1085 reply arrives, so the banner, the e-bills sheet and showPayee all read this
     * wrapper rather than the manager directly.
     */
    public UnpaidBillsState unpaidBillsState = new UnpaidBillsState(BillPayManager.getUnpaidBillsContainer());
    public BannerLayout unpaidBillsBanner;
    public TextView feesLabel;
    public TextView feeValue;
    public ImageView paymentOptionIcon;
    /**
     * Fee text of the chosen expedited option. It is shown in the fee row and the dialog and
     * passed to the confirmation screen, and clearDateInfo resets it to empty.
     */
    public String paymentFee;
    /**
     * Delivery method held as a display label, not an enum name. Every branch on the method goes
     * through resolveDeliveryMethod, so this must equal one of the resource labels or the method
     * resolves to UNKNOWN.
     */
    public String paymentType;
    /**
     * Send-on and deliver-by dates of the picked expedited option as text. The confirm listener
     * parses the payment date with the pattern MMM dd, yyyy, and getPaymentDate picks one of the
     * two by payment model.
     */
    public String expeditedPaymentDate;
    public String expeditedDeliveryDate;
    /**
     * Guards that stop the 1085 unpaid-bills request and the 1079 e-bill request from being sent
     * again while one is outstanding. Each is cleared when its reply arrives (1085 also on error),
     * and both are saved across recreation.
     */
    public boolean unpaidBillsRequested = false;
    public boolean ebillRequested = false;
    /**
     * Created lazily by the picker listener the first time the keyboard has to be opened on
     * devices below API 30.
     */
    public FocusHandler focusHandler = null;

    /**
     * Opens the keyboard for a view when a what=101 message is handled. The view is held weakly,
     * so a queued message does not keep a torn-down view alive. The reference is dropped after one
     * use, so a second message does nothing.
     */
    public static final class FocusHandler extends Handler {
        public WeakReference<View> viewRef;

        @Override
        public final void handleMessage(Message msg) {
            if (101 == msg.what) {
                final View view = null == viewRef ? null : viewRef.get();
                if (null != view) {
                    Utils.showKeyboard(view);
                    viewRef = null;
                }
            }
        }
    }

    /**
     * Error replies routed by request code. The message is reported as handled to the session
     * before branching. Codes not listed go to the base handler.
     */
    @Override
    public final void handleErrorMessage(Message msg) {
        SessionManager.getInstance().onMessageHandled(msg.arg2);
        switch (msg.arg2) {
            case 1090:
                final BusinessDateDataContainer container =
                        (BusinessDateDataContainer) SessionManager.getInstance().get(BusinessDateDataContainer.class.getName());
                // When the expedited options request fails but business dates are cached, the
                // standard date is shown instead. The base error handling runs only when there are
                // no dates.
                if (null != container && !container.getBusinessDateList().isEmpty()) {
                    updateDateDisplay(BusinessDateHelper.getBusinessDate(businessDate));
                } else {
                    super.handleErrorMessage(msg);
                }
                break;
            case 1085:
                // Resetting the guard lets the next onResume ask for unpaid bills again. The
                // banner keeps whatever state it had.
                unpaidBillsRequested = false;
                break;
            case 1083:
                // A failed payee-details request is dropped on purpose, so the cached payee shown
                // by showPayee stays in place.
                break;
            case 1031:
                // After a 1031 failure the form still tries the expedited options when they are
                // enabled; with expedited off nothing happens.
                if (BillPayManager.isExpeditedEnabled()) {
                    // Try to load expedited options.
                    clearDateInfo();
                    loadExpeditedOptions(selectedPayee.getPayeeId());
                }
                break;
            default:
                super.handleErrorMessage(msg);
                break;
        }
    }

    /**
     * Success replies. Any open dialog, including the loading one, is dismissed before branching.
     * Only arg1 2002 is handled here, with arg2 naming the request; other arg1 values go to the
     * base class, and unlisted arg2 codes are ignored.
     */
    @Override
    public final void dispatchMessage(Message msg) {
        dismissCurrentDialog();
        switch (msg.arg1) {
            case 2002:
                switch (msg.arg2) {
                    case 1007:
                        // The accounts are reloaded only if some exist, and the account that
                        // findFundingAccount returns for a null key is then shown.
                        if (BillPayFragment.hasFundingAccounts()) {
                            loadFundingAccounts();
                            showFundingAccount(findFundingAccount(null));
                        }
                        break;
                    case 1031:
                        // The stored business date is reset before either branch, so the standard
                        // option and date display built afterwards start from the reset value.
                        businessDate = -2L;
                        // With expedited enabled, the date fields are cleared and the options are
                        // fetched. The date is drawn only when the 1090 reply or its error
                        // arrives.
                        if (BillPayManager.isExpeditedEnabled()) {
                            clearDateInfo();
                            loadExpeditedOptions(selectedPayee.getPayeeId());
                        } else if (!BillPayManager.isExpeditedEnabled()) {
                            updateDateDisplay(BusinessDateHelper.getBusinessDate(businessDate));
                        }
                        break;
                    case 1090:
                        updateDateDisplay(BusinessDateHelper.getBusinessDate(businessDate));
                        break;
                    case 1019:
                        // For a typed-amount payment the analytics event follows the delivery
                        // method. For example, a paymentType equal to the overnight label tracks
                        // TRACK_OVERNIGHT_CHECK_PAYMENT, and UNKNOWN tracks nothing.
                        if (!eBillPayment) {
                            final IfsAppEvent event;
                            final BillPayType.PaymentDeliveryMethod method = resolveDeliveryMethod(paymentType);
                            switch (method) {
                                case STANDARD_ELECTRONIC:
                                    event = IfsAppEvent.SCHEDULE_BILL_PAY;
                                    break;
                                case EXPEDITED_ELECTRONIC:
                                    event = IfsAppEvent.TRACK_EXPEDITED_ELECTRONIC_PAYMENT;
                                    break;
                                case OVERNIGHT_CHECK:
                                    event = IfsAppEvent.TRACK_OVERNIGHT_CHECK_PAYMENT;
                                    break;
                                default:
                                    event = null;
                            }
                            if (null != event) {
                                AnalyticsTracker.track(event);
                            }
                        } else {
                            // For an e-bill payment the form's e-bill state is reset and the paid
                            // bill is removed from the manager.
                            AnalyticsTracker.track(IfsAppEvent.SCHEDULE_EBILL_PAY);
                            eBill = null;
                            amountEntry.setVisibility(View.GONE);
                            eBillPayment = false;
                            amountEntered = false;
                            BillPayManager.removeEBill(selectedPayee.getPayeeId());
                            if (null != BillPayManager.getEBill(selectedPayee.getPayeeId())) {
                                // Clear eBills from session.
                                SessionManager.getInstance().clear(EBillsDataContainer.class.getName());
                            }
                        }
                        // The extras below are read from this fragment's fields and views, so
                        // resetForm must stay after the intent is built or the confirmation screen
                        // would receive empty values.
                        BillPayManager.clearPaymentSession();
                        Intent pintent = new Intent(appContext, BillPayConfirmationActivity.class);
                        pintent.putExtra("from Account", selectedAccount.getNickName());
                        pintent.putExtra("to Account", selectedPayee.getPayeeName());
                        pintent.putExtra("displayToAccNumber", selectedPayee.getPayeeAccNumber());
                        pintent.putExtra("displayFromAccNumber", selectedAccount.getProviderAccountNumber());
                        pintent.putExtra("bill amount", amountEntry.getText().toString());
                        pintent.putExtra("bill fee amount", paymentFee);
                        // Overnight check payments also carry the mailing address stored for the
                        // payee; it may be null if none was saved.
                        final BillPayType.PaymentDeliveryMethod method = resolveDeliveryMethod(paymentType);
                        if (BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK == method) {
                            final ExpeditedCheckPaymentAddress address = BillPayManager.getExpeditedAddress(selectedPayee.getPayeeId());
                            pintent.putExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", address);
                        }
                        // Started through the activity with request code 102, so the result goes
                        // to the activity, not to this fragment.
                        requireActivity().startActivityForResult(pintent, 102);
                        resetForm();
                        break;
                    case 1079:
                        ebillRequested = false;
                        // The fetched e-bill is shown only when its payment status equals the
                        // UNPAID label, ignoring case. Any other status leaves the amount entry as
                        // it is.
                        final EBill ebill = BillPayManager.getEBill(selectedPayee.getPayeeId());
                        if (null != ebill && BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(ebill.getPaymentStatus())) {
                            showEBill(ebill);
                        }
                        break;
                    case 1085:
                        unpaidBillsRequested = false;
                        // The snapshot is rebuilt from the fresh container before the banner is
                        // redrawn; otherwise updateUnpaidBanner would count the old list.
                        unpaidBillsState = new UnpaidBillsState(BillPayManager.getUnpaidBillsContainer());
                        updateUnpaidBanner();
                        break;
                    case 1083:
                        // Stores the refreshed payee details in the manager. If unpaid bills are
                        // loaded, postProcess is run on the manager's container, and a banner
                        // already on screen has its count message re-rendered from the snapshot's
                        // list.
                        BillPayPayeeDataContainer dataContainer = BillPayManager.getPayeeContainer();
                        if (null != dataContainer) {
                            Payee payee = dataContainer.getPayee();
                            if (null != payee) {
                                BillPayManager.setPayee(payee);
                                if (null != BillPayManager.getUnpaidBillsContainer()) {
                                    BillPayManager.getUnpaidBillsContainer().postProcess();
                                    if (null != unpaidBillsBanner && unpaidBillsBanner.getVisibility() == View.VISIBLE) {
                                        final BillPayUnpaidBillsDataContainer unpaidBills = unpaidBillsState.dataContainer;
                                        unpaidBillsBanner.setBannerMessage(Utils.getQuantityString(R.plurals.bill_pay_unpaid_bills_message,
                                                unpaidBills.geteBills().size(), unpaidBills.geteBills().size()));
                                    }
                                }
                            }
                        }
                        break;
                }
                break;
            default:
                super.dispatchMessage(msg);
                break;
        }
    }

    /**
     * Tapping the date opens the delivery options sheet only when expedited is enabled and at
     * least one option is cached. In every other case, such as no options yet, the base date
     * picker runs.
     */
    @Override
    public final View.OnClickListener createDateClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BillPayManager.isExpeditedEnabled()) {
                    final ExpeditedPaymentOptionsDataContainer optionsDataContainer = BillPayManager.getExpeditedOptions();
                    if (null != optionsDataContainer && !optionsDataContainer.getPaymentOptions().isEmpty()) {
                        showExpeditedOptionsSheet();
                        return;
                    }
                }
                new DateClickListener(BillPayDeliveryFragment.this).onClick(v);
            }
        };
    }

    /**
     * Binds the base and delivery views, then either restores a saved session or shows the default
     * funding account. Binding has to come first, because the restore branches call
     * updateDateDisplay and showExpeditedDetails, which write to the fee views.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = rootView;
        super.bindViews(view);
        View payButton = view.findViewById(R.id.bill_pay_button);
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(payButtonListener);
        feesLabel = (TextView) view.findViewById(R.id.bill_pay_delivery_payment_fees_label);
        feeValue = (TextView) view.findViewById(R.id.bill_pay_delivery_payment_fees_value);
        paymentOptionIcon = view.findViewById(R.id.payment_option_icon);
        unpaidBillsBanner = view.findViewById(R.id.banner);
        unpaidBillsBanner.setBannerActionLabel(Utils.getString(R.string.bill_pay_unpaid_bills_action));
        unpaidBillsBanner.setBannerActionListener(feesRetryListener);
        if (null != savedInstanceState) {
            // Base state is restored first; then the expedited strings are read with an empty
            // default, so paymentType is empty rather than null when it was never saved.
            super.restoreState(savedInstanceState);
            expeditedPaymentDate = savedInstanceState.getString(EXTRA_EXPEDITED_BILL_PAYMENT_DATE, "");
            expeditedDeliveryDate = savedInstanceState.getString(EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE, "");
            paymentFee = savedInstanceState.getString(PAYMENT_FEE_SELECTED, "");
            paymentType = savedInstanceState.getString(PAYMENT_TYPE, "");
            // The restored label decides what is redrawn. A standard date is redrawn only if one
            // had been picked, expedited details only when the date chosen by payment model is not
            // empty, and UNKNOWN redraws nothing.
            final BillPayType.PaymentDeliveryMethod method = resolveDeliveryMethod(paymentType);
            switch (method) {
                case STANDARD_ELECTRONIC:
                    if (dateSelected) {
                        updateDateDisplay(BusinessDateHelper.getBusinessDate(businessDate));
                    }
                    break;
                case EXPEDITED_ELECTRONIC:
                case OVERNIGHT_CHECK:
                    final String date = getPaymentDate();
                    if (!TextUtils.isEmpty(date)) {
                        showExpeditedDetails(date, paymentFee, paymentType);
                    }
                    break;
            }
            // The request guards are restored so a request that was in flight before recreation is
            // not sent a second time.
            unpaidBillsRequested = savedInstanceState.getBoolean(UNPAID_BILLS_REQUEST_STATE, false);
            ebillRequested = savedInstanceState.getBoolean(EBILL_REQUEST_STATE, false);
        } else {
            showFundingAccount(findFundingAccount(null));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a check address returned from another screen for request code 1 with RESULT_OK.
        // The extra must be present, or the result is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data.hasExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS")) {
            final ExpeditedCheckPaymentAddress address =
                    (ExpeditedCheckPaymentAddress) data.getParcelableExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS");
            final String payeeId = selectedPayee.getPayeeId();
            final SessionManager sessionManager = SessionManager.getInstance();
            // The address is stored per payee in the session map only when both the payee id and
            // the address are present. The details are redrawn either way.
            if (!TextUtils.isEmpty(payeeId) && null != address) {
                sessionManager.expeditedAddresses.put(payeeId, address);
            }
            // The redraw passes the overnight label as the type, so showExpeditedDetails sets
            // paymentType and later code resolves OVERNIGHT_CHECK.
            final String overnight = Utils.getString(BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK.getStringResId());
            final String date = getPaymentDate();
            if (!TextUtils.isEmpty(date)) {
                showExpeditedDetails(date, paymentFee, overnight);
            }
        }
    }

    /**
     * Runs when dialog 1001 is confirmed. A standard payment goes through the base submitPayment.
     * An expedited or overnight payment builds its own schedule request, and UNKNOWN sends
     * nothing.
     */
    @Override
    public final DialogInterface.OnClickListener createConfirmListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissCurrentDialog();
                String amount = amountEntry.getText().toString();
                final BillPayType.PaymentDeliveryMethod method = resolveDeliveryMethod(paymentType);
                switch (method) {
                    case STANDARD_ELECTRONIC:
                        submitPayment();
                        break;
                    case EXPEDITED_ELECTRONIC:
                    case OVERNIGHT_CHECK:
                        // The send date is always parsed from expeditedPaymentDate with the MMM
                        // dd, yyyy pattern, whatever the payment model, and is reformatted by
                        // DateFormatter.format for the request.
                        final Date time = DateFormatter.parse(expeditedPaymentDate, "MMM dd, yyyy");
                        final FundingAccount fundingAccount = accountItem.account;
                        // A missing account or payee yields an empty id instead of a null, an
                        // empty memo becomes null, and no bill id is sent.
                        final String accountNumber = null == fundingAccount ? "" : fundingAccount.getFundingAccId();
                        final Payee payee = payeeItem.payee;
                        final String payeeNumber = null == payee ? "" : payee.getPayeeId();
                        final String memo = memoEntry.getText().toString();
                        SchedulePaymentInfoObj paymentInfoObj = new SchedulePaymentInfoObj(accountNumber, payeeNumber, amount,
                                        DateFormatter.format(time), TextUtils.isEmpty(memo) ? null : memo, null);
                        // The request carries the enum name, such as OVERNIGHT_CHECK, not the
                        // display label that paymentType holds.
                        paymentInfoObj.setDeliveryMethod(method.name());
                        // For overnight checks the stored address is copied field by field. The
                        // state is passed through getStateName and the country is
                        // Locale.US.getCountry(), which is "US". With no stored address, no
                        // address or phone is set.
                        if (BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK == method) {
                            final ExpeditedCheckPaymentAddress address = BillPayManager.getExpeditedAddress(selectedPayee.getPayeeId());
                            if (null != address) {
                                final Address mailingAddress = new Address();
                                mailingAddress.setAddress1(address.line1);
                                mailingAddress.setAddress2(address.line2);
                                mailingAddress.setCity(address.city);
                                mailingAddress.setState(BillPayManager.getStateName(address.state));
                                mailingAddress.setPostalCode(address.postalCode);
                                mailingAddress.setCountry(Locale.US.getCountry());
                                paymentInfoObj.setAddress(mailingAddress);
                                final SchedulePaymentInfoObj.PhoneNumber number = new SchedulePaymentInfoObj.PhoneNumber();
                                number.setNumber(address.phone);
                                paymentInfoObj.setPhoneNumber(number);
                            }
                        }
                        sendRequestWithLoading(paymentInfoObj);
                        break;
                }
            }
        };
    }

    /**
     * A null payee is ignored. Otherwise the base shows the payee, and the e-bill state from the
     * previous payee is cleared, hiding the amount entry, before any e-bill lookup.
     */
    @Override
    public final void showPayee(final Payee payee) {
        if (null == payee) {
            return;
        }
        super.showPayee(payee);
        eBill = null;
        amountEntry.setVisibility(View.GONE);
        eBillPayment = false;
        amountEntered = false;
        // E-bills are looked up only for payees whose e-bill status is ACTIVE. If the unpaid
        // snapshot has bills, only this payee's bill there is used. For example, a snapshot of
        // three bills with none for this payee shows nothing and sends no request.
        if (payee.getEBillStatus() == Payee.EBillStatus.ACTIVE) {
            if (null != unpaidBillsState && !unpaidBillsState.dataContainer.geteBills().isEmpty()) {
                if (null != unpaidBillsState.getBillForPayee(selectedPayee.getPayeeId())) {
                    showEBill(unpaidBillsState.getBillForPayee(selectedPayee.getPayeeId()));
                }
            } else {
                // With no unpaid snapshot, a cached e-bill is shown only when its status is
                // UNPAID. Otherwise a 1079 request is sent once, and the guard blocks repeats
                // until the reply.
                if (null != BillPayManager.getEBill(selectedPayee.getPayeeId())) {
                    final EBill ebill = BillPayManager.getEBill(selectedPayee.getPayeeId());
                    if (BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(ebill.getPaymentStatus())) {
                        showEBill(ebill);
                    }
                } else {
                    String payeeId = selectedPayee.getPayeeId();
                    if (!ebillRequested && !TextUtils.isEmpty(payeeId)) {
                        BillPayEBillInfoObj infoObj = new BillPayEBillInfoObj(1079, buildPayeeQuery(payeeId));
                        infoObj.setPriority(1);
                        sendRequestWithLoading(infoObj);
                        ebillRequested = true;
                    }
                }
            }
        }
    }

    /**
     * The form is reset before the payee is shown, so values from the previous payee are not
     * carried over. The payee details are then requested again.
     * Its business dates are asked for too, as when the payee is picked.
     */
    public final void onPayeeSelected(String payeeId) {
        resetForm();
        showPayee(BillPayManager.findPayee(payeeId));
        // showPayee works from the cached payee first; the 1083 reply then replaces it in
        // BillPayManager and refreshes the banner count.
        sendRequestWithLoading(createPayeeRequest(payeeId, SessionManager.getInstance()));
        sendRequestWithLoading(buildBusinessDateRequest(payeeId, SessionManager.getInstance()));
    }

    /**
     * The payee details request (1083). The details stored for the last payee are cleared first,
     * so the reply is what the 1083 branch of dispatchMessage reads.
     */
    public static BillPayPayeeInfoObj createPayeeRequest(String payeeId, SessionManager sessionManager) {
        sessionManager.clear(BillPayPayeeDataContainer.class.getName());
        return new BillPayPayeeInfoObj(1083, 2, payeeId);
    }

    /**
     * Only dialog id 1001 is filled here; any other id is left as the host built it.
     */
    @Override
    public final void prepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1001:
                // This fills the confirmation dialog (1001). Expedited kinds add fee, address,
                // method and alert rows, and the date comes from the payment model. Rows start
                // hidden and are only made visible here.
                // The dialog is created first, so that its views exist when the host prepares it
                // before it is shown.
                dialog.create();
                View view = ((AlertDialog) dialog).getWindow().getDecorView().getRootView();
                if (null != view) {
                    // The date label is always set. The date value and the extra rows depend on
                    // the method resolved from paymentType, and UNKNOWN fills nothing more.
                    final BillPayType.PaymentDeliveryMethod method = resolveDeliveryMethod(paymentType);
                    setViewText(view, R.id.bill_pay_dialog_date_label, BillPayFragment.dateLabel());
                    switch (method) {
                        case STANDARD_ELECTRONIC:
                            // A standard payment shows the picked date in the medium date style of
                            // the app locale.
                            setViewText(view, R.id.bill_pay_dialog_date_value,
                                    DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale()).format(dateItem.getDate()));
                            break;
                        case EXPEDITED_ELECTRONIC:
                        case OVERNIGHT_CHECK:
                            if (BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK == method) {
                                final View row = view.findViewById(R.id.bill_pay_dialog_payee_check_address);
                                final TextView addressField = row.findViewById(R.id.bill_pay_payee_formatted_check_address);
                                row.setVisibility(View.VISIBLE);
                                final ExpeditedCheckPaymentAddress address = BillPayManager.getExpeditedAddress(selectedPayee.getPayeeId());
                                // The address field is only filled when an address is stored for
                                // the payee.
                                if (null != address) {
                                    final String addressLabel = address.getFormattedAddress();
                                    addressField.setText(addressLabel);
                                    addressField.setContentDescription(addressLabel);
                                }
                            }
                            // The fee row is shown only when a fee string was stored with the
                            // chosen option.
                            if (!TextUtils.isEmpty(paymentFee)) {
                                final View row = view.findViewById(R.id.bill_pay_dialog_payment_method_fees_row);
                                row.setVisibility(View.VISIBLE);
                                setViewText(view, R.id.bill_pay_dialog_fees_value, paymentFee);
                            }
                            // Under DELIVER_BY the main date is the delivery date. Under SEND_ON
                            // it is the send date, and the delivery date, if known, gets its own
                            // deliver-by row. Under any other model the value is not set here.
                            if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == BusinessDateHelper.getPaymentModel()) {
                                if (!TextUtils.isEmpty(expeditedDeliveryDate)) {
                                    setViewText(view, R.id.bill_pay_dialog_date_value, expeditedDeliveryDate);
                                }
                            } else if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == BusinessDateHelper.getPaymentModel()) {
                                if (!TextUtils.isEmpty(expeditedPaymentDate)) {
                                    setViewText(view, R.id.bill_pay_dialog_date_value, expeditedPaymentDate);
                                }
                                if (!TextUtils.isEmpty(expeditedDeliveryDate)) {
                                    final String deliveryDate = expeditedDeliveryDate;
                                    if (!TextUtils.isEmpty(deliveryDate)) {
                                        final View row = view.findViewById(R.id.bill_pay_dialog_deliver_by_date_row);
                                        row.setVisibility(View.VISIBLE);
                                        setViewText(view, R.id.bill_pay_dialog_deliver_by_date_value, deliveryDate);
                                    }
                                }
                            }
                            // The method row shows the label resolved from the enum, and only when
                            // paymentType is not empty and is not the UNKNOWN label.
                            final String methodType = paymentType;
                            String unknown = Utils.getString(BillPayType.PaymentDeliveryMethod.UNKNOWN.getStringResId());
                            if (!TextUtils.isEmpty(methodType) && !unknown.equalsIgnoreCase(methodType)) {
                                final View row = view.findViewById(R.id.bill_pay_dialog_payment_method_type_row);
                                row.setVisibility(View.VISIBLE);
                                setViewText(view, R.id.bill_pay_dialog_type_value, Utils.getString(method.getStringResId()));
                            }
                            // The alert icon is tinted with the transfer alert color, and its text
                            // differs between expedited electronic and overnight check. The row is
                            // shown for both.
                            Drawable alertDrawable = ResourcesCompat.getDrawable(getResources(),
                                    R.drawable.icon_alert_transfer_fee, null);
                            final FrameLayout alertTipRow = view.findViewById(R.id.bill_pay_dialog_payment_alert_message_row);
                            final TextView alertTipText = view.findViewById(R.id.bill_pay_dialog_payment_alert_message_text);
                            alertDrawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transfer_alert_icon),
                                    PorterDuff.Mode.SRC_ATOP);
                            alertTipText.setCompoundDrawablesWithIntrinsicBounds(alertDrawable, null, null, null);
                            if (BillPayType.PaymentDeliveryMethod.EXPEDITED_ELECTRONIC == method) {
                                alertTipText.setText(R.string.bill_pay_payment_details_delivery_method_expedited_electronic_alert_message);
                            } else if (BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK == method) {
                                alertTipText.setText(R.string.bill_pay_payment_details_delivery_method_overnight_check_alert_message);
                            }
                            alertTipRow.setVisibility(View.VISIBLE);
                            break;
                    }

                    break;
                }
        }
    }

    /**
     * Redraws a standard date and marks the payment as standard.
     */
    @Override
    public final void updateDateDisplay(BusinessDate optionBusinessDate) {
        super.updateDateDisplay(optionBusinessDate);
        // The fee and option icon belong only to expedited choices, so they are hidden whenever
        // a standard date is shown.
        feesLabel.setVisibility(View.GONE);
        feeValue.setVisibility(View.GONE);
        paymentOptionIcon.setVisibility(View.GONE);
        // Setting paymentType to the standard option's method makes resolveDeliveryMethod return
        // STANDARD_ELECTRONIC from here on.
        paymentType = buildStandardOption().getDeliveryMethod();
        updateMemoVisibility();
    }

    /**
     * Reopens the sheet recorded in bottomSheetType, for example after recreation. 1003 is the
     * unpaid e-bills sheet, 1004 the delivery options sheet, and any other positive type the base
     * picker view.
     */
    @Override
    public final void showPendingPicker() {
        int bottomSheetType = this.bottomSheetType;
        if (bottomSheetType > NO_TYPE) {
            if (1003 == bottomSheetType) {
                showUnpaidEBillsSheet();
            } else if (1004 == bottomSheetType) {
                showExpeditedOptionsSheet();
            } else {
                showDialogView(createPickerView(bottomSheetType));
            }
        }
    }

    /**
     * The base picker handling runs first for every type. Type 1002 then also fills the amount
     * from the e-bill amount option at the tapped position.
     */
    @Override
    public final AdapterView.OnItemClickListener createPickerItemListener(final int type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new PickerItemClickListener(BillPayDeliveryFragment.this, type).onItemClick(parent, view, position, id);
                if (1002 == type) {
                    ArrayList<AmountOptionItem> options = buildEBillAmountOptions();
                    // The position is range-checked against a freshly built options list, so a tap
                    // outside it yields no option.
                    AmountOptionItem option = (position >= 0 && position < options.size()) ? options.get(position) : null;
                    final String amount = option.amount;
                    // An option with an amount makes the entry visible, marks the amount as
                    // entered and sets it. An option without one hands focus to the entry so the
                    // user can type.
                    if (!TextUtils.isEmpty(amount)) {
                        if (amountEntry.getVisibility() != View.VISIBLE) {
                            amountEntry.setVisibility(View.VISIBLE);
                            amountEntered = true;
                        }
                        amountEntry.setAmount(amount);
                    } else {
                        amountEntry.requestFocus();
                        // On API 30 and above the keyboard is shown through the window insets
                        // controller. Older versions post a what=101 message to FocusHandler, so
                        // the keyboard opens after focus has moved.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            amountEntry.getWindowInsetsController().show(WindowInsets.Type.ime());
                        } else {
                            if (null == focusHandler) {
                                focusHandler = new FocusHandler();
                            }
                            final FocusHandler handler = focusHandler;
                            final View amountView = amountEntry;
                            if (null != amountView) {
                                handler.viewRef = new WeakReference<>(amountView);
                                amountView.requestFocus();
                                Message message = new Message();
                                message.what = 101;
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * The options sheet's listener; it keeps its fragment so the adapter can reach the fragment
     * from a tapped row.
     */
    public abstract static class PaymentOptionListener implements BillPaymentOptionAdapter.OptionSelectListener {
        public final BillPayDeliveryFragment fragment;

        public PaymentOptionListener(BillPayDeliveryFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Handles a tap in the delivery options sheet. The sheet is closed first. A standard row
     * redraws the standard date; an expedited row stores both of its dates and shows its details,
     * with the date picked by payment model, such as the send date under SEND_ON.
     */
    public final PaymentOptionListener optionSelectListener = new PaymentOptionListener(this) {
        @Override
        public void onOptionSelect(Object option) {
            dismissCurrentDialog();
            if (option instanceof StandardOptionItem) {
                updateDateDisplay(BusinessDateHelper.getBusinessDate(businessDate));
            } else if (option instanceof ExpeditedOptionItem) {
                final ExpeditedPaymentOption o = ((ExpeditedOptionItem) option).expeditedOption;
                expeditedPaymentDate = o.getPaymentDate();
                expeditedDeliveryDate = o.getDeliveryDate();
                showExpeditedDetails(getPaymentDate(), o.getFee(), o.getDeliveryMethod());
            }
        }
    };

    /**
     * Writes the chosen date and shows the fee views only when a fee is given. When fee is empty,
     * feeValue is hidden and paymentFee, feesLabel and the icon keep their earlier state. It also
     * ends e-bill mode and records the method label.
     */
    public final void showExpeditedDetails(String dueDate, String fee, String type) {
        dateValueView.setText(dueDate);
        feeValue.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(fee)) {
            paymentFee = fee;
            feeValue.setText(fee);
            feesLabel.setVisibility(View.VISIBLE);
            feeValue.setVisibility(View.VISIBLE);
            paymentOptionIcon.setVisibility(View.VISIBLE);
        }
        updateMemoVisibility();
        eBillPayment = false;
        paymentType = type;
    }

    /**
     * Picks the date matching the configured payment model: the delivery date for DELIVER_BY, the
     * send date for SEND_ON, and an empty string for any other model.
     */
    public final String getPaymentDate() {
        if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == BusinessDateHelper.getPaymentModel()) {
            return expeditedDeliveryDate;
        } else if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == BusinessDateHelper.getPaymentModel()) {
            return expeditedPaymentDate;
        }
        return "";
    }

    /**
     * Builds the standard row from the standard label and the current business date. Its delivery
     * method string is the reference that resolveDeliveryMethod and updateDateDisplay use for the
     * standard case.
     */
    public final StandardPaymentOption buildStandardOption() {
        final String methodLabel = Utils.getString(R.string.bill_pay_payment_details_delivery_method_standard_label);
        final StandardPaymentOption option = new StandardPaymentOption(methodLabel, BusinessDateHelper.getBusinessDate(businessDate));
        return option;
    }

    /**
     * An empty payee id sends nothing. Cached options are cleared before the 1090 request, so the
     * date click listener falls back to the base picker until the reply refills them.
     */
    public final void loadExpeditedOptions(String payeeId) {
        if (!TextUtils.isEmpty(payeeId)) {
            SessionManager.getInstance().clear(ExpeditedPaymentOptionsDataContainer.class.getName());
            BillPayExpeditedOptionsInfoObj infoObj = new BillPayExpeditedOptionsInfoObj(1090, payeeId);
            infoObj.setPriority(1);
            sendRequestWithLoading(infoObj);
        }
    }

    /**
     * Records type 1004 so showPendingPicker can reopen this sheet. The standard row always comes
     * first, followed by one row per expedited option in container order. With no options
     * container, the sheet holds only the standard row.
     */
    public final void showExpeditedOptionsSheet() {
        bottomSheetType = 1004;
        final ExpeditedPaymentOptionsDataContainer expeditedPaymentOptions = BillPayManager.getExpeditedOptions();
        final FragmentActivity activity = getActivity();
        final StandardPaymentOption standardPaymentOption = buildStandardOption();
        final ArrayList rows = new ArrayList<>();
        rows.add(new StandardOptionItem(standardPaymentOption));
        final ArrayList options = new ArrayList<>();
        if (null != expeditedPaymentOptions && null != expeditedPaymentOptions.getPaymentOptions()) {
            for (ExpeditedPaymentOption option : expeditedPaymentOptions.getPaymentOptions()) {
                options.add(new ExpeditedOptionItem(option));
            }
        }
        rows.addAll(options);
        final BillPaymentOptionAdapter adapter = new BillPaymentOptionAdapter(rows, optionSelectListener);
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View optionsView = layoutInflater.inflate(R.layout.bottom_sheet_with_title, null);
        final TextView titleView = optionsView.findViewById(R.id.bottom_sheet_title);
        // The title view starts hidden and is shown only if the title text is not empty.
        titleView.setVisibility(View.GONE);
        final CharSequence title = "";
        if (!TextUtils.isEmpty(title)) {
            titleView.setBackgroundColor(ThemeColors.getAccentColor());
            titleView.setText(title);
            titleView.setContentDescription(title);
            titleView.setVisibility(View.VISIBLE);
        }
        final RecyclerView recyclerView = optionsView.findViewById(R.id.bottom_sheet_content);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        showDialogView(optionsView);
    }

    /**
     * Shows the banner only when the snapshot holds at least one bill. The count is passed both as
     * the plural quantity and as the format argument, so three bills select the plural form and
     * print 3.
     */
    public final void updateUnpaidBanner() {
        final boolean hasUnpaidBills = unpaidBillsState.dataContainer.geteBills().size() > 0;
        if (hasUnpaidBills) {
            unpaidBillsBanner.setVisibility(View.VISIBLE);
            final BillPayUnpaidBillsDataContainer unpaidBills = unpaidBillsState.dataContainer;
            unpaidBillsBanner.setBannerMessage(Utils.getQuantityString(R.plurals.bill_pay_unpaid_bills_message,
                    unpaidBills.geteBills().size(), unpaidBills.geteBills().size()));
        } else {
            unpaidBillsBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the snapshot's unpaid e-bills with actionCallback handling taps, and records type 1003
     * before showing, so showPendingPicker can reopen it.
     */
    public final void showUnpaidEBillsSheet() {
        final LayoutInflater layoutInflater = getLayoutInflater();
        View optionsView = layoutInflater.inflate(R.layout.bottom_sheet_with_title, null);
        TextView titleView = optionsView.findViewById(R.id.bottom_sheet_title);
        titleView.setBackgroundColor(ThemeColors.getAccentColor());
        final CharSequence title = Utils.getString(R.string.bill_pay_unpaid_ebills_label);
        titleView.setText(title);
        RecyclerView recyclerView = optionsView.findViewById(R.id.bottom_sheet_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        final List<EBill> unpaidEBills = unpaidBillsState.dataContainer.geteBills();
        recyclerView.setAdapter(new UnpaidEBillAdapter(unpaidEBills, actionCallback));
        bottomSheetType = 1003;
        showDialogView(optionsView);
    }

    /**
     * Banner action set in onActivityCreated; it opens the unpaid e-bills sheet.
     */
    public final View.OnClickListener feesRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showUnpaidEBillsSheet();
        }
    };

    /**
     * An empty or null payee id leaves the filter without payee ids; onResume uses this to ask for
     * unpaid bills across payees. Otherwise the filter holds one id, read from selectedPayee.
     */
    public final BillQuery buildPayeeQuery(String payeeId) {
        final BillQuery query = new BillQuery();
        final BillQuery.Filter filter = new BillQuery.Filter();
        if (!TextUtils.isEmpty(payeeId)) {
            final ArrayList<BillQuery.Filter.Id> ids = new ArrayList<>();
            ids.add(new BillQuery.Filter.Id(selectedPayee.getPayeeId()));
            filter.setPayeeIds(ids);
        }
        query.setFilter(filter);
        return query;
    }

    /**
     * A null bill is ignored. Otherwise the form enters e-bill mode, and the amount is taken from
     * the first non-empty of due amount, minimum due and balance, or "0.00" if all are empty. For
     * example, an empty due amount with a minimum of 25.00 gives 25.00.
     */
    public final void showEBill(final EBill ebill) {
        if (null == ebill) {
            return;
        }
        this.eBill = ebill;
        eBillPayment = true;
        final List<Object> options = new ArrayList<>();
        final String billDate = ebill.getReceivedDate();
        final String billId = ebill.getBillId();
        final String eBillStatus = ebill.getPaymentStatus();
        final String dueDate = ebill.getDueDate();
        final String minDueAmount = ebill.getMinDueAmount();
        final String dueAmount = ebill.getDueAmount();
        final String payeeName = ebill.getPayeeName();
        final String balanceAmount = ebill.getBalanceAmount();
        String amount = "0.00";
        if (!TextUtils.isEmpty(dueAmount)) {
            amount = dueAmount;
        } else if (!TextUtils.isEmpty(minDueAmount)) {
            amount = minDueAmount;
        } else if (!TextUtils.isEmpty(balanceAmount)) {
            amount = balanceAmount;
        }
        setAmountIfValid(amount);
    }

    /**
     * Besides the base reset, the method and fee are emptied, so resolveDeliveryMethod returns
     * UNKNOWN until a new date or option is chosen, and the fee label and icon are hidden.
     */
    @Override
    public final void clearDateInfo() {
        super.clearDateInfo();
        paymentType = "";
        paymentFee = "";
        feesLabel.setVisibility(View.GONE);
        paymentOptionIcon.setVisibility(View.GONE);
    }

    /**
     * The confirmation dialog opens only when validateForm passes; prepareDialog then fills it for
     * the current method.
     */
    public final View.OnClickListener payButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (validateForm()) {
                displayDialog(1001);
            }
        }
    };

    /**
     * Maps a label back to its method by comparing it, ignoring case, with the localized resource
     * labels. The standard label is checked first. An empty or unmatched label gives UNKNOWN; the
     * overnight label in a different case still gives OVERNIGHT_CHECK.
     */
    public final BillPayType.PaymentDeliveryMethod resolveDeliveryMethod(final String type) {
        if (!TextUtils.isEmpty(type)) {
            final String expedited = Utils.getString(BillPayType.PaymentDeliveryMethod.EXPEDITED_ELECTRONIC.getStringResId());
            final String overnight = Utils.getString(BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK.getStringResId());
            if (type.equalsIgnoreCase(buildStandardOption().getDeliveryMethod())) {
                return BillPayType.PaymentDeliveryMethod.STANDARD_ELECTRONIC;
            } else if (type.equalsIgnoreCase(expedited)) {
                return BillPayType.PaymentDeliveryMethod.EXPEDITED_ELECTRONIC;
            } else if (type.equalsIgnoreCase(overnight)) {
                return BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK;
            }
        }
        return BillPayType.PaymentDeliveryMethod.UNKNOWN;
    }

    /**
     * Passed to UnpaidEBillAdapter so taps on rows in the unpaid e-bills sheet reach this
     * fragment.
     */
    public final ActionCallback actionCallback = new ActionCallback(this, 1);

    /**
     * Saves the method, fee, both expedited dates and both request guards under the keys that
     * onActivityCreated reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_EXPEDITED_BILL_PAYMENT_DATE, expeditedPaymentDate);
        outState.putString(EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE, expeditedDeliveryDate);
        outState.putString(PAYMENT_FEE_SELECTED, paymentFee);
        outState.putString(PAYMENT_TYPE, paymentType);
        outState.putBoolean(UNPAID_BILLS_REQUEST_STATE, unpaidBillsRequested);
        outState.putBoolean(EBILL_REQUEST_STATE, ebillRequested);
    }

    /**
     * Runs only once payees are loaded. A valid snapshot, meaning not marked invalid and not
     * empty, just redraws the banner. Otherwise the banner is hidden and one 1085 request for all
     * payees is sent, unless one is already pending.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Try to build the unpaid bills state if payees available.
        PayeeDataContainer payeeDataContainer = BillPayManager.getPayeeDataContainer();
        if (null != payeeDataContainer && !payeeDataContainer.getPayeeList().isEmpty()) {
            BillPayUnpaidBillsDataContainer unpaidBillsDataContainer = unpaidBillsState.dataContainer;
            boolean isValid = !(unpaidBillsDataContainer.isInvalid() || unpaidBillsDataContainer.geteBills().isEmpty());
            if (isValid) {
                updateUnpaidBanner();
            } else {
                unpaidBillsBanner.setVisibility(View.GONE);
                if (!unpaidBillsRequested) {
                    BillPayEBillInfoObj infoObj = new BillPayEBillInfoObj(1085, buildPayeeQuery(null));
                    infoObj.setPriority(1);
                    sendRequestOptionalLoading(infoObj, true);
                    unpaidBillsRequested = true;
                }
            }
        }
    }

    /**
     * Registers this fragment as both listeners of a BillPayActivity, each assignment made while
     * holding the activity's monitor. Other host activities get nothing.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BillPayActivity) {
            final BillPayActivity billPayActivity = (BillPayActivity) activity;
            synchronized (billPayActivity) {
                billPayActivity.payeeSelectionListener = this;
            }
            synchronized (billPayActivity) {
                billPayActivity.paymentRequestListener = this;
            }
        }
    }

    /**
     * Clears both listener fields when the current activity is a BillPayActivity, so the activity
     * stops calling into a detached fragment.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        if (getActivity() instanceof BillPayActivity) {
            final BillPayActivity billPayActivity = (BillPayActivity) getActivity();
            synchronized (billPayActivity) {
                billPayActivity.payeeSelectionListener = null;
            }
            final BillPayActivity currentActivity = (BillPayActivity) getActivity();
            synchronized (currentActivity) {
                currentActivity.paymentRequestListener = null;
            }
        }
    }

    /**
     * Scheduling entry called by the activity. Empty memo and bill id become null. No delivery
     * method or address is set, unlike the expedited path in the confirm listener.
     */
    @Override
    public final void schedulePayment(String accountId, String payeeId, String amount, Date date, String memo, String billId) {
        SchedulePaymentInfoObj paymentInfoObj = new SchedulePaymentInfoObj(accountId, payeeId, amount, DateFormatter.format(date),
                TextUtils.isEmpty(memo) ? null : memo, TextUtils.isEmpty(billId) ? null : billId);
        sendRequestWithLoading(paymentInfoObj);
    }

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onActivityCreated; a key
     * changed in one place must change in both.
     */
    static final String PAYMENT_FEE_SELECTED = "bill_pay_payment_fee_selected";
    static final String PAYMENT_TYPE = "bill_pay_payment_type";
    static final String EXTRA_EXPEDITED_BILL_PAYMENT_DATE = "EXTRA_EXPEDITED_BILL_PAYMENT_DATE";
    static final String EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE = "EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE";
    static final String UNPAID_BILLS_REQUEST_STATE = "UNPAID_BILLS_REQUEST_STATE";
    static final String EBILL_REQUEST_STATE = "EBILL_REQUEST_STATE";
}
