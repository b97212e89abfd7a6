package app.deposit;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.activities.DepositSubmitActivity;

import deposit.UpdateDepositRunnable;
import threading.AppExecutors;

/**
 * Stores the entered memo, when memos are enabled, and opens the deposit submit screen.
 */
public final class MemoSubmitListener implements DialogInterface.OnClickListener {
    public final DepositFragment host;
    public final View view;

    public MemoSubmitListener(DepositFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final DepositFragment host = this.host;
        // The memo is read and saved only when memos are enabled; the submit screen opens either
        // way.
        if (host.model.memoEnabled) {
            // copy the memo into the deposit and update it on a background executor
            AppCompatEditText editText = view.findViewById(R.id.editMemo);
            host.deposit.record.memo = editText.getText().toString();
            // The update runs on the disk executor, so the submit screen may open before the memo
            // is written.
            AppExecutors.getInstance().diskIO.execute(new UpdateDepositRunnable(host.deposit));
        }
        Intent intent = new Intent(host.activity, DepositSubmitActivity.class);
        // Opened through the refresh launcher so the deposit fragment gets the result back.
        host.refreshLauncher.launch(intent);
        dialog.cancel();
    }
}
