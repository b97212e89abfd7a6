/*
 * Builds the account SDK's NativeAccount from one banking Account and reads it back as display
 * items. The constructor formats each balance, takes each date as given, and passes every value
 * through the private add. Add keeps only non-empty values, so the summary list holds up to five
 * attributes in a fixed order and the additional list up to four. getSummaryItems and
 * getHostPromotionItems wrap the stored attributes in AttributeItem, whose getters forward to the
 * attribute and add an amount description for accessibility.
 */
package viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.NativeAccount;
import com.di.cmf.accounts.NativeAccountAttribute;
import com.di.cmf.accounts.NativeAccountAttributeKey;
import com.di.cmf.accounts.NativeAccountAttributes;

import java.util.ArrayList;
import java.util.List;

import app.core.AmountAccessibilityUtils;

/**
 * An account as the account screens show it: its name, its balances and dates as labelled
 * summary items and what else identifies it as additional items; the same account in the account
 * SDK's form is nativeAccount.
 */
public class AccountViewModel {

    /** One labelled value of the account. */
    public class AttributeItem {
        public final NativeAccountAttribute attribute;

        public AttributeItem(NativeAccountAttribute attribute) {
            this.attribute = attribute;
        }

        public String getLabel() {
            return attribute.getLabel();
        }

        /**
         * Gives the same text as getLabel; no separate description is built for the label.
         */
        public String getLabelDescription() {
            return attribute.getLabel();
        }

        public String getValue() {
            return attribute.getValue();
        }

        /**
         * getValue gives the text as shown; this passes the same value through describeAmount to
         * get its accessibility form.
         */
        public String getValueDescription() {
            return AmountAccessibilityUtils.describeAmount(attribute.getValue());
        }

        /** Colour of a primary amount. */
        public int getPrimaryColor() {
            // Returns a colour resource id, not a resolved colour, so callers still resolve it
            // through a Context.
            return R.color.account_primary_amount;
        }

        /** Colour of a secondary amount. */
        public int getSecondaryColor() {
            return R.color.account_secondary_amount;
        }
    }

    public final Account account;
    public final NativeAccount nativeAccount;

    public AccountViewModel(Account account) {
        this.account = account;
        // The summary keeps the order of these calls: current, available and statement balance,
        // due amount, then due date. Any empty value is dropped, so an attribute's position can
        // differ from one account to another.
        List<NativeAccountAttribute> summary = new ArrayList<>();
        add(summary, NativeAccountAttributeKey.CURRENT_BALANCE_AMOUNT,
                R.string.account_details_current_balance_label, Utils.formatAmount(account.getCurrentBalance()));
        add(summary, NativeAccountAttributeKey.AVAILABLE_BALANCE_AMOUNT,
                R.string.account_details_available_balance_label, Utils.formatAmount(account.getAvailableBalance()));
        add(summary, NativeAccountAttributeKey.STATEMENT_BALANCE_AMOUNT,
                R.string.account_details_statement_balance_label, Utils.formatAmount(account.getLastStateMentBal()));
        add(summary, NativeAccountAttributeKey.DUE_AMOUNT,
                R.string.account_details_due_amount_label, Utils.formatAmount(account.getNextPayment()));
        // The due date goes in as the account gives it, unlike the amounts, which go through
        // Utils.formatAmount.
        add(summary, NativeAccountAttributeKey.DUE_DATE,
                R.string.account_details_due_date_label, account.getDueDate());
        // The additional details: what identifies the account beyond its balances.
        List<NativeAccountAttribute> additional = new ArrayList<>();
        // All four additional details are given the OTHER key; the key becomes the attribute type
        // that getHostPromotionItems tests.
        add(additional, NativeAccountAttributeKey.OTHER,
                R.string.account_details_account_number_label, account.getDisplayAccNumber());
        add(additional, NativeAccountAttributeKey.OTHER,
                R.string.account_details_primary_holder_label, account.getPrimaryHolderName());
        add(additional, NativeAccountAttributeKey.OTHER,
                R.string.account_details_maturity_date_label, account.getMaturityDate());
        add(additional, NativeAccountAttributeKey.OTHER,
                R.string.account_details_payoff_amount_label, Utils.formatAmount(account.getPayOffAmount()));
        this.nativeAccount = new NativeAccount(summary, new NativeAccountAttributes(additional), false);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing value adds no attribute at all
     * rather than a row with an empty value. The label text is looked up from labelId at the time
     * of the call.
     */
    private static void add(List<NativeAccountAttribute> list, NativeAccountAttributeKey key, int labelId, String value) {
        if (!TextUtils.isEmpty(value)) {
            list.add(new NativeAccountAttribute(key, Utils.getString(labelId), value, true));
        }
    }

    /** The nickname, or the description when the account has none. */
    public String getAccountName() {
        // A null nickname counts as empty too, so the description is used in that case as well.
        return TextUtils.isEmpty(account.getNickName()) ? account.getDescription() : account.getNickName();
    }

    public List<AttributeItem> getSummaryItems() {
        // Builds a new list on each call, in the order the constructor gave the summary
        // attributes.
        List<AttributeItem> items = new ArrayList<>();
        for (NativeAccountAttribute attribute : nativeAccount.getSummaryAttributes()) {
            items.add(new AttributeItem(attribute));
        }
        return items;
    }

    /** The additional attributes from the first host promotion name on. */
    public List<AttributeItem> getHostPromotionItems() {
        List<AttributeItem> items = new ArrayList<>();
        // Once set, inPromotion stays true, so the first HOST_PROMOTION_NAME attribute and every
        // attribute after it are taken if visible. For example, types OTHER, HOST_PROMOTION_NAME,
        // OTHER give the last two; a list with no such type gives nothing.
        boolean inPromotion = false;
        for (NativeAccountAttribute attribute : nativeAccount.getAdditionalAttributes().getItems()) {
            inPromotion |= attribute.getType() == NativeAccountAttributeKey.HOST_PROMOTION_NAME;
            if (inPromotion && isVisibleAttribute(attribute)) {
                items.add(new AttributeItem(attribute));
            }
        }
        return items;
    }

    /**
     * Static so the visibility rule applied in getHostPromotionItems can also be used without an
     * instance.
     */
    public static boolean isVisibleAttribute(NativeAccountAttribute attribute) {
        return attribute.isVisible();
    }
}
