package touch;

/**
 * Row side of a RecyclerView touch helper: told when its drag starts and ends.
 */
public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
