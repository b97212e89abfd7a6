/*
 * Click handler for the account row's status label and info icon; it opens RegistrationActivity
 * from the activity kept by the owning AccountViewHolder.
 */
package app.deposit.ui;

import android.content.Intent;
import android.view.View;

import com.alvetec.rdcframework.activities.RegistrationActivity;

public final class RegistrationClickListener implements View.OnClickListener {
    public final AccountViewHolder owner;

    public RegistrationClickListener(AccountViewHolder holder) {
        owner = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, RegistrationActivity.class);
        owner.activity.startActivity(intent);
    }
}
