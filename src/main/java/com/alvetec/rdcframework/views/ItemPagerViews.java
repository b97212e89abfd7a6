/*
 * Holds one item page of a RecyclerView. The constructor finds each child view and wires the
 * buttons, and the item field, set from outside, decides what remove and the amount field act on.
 * The scan buttons ask the camera lifecycle owner to open the camera, and removals and amount
 * changes go through the model's item DAO on the disk executor, off the main thread. The two
 * bitmap callbacks put loaded images into the front and back views.
 */
package com.alvetec.rdcframework.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;

import app.deposit.CameraLifecycleOwner;
import deposit.DepositErrorUtils;
import threading.AppExecutors;
import viewmodel.DepositViewModel;

/**
 * The views of one page of the item pager: both images, the scan and remove buttons, the amount
 * and the status of the item.
 */
public final class ItemPagerViews extends RecyclerView.ViewHolder {
    public final Context context;
    public final CameraLifecycleOwner callbacks;
    public final DepositViewModel viewModel;
    /**
     * Null until a page is bound; remove and saveAmount do nothing while it is null.
     */
    public DepositItem item;

    public final BorderedImageView frontImage;
    public final BorderedImageView backImage;
    public final View scanButton;
    public final View scanLabel;
    public final View backScanButton;
    public final View backLabel;
    public final View removeButton;
    public final RDCEditText amountEdit;
    public final TextView statusText;
    public final ImageView statusIcon;
    public final AppCompatTextView detailText;
    public final ImageView infoIcon;
    public final View moreIndicator;
    public final View uploadIndicator;
    public final View errorsPanel;

    public final DepositItem.BitmapCallback frontImageCallback;
    public final DepositItem.BitmapCallback backImageCallback;
    /** Shows the whole error list, or folds it back to its first lines. */
    public final View.OnClickListener errorsClickListener;

    public ItemPagerViews(Context context, CameraLifecycleOwner callbacks, DepositViewModel viewModel, View view) {
        super(view);
        this.context = context;
        this.callbacks = callbacks;
        this.viewModel = viewModel;
        frontImage = view.findViewById(R.id.frontImage);
        backImage = view.findViewById(R.id.backImage);
        scanButton = view.findViewById(R.id.scanButton);
        scanLabel = view.findViewById(R.id.scanLabel);
        backScanButton = view.findViewById(R.id.backScanButton);
        backLabel = view.findViewById(R.id.backLabel);
        removeButton = view.findViewById(R.id.removeButton);
        amountEdit = view.findViewById(R.id.amountEdit);
        statusText = view.findViewById(R.id.statusText);
        statusIcon = view.findViewById(R.id.statusIcon);
        detailText = view.findViewById(R.id.detailText);
        infoIcon = view.findViewById(R.id.infoIcon);
        moreIndicator = view.findViewById(R.id.moreIndicator);
        uploadIndicator = view.findViewById(R.id.uploadIndicator);
        errorsPanel = view.findViewById(R.id.errorsPanel);

        // Each callback sets the bitmap on its own view, so a null bitmap clears that image.
        frontImageCallback = new DepositItem.BitmapCallback() {
            @Override
            public void accept(Bitmap bitmap) {
                frontImage.setImageBitmap(bitmap);
            }
        };
        backImageCallback = new DepositItem.BitmapCallback() {
            @Override
            public void accept(Bitmap bitmap) {
                backImage.setImageBitmap(bitmap);
            }
        };
        errorsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any max-lines value other than Integer.MAX_VALUE counts as folded, so the first
                // tap expands; expanding hides moreIndicator while keeping its space, and folding
                // shows it again at two lines.
                boolean folded = detailText.getMaxLines() != Integer.MAX_VALUE;
                detailText.setMaxLines(folded ? Integer.MAX_VALUE : 2);
                moreIndicator.setVisibility(folded ? View.INVISIBLE : View.VISIBLE);
            }
        };

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemPagerViews.this.callbacks.showCamera(true, true);
            }
        });
        backScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemPagerViews.this.callbacks.showCamera(false, true);
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at click time, so the deletion targets this item even if the page is
                // rebound before the disk task runs.
                final DepositItem removed = item;
                if (removed != null) {
                    AppExecutors.getInstance().diskIO.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Deletes by timestamp and key, in that order; updateSize below takes
                            // them the other way round.
                            DepositModel.getInstance().itemDao.deleteItem(removed.timestamp, removed.itemKey);
                        }
                    });
                }
            }
        });
        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveAmount();
                }
                return false;
            }
        });
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Saving on focus loss as well catches edits left without pressing Done; a second
                // save right after Done is skipped by the unchanged-amount check.
                if (!hasFocus) {
                    saveAmount();
                }
            }
        });
    }

    /** Stores the amount typed for the item; text that is not an amount is ignored. */
    public void saveAmount() {
        final DepositItem current = item;
        if (current == null) {
            return;
        }
        final double amount;
        try {
            // Keeps only digits and dots: "$1,250.75" parses to 1250.75. An empty result or
            // several dots, as in "1.2.3", throws and nothing is saved; a minus sign is stripped,
            // so the amount is never negative.
            amount = Double.parseDouble(amountEdit.getText().toString().replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return;
        }
        // Exact double comparison: an unchanged amount causes no disk write.
        if (amount == current.amount) {
            return;
        }
        // The in-memory item changes at once on this thread; the stored row follows when the disk
        // executor runs the update, which also writes back the item's balance and its front
        // messages joined into one value.
        current.amount = amount;
        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                DepositModel.getInstance().itemDao.updateSize(current.itemKey, current.timestamp, amount,
                        current.balance, DepositErrorUtils.joinList(current.frontMessages));
            }
        });
    }
}
