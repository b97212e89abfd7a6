/*
 * Runs a check-deposit form. The user picks a target account and an amount, then captures the
 * front and back of the check through a camera activity. The fragment sends an image check request
 * carrying the front image and a deposit request carrying the back image. Per-screen flags (images
 * taken, errors, cleared sides) go into the instance-state bundle. Static fields such as
 * pendingRequestCode, server errors, warnings and row visibility outlive the fragment and are
 * wiped by resetState. The success, error and message callbacks branch on pendingRequestCode to
 * chain requests, show amount or warning dialogs, refresh accounts after an accepted deposit and
 * open the confirmation screen, while results that arrive during a pause are stored and replayed
 * in onResume.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CameraActivity;
import com.banking.bankinglibrary.activities.CheckDepositConfirmationActivity;
import com.banking.bankinglibrary.activities.ClickActionHandler;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.DepositClickListener;
import com.banking.bankinglibrary.activities.DialogClickListener;
import com.banking.bankinglibrary.activities.ItemFilterPredicate;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.activities.ViewClickListener;
import com.banking.bankinglibrary.adapters.AccountListAdapter;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.ActivityConfig;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.banking.bankinglibrary.properties.PropertyFactory;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.utils.VertifyHardErrors;
import com.banking.core.commands.GetAccountsCommand;
import com.banking.core.models.response.AccountsResponseModel;
import com.banking.core.models.response.ErrorResponse;
import com.alvetec.imageproc.ImageProcessing;

import common.AccountsFeature;
import app.core.CurrencyFormatter;
import app.core.DateFormatter;
import app.core.DeviceFeatures;
import app.core.MiSnapSettings;
import app.core.PermissionHelper;
import app.core.QuickBalanceDeviceController;
import androidx.core.content.ContextCompat;
import config.RdcProperties;
import session.SessionManager;
import app.deposit.ui.ThemeColors;
import viewmodel.RdcSuccessViewModel;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** Fragment that lets the user deposit a check. */
public class CheckDepositFragment extends ActivityConfig implements GetAccountsCommand.Listener {
    public NestedScrollView scrollLayout;
    public View backRow;
    public View frontRow;
    public View amountRow;
    public View toRow;
    public MoneyControl amountControl;
    public Button okButton;
    public View frontImageHolder;
    public View backImageHolder;
    public ImageView frontImage;
    public ImageView backImage;
    /**
     * Raw list whose elements are cast to Account wherever they are read. It is reloaded from the
     * registration data container by getAccountList in onActivityCreated, handleNewIntent and the
     * 1014 success branch.
     */
    public ArrayList accounts;
    /**
     * Stays -1 until onActivityCreated picks an index from preferences or saved state.
     * selectAccount and showSelectedAccount overwrite it, and it is saved under ITEM_SELECTED.
     */
    public int selectedIndex=-1;
    public View frontRowError;
    public View backRowError;
    public View backSeparator;
    public View frontSeparator;
    /**
     * Created in onActivityCreated; clearData posts an empty message to it so that the image
     * holder backgrounds are cleared.
     */
    public ImageClearHandler handler;
    public TextView maxLimitText;
    /**
     * Side being captured (1001 front, 1002 back). checkAmountAndCapture stores it before
     * launchCamera reads it, including the path where launchCamera runs later from the permission
     * callback.
     */
    public int checkSide;
    public View noDepositLayout;
    public View limitReachedLayout;
    /**
     * The four taken/error flags decide the OK button: showFrontImage and showBackImage enable it
     * only when both taken flags are true and both error flags are false. For example, a front
     * image without error and no back image leaves it disabled.
     */
    public boolean frontImageTaken;
    public boolean backImageTaken;
    public boolean frontHasError;
    public boolean backHasError;
    /**
     * Static so that they survive recreation of the fragment. On phones, onActivityCreated hides a
     * row whose flag is false, and showFrontImage and updateRowVisibility set these flags as they
     * reveal or hide the rows.
     */
    public static boolean backRowVisible;
    public static boolean frontRowVisible;
    public RdcSuccessViewModel rdcSuccessViewModel;
    /**
     * Set by a successful 1016 response (status OK, or always when isVertify is off) and by
     * handleFrontError. submitRdcCheck reads it to choose between sendRequest and submitRequest,
     * and handleNewIntent reads it to decide whether to keep the hard errors of an unprocessed
     * image.
     */
    public static boolean registerSucceeded;
    /**
     * Code of the request whose success, error or data callback comes next, or -1 when none is
     * pending. It is set right after each request is sent and reset by resetState,
     * showResponseError, and the success branches that end a flow.
     */
    public static int pendingRequestCode;
    public static String frontServerError;
    public static String backServerError;
    /**
     * Comma-joined component warnings built by processWarnings. openReviewScreen passes them to
     * only one side, chosen by shouldShowBackImage.
     */
    public static String softErrors;
    /**
     * First message that processWarnings saw under the errorcode300111 code. When it is non-null,
     * the success branches open dialog 108, whose button shows it formatted as an amount.
     */
    public static String pictureAmount;
    public static String warningText;
    public static List<String> warningMessages;
    public static List<String> warningCodes;
    /**
     * True between onPause and onResume. While it is set, onDataLoaded and showResponseError store
     * their outcome in pendingResultCode (1001 or 1002) and in the saved result fields instead of
     * touching the UI.
     */
    public static boolean isPaused;
    public static int pendingResultCode;
    /**
     * Set by handleError and cleared when a front image passes or a deposit is submitted. Together
     * with pendingRequestCode 1016, it makes onDataLoaded call completeLoading(false).
     */
    public static boolean resultPending = false;
    public static int savedResultCode;
    public static String savedResultMessage;
    public static String alertMessage;
    public boolean frontCleared;
    public boolean backCleared;
    /**
     * Hard errors that came back from the capture screen for each side. They are kept in static
     * fields and handed on to ReviewSnapActivity.
     */
    public static VertifyHardErrors frontHardErrors;
    public static VertifyHardErrors backHardErrors;
    /**
     * The account fields are filled by selectAccount and cleared only in startOver, not by
     * resetState. This lets openConfirmation still read the nickname and number after its own
     * clearData call.
     */
    public static String accountId;
    public static String accountNickname;
    public static String accountNumber;
    public static String rdcAccountValue;
    /**
     * Assigned only when the host activity is a DepositCheckActivity, and nulled in onDetach.
     */
    public DepositCheckListener listener;
    public boolean amountEntered;
    /**
     * Set in onActivityCreated when neither registration container supplies a maximum, in which
     * case the string resource default is displayed.
     */
    public boolean maxAmountMissing = false;
    public static String maxDepositAmount;

    /**
     * Handle OK button.
     */
    public final DepositClickListener okClickListener = new DepositClickListener(this, 3);

    /**
     * Handle click on 'To' row.
     */
    public final View.OnClickListener toRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View arg0) {
            // With the isVertify flag on, an image already taken blocks a change of account.
            // Dialog 1001 shows alertMessage and offers to keep the account or to start over.
            if (ActivityConfig.isVertify && ( frontImageTaken || backImageTaken )) {
                alertMessage = Utils.getString(R.string.AlertMessage_ChangeAccount);
                showDialogById(1001);
            } else {
                int i = pendingRequestCode;
                String title = CheckDepositFragment.this.getString(R.string.Spn_depositInto);
                final Dialog dialog =
                        new Dialog(CheckDepositFragment.this.getActivity(), R.style.transfer_popup);
                dialog.setContentView(R.layout.transfer_popup_layout);
                ListView list = (ListView) dialog.findViewById(R.id.list);
                TextView popUpTitle = (TextView) dialog.findViewById(R.id.title);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                popUpTitle.setText(title);
                popUpTitle.setTextColor(ThemeColors.getTextColor());
                // The title background is chosen from the theme: light grey when the theme
                // background is exactly white, otherwise the primary color.
                popUpTitle.setBackgroundColor(
                        androidx.appcompat.widget.k_2.S(
                                ThemeColors.getBackgroundColor() == android.graphics.Color.WHITE
                                        ? Utils.getColor(R.color.lightest_grey)
                                        : ThemeColors.getPrimaryColor(),
                                8));
                AccountListAdapter accountsAdapter =
                        new AccountListAdapter(
                                CheckDepositFragment.this.getActivity(), R.id.tr_acc_amount, accounts);
                list.setAdapter(accountsAdapter);

                // Click an entry in the list
                list.setOnItemClickListener(new ItemClickDispatcher(CheckDepositFragment.this, dialog, 0));

                // The cancel button gets its own dispatcher, bound to this dialog so that it can
                // close it.
                cancel.setOnClickListener(new ActionClickDispatcher(dialog, 2));

                // The dialog attributes are copied before the width is changed. This keeps the
                // style's other window settings while the popup spans the full screen width and
                // wraps its content height.
                WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                p.copyFrom(dialog.getWindow().getAttributes());
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(p);
                dialog.show();
                // The row visibility is refreshed right after the popup is shown, so that the
                // front row reflects the current amount.
                CheckDepositFragment.this.updateRowVisibility();
            }
        }
    };

    /**
     * Handle touch event on the scroll layout.
     */
    public final ScrollTouchListener scrollTouchListener = new ScrollTouchListener(this, 0);

    /**
     * Handle click on "Amount:" row.
     */
    public final View.OnClickListener amountRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The same rule as the account row: with the isVertify flag on and an image taken, the
            // amount cannot be edited without starting over.
            if (ActivityConfig.isVertify && ( frontImageTaken || backImageTaken )) {
                alertMessage = Utils.getString(R.string.AlertMessage_ChangeAmount);
                showDialogById(1001);
            } else {
                int i = pendingRequestCode;
                if (TextUtils.isEmpty(getAmountText())) //if the amount text is blank, then set 0.00
                {
                    amountControl.setAmount("0.00");
                }
                // The amount control takes focus before showSoftInput is called, because the input
                // method shows the keyboard for the focused view.
                amountControl.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) CheckDepositFragment.this.
                                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(CheckDepositFragment.this.amountControl, 0);
                updateRowVisibility();
            }
        }
    };

    /**
     * Handle click on the amount control.
     */
    public final ViewClickListener amountControlClickListener = new ViewClickListener(this, 3);

    /**
     * Handle click on the front image row.
     */
    public final BusinessUserSelectClickListener frontRowClickListener = new BusinessUserSelectClickListener(this, 3);

    /**
     * Handle click on the back image row.
     */
    public final CheckSideClickListener backRowClickListener = new CheckSideClickListener(this, 2);

    /**
     * Clear images empty handler.
     */
    public final class ImageClearHandler extends Handler {
        @Override
        public void handleMessage(final Message message) {
            // Removes the bitmap backgrounds set by showFrontImage and showBackImage. The handler
            // is created in onActivityCreated, so this runs on the thread that created it.
            CheckDepositFragment.this.frontImageHolder.setBackground(null);
            CheckDepositFragment.this.backImageHolder.setBackground(null);
        }
    }

    /**
     * Empty out static variables.
     */
    public static void resetState() {
        // Clears the per-deposit statics, and sets the request and result codes back to -1 and the
        // row visibility to hidden. It leaves alone the account statics, warningMessages,
        // warningCodes, the saved result fields, isPaused and maxDepositAmount.
        resultPending = false;
        warningText = null;
        softErrors = null;
        pictureAmount = null;
        frontHardErrors = null;
        backHardErrors = null;
        frontServerError = null;
        backServerError = null;
        registerSucceeded = false;
        pendingResultCode = -1;
        alertMessage = null;
        frontRowVisible = false;
        backRowVisible = false;
        pendingRequestCode = -1;
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        // Clear static data when created without a saved instance state
        if (bundle == null) {
            // Statics outlive the fragment, so a fresh start without a saved bundle wipes what an
            // earlier deposit left behind. A restored fragment keeps them, because they still
            // describe the interrupted deposit.
            resetState();
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // rootView is kept because showDialogById posts its work through it.
        return rootView = inflater.inflate(R.layout.check_deposit_layout, container, false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // These keys are read back in onActivityCreated. The CLICKED keys hold the taken flags,
        // and the error flags default to true there when absent.
        outState.putBoolean("KEY_BACK_IMAGE_CLICKED", backImageTaken);
        outState.putBoolean("KEY_FRONT_IMAGE_CLICKED", frontImageTaken);
        outState.putBoolean("KEY_FRONT_HAS_ERROR", frontHasError);
        outState.putBoolean("KEY_BACK_HAS_ERROR", backHasError);
        outState.putBoolean("KEY_AMOUNT_ENTERED", amountEntered);
        outState.putInt("ITEM_SELECTED", selectedIndex);
        outState.putBoolean("KEY_FRONT_IS_CLEARED", frontCleared);
        outState.putBoolean("KEY_BACK_IS_CLEARED", backCleared);
        // The success view model is stored as a nested bundle only when present; onActivityCreated
        // rebuilds it from that bundle or leaves it null.
        if (rdcSuccessViewModel != null) {
            final Bundle rdcSuccessBundle = rdcSuccessViewModel.toBundle();
            outState.putBundle("KEY_SUCCESS_VIEW_MODEL", rdcSuccessBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showDialogById(final int dialogId) {
        // Posting defers the base dialog call to the root view's message queue, so a caller in a
        // click handler or request callback returns before the dialog is created and prepared.
        rootView.post(
                () -> CheckDepositFragment.super.showDialogById(dialogId));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Any other host leaves listener null. The 1014 success branch calls hideLoading on it, so
        // that flow needs a DepositCheckActivity host.
        if (activity instanceof DepositCheckActivity) {
            this.listener = (DepositCheckListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a cancelled capture from launchCamera (request 10003) with the isVertify flag off
        // stores the capture settings carried in the result intent; every other result is ignored
        // here.
        if (requestCode == 10003 && resultCode == Activity.RESULT_CANCELED && !ActivityConfig.isVertify) {
            MiSnapSettings.saveCaptureSettings(data);
        }
    }

    @Override
    public void prepareDialog(final int dialogId, final Dialog dialog) {
        // Dialog 108 is the amount mismatch dialog. Its buttons are relabelled on each showing
        // with the current picture amount and typed amount, and each choice is wired to its
        // handler.
        if (dialogId == 108) {
            final Button fromPictureButton = (Button) dialog.findViewById(R.id.btn_fromPicture);
            fromPictureButton.setText(Utils.getFormattedString(R.string.btn_fromPicture, Utils.formatAmount(pictureAmount)));
            fromPictureButton.setOnClickListener(new AmountChoiceClickListener(this, 2));
            final Button fromEnteredButton = (Button) dialog.findViewById(R.id.btn_fromEntered);
            fromEnteredButton.setText(Utils.getFormattedString(R.string.btn_fromEntered, Utils.formatAmount(getAmountText())));
            fromEnteredButton.setOnClickListener(new ClickDispatcher(this, 1));

            final Button enterAmountButton = (Button) dialog.findViewById(R.id.btn_enterAmount);
            enterAmountButton.setOnClickListener(new ActionClickDispatcher(this, 3));
            ((TextView) dialog.findViewById(R.id.Txt_warning))
                    .setText(Utils.getString(R.string.rdc_amount_mismatch));
        }

        super.prepareDialog(dialogId, dialog);
    }

    @SuppressWarnings("MagicNumber")
    @Override
    public Dialog createDialog(final int dialogId) {
        // Any dialog already on screen is dismissed first, so that the new one replaces it.
        dismissCurrentDialog();
        final Context context = requireContext();

        switch (dialogId) {
            case 1000:
                // Dialog 1000 lists the component warnings built by processWarnings in
                // warningText. It cannot be cancelled, so the user must press its positive button.
                final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                final LayoutInflater inflater = LayoutInflater.from(context);
                @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.rdc_almost_there_dailog_layout, null);
                ((TextView) layout.findViewById(R.id.Txt_can_see)).setText(Utils.getString(R.string.RDC_can_you_read));
                ((TextView) layout.findViewById(R.id.Txt_components)).setText(warningText);

                return dialog.setView(layout).setTitle(Utils.getString(R.string.RDC_Almost_there)).setIcon(R.drawable.icon_dialog_alert_holo_light).setCancelable(false).setPositiveButton(R.string.Look_at, new MultiActionDialogClickListener(this, 0)).create();

            case 108:
                return buildAlertDialog(context);

            case 1001:
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                // Dialog 1001 shows the alertMessage set by the account and amount row listeners.
                // Its negative button calls startOver, which drops both images and the selected
                // account.
                alertDialog.setMessage(alertMessage).setTitle(Utils.getString(R.string.AlertTitle_Need_to)).setPositiveButton(R.string.AlertButton_NotChange, new RetryDialogListener(this, 1)).setNegativeButton(R.string.AlertButton_StartOver, (startOverDialog, which) -> startOver());
                return alertDialog.create();
            default:
                return super.createDialog(dialogId);
        }
    }

    /**
     * Builds the frame of dialog 108 from the rdc_dialog layout; prepareDialog fills in its
     * buttons and text.
     */
    private Dialog buildAlertDialog(final Context context) {
        final AlertDialog.Builder rdc_dialog = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") final View v = LayoutInflater.from(context).inflate(R.layout.rdc_dialog, null);
        rdc_dialog.setView(v).setCancelable(false);
        rdc_dialog.setTitle(Utils.getString(R.string.mfa_alert_title_oops));
        // Created here, so that its view is in place for prepareDialog whether or not the host created it first.
        final Dialog dialog = rdc_dialog.create();
        dialog.create();
        return dialog;
    }

    @Override
    public boolean onDialogKey(final int dialogId, final KeyEvent event) {
        // The back key takes the custom back handling only when accounts exist, and the base class
        // still receives the key in every case.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (accounts != null && !accounts.isEmpty()) {
                handleBack();
            }
        }

        return super.onDialogKey(dialogId, event);
    }

    @Override
    public void onBackNavigation() {
        // With no accounts the screen shows only the no-account message, and back navigation does
        // nothing here.
        if (accounts != null && !accounts.isEmpty()) {
            handleBack();
        }
    }

    @Override
    public void onActivityCreated(final @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHeaderMode(0);

        // Get conrols
        backRow = findView(R.id.check_deposit_back_row);
        frontRow = findView(R.id.check_deposit_front_row);
        amountRow = findView(R.id.check_deposit_amount_row);
        toRow = findView(R.id.check_deposit_to_row);
        amountControl = (MoneyControl) findView(R.id.check_deposit_amount_ctrl);
        maxLimitText = (TextView) findView(R.id.check_deposit_max_limit);
        okButton = (Button) findView(R.id.check_deposit_ok_button);
        frontImageHolder = findView(R.id.check_deposit_front_image_holder);
        backImageHolder = findView(R.id.check_deposit_back_image_holder);
        frontImage = (ImageView) findView(R.id.check_deposit_front_image);
        backImage = (ImageView) findView(R.id.check_deposit_back_image);
        frontRowError = findView(R.id.check_deposit_front_row_error);
        backRowError = findView(R.id.check_deposit_back_row_error);
        backSeparator = findView(R.id.check_deposit_back_seperator);
        frontSeparator = findView(R.id.check_deposit_front_seperator);
        scrollLayout = (NestedScrollView) findView(R.id.check_deposit_scroll_layout);
        limitReachedLayout = findView(R.id.rdc_deposit_limit_reached_id);
        noDepositLayout = findView(R.id.no_deposit_layout);
        handler = new ImageClearHandler();


        // The amount control loses focus so that the keyboard does not open on its own when the
        // form appears.
        amountControl.clearFocus();
        accounts = getAccountList();

        // With no eligible accounts, the no-account layout is shown and the method returns before
        // any listener is attached or any account is selected.
        if (accounts.size() <= 0) {
            showNoAccounts();
            return;
        }
        // Getting Values if available


        if (savedInstanceState == null) {
            // A fresh form starts with both error flags set to true, so OK stays disabled until
            // each side is captured and passes its check.
            frontImageTaken = false;
            backImageTaken = false;
            frontHasError = true;
            backHasError =  true;
            amountEntered = false;
            alertMessage = null;
            selectedIndex = findSelectedAccountIndex(accounts);
            if (amountControl != null) {
                // clear the amount edit control.
                amountControl.rawAmount = "";
                amountControl.displayAmount = "0.00";
            }
            frontCleared = false;
            backCleared = false;
            rdcSuccessViewModel = null;
        } else {
            backImageTaken = savedInstanceState.getBoolean("KEY_BACK_IMAGE_CLICKED", false);
            frontImageTaken = savedInstanceState.getBoolean("KEY_FRONT_IMAGE_CLICKED", false);
            frontHasError = savedInstanceState.getBoolean("KEY_FRONT_HAS_ERROR", true);
            backHasError = savedInstanceState.getBoolean("KEY_BACK_HAS_ERROR", true);
            amountEntered = savedInstanceState.getBoolean("KEY_AMOUNT_ENTERED", false);
            // Without a default, getInt returns 0, which selects the first account when the key is
            // absent.
            selectedIndex = savedInstanceState.getInt("ITEM_SELECTED");
            frontCleared = savedInstanceState.getBoolean("KEY_FRONT_IS_CLEARED");
            backCleared = savedInstanceState.getBoolean("KEY_BACK_IS_CLEARED");
            final Bundle rdcSuccessBundle = savedInstanceState.getBundle("KEY_SUCCESS_VIEW_MODEL");
            if (rdcSuccessBundle != null) {
                rdcSuccessViewModel = new RdcSuccessViewModel(rdcSuccessBundle);
            } else {
                rdcSuccessViewModel = null;
            }
        }
        // Reads the maximum deposit from the registration container. A value of zero or less means
        // no deposit is allowed: for example, "0.00" shows the limit-reached layout, while "2500",
        // an empty value, or a value that cannot be parsed (which is logged) all lead to the
        // normal form.
        RDCAcceptRegistrationDataContainer addlDataContainer =
                (RDCRegistrationDataContainer)
                        SessionManager.getInstance()
                                .getDataContainer(RDCRegistrationDataContainer.class.getName());
        // check max deposit amount for zero in registration data container
        String depositAmt = "";
        boolean depsoitAmtZero = false;
        if (!TextUtils.isEmpty(addlDataContainer.getMaxDepositAmount())) {
            try {
                depositAmt = addlDataContainer.getMaxDepositAmount().trim();
                depsoitAmtZero = Float.parseFloat(depositAmt) <= 0 ? true : false;
            } catch (NumberFormatException ex) {
                Utils.logError();
            }
        }

        if (!depsoitAmtZero) {
            // On phones, rows that were not revealed before stay invisible rather than gone, so
            // the layout keeps their space; tablets always show them.
            if (!frontRowVisible && !DeviceFeatures.isTablet()) {
                frontRow.setVisibility(View.INVISIBLE);
            }
            if (!backRowVisible && !DeviceFeatures.isTablet()) {
                backRow.setVisibility(View.INVISIBLE);
            }
            updateRowVisibility();

            amountRow.setOnClickListener(this.amountRowClickListener);
            amountControl.setOnClickListener(amountControlClickListener);
            scrollLayout.setOnTouchListener(scrollTouchListener);

            toRow.setOnClickListener(toRowClickListener);
            amountControl.addTextChangedListener(new ExceedMaxAmountWatcher(this));

            // The displayed maximum comes from the registration container, then from the
            // accept-registration container, then from the string resource. For example, an empty
            // registration value and "1000" in the accept container display 1000, and when both
            // are empty maxAmountMissing is set and the resource text is kept.
            String maxAmount = Utils.getString(R.string.deposit_max_amount);

            RDCAcceptRegistrationDataContainer rdcDataContainer =
                    (RDCRegistrationDataContainer)
                            SessionManager.getInstance()
                                    .getDataContainer(RDCRegistrationDataContainer.class.getName());
            if (rdcDataContainer != null) {
                String val = rdcDataContainer.getMaxDepositAmount();
                if (TextUtils.isEmpty(val)) {
                    RDCAcceptRegistrationDataContainer s =
                            (RDCAcceptRegistrationDataContainer)
                                    SessionManager.getInstance()
                                            .getDataContainer(RDCAcceptRegistrationDataContainer.class.getName());
                    if (s == null || TextUtils.isEmpty(s.getMaxDepositAmount())) {
                        maxAmountMissing = true;
                    } else {
                        maxAmount = s.getMaxDepositAmount();
                    }
                } else {
                    maxAmount = val;
                }
            } else {
                maxAmountMissing = true;
            }
            // Stored in a static field so that code outside this method can compare entries with
            // the maximum shown.
            maxDepositAmount = maxAmount;
            String msgMaxAmount = Utils.getFormattedString(R.string.Txt_Max_amount, Utils.formatAmount(maxAmount));
            maxLimitText.setText(msgMaxAmount);

            okButton.setOnClickListener(okClickListener);

            final int themeFilter = ThemeColors.getIconColor();

            // Phones tint the image icons with the theme icon color and make both capture rows
            // clickable. Tablets grey the icons and disable the rows until showFrontImage enables
            // the back row.
            if (!DeviceFeatures.isTablet()) {

                frontImage.setColorFilter(themeFilter, android.graphics.PorterDuff.Mode.SRC_ATOP);
                backImage.setColorFilter(themeFilter, android.graphics.PorterDuff.Mode.SRC_ATOP);

                backRow.setOnClickListener(this.backRowClickListener);
                frontRow.setOnClickListener(this.frontRowClickListener);

            } else {
                int color = ContextCompat.getColor(hostContext(), R.color.app_bg_grey);
                frontImage.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
                backImage.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);

                backRow.setEnabled(false);
                frontRow.setEnabled(false);
            }

            // The account at selectedIndex becomes the deposit target, both in the static account
            // fields and in the displayed account lines.
            if (!accounts.isEmpty()) {
                final Account selectedAccount = (Account) accounts.get(selectedIndex);

                selectAccount(selectedIndex);
                showSelectedAccount(selectedAccount, selectedIndex);
            }

            // If there are images saved
            if (frontImageTaken) {
                showFrontImage();
                if (backImageTaken) {
                    showBackImage();
                }
            }
        } else {
            // When the maximum is zero or less, the form and OK button are hidden and the
            // limit-reached layout takes their place.
            okButton.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            limitReachedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replays what arrived during the pause. Code 1001 means data finished loading, and 1002 means
     * an error, shown with its saved status and message. Calling the base showResponseError
     * directly avoids being deferred again.
     */
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (pendingResultCode == 1001) {
            completeLoading(true);
            pendingResultCode = -1;
        } else if (pendingResultCode == 1002) {
            final String msg = savedResultMessage;
            final int status = savedResultCode;
            super.showResponseError(status, msg);
            pendingResultCode = -1;
        }
        updateRowVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * While paused, only the fact that loading ended is recorded. Otherwise completeLoading gets
     * false for request 1017, or for request 1016 when an error made resultPending true, and true
     * in every other case.
     */
    @Override
    public void onDataLoaded() {
        if (isPaused) {
            pendingResultCode = 1001;
        } else {
            pendingResultCode = -1;
            if (!resultPending || pendingRequestCode != 1016) {
                completeLoading(pendingRequestCode != 1017);
            } else {
                completeLoading(false);
            }
        }
    }

    @Override
    public void startOver() {
        // clearData runs first so that images and request state are gone before the base class
        // restarts the flow; the selected account is then forgotten as well.
        this.clearData();
        accountId = null;
        accountNickname = null;
        accountNumber = null;
        rdcAccountValue = null;
        super.startOver();
    }

    @Override
    public void clearData() {
        // The handler message clears the holder backgrounds before the bitmaps are released. Both
        // the bitmap and the raw image data are released for both sides (1001 and 1002), and then
        // the static state is reset.
        Handler imageHandler = this.handler;
        if (imageHandler != null) {
            imageHandler.sendEmptyMessage(0);
        }
        ActivityConfig.releaseCheckImage(1002);
        ActivityConfig.releaseCheckImage(1001);
        ActivityConfig.releaseImageData(1002);
        ActivityConfig.releaseImageData(1001);
        resetState();
    }

    @Override
    public void showResponseError(final int pendingResponse, final String msg) {
        // While paused, the status and message are saved and pendingResultCode 1002 tells onResume
        // to show them. When active, the error is shown at once and both codes return to -1.
        if (isPaused) {
            savedResultMessage = msg;
            savedResultCode = pendingResponse;
            pendingResultCode = 1002;
        } else {
            super.showResponseError(pendingResponse, msg);
            pendingResultCode = -1;
            pendingRequestCode = -1;
        }
    }

    @Override
    public boolean handleError() {
        // Any error turns evaluation and upload back on for the next deposit request and marks a
        // result as pending. This method returns true in every case.
        ActivityConfig.doEvaluation = true;
        ActivityConfig.doUpload = true;
        resultPending = true;

        ErrorDataContainer per =
                SessionManager.getInstance().getErrorContainer(pendingRequestCode);
        // An error on request 1016 is always charged to the front image. For other requests, the
        // status message names the side: FRONT, BACK or BOTH.
        if (pendingRequestCode == 1016) {
            handleFrontError(per);
        } else if (per != null) {
            String statusMessage = per.getStatusMessage();
            if (statusMessage != null) {
                if (statusMessage.equalsIgnoreCase("FRONT")) {
                    handleFrontError(per);
                } else if (statusMessage.equalsIgnoreCase("BACK")) {
                    handleBackError(per);
                } else if (statusMessage.equalsIgnoreCase("BOTH")) {
                    handleFrontError(per);
                    handleBackError(per);
                }
            } else if ("30033".equalsIgnoreCase(per.getErrorCode())) {
                amountControl.rawAmount = "";
                amountControl.displayAmount = "0.00";
            }
        }
        return true;
    }

    
    @Override
    public void onRequestSucceeded() {
        // Branches on the request that just succeeded. Some branches send the next request and
        // store its code, others reset the code to -1 or leave it for the next step.
        int method = pendingRequestCode;
        switch (method) {
            // After request 1002 succeeds, a registration request is sent at once, and its own
            // request type becomes the pending code.
            case 1002:

                BaseInfoObj obj = new RDCRegistrationInfoObj();
                pendingRequestCode = obj.getRequestType();
                this.sendRequest(obj);
                return;

            case 1014:

                // After request 1014 the account list is reloaded. Either the no-account layout is
                // shown, or the form is restored with the preferred account selected, using
                // findSelectedAccountIndex.
                accounts = getAccountList();
                if (accounts.isEmpty()) {
                    showNoAccounts();
                } else {
                    noDepositLayout.setVisibility(View.GONE);
                    okButton.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.VISIBLE);
                    int acctPosition = findSelectedAccountIndex(accounts);
                    Account selectedAccount = (Account) accounts.get(acctPosition);
                    selectAccount(acctPosition);
                    showSelectedAccount(selectedAccount, acctPosition);
                }

                listener.hideLoading();
                return;

            case 1016: {
                // After the image check request, a picture-amount mismatch takes priority over
                // component warnings: only dialog 108 is shown when both exist.
                processWarnings(getImageProcessContainer());
                String _status = getImageProcessContainer().getRegisterStatus();
                if (pictureAmount != null) //have amount mis-match
                {
                    this.showDialogById(108);
                }
                else if (warningText != null) //have component warnings
                {
                    this.showDialogById(1000);
                }
                frontServerError =null;
                // With the isVertify flag off, registration counts as done whatever the returned
                // status, and the deposit request carrying the back image is sent immediately.
                if ("OK".equalsIgnoreCase(_status) || !ActivityConfig.isVertify) {
                    registerSucceeded = true;
                }
                pendingRequestCode = -1;
                if (!ActivityConfig.isVertify)
                {
                    resultPending = false;
                    submitCheckDeposit();
                }
            }
            return;
            case 1017:
            {
                // For the deposit request, warnings block the outcome check only when the
                // isVertify flag is off. In that case dialog 108 or 1000 is shown instead.
                processWarnings(getImageProcessContainer());

                if (ActivityConfig.isVertify || warningMessages == null || warningMessages.isEmpty())
                {
                    RDCImageProcessDataContainer aState = getImageProcessContainer();
                    final String status = aState.getDepositStatus();

                    // A deposit counts as done only when its status is one of the two accepted
                    // values and a confirmation number is present; otherwise a backend error alert
                    // is shown.
                    if(("ACCEPTED".equalsIgnoreCase(status) || "HELD_FOR_REVIEW".equalsIgnoreCase(status))
                            && !Utils.isNullOrEmpty(aState.getConfirmationNumber())) {
                        // The stored transaction history is invalidated unless the deposit-history
                        // shut-off switch in the RDCConfiguration returned here is set.
                        if (!((RDCConfiguration) androidx.sqlite.db.framework.d_2.t(RDCConfiguration.class))
                                .getDepositHistory()
                                .isShutOffSwitch()) {
                            SessionManager.getInstance().invalidateDataContainer(RDCTransactionDataContainer.class.getName());
                        }
                        pendingRequestCode = -1;

                        // Invalidate account balances cache
                        final AccountDetailsDataContainer container1 =
                                (AccountDetailsDataContainer) SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
                        if (container1 != null) {
                            container1.invalidate(true);
                        }

                        // Account balances are refreshed after a deposit, through either
                        // GetAccountsCommand or a request of type 1073. Both paths use code 1073,
                        // and its completion opens the confirmation screen.
                        if (AccountsFeature.Companion.isEnabled()) {
                            GetAccountsCommand getAccountsCommand = new GetAccountsCommand(requireContext(), true, true, this);
                            pendingRequestCode = 1073;
                            executeCommand(getAccountsCommand, R.string.Loading_Ret_AccInfo_Message, 1073);
                        } else {

                            AccountDetailsInfoObj obj1 = new AccountDetailsInfoObj();
                            obj1.setFIID(Utils.getString(R.string.fiid));
                            obj1.setFICustomerId(SessionManager.getInstance().getCustomerId());
                            obj1.setRequestType(1073);
                            pendingRequestCode = obj1.getRequestType();
                            submitRequest(obj1, true);
                        }

                        return;
                    }
                    else
                    {
                        // This alert covers a deposit that is not accepted or has no confirmation
                        // number; the code then goes on to clear backServerError.
                        showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                    }
                }
                else if (null != pictureAmount)
                {
                    this.showDialogById(108);
                }
                else if (null != warningText)
                {
                    this.showDialogById(1000);
                }

                // Reached only when the deposit was not completed; the success path returns before
                // this line.
                backServerError =null;
            }
            
            break;

            // Refreshing the balances finished, so the confirmation screen opens with the current
            // image process data.
            case 1073: {
                openConfirmation(getImageProcessContainer());
            }
            return;

            // Any other request code ends the chain and clears the pending code.
            default:
                pendingRequestCode = -1;
                return;
        }
    }

    @Override
    public void onAccountsError(final ErrorResponse errorResponse) {
        handleResponseError(errorResponse);
    }

    /**
     * A null response is ignored, so neither the accounts nor the loading state change.
     */
    public final void onAccountsReceived(final AccountsResponseModel data) {
        if(data != null)
        {
            Utils.saveAccounts(data);
            onDataLoaded();
        }
    }

    

    public void onMessage(final Message msg) {
        // arg2 1073 is the balance refresh after a deposit: the loading dialog is dismissed and
        // the confirmation opens, and the base class does not see this message.
        if (msg.arg2 == 1073) {
            dismissCurrentDialog();
            openConfirmation(getImageProcessContainer());
        } else {
            // Messages with arg1 2008 are routed by side like handleError. A FRONT error is
            // dropped while no front image is recorded, and the base class still handles the
            // message afterwards.
            if (msg.arg1 == 2008) {
                ErrorDataContainer per = SessionManager.getInstance().getErrorContainer(msg.arg2);
                if(per != null) {
                    String statusMessage = per.getStatusMessage();
                    if ("FRONT".equalsIgnoreCase(statusMessage)) {
                        if (!frontImageTaken) {
                            return;
                        }
                        handleFrontError(per);
                    } else if ("BACK".equalsIgnoreCase(statusMessage)) {
                        handleBackError(per);
                    } else if ("BOTH".equalsIgnoreCase(statusMessage)) {
                        handleFrontError(per);
                        handleBackError(per);
                    }
                }
            }
            super.onMessage(msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {
        // Request code 4 is the camera permission request sent by checkAmountAndCapture. The
        // requested flag is cleared first, then the camera opens if the permission is granted, or
        // a settings dialog explains the denial.
        if (requestCode == 4) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                launchCamera();
            } else {
                PermissionHelper.showSettingsDialog(
                        getActivity(),
                        R.string.camera_permission_explanation_title,
                        R.string.error_camera_permission_denied,
                        true);
            }
        }
    }

    //Get user's selected account list
    public static ArrayList getAccountList() {
        // Copies the account list held under the registration container, so callers can modify the
        // result without touching the session data. Any missing link in the chain gives an empty
        // list, never null.
        ArrayList<Account> accountsList = null;
        RDCRegistrationDataContainer container = (RDCRegistrationDataContainer)
                SessionManager.getInstance().getDataContainer(RDCRegistrationDataContainer.class.getName());
        AccountDetailsDataContainer regData;
        List<Account> list;
        if (container != null
                && (regData = container.getAccountDetailsDataContainer()) != null
                && (list = regData.getList()) != null) {
            accountsList = new ArrayList<>(list);
        }
        if (accountsList == null) {
            accountsList = new ArrayList<>();
        }
        return accountsList;
    }

    public static RDCImageProcessDataContainer getImageProcessContainer() {
        return (RDCImageProcessDataContainer)
                SessionManager.getInstance().getDataContainer(RDCImageProcessDataContainer.class.getName());
    }

    /**
     * Looks up the account identifier stored under KEY_SELECTED_ACCOUNT_ID in a private
     * preferences file, named with Utils.getPreferencesName. For example, stored id "B" in a list
     * with ids A, B, C gives 1, and no stored id or no match gives 0.
     */
    public static int findSelectedAccountIndex(final List accountsList) {
        String selectedId =
                androidx.appcompat.widget.k_2.i0();
        SharedPreferences accountsPreferences =
                Utils.appContext.getSharedPreferences(
                        Utils.getPreferencesName(selectedId), Context.MODE_PRIVATE);
        String selectedAccountId =
                accountsPreferences.getString("KEY_SELECTED_ACCOUNT_ID", null);
        if (selectedAccountId != null) {
            for (int i = 0; i < accountsList.size(); i++) {
                Account a = (Account) accountsList.get(i);
                String acid = a.getAcctIdentifier();
                if (acid.equals(selectedAccountId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public final void selectAccount(final int acctPosition) {
        // Copies the account into the static fields read by the request builders and the
        // confirmation. An empty nickname falls back to the description, and the displayed account
        // number is formatted before being stored.
        Account account = (Account) accounts.get(acctPosition);
        accountId = account.getAcctIdentifier();
        accountNickname = account.getNickName();
        if (TextUtils.isEmpty(accountNickname)) {
            accountNickname = account.getDescription();
        }
        accountNumber = account.getDisplayAccNumber();
        accountNumber = Utils.formatAccountNumber(accountNumber);
        //Get rdcaccount value from account
        rdcAccountValue = account.getRDCAccountValue();
        selectedIndex = acctPosition;
    }



    /**
     * Fills three text lines for the chosen account. The top line is always the nickname, the
     * middle line is hidden unless a category adds details, and the bottom line shows an amount
     * that depends on the category.
     */
    public final void showSelectedAccount(final Account account, final int acctPosition) {
        final TextView topLine = (TextView) findView(R.id.check_deposit_top_line);
        final TextView mdlLine = (TextView) findView(R.id.check_deposit_middle_line);
        final TextView botLine = (TextView) findView(R.id.check_deposit_bottom_line);

        final String acctMajorType = account.getCategory();
        final String dueAmount = account.getNextPayment();
        final String currentBalance = account.getCurrentBalance();
        final String availableBalance = account.getAvailableBalance();
        final String dueBalance = account.getLastStateMentBal();
        final String dueDate = account.getDueDate();
        String ownershipType = account.getOwnershipType();

        topLine.setText(account.getNickName());
        mdlLine.setVisibility(View.GONE);

        // Deposit and investment accounts with joint ownership show the primary holder name
        // followed by the member number, or the member number alone when there is no name.
        if ("DEPOSIT".equalsIgnoreCase(acctMajorType)) {

            if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
                mdlLine.setVisibility(View.GONE);

                final String primaryHolderName = account.getPrimaryHolderName();
                final String primaryMemberNumber = account.getDisplayPrimaryMemberNumber();

                if (!TextUtils.isEmpty(primaryHolderName)) {
                    mdlLine.setVisibility(View.VISIBLE);
                    final String primaryAccountInfo =
                            String.format(
                                    "%s %s",
                                    primaryHolderName,
                                    TextUtils.isEmpty(primaryMemberNumber) ? "" : primaryMemberNumber);
                    mdlLine.setText(primaryAccountInfo);
                } else if (!TextUtils.isEmpty(primaryMemberNumber)) {
                    mdlLine.setVisibility(View.VISIBLE);
                    final String primaryAccountInfo = String.format("%s", primaryMemberNumber);
                    mdlLine.setText(primaryAccountInfo);
                }
            }

            // An empty or exactly "0.00" available balance is replaced by the current balance. For
            // example, available "0.00" with current "150.00" displays the 150.00 value.
            botLine.setText(
                    CurrencyFormatter.format(
                            TextUtils.isEmpty(availableBalance) || availableBalance.equals("0.00")
                                    ? currentBalance
                                    : availableBalance));

        } else if ("LOAN".equalsIgnoreCase(acctMajorType) && account.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {

            if (!TextUtils.isEmpty(dueDate)) {
                mdlLine.setVisibility(View.VISIBLE);
                mdlLine.setText(Utils.getFormattedString(R.string.due_prefix, DateFormatter.format(dueDate, "MMM d")));
            }
            botLine.setText(CurrencyFormatter.format(TextUtils.isEmpty(dueAmount) ? currentBalance : dueAmount));

        } else if ("LOAN".equalsIgnoreCase(acctMajorType) && account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {

            // The credit card middle line depends on which values exist: both give the
            // minimum-due-of line, no due amount gives the statement balance line, and no
            // statement balance gives the minimum-due line. When both are empty, the statement
            // line is used.
            if (!TextUtils.isEmpty(dueAmount) && !TextUtils.isEmpty(dueBalance)) {
                mdlLine.setVisibility(View.VISIBLE);
                final String minDueStmtLine = String.format(getString(R.string.Tranfer_min_due_of_message), dueAmount, dueBalance);
                mdlLine.setText(minDueStmtLine);
            } else if (TextUtils.isEmpty(dueAmount)) {
                mdlLine.setVisibility(View.VISIBLE);
                final String stmtBalanceLine = String.format(getString(R.string.Tranfer_stmt_bal_message), dueBalance);
                mdlLine.setText(stmtBalanceLine);
            } else if (TextUtils.isEmpty(dueBalance)) {
                mdlLine.setVisibility(View.VISIBLE);
                final String constructLine =
                        String.format(getString(R.string.Tranfer_min_due_message),
                                dueAmount);
                mdlLine.setText(constructLine);
            }
            // Credit card loans always display the current balance
            botLine.setText(CurrencyFormatter.format(currentBalance));

        } else if ("INVESTMENT".equalsIgnoreCase(acctMajorType)) {

            if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
                mdlLine.setVisibility(View.GONE);

                final String primaryHolderName = account.getPrimaryHolderName();
                final String primaryMemberNumber = account.getDisplayPrimaryMemberNumber();

                if (!TextUtils.isEmpty(primaryHolderName)) {
                    mdlLine.setVisibility(View.VISIBLE);
                    final String primaryAccountInfo =
                            String.format(
                                    "%s %s",
                                    primaryHolderName,
                                    TextUtils.isEmpty(primaryMemberNumber) ? "" : primaryMemberNumber);
                    mdlLine.setText(primaryAccountInfo);
                } else if (!TextUtils.isEmpty(primaryMemberNumber)) {
                    mdlLine.setVisibility(View.VISIBLE);
                    final String primaryAccountInfo = String.format("%s", primaryMemberNumber);
                    mdlLine.setText(primaryAccountInfo);
                }
            }
            botLine.setText(CurrencyFormatter.format(currentBalance));

        } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(acctMajorType)) {
            mdlLine.setVisibility(View.GONE);
            botLine.setText(getString(R.string.Transfer_linked));
        }

        // Remember the index of selected account
        selectedIndex = acctPosition;
    }

    /**
     * Hides the form and shows the no-deposit layout with only its second line filled, with the
     * no-account text.
     */
    public final void showNoAccounts() {
        okButton.setVisibility(View.GONE);
        scrollLayout.setVisibility(View.GONE);

        View linerOneView = findView(R.id.no_data_line_1);
        TextView lineOneView = (TextView) linerOneView;

        TextView lineTwoView = (TextView) findView(R.id.no_data_line_2);

        lineOneView.setVisibility(View.GONE);
        lineTwoView.setText(Utils.getString(R.string.no_account_found));
        noDepositLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the error marker for one side from its error flag; values other than 1001 and
     * 1002 change nothing.
     */
    public final void updateErrorRows(final int checkSide) {
        switch (checkSide) {
            case 1001:
                if (frontHasError) {
                    frontRowError.setVisibility(View.VISIBLE);
                } else {
                    frontRowError.setVisibility(View.GONE);
                }
                break;

            case 1002:
                if (backHasError) {
                    backRowError.setVisibility(View.VISIBLE);
                } else {
                    backRowError.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void handleNewIntent(final Intent data) {
        final int checkSide = data.getIntExtra("KEY_CHECK_SIDE", 1001);
        final boolean imageProcessed;

        accounts = getAccountList();

        // Whatever side arrived, a missing back bitmap resets the back flags and the placeholder,
        // so the back state always matches what is stored.
        if (ActivityConfig.getCheckImage(1002) == null) {
            backImageTaken = false;
            backHasError = false;
            backCleared = false;
            backImage.setVisibility(View.VISIBLE);
            backImageHolder.setBackground(null);
            backImageHolder.setBackgroundColor(0x00000000);
        }
        // A stored bitmap for the side means an image was accepted. No bitmap means the side was
        // cleared: its placeholder comes back and OK is disabled.
        if (ActivityConfig.getCheckImage(checkSide) != null) {
            imageProcessed = data.getBooleanExtra("KEY_IMAGE_PROCESSED", true);
            if (checkSide == 1001) {
                frontCleared = false;
                // KEY_IMAGE_PROCESSED defaults to true and KEY_CHECK_ERROR defaults to false when
                // the intent lacks them.
                frontHasError = data.getBooleanExtra("KEY_CHECK_ERROR", false);
                if (imageProcessed) {
                    ActivityConfig.doEvaluation = true;
                    frontServerError = null;
                }
                // The hard errors are kept when the capture reported an error, or when the image
                // was not processed after registration already succeeded. Otherwise a clean front
                // clears the mismatch amount, and with the isVertify flag on it is sent at once
                // for checking with the typed amount.
                if (frontHasError || (!imageProcessed && registerSucceeded)) {
                    frontHardErrors = (VertifyHardErrors) data.getSerializableExtra("KEY_VERTIFY_ERRORS");
                } else {
                    pictureAmount = null;
                    if(ActivityConfig.isVertify)   //Vertify
                    {
                        submitRdcCheck(getAmountText());
                    }
                    resultPending = false;
                    frontHardErrors = null;
                }
                frontImageTaken = true;
                showFrontImage();

                if (backImageTaken) {
                    showBackImage();
                }
                // On tablets, the back row only becomes tinted and clickable once the front exists
                // and the back is still missing.
                if (DeviceFeatures.isTablet() && frontImageTaken && !backImageTaken) {
                    final int filterColor = ThemeColors.getIconColor();
                    backImage.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
                    backRow.setOnClickListener(this.backRowClickListener);
                }
            } else {
                backCleared = false;
                if (imageProcessed) {
                    ActivityConfig.doUpload = true;
                    ActivityConfig.doEvaluation = true;
                    backServerError = null;
                }
                // The assignment inside the condition stores the back error flag, and the hard
                // errors are kept only when that flag is true.
                if (backHasError = data.getBooleanExtra("KEY_CHECK_ERROR", false)) {
                    backHardErrors = (VertifyHardErrors) data.getSerializableExtra("KEY_VERTIFY_ERRORS");
                } else {
                    backHardErrors = null;
                }

                backImageTaken = true;
                showBackImage();
            }
        } else {
            // The cleared flags record that the user removed the image, and they survive
            // recreation through the saved state.
            if (checkSide == 1001) {
                frontCleared = true;
                frontRow.setVisibility(View.VISIBLE);
                frontImageHolder.setVisibility(View.VISIBLE);
                frontImageHolder.setBackground(null);
                frontImageHolder.setBackgroundColor(0x00000000);
                frontImage.setVisibility(View.VISIBLE);
                frontRowError.setVisibility(View.GONE);
                frontImageTaken = false;
                frontHasError = false;
            } else {
                backCleared = true;
                backRow.setVisibility(View.VISIBLE);
                backImageHolder.setVisibility(View.VISIBLE);
                backImageHolder.setBackground(null);
                backImageHolder.setBackgroundColor(0x00000000);
                backImage.setVisibility(View.VISIBLE);
                backRowError.setVisibility(View.GONE);
                backImageTaken = false;
                backHasError = false;
            }
            okButton.setEnabled(false);
        }
    }

    /**
     * Replaces the front icon with the captured bitmap, then reveals the back row. backRowVisible
     * is set so that the reveal survives recreation.
     */
    public final void showFrontImage() {
        frontImageHolder.setVisibility(View.VISIBLE);
        frontImage.setVisibility(View.GONE);
        frontImageHolder.setOnClickListener(new ClickActionHandler(this, 2));

        updateErrorRows(1001);

        BitmapDrawable frontImg = new BitmapDrawable(requireActivity().getResources(), ActivityConfig.getCheckImage(1001));
        frontImageHolder.setBackground(frontImg);

        backRow.setVisibility(View.VISIBLE);
        backSeparator.setVisibility(View.VISIBLE);
        backRowVisible = true;
        // A single rule for both sides: OK needs both images and neither error flag.
        okButton.setEnabled(frontImageTaken && backImageTaken && !frontHasError && !backHasError);

        // On tablets, the back row stays disabled until this point and is enabled here.
        if (DeviceFeatures.isTablet()) {
            int alpha = ThemeColors.getIconColor();
            backImage.setColorFilter(alpha, android.graphics.PorterDuff.Mode.SRC_ATOP);
            backRow.setEnabled(true);
            backRow.setOnClickListener(this.backRowClickListener);
        }
    }

    /**
     * Shows the stored back bitmap in its holder and applies the same OK rule as the front.
     */
    public final void showBackImage() {
        backImageHolder.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        backImageHolder.setOnClickListener(new ClickAction(this, 2));
        updateErrorRows(1002);

        BitmapDrawable backImg = new BitmapDrawable(requireActivity().getResources(), ActivityConfig.getCheckImage(1002));
        backImageHolder.setBackground(backImg);
        okButton.setEnabled(frontImageTaken && backImageTaken && !frontHasError && !backHasError);
    }

    /**
     * Opens the ReviewSnapActivity screen for one side. Soft errors go to the front when
     * shouldShowBackImage is false, or to the back when it is true, and each side gets only its
     * own server error.
     */
    public final void openReviewScreen(final int checkSide, boolean imageProcessed,VertifyHardErrors vertifyHardErrors) {
        final Intent intent = new Intent(getHostActivity(), ReviewSnapActivity.class);
        intent.putExtra("KEY_CHECK_SIDE", checkSide);
        intent.putExtra("KEY_IMAGE_PROCESSED", frontImageTaken);
        intent.putExtra("KEY_CHECK_ERROR", imageProcessed);
        intent.putExtra("KEY_VERTIFY_ERRORS", vertifyHardErrors);

        if (softErrors != null) {
            boolean showBackImage = false;
            RDCImageProcessDataContainer container = getImageProcessContainer();
            if (container != null) {
                showBackImage = container.shouldShowBackImage();
            }
            if ((checkSide == 1001 && !showBackImage)
                    || (checkSide == 1002 && showBackImage)) {
                intent.putExtra("KEY_SOFT_ERRORS", softErrors);
            }
        }

        // Only the server error of the requested side is attached, and only when it is non-null.
        if (checkSide == 1001 && frontServerError != null) {
            intent.putExtra("KEY_SERVER_ERRORS", frontServerError);
        } else if (checkSide == 1002 && backServerError != null) {
            intent.putExtra("KEY_SERVER_ERRORS", backServerError);
        }

        startActivity(intent);
    }

    /**
     * Builds the deposit request from the static account fields, the typed amount and the shared
     * evaluation and upload flags. processWarnings turns those flags off and handleError or a
     * processed image turns them back on.
     */
    public final void submitCheckDeposit() {
        RDCDepositCheckInfoObj obj = new RDCDepositCheckInfoObj();
        obj.setAccountId(accountId);
        obj.setRDCAccountValue(rdcAccountValue);
        obj.setAmount(getAmountText());
        obj.setDoEvaluation(ActivityConfig.doEvaluation);
        obj.setDoUpload(ActivityConfig.doUpload);
        obj.setRDCSessionId(SessionManager.getInstance().rdcSessionId);
        obj.setRDCAccountValue(rdcAccountValue);

        RdcProperties rdcHelper =
                (RdcProperties) PropertyFactory.getProperty(PropertyFactory.PropertyType.RDC);
        if (rdcHelper != null) {
            obj.setImageGenerator(rdcHelper.getImageGenerator());

            // An empty generator version falls back to the literal shown here and is stored back
            // on the properties object, so later requests reuse it.
            String cfgVer = rdcHelper.imageGeneratorVersion;
            if (TextUtils.isEmpty(cfgVer)) {

                Object imgProc =
                        ImageProcessing.m;
                cfgVer = "8.0";
                rdcHelper.imageGeneratorVersion = cfgVer;
            }
            obj.setImageGeneratorVersion(cfgVer);
        }

        // The deposit request carries the back image. The front image travels in the earlier image
        // check request sent by submitRdcCheck.
        attachImageData(obj, 1002);
        sendRequest(obj);
        pendingRequestCode = obj.getRequestType();
        warningMessages = null;
    }

    /**
     * Sends the front image with the given amount for checking. The pending code is taken from the
     * request type after sending, and the warnings, mismatch amount, soft errors and front hard
     * errors from the previous round are cleared.
     */
    public final void submitRdcCheck(final String amount) {
        RDCCheckInfoObj obj = new RDCCheckInfoObj();

        RdcProperties rdcHelper =
                (RdcProperties) PropertyFactory.getProperty(PropertyFactory.PropertyType.RDC);

        obj.setAccountId(accountId);
        obj.setAmount(amount);
        obj.setRDCSessionId(SessionManager.getInstance().rdcSessionId);
        obj.setRDCAccountValue(rdcAccountValue);
        obj.setIsVertify(ActivityConfig.isVertify);

        if (rdcHelper != null) {
            obj.setImageGenerator(rdcHelper.getImageGenerator());
            String cfgVer = rdcHelper.imageGeneratorVersion;
            if (TextUtils.isEmpty(cfgVer)) {
                Object imgProc =
                        ImageProcessing.m;
                cfgVer = "8.0";
                rdcHelper.imageGeneratorVersion = cfgVer;
            }
            obj.setImageGeneratorVersion(cfgVer);
        }

        attachImageData(obj, 1001);
        // Once registration succeeded and a front image exists, the request goes out through
        // sendRequest; otherwise submitRequest is used with its second argument true.
        if (frontImageTaken && registerSucceeded) {
            sendRequest(obj);
            pictureAmount = null;
        } else {
            submitRequest(obj, true);
        }
        // frontHasError is cleared here so that OK can be enabled once the back is also clean.
        frontHasError = false;
        pendingRequestCode = obj.getRequestType();
        pictureAmount = null;
        warningMessages = null;
        frontHardErrors = null;
        warningText = null;
        softErrors =null;
    }

    /**
     * Fills the request's image data as Base64 without line breaks, which keeps the text on one
     * line.
     */
    public static void attachImageData(final RDCCheckInfoObj obj, final int checkSide) {
        final Bitmap bitmapFront = ActivityConfig.getCheckImage(checkSide);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Vertify enabled
        if(ActivityConfig.isVertify) {
            // With the isVertify flag on, the stored bitmap is encoded as PNG (Android ignores the
            // quality value for PNG), and the side's additional bytes are attached only when
            // present.
            bitmapFront.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] imageBytes = stream.toByteArray();
            imageBytes = Base64.encode(imageBytes, Base64.NO_WRAP);
            obj.setImageData(new String(imageBytes));
            byte[] barcode = null;
            if(checkSide == 1001) {
                    barcode = ActivityConfig.frontAdditionalImageData;
            } else {
                    barcode = ActivityConfig.backAdditionalImageData;
            }
            if(barcode != null) {
                barcode = Base64.encode(barcode, Base64.NO_WRAP);
                obj.setAdditionalImageData(new String(barcode));
            }
        }
        // Ensenta, MiSnap or other
        else {
            // With the isVertify flag off, the bytes already kept for the side are encoded
            // directly instead of the bitmap.
            int imageDataLength = 0;

            if (checkSide == 1001) {
                imageDataLength = ActivityConfig.frontImageData.length;
            } else if (checkSide == 1002) {
                imageDataLength = ActivityConfig.backImageData.length;
            }

            byte[] imageData = null;
            if(checkSide == 1001) {
                imageData = ActivityConfig.frontImageData;
            } else if(checkSide == 1002) {
                imageData = ActivityConfig.backImageData;
            }
            byte[] rdc = Base64.encode(imageData, Base64.NO_WRAP);
            obj.setImageData(new String(rdc));
        }

        try {
            stream.close();
        } catch (final IOException ioe) {
            // Ideally should not happen
        }
    }

    /**
     * Marks the front as failed and stores the server message for the ReviewSnapActivity screen.
     * It also sets registerSucceeded, so the next front submission uses sendRequest.
     */
    public final void handleFrontError(ErrorDataContainer per) {
        frontHasError = true;
        registerSucceeded = true;

        if (per != null) {
            frontServerError = per.getErrorMessage();
        }

        updateErrorRows(1001);
    }

    /**
     * Marks the back as failed and stores the server message for that side, then refreshes the
     * back error marker.
     */
    public final void handleBackError(ErrorDataContainer per) {
        backHasError = true;
        backServerError = per.getErrorMessage();

        updateErrorRows(1002);
    }

    /**
     * The amount text is stripped of all whitespace before parsing. For example, " 25.00" becomes
     * 25.00, which is greater than zero, so the front row appears.
     */
    public final void updateRowVisibility() {

        String amountText = (getAmountText()).trim().replaceAll("\\s", "");

        // An entered amount of zero changes nothing. Tablets always show the front row, and phones
        // hide it only while no front image exists.
        if (amountEntered && !TextUtils.isEmpty(amountText)) {
            if (Float.parseFloat(amountText) > 0) {
                frontRow.setVisibility(View.VISIBLE);
                frontSeparator.setVisibility(View.VISIBLE);
                frontRowVisible = true;
            }
        } else if (DeviceFeatures.isTablet()) {
            frontRow.setVisibility(View.VISIBLE);
            frontSeparator.setVisibility(View.VISIBLE);
            frontRowVisible = true;
        } else if (!frontImageTaken) {
            frontRow.setVisibility(View.INVISIBLE);
            frontSeparator.setVisibility(View.INVISIBLE);
            frontRowVisible = false;
        }
    }

    /**
     * Remembers the side, then requires an amount above zero before capture. A blank amount counts
     * as 0.0 and shows the enter-amount alert.
     */
    public final void checkAmountAndCapture(final int checkSide) {
        this.checkSide = checkSide;
        String amount = (getAmountText()).trim().replaceAll("\\s", "");
        float amountFloat = 0.0f;

        if (!TextUtils.isEmpty(amount)) {
            amountFloat = Float.parseFloat(amount);
        }

        if (amountFloat > 0.0f) {
            // The camera opens directly when a request was already made or the permission is not
            // marked denied. Otherwise permission request 4 is sent, and
            // onRequestPermissionsResult opens the camera if it is granted.
            if (PermissionHelper.permissionRequested || !PermissionHelper.isPermissionDenied(this.getContext(), android.Manifest.permission.CAMERA)) {
                launchCamera();
            } else {
                PermissionHelper.requestPermissionFromFragment(
                        4,
                        this,
                        Manifest.permission.CAMERA);
            }
        } else {
            showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
        }
    }

    public final void launchCamera() {
        RDCConfiguration rdcConfig =
                (RDCConfiguration)
                        androidx.sqlite.db.framework.d_2.t(RDCConfiguration.class);
        Class<?> camera = CameraActivity.class;
        // CameraActivity is used with the isVertify flag on and MiSnapActivity otherwise. Both
        // receive the side, endorsement text and timer value.
        if (!ActivityConfig.isVertify) {
            camera = MiSnapActivity.class;
        }
        Intent intent = new Intent(hostContext(), camera);
        intent.putExtra("KEY_CHECK_SIDE", this.checkSide);
        intent.putExtra(
                "KEY_ENDORSEMENT_MESSAGE",
                rdcConfig.getEndorsementInstructions().getString());
        intent.putExtra("KEY_IS_VERTIFY", ActivityConfig.isVertify);
        intent.putExtra("KEY_TIMER_TIME_LAPSED", QuickBalanceDeviceController.getInstance().timerTimeLapsed);

        // Only the MiSnap path gets the compression, pixel width and format from the registration
        // container, plus its own capture settings.
        if (!ActivityConfig.isVertify) {
            RDCRegistrationDataContainer addlDataContainer =
                    (RDCRegistrationDataContainer)
                            SessionManager.getInstance()
                                    .getDataContainer(RDCRegistrationDataContainer.class.getName());
            if (addlDataContainer != null) {
                intent.putExtra(
                        "KEY_ENSENTA_COMPRESSION_QUALITY",
                        addlDataContainer.getCompressionQuality());
                intent.putExtra(
                        "KEY_ENSENTA_IMAGE_PIXEL_WIDTH",
                        Integer.valueOf(addlDataContainer.getImageMaxPixelWidth()));
                intent.putExtra(
                        "KEY_ENSENTA_IMAGE_FORMAT", addlDataContainer.getImageFormat());
            }
            MiSnapSettings.prepareCaptureIntent(requireActivity(), intent, this.checkSide);
        }

        // The back side also gets the crop rectangle as four ints in the order left, top, right,
        // bottom.
        if (this.checkSide == 1002) {
            RdcProperties rdcHelper =
                    (RdcProperties) PropertyFactory.getProperty(PropertyFactory.PropertyType.RDC);
            Rect cropRect = rdcHelper.checkRect;
            intent.putExtra(
                    "KEY_RECT_CHECK", new int[] {cropRect.left, cropRect.top, cropRect.right, cropRect.bottom});
        }
        // Request code 10003 is the one onActivityResult checks for a cancelled capture.
        startActivityForResult(intent, 10003);
    }

    /**
     * Returns an empty string instead of null when the control has no text.
     */
    public final String getAmountText() {
        Editable amountEdit = amountControl.getText();
        return amountEdit == null ? "" : amountEdit.toString();
    }

    /**
     * Walks the warning codes and messages in pairs and stops at the shorter list. The two amount
     * codes are counted, and the first errorcode300111 message becomes pictureAmount; every other
     * message is a component warning.
     */
    public static void processWarnings(RDCImageProcessDataContainer aState) {
        warningMessages = aState.getWarningMessage();
        if (warningMessages != null && !warningMessages.isEmpty()) {
            warningCodes = aState.getWarningCodes();

            // Any warning turns off evaluation and upload for the next deposit request.
            ActivityConfig.doEvaluation = false;
            ActivityConfig.doUpload = false;

            Iterator codeIter = warningCodes.iterator();
            Iterator messageIter = warningMessages.iterator();

            List componentMessages = new ArrayList();
            int nCodes = 0;
            while (codeIter.hasNext() && messageIter.hasNext()) {
                String code = (String) codeIter.next();
                String name = (String) messageIter.next();

                if (code.equalsIgnoreCase(Utils.getString(R.string.errorcode30011))) {
                    nCodes++;
                } else if (code.equalsIgnoreCase(Utils.getString(R.string.errorcode300111))) {
                    nCodes++;
                    if (pictureAmount == null) {
                        pictureAmount = name;
                    }
                } else {
                    componentMessages.add(name);
                }
            }

            // Exactly two amount codes and two messages give no component text. For example, codes
            // X and errorcode300111 with messages "Glare" and "12.50" give nCodes 1: the amount
            // label is put first, warningText is built from the amount label and "Glare", and
            // softErrors is built from the same list after the filter.
            if (nCodes == 2 && warningMessages.size() == 2) {
                warningText = null;
            } else {
                if (nCodes == 1) {
                    componentMessages.add(0, Utils.getString(R.string.RDC_Amount));
                }

                // Build warning text
                warningText = (String) componentMessages.stream().filter(Objects::nonNull).map(new BulletPrefixFunction()).collect(Collectors.joining());
                softErrors = (String) componentMessages.stream().filter(new ItemFilterPredicate(1)).collect(Collectors.joining(", "));
            }
        }
    }

    /**
     * The view model and its bundle are built before clearData releases the images and resets
     * state. The account statics are not cleared by clearData, so they still reach the
     * confirmation screen, and this fragment's screen closes after the confirmation starts.
     */
    public final void openConfirmation(RDCImageProcessDataContainer aState) {
        rdcSuccessViewModel = new RdcSuccessViewModel(aState, accountNickname, accountNumber, getAmountText());
        final Intent intent = new Intent(getHostActivity(), CheckDepositConfirmationActivity.class);
        intent.putExtra("KEY_CONFIRMATION_DATA", rdcSuccessViewModel.toBundle());

        clearData();
        startActivity(intent);
        closeScreen();
    }

    /** Demo mode: opens the confirmation for a simulated deposit; nothing is sent to the bank. */
    public final void showDemoDeposit() {
        openConfirmation(new RDCImageProcessDataContainer());
    }

    /**
     * Implemented by the host activity; onAttach keeps it only when the host is a
     * DepositCheckActivity.
     */
    public interface DepositCheckListener {

        void hideLoading();
    }
}
