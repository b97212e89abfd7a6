package transfer;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Objects;

import app.core.AmountAccessibilityUtils;

/**
 * One row of the transfer screen's account and recipient list. Type 0 is an account, 1 a
 * same-bank recipient, 90 the add-recipient row, 91/92 an error (the title is the message), 93
 * loading and 94 a section header. The key identifies the row; the target is the account or
 * recipient it stands for.
 */
public class TransferListItem {

    private final int type;
    private final String key;
    private final String title;
    private final String accountNumber;
    private final Object target;
    private final boolean selectable;
    private boolean selected;
    private boolean pressed;

    public TransferListItem(int type, String key, String title, String accountNumber, Object target, boolean selectable) {
        this.type = type;
        this.key = key;
        this.title = title;
        this.accountNumber = accountNumber;
        this.target = target;
        this.selectable = selectable;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Object getTarget() {
        return target;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /** The available balance of an account row, formatted and as spoken; empty for other rows. */
    public TransferUtils.AmountDisplay getAmountDisplay(Context context) {
        if (!(target instanceof Account) || ((Account) target).getAvailableBalance() == null) {
            return new TransferUtils.AmountDisplay("", "");
        }
        String balance = ((Account) target).getAvailableBalance();
        return new TransferUtils.AmountDisplay(Utils.formatAmount(balance), AmountAccessibilityUtils.describeAmount(balance));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransferListItem)) {
            return false;
        }
        TransferListItem item = (TransferListItem) other;
        return type == item.type && Objects.equals(key, item.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, key);
    }
}
