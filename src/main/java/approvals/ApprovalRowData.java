package approvals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the business approvals list: its type (0 payment, 1 template, 2 user) and the
 * approve/decline choice pending on it.
 */
public class ApprovalRowData implements Parcelable {
    public int type;
    private boolean hasPendingAction;
    private boolean approveSelected;
    private boolean declineSelected;
    private boolean dialogShown;

    public ApprovalRowData() {
    }

    protected ApprovalRowData(Parcel in) {
        type = in.readInt();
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(hasPendingAction ? 1 : 0);
        out.writeInt(approveSelected ? 1 : 0);
        out.writeInt(declineSelected ? 1 : 0);
        out.writeInt(dialogShown ? 1 : 0);
    }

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
