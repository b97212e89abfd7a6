/*
 * Mutable holder for one item draft; only member is fixed at construction, and every other field
 * is set afterward.
 */
package deposit;

public class ItemDraft {
    public final String member;
    public String backHash;
    public String backResults;
    public String frontHash;
    public long itemId;
    public int frontWidth;
    public double amount;
    public String label;
    public String note;
    public String frontResults;

    public ItemDraft(String member) {
        this.member = member;
    }
}
