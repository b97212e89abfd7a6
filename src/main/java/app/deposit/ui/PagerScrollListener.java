/*
 * Once scrolling stops, asks the snap helper which page the pager settled on and records that
 * position both in the holder and in the view model.
 */
package app.deposit.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Selects the item of the page the pager settles on.
 */
public final class PagerScrollListener extends RecyclerView.OnScrollListener {
    public final DepositPagerHolder holder;

    public PagerScrollListener(DepositPagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling states are skipped; only the idle state marks a final page.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View page = holder.snapHelper.findSnapView(holder.layoutManager);
        int position = page == null ? RecyclerView.NO_POSITION : holder.layoutManager.getPosition(page);
        // The holder's position is updated first, so the selection observer sees an unchanged
        // index and does not scroll the pager a second time.
        if (position != RecyclerView.NO_POSITION && position != holder.selectedPosition) {
            holder.selectedPosition = position;
            holder.viewModel.setSelectedIndex(position);
        }
    }
}
