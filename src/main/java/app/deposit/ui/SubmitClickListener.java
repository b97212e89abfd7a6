/*
 * Handles the submit button of the deposit screen when both a deposit and a selected account are
 * present. Within the limit, it opens a non-cancelable confirmation dialog that names the account,
 * item count and total, and can include a memo field. Submit goes to MemoSubmitListener and cancel
 * to CancelDepositListener. Over the limit, it shows a limit-exceeded alert instead.
 */
package app.deposit.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.utility.EventManager;

import app.deposit.CameraLifecycleOwner;
import app.deposit.CancelDepositListener;
import app.deposit.DepositFragment;
import app.deposit.DismissListener;
import app.deposit.MemoSubmitListener;
import deposit.DepositInfo;

import java.util.Locale;

public final class SubmitClickListener implements View.OnClickListener {
    /**
     * Holds the DepositFragment passed to the constructor; onClick casts it back to reach the
     * model, deposit and activity.
     */
    public final CameraLifecycleOwner holder;

    public SubmitClickListener(DepositFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public final void onClick(View v) {
        DepositFragment fragment = (DepositFragment) holder;
        DepositInfo account = fragment.model.selectedAccount.getValue();
        Deposit deposit = fragment.deposit;
        // Without a deposit or a selected account, the click is ignored.
        if (deposit != null && account != null) {
            // Don't allow amounts over the deposit limit unless the limit is disabled
            if (fragment.model.depositLimitDisabled || !(deposit.getTotal() > fragment.model.depositLimit)) {
                // log user event
                EventManager.logEvent(EventManager.RDCUserEvents.submitDeposit);

                // prompt for the deposit memo (optional)
                AlertDialog.Builder prompter = new AlertDialog.Builder(fragment.activity);
                LayoutInflater inflater = LayoutInflater.from(fragment.activity);
                // The memo view is always inflated and passed to MemoSubmitListener, but it is
                // added to the dialog only when memos are enabled.
                View dialogView = inflater.inflate(R.layout.rdc_dialog_edittext, null);
                if (fragment.model.memoEnabled) {
                    prompter.setView(dialogView);
                }
                // need a title
                String title = fragment.getResources().getString(R.string.rdc_submit_deposit);
                prompter.setTitle(title);

                // Confirm the account and the deposit amount
                String displayAcc = account.displayName != null ? account.displayName : account.accountNumber;
                Locale locale = Locale.US;
                String confirmFormat = fragment.getResources().getString(R.string.rdc_submit_confirm);
                // Argument order must match the placeholders in rdc_submit_confirm: account label,
                // number of items, then formatted total.
                Object[] formatArgs = {
                        displayAcc,
                        fragment.deposit.items.size(),
                        fragment.appConfig.currencyFormat.format(fragment.deposit.getTotal())};
                String confirmText = String.format(locale, confirmFormat, formatArgs);
                // The confirmation string is parsed as HTML, so markup in the resource is
                // rendered.
                prompter.setMessage(Html.fromHtml(confirmText));
                prompter.setCancelable(false);

                int okButton = R.string.rdc_submit;
                prompter.setPositiveButton(fragment.getResources().getString(okButton), new MemoSubmitListener(fragment, dialogView));

                int noButton = R.string.rdc_cancel;
                prompter.setNegativeButton(fragment.getResources().getString(noButton), new CancelDepositListener());
                AlertDialog memoDialog = prompter.create();
                memoDialog.show();
            } else {
                // display amount limit warning
                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.activity);

                String limitTitle = fragment.getResources().getString(R.string.rdc_deposit_limit_exceeded_title);
                alert.setTitle(limitTitle);
                AppCompatActivity activity = fragment.activity;
                // The info icon is tinted with the theme text color.
                Drawable icon = ViewUtils.getTintedDrawable(activity, R.drawable.rdc_info, fragment.appConfig.getTextColor(activity));
                alert.setIcon(icon);
                alert.setMessage(fragment.getResources().getString(R.string.rdc_deposit_limit_exceeded));
                alert.setCancelable(false);

                alert.setPositiveButton(fragment.getResources().getString(R.string.rdc_ok), new DismissListener());
                alert.show();
            }
        }
    }
}
