package app.core;

import com.banking.bankinglibrary.utils.Utils;

/**
 * Formats amounts given as text as US currency, such as "1250.5" as "$1,250.50".
 */
public final class CurrencyFormatter {

    private CurrencyFormatter() {}

    public static String format(String amount) {
        return Utils.formatAmount(amount);
    }

    public static String formatCurrency(String amount) {
        return Utils.formatAmount(amount);
    }
}
