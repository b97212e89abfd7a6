package pickeritems;

/**
 * An eBill amount choice (minimum due, total due, balance); an empty amount means "other".
 */
public class AmountOptionItem {

    public final String label;
    public final String amount;

    public AmountOptionItem(String label, String amount) {
        this.label = label;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount == null || amount.isEmpty() ? label : label + "  " + amount;
    }
}
