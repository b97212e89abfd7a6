/*
 * Shows one scheduled transfer from the activity intent and lets the user delete it or, in DETAILS
 * mode, edit it. onCreateView fills each detail line through setText, which hides lines with empty
 * text. handleAction(100) asks for confirmation, with wording that depends on EXPIRED mode.
 * Deletion success arrives either through the command listener callback or as a message in
 * dispatchMessage. Both paths, and an edit returning RESULT_OK, go through closeView.
 */
package com.banking.bankinglibrary.activities.fragment;

import router.CryptoBuyRouterInterface;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.banking.core.commands.DeleteScheduledTransferCommand;
import com.banking.core.models.response.ErrorResponse;

/**
 * Details of one scheduled transfer (EDIT_SUBSCRIPTION_KEY), with a delete button; an expired
 * transfer (EDIT_SUBSCRIPTION_MODE_KEY EXPIRED) is shown the same way, an active one can be edited.
 * A delete or a saved edit closes the screen with RESULT_OK so the list reloads.
 */
public class SRTViewFragment extends SessionFragment implements DeleteScheduledTransferCommand.Listener {

    /**
     * Read from the EDIT_SUBSCRIPTION_KEY extra in onCreateView, which dereferences it directly,
     * so the screen must be opened with that extra.
     */
    public ScheduledTransferViewModel scheduledTransfer;
    /**
     * Parsed with valueOf, so the EDIT_SUBSCRIPTION_MODE_KEY extra must hold the exact name of an
     * SRTScreenMode constant.
     */
    public AppConstants.SRTScreenMode screenMode;
    /**
     * The delete confirmation while it is open; dismissAlertDialog clears it.
     */
    public AlertDialog alertDialog;
    /** Carries on the navigation pending after the account detail screen is opened; none when null. */
    public CryptoBuyRouterInterface accountDetailLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.srt_view_fragment, container, false);
        scheduledTransfer = (ScheduledTransferViewModel) requireActivity().getIntent().getSerializableExtra("EDIT_SUBSCRIPTION_KEY");
        screenMode = AppConstants.SRTScreenMode.valueOf(requireActivity().getIntent().getStringExtra("EDIT_SUBSCRIPTION_MODE_KEY"));
        setText(view, R.id.srt_date, scheduledTransfer.getTransferDate());
        setText(view, R.id.srt_from_account, Utils.getString(R.string.srt_from_account, scheduledTransfer.getFromAccount()));
        setText(view, R.id.srt_to_account, Utils.getString(R.string.srt_to_account, scheduledTransfer.getToAccount()));
        setText(view, R.id.srt_amount, scheduledTransfer.getAmount());
        setText(view, R.id.srt_memo, scheduledTransfer.getMemoText());
        setText(view, R.id.srt_frequency, scheduledTransfer.getFrequencyText());
        view.findViewById(R.id.srt_delete_button).setOnClickListener(new SRTViewClickListener(this));
        View edit = view.findViewById(R.id.srt_edit_button);
        // The edit button is visible only in DETAILS mode; every other mode hides it.
        edit.setVisibility(screenMode == AppConstants.SRTScreenMode.DETAILS ? View.VISIBLE : View.GONE);
        // The edit screen receives all of this activity's extras, so it gets the same transfer and
        // mode; request code 103.
        edit.setOnClickListener(v -> startActivityForResult(new Intent(requireContext(), SRTEditSubscriptionActivity.class)
                .putExtras(requireActivity().getIntent()), 103));
        return view;
    }

    /** A saved edit closes the details too, so that the list shows the change. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK result closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            closeView();
        }
    }

    /** Shows the text, or hides the line when there is none. */
    private static void setText(View root, int id, String text) {
        // An empty or null text also hides the line, so a transfer without a memo shows no memo
        // row.
        TextView textView = root.findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** 100 asks whether to delete the transfer. */
    public void handleAction(int action) {
        // Any other action value does nothing.
        if (action == 100) {
            // Closes any earlier confirmation first, so at most one is tracked in alertDialog.
            dismissAlertDialog();
            alertDialog = new AlertDialog.Builder(requireContext())
                    .setTitle(Utils.getString(R.string.srt_remove_row))
                    .setMessage(Utils.getString(screenMode == AppConstants.SRTScreenMode.EXPIRED
                            ? R.string.srt_remove_expired_dialog_message : R.string.srt_remove_dialog_message))
                    .setPositiveButton(Utils.getString(R.string.AlertButton_Yes), new SRTDeleteConfirmListener(this))
                    .setNegativeButton(Utils.getString(R.string.AlertButton_No), new SRTViewDialogDismissListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so no stale dialog is kept.
        alertDialog = null;
    }

    /** Closes the details, telling the list that it changed. */
    public void closeView() {
        dismissCurrentDialog();
        Activity activity = requireActivity();
        // RESULT_OK is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onScheduledTransferDeleted() {
        closeView();
    }

    @Override
    public void onScheduledTransferDeleteError(ErrorResponse errorResponse) {
        handleResponseError(errorResponse);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // A reply to ItemListFragment's delete request closes the screen, just like
        // onScheduledTransferDeleted.
        if (msg.arg1 == 2002 && msg.arg2 == ItemListFragment.REQUEST_DELETE_SCHEDULED_TRANSFER) {
            closeView();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
