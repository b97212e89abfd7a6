/*
 * Refreshes the stored deposit history with a POST to /rdc/history. The static refresh reads the
 * current DepositInfo on the calling thread, then sends the request on the network executor. It
 * maps each returned deposit into an ItemDraft, passes the whole list to ReplaceHistoryRunnable on
 * the disk executor, and posts the count to historyCount. The optional indicator is stopped
 * afterwards through another executor, whether or not the request succeeded.
 */
package viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.ConnectionMonitor;

import deposit.DepositInfo;
import deposit.ItemDraft;
import deposit.ReplaceHistoryRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored deposit history of the open account, refreshed from the deposit service.
 */
public class DepositHistoryViewModel extends ViewModel {

    public LiveData<List<ItemDraft>> deposits;

    /**
     * Loads the history of the open account from the deposit service and stores it in place of the
     * old one; the refresh indicator, when given, stops once done.
     */
    public static void refresh(final SwipeRefreshLayout indicator) {
        final DepositModel model = DepositModel.getInstance();
        final ConnectionMonitor monitor = ConnectionMonitor.getInstance();
        // Read once before the hop to the network thread; a later change of depositInfo does not
        // affect a run already started.
        final DepositInfo info = model.depositInfo.getValue();
        monitor.executors.networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no DepositInfo nothing is requested or stored, but the indicator below
                    // is still stopped.
                    if (info != null) {
                        JSONObject body = new JSONObject();
                        body.put("token", info.token);
                        // getJSONArray throws when the response has no deposits array; the catch
                        // below then ends the run before anything is stored.
                        JSONArray deposits = monitor.post("/rdc/history", body).getJSONArray("deposits");
                        ArrayList<ItemDraft> items = new ArrayList<>();
                        for (int i = 0; i < deposits.length(); i++) {
                            JSONObject deposit = deposits.getJSONObject(i);
                            // Same field to column mapping as the history insert adapter.
                            ItemDraft item = new ItemDraft(info.member);
                            // depositId is the one required field: getLong throws when it is
                            // missing, and one bad entry aborts the whole refresh. The other
                            // fields fall back to null, 0 or 0.0.
                            item.itemId = deposit.getLong("depositId");
                            item.frontHash = deposit.optString("depositStatus", null);
                            item.backHash = deposit.optString("accountNumber", null);
                            item.frontResults = deposit.optString("releaseTimestamp", null);
                            item.backResults = deposit.optString("adminReleaseTimestamp", null);
                            item.frontWidth = deposit.optInt("items");
                            item.amount = deposit.optDouble("amount", 0);
                            item.label = deposit.optString("memo", null);
                            item.note = deposit.optString("notes", null);
                            items.add(item);
                        }
                        // The replacement runs asynchronously on diskIO, so the count posted next
                        // can arrive before the rows are written. Each refresh replaces the stored
                        // items with the full list rather than adding to it.
                        monitor.executors.diskIO.execute(new ReplaceHistoryRunnable(model, items));
                        model.historyCount.postValue(items.size());
                    }
                } catch (Exception e) {
                    Log.w("RDCFramework", e.toString());
                }
                // The indicator is stopped through executors.executor rather than called directly
                // from the network thread.
                if (indicator != null) {
                    monitor.executors.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            indicator.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }
}
