package app.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import di.com.commonmodule.datacontainers.WearBalance;

/**
 * How the account screens show balances, from the accounts configuration: header colours (0 when
 * not configured), background image, theme, payoff display, the Reg D line and the balance label.
 */
public final class BalanceFormatter {

    private BalanceFormatter() {
    }

    private static AccountsConfiguration config() {
        return d_2.t(AccountsConfiguration.class);
    }

    private static int color(String value) {
        return TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
    }

    /** Colour of the header icons. */
    public static int primaryColor() {
        return color(config().headerIconColor);
    }

    /** Colour of the header background. */
    public static int accentColor() {
        return color(config().headerBackgroundColor);
    }

    public static String getBackgroundImageUrl() {
        AccountsConfiguration.ImageConfig image = config().backgroundImageConfig;
        return image == null ? null : image.url;
    }

    public static String getAppTheme() {
        return config().appTheme;
    }

    public static boolean isPayoffSuppressed() {
        return config().suppressPayoffAmount;
    }

    /** The Reg D transfer count line of the account, counted as the transfer configuration says. */
    public static String formatRegDMessage(Account account) {
        TransferConfiguration transferConfig = d_2.t(TransferConfiguration.class);
        String count = transferConfig.shouldUseTotalTransferCountForRegD()
                ? account.totalRegDTransferCount : account.regDTransferCount;
        return TextUtils.isEmpty(count) ? "" : Utils.getFormattedString(R.string.account_reg_d_message, count);
    }

    public static String getCurrentBalanceLabel(Context context, WearBalance balance) {
        return context.getString(R.string.account_details_current_balance_label);
    }
}
