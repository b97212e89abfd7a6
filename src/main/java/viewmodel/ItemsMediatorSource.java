/*
 * Observes a DepositViewModel's selected index and recomputes its itemsHeader with
 * DepositItemsMediatorSource.headerText. The index passed in is ignored; the text is built from
 * the view model's current values.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.Observer;

/**
 * Updates the items header when the selected item changes.
 */
public final class ItemsMediatorSource implements Observer<Integer> {
    public final DepositViewModel viewModel;
    public final Context context;

    public ItemsMediatorSource(DepositViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void onChanged(Integer index) {
        viewModel.itemsHeader.setValue(DepositItemsMediatorSource.headerText(viewModel));
    }
}
