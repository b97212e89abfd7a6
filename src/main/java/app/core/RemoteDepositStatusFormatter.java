/*
 * Maps a deposited check's status to the words and colour the history shows, and orders the
 * history list. Text and colour split the same three ways: submitted, held for review, and every
 * other status, which falls through to the accepted text and the theme's primary colour. The
 * comparator ranks by status before it looks at dates.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.utils.Utils;

import app.deposit.ui.ThemeColors;

import java.util.Comparator;
import java.util.Date;

/** Status text and colour of a deposited check in the history, and the history's order. */
public final class RemoteDepositStatusFormatter {

    /**
     * Only static members are used, so no instance is ever made.
     */
    private RemoteDepositStatusFormatter() {}

    /**
     * Any status besides the two named cases reads as accepted.
     */
    public static String getStatusText(RemoteDepositStatus status) {
        switch (status) {
            case SUBMITTED:
                return Utils.getStringById(R.string.rdc_submitted);
            case HELD_FOR_REVIEW:
                return Utils.getStringById(R.string.rdc_held_for_review);
            default:
                return Utils.getStringById(R.string.rdc_accepted);
        }
    }

    /**
     * The first two colours come from resources through the context; every other status takes the
     * theme colour.
     */
    public static int getStatusColor(Context context, RemoteDepositStatus status) {
        switch (status) {
            case SUBMITTED:
                return ContextCompat.getColor(context, R.color.pending_status);
            case HELD_FOR_REVIEW:
                return ContextCompat.getColor(context, R.color.declined_status);
            default:
                return ThemeColors.getPrimaryColor();
        }
    }

    /** Pending (submitted) checks first, then the newest transaction date first; undated last. */
    public static class RDCTransactionDateComparator implements Comparator<RemoteDepositTransaction> {
        @Override
        public int compare(RemoteDepositTransaction a, RemoteDepositTransaction b) {
            // Example: a submitted check dated last month sorts before an accepted one dated
            // today, because the status test runs before the dates are compared.
            boolean aPending = a.getStatus() == RemoteDepositStatus.SUBMITTED;
            boolean bPending = b.getStatus() == RemoteDepositStatus.SUBMITTED;
            if (aPending != bPending) {
                return aPending ? -1 : 1;
            }
            Date aDate = a.getTransactionDate();
            Date bDate = b.getTransactionDate();
            if (aDate == null || bDate == null) {
                // Two missing dates compare equal; one missing date puts that check after the
                // dated one.
                return aDate == bDate ? 0 : (aDate == null ? 1 : -1);
            }
            // The arguments are swapped so that later dates come first.
            return bDate.compareTo(aDate);
        }
    }
}
