/*
 * Maps each navigation id the app can show natively to the fully qualified class name of the
 * screen that opens it. Several ids share one screen, such as the plain and BMA forms of transfers
 * and bill pay, so a class name does not identify an entry. Every entry reports the NATIVE item
 * type and looks up its label as an Android string resource named like its id. fromId turns an id
 * from navigation data back into an entry, ignoring case.
 */
package com.banking.bankinglibrary.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The features the app has native screens for, by their navigation id, with the screen each one
 * opens.
 */
public enum StaticNavigationItem {
    ACCOUNTS("Accounts", "com.banking.bankinglibrary.activities.AccountDetailActivity"),
    HOME("Home", "com.banking.home.controllers.HomePageController"),
    TRANSFERS("Transfers", "com.banking.bankinglibrary.activities.TransferActivity"),
    BMA_TRANSFERS("BMATransfers", "com.banking.bankinglibrary.activities.TransferActivity"),
    BILLPAY("BillPay", "com.banking.bankinglibrary.activities.BillPayActivity"),
    BMA_BILL_PAY("BMABillPay", "com.banking.bankinglibrary.activities.BillPayActivity"),
    RDC("RDC", "com.banking.bankinglibrary.activities.RDCGetStartedActivity"),
    BMA_RDC("BMARDC", "com.banking.bankinglibrary.activities.RDCGetStartedActivity"),
    BMA_APPROVAL("BMAApproval", "com.banking.bankinglibrary.activities.ApprovalsActivity"),
    BMA_USER_ACCESS("BMAUserAccess", "com.banking.bankinglibrary.activities.UserAccessActivity"),
    MOBILE_CASH("MobileCash", "com.banking.bankinglibrary.activities.MobileCashActivity"),
    MCW("MCW", "com.banking.bankinglibrary.activities.MCWActivity"),
    P2P("P2P", "com.banking.bankinglibrary.activities.P2PActivity"),
    JACK_HENRY_ZELLE("JackHenryZelle", "com.banking.bankinglibrary.activities.JackHenryZelleActivity"),
    LOCATIONS("Locations", "com.banking.bankinglibrary.activities.LocationActivity"),
    MESSAGES("Messages", "com.banking.bankinglibrary.activities.MessagesActivity"),
    ALERTS("Alerts.UI", "com.banking.bankinglibrary.activities.PushNotificationActivity"),
    ONDOT("OnDot", "com.banking.landaro.controllers.LandaRoController"),
    GLIA("Glia", "com.banking.bankinglibrary.activities.GliaVisitorCodeActivity"),
    NYDIG("NYDIG", "com.banking.nydig.flow.trade.controller.CryptoTradeController"),
    RECEIPTS("Receipts", "com.banking.bankinglibrary.activities.ReceiptsActivity"),
    REWARDS("Rewards", "com.banking.bankinglibrary.activities.PRListActivity"),
    QUICK_BALANCE("QuickBalance", "com.banking.bankinglibrary.activities.QuickAccessActivity"),
    SETTINGS("Settings", "com.banking.settings.accountpreferences.controllers.AccountPreferencesController"),
    MORE("More", "com.banking.bankinglibrary.activities.MoreOptionsActivity");

    /**
     * Matched case-insensitively by fromId; ids differ from the constant names, e.g. ALERTS has
     * the id "Alerts.UI".
     */
    private final String id;
    /** Class name of the activity that shows the feature; null where a host screen opens it. */
    public final String activityClassName;

    StaticNavigationItem(String id, String activityClassName) {
        this.id = id;
        this.activityClassName = activityClassName;
    }

    public String getId() {
        return id;
    }

    /**
     * The same for every entry, since each stands for a screen built into the app.
     */
    public Item.Type getType() {
        return Item.Type.NATIVE;
    }

    /** The string resource named by the id (the same text Utils.getLabel(id) gives). */
    public int getLabelResourceId() {
        // Looks the resource up by name at run time, so it relies on Utils.appContext having been
        // set; getIdentifier returns 0 when no string resource has that name.
        return Utils.appContext.getResources().getIdentifier(id, "string", Utils.appContext.getPackageName());
    }

    /**
     * Walks the constants in declaration order and returns the first whose id equals the argument
     * ignoring case, so "home" gives HOME; an unknown or null id gives null, as
     * equalsIgnoreCase(null) is false.
     */
    public static StaticNavigationItem fromId(String id) {
        for (StaticNavigationItem item : values()) {
            if (item.id.equalsIgnoreCase(id)) {
                return item;
            }
        }
        return null;
    }
}
