/*
 * A mutable approvals row that can travel in a Bundle or Intent. writeToParcel and the Parcel
 * constructor carry all ten fields in the same order, and CREATOR rebuilds rows from that parcel.
 * Equality and hash codes use only id, so rows with the same id but different pending choices
 * count as the same row in sets and maps. Rows whose ids are both null are equal to each other.
 */
package approvals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the business approvals list: its id, type (0 payment, 1 template, 2 user), what it
 * pays (payee, amount, from account, delivery date) and the approve/decline choice pending on it.
 * Rows are equal when their ids are.
 */
public class ApprovalRowData implements Parcelable {
    public String id;
    public int type;
    public String payee;
    public String amount;
    public String accountName;
    public String deliveryDate;
    /**
     * The four flags are private and reached through their accessors; the six data fields are
     * public.
     */
    private boolean hasPendingAction;
    private boolean approveSelected;
    private boolean declineSelected;
    private boolean dialogShown;

    public ApprovalRowData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the five strings, then type, then the four
     * flags. Reordering either side shifts every later value.
     */
    protected ApprovalRowData(Parcel in) {
        id = in.readString();
        payee = in.readString();
        amount = in.readString();
        accountName = in.readString();
        deliveryDate = in.readString();
        type = in.readInt();
        // Each flag travels as an int; any nonzero value reads back as true.
        hasPendingAction = in.readInt() != 0;
        approveSelected = in.readInt() != 0;
        declineSelected = in.readInt() != 0;
        dialogShown = in.readInt() != 0;
    }

    public int getType() {
        return type;
    }

    public boolean hasPendingAction() {
        return hasPendingAction;
    }

    public void setHasPendingAction(boolean hasPendingAction) {
        this.hasPendingAction = hasPendingAction;
    }

    public boolean isApproveSelected() {
        return approveSelected;
    }

    public void setApproveSelected(boolean approveSelected) {
        this.approveSelected = approveSelected;
    }

    public boolean isDeclineSelected() {
        return declineSelected;
    }

    public void setDeclineSelected(boolean declineSelected) {
        this.declineSelected = declineSelected;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets two null ids match, and instanceof lets a subclass row equal a base
        // row with the same id.
        return other instanceof ApprovalRowData && java.util.Objects.equals(id, ((ApprovalRowData) other).id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which stays consistent with equals treating null
        // ids as equal.
        return java.util.Objects.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The strings come first and the int fields after them; the Parcel constructor must read
        // in this same order.
        out.writeString(id);
        out.writeString(payee);
        out.writeString(amount);
        out.writeString(accountName);
        out.writeString(deliveryDate);
        out.writeInt(type);
        // Each boolean is written as 1 or 0; the Parcel constructor turns it back with != 0.
        out.writeInt(hasPendingAction ? 1 : 0);
        out.writeInt(approveSelected ? 1 : 0);
        out.writeInt(declineSelected ? 1 : 0);
        out.writeInt(dialogShown ? 1 : 0);
    }

    /**
     * Used by Parcel to rebuild single rows and arrays of rows; newArray returns a new array of
     * the requested size.
     */
    public static final Creator<ApprovalRowData> CREATOR = new Creator<ApprovalRowData>() {
        @Override
        public ApprovalRowData createFromParcel(Parcel in) {
            return new ApprovalRowData(in);
        }

        @Override
        public ApprovalRowData[] newArray(int size) {
            return new ApprovalRowData[size];
        }
    };
}
