/*
 * Screen that collects a phone number as the P2P second-factor token. onActivityCreated reads the
 * chosen contact from the arguments. If the contact directory holds phone tokens for it, each
 * formatted number becomes a tappable row, followed by an "enter new number" row; otherwise the
 * number field and submit button show at once. Submitting a non-empty number stores it under
 * SecondFactorToken in the activity's saved bundle and has the activity refresh. An empty entry or
 * a back press shows a non-cancelable "phone number required" dialog. The static popupShown flag
 * makes onResume show that dialog again, and newNumberEntered survives recreation through the
 * instance state.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDirectory;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;
import com.banking.bankinglibrary.utils.Utils;
import fonts.FontLoader;
import formatting.PhoneTokenFormatter;

import java.util.List;

import session.SessionManager;

/**
 * Lets the user pick a known phone number or enter a new one as second factor for P2P.
 */
public class P2PSharedSecretFragment extends BankingBaseFragment {
    /**
     * Static, so it is shared by every instance and outlives a recreated fragment.
     * showPhoneNumberRequiredDialog sets it to true.
     */
    public static boolean popupShown;

    public P2PContactEntry contactEntry;
    public P2PActivity p2pActivity;
    public PhoneNumberEditText phoneNumberInput;
    public IFSButton submitButton;
    public TextView additionalVerificationText;
    public TextView hintLine;
    /**
     * When true on restore, the input field and submit button replace the "enter new number" row.
     */
    public boolean newNumberEntered;

    @Override
    public final boolean handleBackPress() {
        // Returns true to report the press as handled, and shows the required-number dialog
        // instead.
        showPhoneNumberRequiredDialog();
        return true;
    }

    public final void onPhoneNumberSubmitted() {
        String phoneNumber = phoneNumberInput.getText().toString();
        if ((Utils.isNotEmpty(phoneNumber))) {
            // The activity's bundle is changed in place and assigned back. It must already exist,
            // since putString on a null bundle would throw.
            Bundle savedPinFormState = p2pActivity.savedFragmentState;
            savedPinFormState.putString("SecondFactorToken", phoneNumber);
            p2pActivity.savedFragmentState = savedPinFormState;
            InputMethodManager imm = (InputMethodManager) systemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the activity refreshes the fragment.
            imm.hideSoftInputFromWindow(phoneNumberInput.getWindowToken(), 0);
            p2pActivity.refreshFragment();
        } else {
            showPhoneNumberRequiredDialog();
        }
    }

    /**
     * Gives each listed number and the "enter new number" row the same look: full width, wrapped
     * height, 18 sp text and 16 px padding on every side.
     */
    public final void styleTextView(TextView textView) {
        textView.setTypeface(FontLoader.getTypeface(appContext, 13));
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(18);
        ViewGroup.LayoutParams phoneNumberParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(phoneNumberParams);
        textView.setPadding(16, 16, 16, 16);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires this fragment to be hosted by P2PActivity.
        p2pActivity = (P2PActivity) getActivity();
        p2pActivity.hideTabs();
        setHeaderMode(0);

        phoneNumberInput = (PhoneNumberEditText) findView(R.id.newPhoneNumber);
        submitButton = (IFSButton) findView(R.id.Btn_Shared_Secret_Submit);
        additionalVerificationText = (TextView) findView(R.id.additional_verification);
        hintLine = (TextView) findView(R.id.hintline);
        phoneNumberInput.setFormattingRequired(true);

        phoneNumberInput.setOnEditorActionListener(new EditorActionListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        additionalVerificationText.setTypeface(FontLoader.getTypeface(appContext, 11));
        hintLine.setTypeface(FontLoader.getTypeface(appContext, 13));

        // The contact picked, or none for a typed recipient, which takes the no-number path.
        contactEntry = (P2PContactEntry) getArguments().get("p2p_key_send_contact_entry");

        if (savedInstanceState != null) {
            newNumberEntered = savedInstanceState.getBoolean("NewNumberEntered");
        }
        // A missing contact, or one without tokens, gives a count of zero and takes the no-number
        // path. For example, a contact with two tokens yields two number rows, each with a
        // separator, then the new-number row.
        String contactId = contactEntry == null ? null : contactEntry.getId();
        List<P2PPhoneToken> phoneTokens = contactId == null ? null : getContactDirectory().getContact(contactId).getPhoneTokens();
        int rlrNumberCount = phoneTokens == null ? 0 : phoneTokens.size();
        if (rlrNumberCount != 0) {
            ViewGroup.LayoutParams lineLayout;

            LinearLayout phoneNumberLayout = (LinearLayout) findView(R.id.phoneNumberLayout);
            phoneNumberLayout.setBackgroundResource(R.drawable.shared_secret_number_bg);

            for (P2PPhoneToken phoneToken : phoneTokens) {
                TextView phoneNumberText = new TextView(getActivity());

                String phoneNumber = phoneToken.getPhoneNumber();
                phoneNumber = PhoneTokenFormatter.format(phoneNumber, P2PContactTokenTypeEnum.PHONE_TOKEN);

                phoneNumberText.setText(phoneNumber);
                styleTextView(phoneNumberText);
                phoneNumberLayout.addView(phoneNumberText);

                phoneNumberText.setOnClickListener(new PhoneTokenClickListener(this));
                View verticalLine = new View(getActivity());
                // The separator height comes from the separator_line_width dimension, truncated
                // from float pixels to int.
                lineLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.separator_line_width)));
                verticalLine.setLayoutParams(lineLayout);
                verticalLine.setBackgroundColor(Color.parseColor("#dd999999"));
                phoneNumberLayout.addView(verticalLine);
            }

            TextView newPhoneNumber = new TextView(getActivity());
            styleTextView(newPhoneNumber);
            newPhoneNumber.setText(getString(R.string.p2p_enter_new_number));
            newPhoneNumber.setTextColor(Color.parseColor("#777777"));
            newPhoneNumber.setTextSize(18);

            phoneNumberLayout.addView(newPhoneNumber);
            newPhoneNumber.setOnClickListener(new EnterNewNumberClickListener(this, newPhoneNumber));

            // Restores the typed-number state after recreation.
            if (newNumberEntered) {
                newPhoneNumber.setVisibility(View.GONE);
                phoneNumberInput.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            // NO PTN FLOW
            phoneNumberInput.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            // Only this path swaps the hint text; the list path keeps the layout's own hint.
            hintLine.setText(R.string.p2p_shared_secret_line2_2);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = wrapLayoutInflater(inflater);
        // Inflated with a null parent, so no container's layout params are applied to the root
        // view.
        rootView = inflater.inflate(R.layout.p2p_shared_secret_layout, null);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While popupShown is true, each resume builds and shows a new dialog.
        if (popupShown) {
            showPhoneNumberRequiredDialog();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated.
        outState.putBoolean("NewNumberEntered", newNumberEntered);
    }

    /**
     * Builds a new dialog on every call. setCancelable(false) keeps back presses and outside
     * touches from closing it, and its cancel and confirm buttons get their own listeners.
     */
    public final void showPhoneNumberRequiredDialog() {

        final Dialog confirmSendPopup;
        confirmSendPopup = (new Dialog(getActivity(), R.style.p2p_sendMoney_confirm_popup));
        // Window features must be requested before setContentView, so this comes first.
        confirmSendPopup.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        confirmSendPopup.setCancelable(false);
        confirmSendPopup.setTitle(R.string.p2p_phone_number_required_title);
        confirmSendPopup.setContentView(R.layout.p2p_phone_number_required);
        confirmSendPopup.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, com.banking.bankinglibrary.R.drawable.icon_dialog_alert_holo_light);

        TextView title = (TextView) confirmSendPopup.findViewById(android.R.id.title);
        // Lets a long title wrap onto several lines instead of being cut to one.
        title.setSingleLine(false);

        TextView cancelBtn = (TextView) confirmSendPopup.findViewById(R.id.p2p_confirm_popup_cancel_btn);
        cancelBtn.setTypeface(FontLoader.getTypeface(appContext, 13));

        cancelBtn.setOnClickListener(new CancelClickListener(this, confirmSendPopup));

        TextView confirmBtn = (TextView) confirmSendPopup.findViewById(R.id.p2p_confirm_popup_confirm_btn);
        confirmBtn.setTypeface(FontLoader.getTypeface(appContext, 13));

        confirmBtn.setOnClickListener(new ConfirmClickListener(confirmSendPopup));

        confirmSendPopup.show();
        // Set after show so onResume can show the dialog again.
        popupShown = true;
    }

    /** The user's payment contacts kept in the session. */
    public final P2PContactDirectory getContactDirectory() {
        // The class name is the key. The cast assumes the session stored a P2PContactDirectory
        // under it.
        return (P2PContactDirectory) SessionManager.getInstance().getDataContainer(P2PContactDirectory.class.getName());
    }
}
