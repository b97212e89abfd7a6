/*
 * Turns amount text into words for screen readers, and checks or uses the system accessibility
 * service. describeAmount removes the currency symbol and commas, parses and rounds to cents, then
 * builds the phrase; three other methods only call it. The remaining three methods each look up
 * the AccessibilityManager themselves and treat a missing manager as off.
 */
package app.core;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Spoken forms of amounts for screen readers, such as "$1,250.05" read as "1250 dollars and 5
 * cents", and access to the device's accessibility state.
 */
public final class AmountAccessibilityUtils {

    private AmountAccessibilityUtils() {}

    /** The amount as words for a screen reader; text that is no amount is returned as is. */
    public static String describeAmount(String amount) {
        if (amount == null) {
            return "";
        }
        // Strips the symbol returned by Utils and the thousands separators, so "$1,250.05" becomes
        // "1250.05"; any other leftover character makes BigDecimal throw, and the input comes back
        // unchanged.
        String digits = amount.replace(Utils.getCurrencySymbol(), "").replace(",", "").trim();
        BigDecimal value;
        try {
            // Rounding to two places half up means "2.005" becomes 2.01.
            value = new BigDecimal(digits).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return amount;
        }
        String sign = value.signum() < 0 ? "minus " : "";
        value = value.abs();
        // Whole dollars are cut toward zero after abs, so 1250.05 gives 1250, and the remaining
        // 0.05 moved two places gives 5 cents.
        BigDecimal dollars = value.setScale(0, RoundingMode.DOWN);
        int cents = value.subtract(dollars).movePointRight(2).intValue();
        // The singular is used only for exactly one dollar, so 0.50 reads "0 dollars and 50
        // cents".
        String spoken = sign + dollars.toPlainString() + (dollars.compareTo(BigDecimal.ONE) == 0 ? " dollar" : " dollars");
        if (cents != 0) {
            spoken += " and " + cents + (cents == 1 ? " cent" : " cents");
        }
        return spoken;
    }

    public static String describe(String amount) {
        return describeAmount(amount);
    }

    public static String toSpokenAmount(String amount) {
        return describeAmount(amount);
    }

    public static String getAccessibleText(String amount) {
        return describeAmount(amount);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** True when a screen reader (touch exploration) is on. */
    public static boolean isScreenReaderEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Has the screen reader speak the text now. */
    public static void announce(Context context, String text) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With no enabled service, nothing would speak the announcement, so nothing is sent.
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(AmountAccessibilityUtils.class.getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }
}
