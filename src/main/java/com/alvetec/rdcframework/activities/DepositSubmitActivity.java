/*
 * Builds a progress screen in code, waits for the first value of the selected account's open
 * deposit, then uploads it on the network executor. Each item goes with its amount and its front
 * and back images in Base64, while its timestamp sits in the monitor's uploads set. Once the post
 * returns, the member's deposit is deleted through deleteByMember, the result is set to OK and a
 * broadcast limited to this app's package announces the commit. Any exception puts its message on
 * the screen instead.
 */
package com.alvetec.rdcframework.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.ConnectionMonitor;

import deposit.DepositInfo;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Sends the open deposit of the selected account to the deposit service and shows whether it was
 * accepted. An accepted deposit is closed: the next visit opens a new one.
 */
public class DepositSubmitActivity extends AppCompatActivity {
    public DepositModel model;
    public TextView statusText;
    public ProgressBar progress;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because getInstance returns null until init has created the shared
        // model.
        DepositModel.init(this);
        model = DepositModel.getInstance();
        setTitle(R.string.rdc_submit_deposit);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        progress = new ProgressBar(this);
        statusText = new TextView(this);
        statusText.setGravity(Gravity.CENTER);
        statusText.setText(R.string.rdc_processing);
        doneButton = new Button(this);
        doneButton.setText(R.string.rdc_ok);
        // Hidden until showResult reveals it together with the final message.
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(progress);
        root.addView(statusText);
        root.addView(doneButton);
        setContentView(root);

        final DepositInfo info = model.depositInfo.getValue();
        // Without a selected account nothing is observed, and the screen only shows the message
        // and the button.
        if (info == null) {
            showResult(getString(R.string.rdc_no_account_selected));
            return;
        }
        final LiveData<Deposit> deposit = (LiveData<Deposit>) model.historyDao.observeByMember(info.member);
        deposit.observe(this, new Observer<Deposit>() {
            @Override
            public void onChanged(Deposit value) {
                // Dropping the observer on the first value means the upload starts once per
                // screen, even if the deposit data changes again later.
                deposit.removeObserver(this);
                submit(info, value);
            }
        });
    }

    /** Uploads the items of the deposit with their images on the network executor. */
    public void submit(final DepositInfo info, final Deposit deposit) {
        final ConnectionMonitor monitor = ConnectionMonitor.getInstance();
        monitor.executors.networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray items = new JSONArray();
                    for (Object o : deposit.items) {
                        DepositItem item = (DepositItem) o;
                        // Marks the item as being uploaded; the finally block removes the mark on
                        // success and on failure alike.
                        monitor.uploads.add(item.timestamp);
                        JSONObject json = new JSONObject();
                        json.put("amount", item.amount);
                        // Images are read from the item DAO on this background thread; a missing
                        // image is sent as JSONObject.NULL.
                        json.put("front", encode(model.itemDao.getFrontImage(item.timestamp, item.itemKey)));
                        json.put("back", encode(model.itemDao.getBackImage(item.timestamp, item.itemKey)));
                        items.put(json);
                    }
                    JSONObject body = new JSONObject();
                    body.put("token", info.token);
                    body.put("accountNumber", info.accountNumber);
                    // Putting a null value into an org.json object removes the key, so a deposit
                    // without a record sends no memo field.
                    body.put("memo", deposit.record == null ? null : deposit.record.memo);
                    body.put("items", items);
                    monitor.post("/rdc/deposit/submit", body);
                    // These steps run only when the post returns without throwing, so a failed
                    // post leaves the open deposit stored.
                    model.historyDao.deleteByMember(info.member);
                    setResult(RESULT_OK);
                    sendBroadcast(new Intent("com.alvetec.deposit.CommitComplete").setPackage(getPackageName()));
                    showResult(getString(R.string.rdc_submitted));
                } catch (Exception e) {
                    // The message can be null, which leaves the status text blank.
                    showResult(e.getMessage());
                } finally {
                    for (Object o : deposit.items) {
                        monitor.uploads.remove(((DepositItem) o).timestamp);
                    }
                }
            }
        });
    }

    /**
     * NO_WRAP yields one line of Base64 with no line breaks inside the JSON string.
     */
    private static Object encode(byte[] image) {
        return image == null ? JSONObject.NULL : Base64.encodeToString(image, Base64.NO_WRAP);
    }

    /**
     * Called from the network executor, so the view changes are posted to the UI thread.
     */
    private void showResult(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                statusText.setText(message);
                doneButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
