/*
 * Binds the action row under the deposit items. Click listeners are attached once in the
 * constructor; onBind then sets the buttons' state from the current deposit each time the row is
 * bound.
 */
package app.deposit.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.Deposit;

import app.deposit.DepositFragment;
import viewmodel.DepositViewModel;

/**
 * Action row under the items: add an item and submit the deposit.
 */
public final class ActionsViewHolder extends RecyclerView.ViewHolder {
    public final DepositFragment fragment;
    public final View actionsView;
    public final View addItemButton;
    public final View submitButton;

    public ActionsViewHolder(DepositFragment fragment, DepositViewModel viewModel, View view) {
        super(view);
        this.fragment = fragment;
        actionsView = view;
        addItemButton = view.findViewById(R.id.addItemButton);
        submitButton = view.findViewById(R.id.submitButton);
        addItemButton.setOnClickListener(new AddItemClickListener(viewModel));
        submitButton.setOnClickListener(new SubmitClickListener(fragment));
    }

    /** Submitting needs a ready deposit; adding items is not offered for single-item deposits. */
    public void onBind(Deposit deposit) {
        // With no deposit, submit is disabled and dimmed to half opacity, and add is disabled but
        // still shown unless the deposit is single-item.
        boolean ready = deposit != null && deposit.isReady();
        submitButton.setEnabled(ready);
        submitButton.setAlpha(ready ? 1.0f : 0.5f);
        // singleDeposit is read from the fragment's model on every bind, so a change shows the
        // next time the row is bound.
        addItemButton.setVisibility(fragment.model.singleDeposit ? View.GONE : View.VISIBLE);
        addItemButton.setEnabled(deposit != null);
    }
}
