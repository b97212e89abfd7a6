package deposit;

/**
 * Key of a deposit: the member id and the deposit id.
 */
public final class DepositKey {
    public final String memberId;
    public final long depositId;

    /**
     * memberId may be null. depositId also serves as the item timestamp.
     */
    public DepositKey(String memberId, long depositId) {
        this.memberId = memberId;
        this.depositId = depositId;
    }
}
