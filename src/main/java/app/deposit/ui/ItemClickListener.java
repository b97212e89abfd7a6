/*
 * Callback that receives the adapter position of a clicked list item.
 */
package app.deposit.ui;

public interface ItemClickListener {
    void onItemClick(int position);
}
