/*
 * Loads the customer's scheduled transfers on each resume and shows them in a RecyclerView with
 * sticky headers, or shows an empty text when there are none. A swipe records the swiped row, and
 * the remove action records the selected transfer and opens a confirmation dialog whose buttons
 * are handled by listener classes. Answers come back through dispatchMessage: the list request
 * refills items and the adapter, and the delete request drops selectedTransfer from items.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.StickyHeaderDecoration;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.ScheduledTransfersDataContainer;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.DeleteScheduledTransferCommand;
import com.banking.core.models.response.ErrorResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import items.ListItem;
import session.SessionManager;
import ui.schedule.transfer.ScheduleTransferAdapter;
import ui.schedule.transfer.TransferActionListener;

/**
 * The Scheduled tab of the transfers screen: lists the scheduled transfers, shows a row's remove
 * button on a swipe or long press, and deletes the selected transfer after confirmation.
 */
public class ItemListFragment extends SessionFragment implements TransferActionListener, DeleteScheduledTransferCommand.Listener {

    /** Request code of the scheduled transfers list; 1069 deletes one. */
    public static final int REQUEST_SCHEDULED_TRANSFERS = 1068;
    public static final int REQUEST_DELETE_SCHEDULED_TRANSFER = 1069;

    /**
     * The fragment's own copy of the rows, used by indexOf for positions in setItemSelected and
     * updateTransferItem. Its order matches the adapter's because showTransfers submits a copy of
     * it.
     */
    public final List<ListItem> items = new ArrayList<>();
    public ScheduleTransferAdapter adapter;
    /** The row whose remove button shows, and its transfer. */
    public View selectedItemView;
    public ListItem selectedTransfer;
    public AlertDialog alertDialog;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_transfer_fragment, container, false);
        recyclerView = view.findViewById(R.id.schedule_transfer_list);
        emptyView = view.findViewById(R.id.schedule_transfer_empty);
        adapter = new ScheduleTransferAdapter(requireContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyHeaderDecoration(recyclerView, adapter));
        // A swipe to the start shows the row's remove button and a swipe to the end hides it.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START | ItemTouchHelper.END) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return adapter.onItemMove(source, target);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Remembers the swiped row's view before the adapter reacts to the direction, so
                // the row stays known to the remove flow.
                selectedItemView = viewHolder.itemView;
                adapter.onItemSwiped(viewHolder, direction);
            }
        }).attachToRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reads the list again; the answer
        // arrives in dispatchMessage under REQUEST_SCHEDULED_TRANSFERS.
        ScheduledTransferInfoObj infoObj = new ScheduledTransferInfoObj(REQUEST_SCHEDULED_TRANSFERS);
        infoObj.setFIID(Utils.formatFiid(Utils.getString(R.string.fiid)));
        infoObj.setFICustomerId(SessionManager.getInstance().customerId);
        sendRequestWithLoading(infoObj);
    }

    /** Shows or hides the item's remove button and redraws its row. */
    public void setItemSelected(ListItem item, boolean showRemove, int position) {
        item.setShowingRemove(showRemove);
        // A negative position, such as -1 from indexOf for an item not in items, still sets the
        // item's flag but skips the redraw.
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    /** The transfer that the remove dialog acts on; null clears it. */
    public void updateTransferItem(ListItem item) {
        selectedTransfer = item;
        if (item == null) {
            selectedItemView = null;
        } else if (recyclerView != null && items.indexOf(item) >= 0) {
            // The view is looked up only when the list exists and holds the item, and a holder
            // that is off screen gives null. If the item is not in items, selectedItemView keeps
            // its earlier value.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(items.indexOf(item));
            selectedItemView = holder == null ? null : holder.itemView;
        }
    }

    @Override
    public void onRemoveClicked(ListItem item) {
        // Order matters: the row shows its remove state, the dialog opens, and then the transfer
        // is recorded for the dialog's buttons. Type 0 picks mode 100 (the active message); any
        // other type picks 101 (the expired message).
        setItemSelected(item, true, items.indexOf(item));
        showRemoveDialog(item.getType() == 0 ? 100 : 101);
        updateTransferItem(item);
    }

    /** Asks to delete the selected transfer: mode 100 for an active one, 101 for an expired one. */
    public void showRemoveDialog(int mode) {
        // Closes any dialog still showing, so only one remove dialog exists at a time.
        // setCancelable(false) means the user must pick Yes or No.
        dismissDialog();
        alertDialog = new AlertDialog.Builder(requireContext())
                .setTitle(Utils.getString(R.string.srt_remove_row))
                .setMessage(Utils.getString(mode == 100 ? R.string.srt_remove_dialog_message : R.string.srt_remove_expired_dialog_message))
                .setPositiveButton(Utils.getString(R.string.AlertButton_Yes), new ActionClickListener(this, 1))
                .setNegativeButton(Utils.getString(R.string.AlertButton_No), new ActionDialogClickListener(this, 1))
                .setCancelable(false)
                .show();
    }

    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a later call never dismisses a stale
        // dialog.
        alertDialog = null;
    }

    /** Puts the loaded transfers in the list; the empty text shows when there are none. */
    public void showTransfers(List<? extends ListItem> transfers) {
        items.clear();
        items.addAll(transfers);
        // Submits a new list, so the adapter never holds the same list object that this method
        // clears on the next load.
        adapter.submitList(new ArrayList<>(items));
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Drops the deleted transfer from the list. */
    public void onTransferDeleted() {
        dismissCurrentDialog();
        // RemoveItemConsumer runs only when a transfer is selected. With none selected, the list
        // stays as it is, but the empty text is still recomputed below.
        Optional.ofNullable(selectedTransfer).ifPresent(new RemoveItemConsumer(this));
        // Clears both the transfer and the row view afterwards, so a repeated delete answer finds
        // nothing to remove.
        updateTransferItem(null);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScheduledTransferDeleted() {
        onTransferDeleted();
    }

    @Override
    public void onScheduledTransferDeleteError(ErrorResponse errorResponse) {
        handleResponseError(errorResponse);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // With arg1 2002, arg2 picks the request being answered: the list load or the delete.
        // Every other message goes to SessionFragment's own handling.
        if (msg.arg1 == 2002 && msg.arg2 == REQUEST_SCHEDULED_TRANSFERS) {
            dismissCurrentDialog();
            ScheduledTransfersDataContainer container = (ScheduledTransfersDataContainer) SessionManager.getInstance()
                    .getDataContainer(ScheduledTransfersDataContainer.class.getName());
            // A missing container shows an empty list, so the empty text appears instead of a
            // failure.
            showTransfers(container == null ? new ArrayList<>() : container.getScheduledTransfers());
        } else if (msg.arg1 == 2002 && msg.arg2 == REQUEST_DELETE_SCHEDULED_TRANSFER) {
            onTransferDeleted();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
