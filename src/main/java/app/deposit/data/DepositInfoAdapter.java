package app.deposit.data;

import android.content.Context;

import android.widget.ArrayAdapter;

import deposit.DepositInfo;

import java.util.ArrayList;

/**
 * The standard account picker: one line per deposit account with its name.
 */
public final class DepositInfoAdapter extends ArrayAdapter<DepositInfo> {

    public DepositInfoAdapter(Context context, ArrayList<DepositInfo> accounts) {
        super(context, android.R.layout.simple_spinner_item, accounts);
    }
}
