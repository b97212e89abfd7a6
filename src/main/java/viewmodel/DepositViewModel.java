package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;

import java.util.List;

/**
 * The open deposit of the selected account, its items and the selected item.
 */
public class DepositViewModel extends ViewModel {

    public final LiveData<Deposit> deposit;
    public final LiveData<List<DepositItem>> items;
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(0);
    /** Header text of the items section, set up by the deposit screen. */
    public MediatorLiveData<String> itemsHeader;

    public DepositViewModel() {
        DepositModel model = DepositModel.getInstance();
        deposit = Transformations.switchMap(model.depositInfo,
                info -> info == null ? new MutableLiveData<Deposit>(null) : (LiveData<Deposit>) model.historyDao.observeByMember(info.member));
        items = Transformations.map(deposit, d -> d == null ? null : (List<DepositItem>) d.items);
    }

    public LiveData<Deposit> getDeposit() {
        return deposit;
    }

    public LiveData<List<DepositItem>> getItems() {
        return items;
    }

    public LiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex.setValue(index);
    }

    /** The selected item, or null when the deposit has no item at that index. */
    public DepositItem getSelectedItem() {
        List<DepositItem> list = items.getValue();
        Integer index = selectedIndex.getValue();
        if (list == null || index == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
