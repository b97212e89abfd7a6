/*
 * Contract for counting, observing, bulk-inserting and deleting item drafts, per member or all at
 * once.
 */
package deposit;

import java.util.List;

public interface DepositItemStore {
    int countItems(long itemId, String member);

    androidx.lifecycle.LiveData<List<ItemDraft>> observeItems(String member);

    void insertDrafts(List<ItemDraft> drafts);

    void clearAll();

    void deleteByMember(String member);
}
