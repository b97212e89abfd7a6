package text;

/**
 * Account number display rules for "member:account" numbers.
 */
public final class AccountNumberUtils {

    private AccountNumberUtils() {
    }

    /** A number with nothing after its first colon keeps its member part, as shortening would leave it empty. */
    public static boolean isExcluded(String accountNumber) {
        int separator = accountNumber.indexOf(':');
        return separator == -1 || accountNumber.substring(separator + 1).trim().isEmpty();
    }
}
