package viewmodel;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.alvetec.rdcframework.model.DepositItem;

import java.util.List;
import java.util.Locale;

/**
 * Updates the items header when the items of the deposit change.
 */
public final class DepositItemsMediatorSource implements Observer<List<DepositItem>> {
    public final DepositViewModel viewModel;
    public final Context context;

    public DepositItemsMediatorSource(DepositViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void onChanged(List<DepositItem> items) {
        viewModel.itemsHeader.setValue(headerText(viewModel));
    }

    /** "Item 2 of 3" for the selected item, empty while there are no items. */
    static String headerText(DepositViewModel viewModel) {
        List<DepositItem> items = viewModel.items.getValue();
        Integer index = viewModel.selectedIndex.getValue();
        if (items == null || items.isEmpty() || index == null) {
            return "";
        }
        return String.format(Locale.getDefault(), "Item %d of %d", index + 1, items.size());
    }
}
