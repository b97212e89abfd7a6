package deposit;

/**
 * Row of the Deposit table: the open deposit of a member.
 */
public final class DepositItemRecord {
    public final long depositId;
    public final String member;
    public String memo;
    public String notes;

    public DepositItemRecord(long depositId, String member, String memo, String notes) {
        this.depositId = depositId;
        this.member = member;
        this.memo = memo;
        this.notes = notes;
    }
}
