package app.deposit.ui;

import androidx.lifecycle.Observer;

/**
 * Moves the pager to the selected item when the selection changes elsewhere.
 */
public final class PollHostActivity implements Observer<Integer> {
    public final DepositPagerHolder holder;

    public PollHostActivity(DepositPagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Integer index) {
        if (index != null && index != holder.selectedPosition) {
            holder.selectedPosition = index;
            holder.pager.smoothScrollToPosition(index);
        }
    }
}
