package androidx.appcompat.app;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.core.CurrencyFormatter;

/**
 * Amount texts of the crypto screens.
 */
public final class s_2 {

    private s_2() {
    }

    /** A currency amount given as text. */
    public static String T(String amount) {
        return CurrencyFormatter.format(amount);
    }

    /** A bitcoin quantity with up to eight decimals and no trailing zeros. */
    public static String S(Double quantity) {
        if (quantity == null) {
            return "";
        }
        return BigDecimal.valueOf(quantity).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
