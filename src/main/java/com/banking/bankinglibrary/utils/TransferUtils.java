package com.banking.bankinglibrary.utils;

import android.text.TextUtils;

import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Transfer helpers: validation results, loan overpayment options, same-day cutoff time and the
 * display texts of accounts, amounts and recipients.
 */
public final class TransferUtils {

    /** Transfer type of a loan overpayment (the flow started with 11); 12 is a regular transfer. */
    public static final int TRANSFER_TYPE_OVERPAYMENT = 11;

    /** Outcome of checking a transfer before it is confirmed, in the order the checks run. */
    public enum ValidationResult {
        VALID, FROM_NOT_SELECTED, TO_NOT_SELECTED, TO_AND_FROM_ACCTS_SAME, AMOUNT_NOT_ENTERED,
        PERSONAL_ACC_TRANSFER, AMOUNT_INVALID, AMOUNT_UNDER_MINIMUM, AMOUNT_OVER_AVAILABLE,
        AMOUNT_OVER_MAXIMUM
    }

    /** How a payment to a loan is applied; the payoff option pays the whole balance. */
    public enum LoanOverpaymentDisplayOption {
        REGULAR, PRINCIPAL, PAYOFF;

        /** The configured label, else the option's name. */
        @Override
        public String toString() {
            LocalizationLabel label = config().loanOverpaymentLabels.get(name());
            String text = label == null ? null : label.getString();
            return TextUtils.isEmpty(text) ? name() : text;
        }
    }

    /** Amount text of a list row and what a screen reader says for it. */
    public static final class AmountDisplay {
        public final String text;
        public final String contentDescription;

        public AmountDisplay(String text, String contentDescription) {
            this.text = text;
            this.contentDescription = contentDescription;
        }
    }

    /** Name and detail line of a transfer recipient row. */
    public static final class RecipientDisplay {
        public final String title;
        public final String subtitle;

        public RecipientDisplay(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /** Today's cutoff time ("HH:mm"), or null when none is configured for today. */
    public static String cutoffTime;

    private TransferUtils() {
    }

    private static TransferConfiguration config() {
        return d_2.t(TransferConfiguration.class);
    }

    public static boolean isScheduledTransfersEnabled() {
        return config().scheduledTransfersEnabled;
    }

    public static boolean isOverpayment(int transType) {
        return transType == TRANSFER_TYPE_OVERPAYMENT;
    }

    /** Plain amount with two decimals ("1250.00"); empty when there is none. */
    public static String toAmountString(BigDecimal amount) {
        return amount == null ? "" : amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The account's nickname, else its description. */
    public static String displayName(Account account) {
        return TextUtils.isEmpty(account.getNickName()) ? account.getDescription() : account.getNickName();
    }

    public static boolean isPayoffOption(LoanOverpaymentDisplayOption option) {
        return option == LoanOverpaymentDisplayOption.PAYOFF;
    }

    /** Whether the option fixes the amount, so that no amount is typed. */
    public static boolean t(LoanOverpaymentDisplayOption option) {
        return isPayoffOption(option);
    }

    /** Loan accounts take overpayments when the configuration enables them. */
    public static boolean supportsLoanOverpayment(Account account) {
        Account.AccountCategoryEnum category = account.getAccountCategoryEnum();
        return config().loanOverpaymentEnabled
                && (category == Account.AccountCategoryEnum.LOAN || category == Account.AccountCategoryEnum.TIERED_LOAN);
    }

    /** The configured options for the account's loan; the same list serves every account. */
    public static ArrayList<LoanOverpaymentDisplayOption> loanOverpaymentOptions(String accountId) {
        ArrayList<LoanOverpaymentDisplayOption> options = new ArrayList<>();
        for (String name : config().loanOverpaymentOptions) {
            options.add(LoanOverpaymentDisplayOption.valueOf(name));
        }
        if (options.isEmpty()) {
            options.add(LoanOverpaymentDisplayOption.REGULAR);
        }
        return options;
    }

    public static String getCutoffMessage() {
        return config().cutoffMessage.getString();
    }

    /** True past today's configured cutoff time; sets cutoffTime to it. */
    public static boolean isAfterCutoffTime() {
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("EEEE", Locale.US).format(now.getTime()).toUpperCase(Locale.US);
        cutoffTime = null;
        for (TransferConfiguration.CutoffTimeConfig cutoff : config().cutoffTimes) {
            if (cutoff.days.contains(today)) {
                cutoffTime = cutoff.time;
            }
        }
        if (cutoffTime == null) {
            return false;
        }
        String[] parts = cutoffTime.split(":");
        int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= minutes;
    }
}
