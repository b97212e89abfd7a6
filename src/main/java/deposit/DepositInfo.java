package deposit;

/**
 * A deposit account of the signed-in user: the member id its deposit is kept under, its number and
 * name, and its token for the deposit service.
 */
public class DepositInfo {
    public final String member;
    public final String accountNumber;
    public final String displayName;
    public final String token;

    public DepositInfo(String member, String accountNumber, String displayName, String token) {
        this.member = member;
        this.accountNumber = accountNumber;
        this.displayName = displayName;
        this.token = token;
    }

    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }

    @Override
    public String toString() {
        return displayName != null ? displayName : accountNumber;
    }
}
