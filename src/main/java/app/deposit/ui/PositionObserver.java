/*
 * Passes every selected-index change unchanged, including null, to the ScrubberViewHolder
 * adapter's selectItem.
 */
package app.deposit.ui;

import androidx.lifecycle.Observer;

public final class PositionObserver implements Observer<Integer> {
    public final ScrubberViewHolder owner;

    public PositionObserver(ScrubberViewHolder holder) {
        owner = holder;
    }

    @Override
    public final void onChanged(Integer integer) {
        owner.adapter.selectItem(owner.adapter, integer);
    }
}
