package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Accounts screen settings: header logo and colours, background image, app theme, payoff and
 * member number display, and the host promotion block of the account details.
 */
public class AccountsConfiguration {

    /** An image given by its address. */
    public static class ImageConfig {
        public String url;
    }

    public ImageConfig headerLogoImageConfig;
    public ImageConfig backgroundImageConfig;
    /** Header colours as "#RRGGBB"; empty when the header keeps the theme colours. */
    public String headerIconColor;
    public String headerBackgroundColor;
    public String appTheme;
    public boolean suppressPayoffAmount;
    public boolean hideMemberNumber;
    public boolean showHostPromotion;
    public LocalizationLabel hostPromotionHeader = new LocalizationLabel();
    public LocalizationLabel hostPromotionFooter = new LocalizationLabel();

    public boolean shouldShowHostPromotion() {
        return showHostPromotion;
    }

    public String getHostPromotionHeader() {
        return hostPromotionHeader.getStringForLocale(Utils.getLocale());
    }

    public String getHostPromotionFooter() {
        return hostPromotionFooter.getStringForLocale(Utils.getLocale());
    }

    public boolean shouldHideMemberNumber() {
        return hideMemberNumber;
    }
}
