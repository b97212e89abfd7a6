package deposit;

import java.util.List;

public interface DepositItemStore {
    int deleteItem(long itemId, String member);

    androidx.room.x_2 getAllItems(String itemKey);

    void insertItems(List<ItemDraft> items);

    void clearAllItems();

    void deleteItemsForMember(String member);
}
