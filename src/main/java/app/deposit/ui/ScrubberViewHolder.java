/*
 * Holds a horizontal strip of deposit item thumbnails that acts as a scrubber for the view model's
 * selected item. The holder owns the RecyclerView, its ScrubberAdapter, and the state the adapter
 * reads: the items list and the last selected index. The constructor registers PositionObserver
 * and ItemsObserver on the fragment's lifecycle, one on the selected index and one on the item
 * list. Tapping a thumbnail writes its position back to the view model.
 */
package app.deposit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deposit.DepositFragment;
import viewmodel.DepositViewModel;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.views.BorderedImageView;

import java.util.List;

public final class ScrubberViewHolder extends RecyclerView.ViewHolder {
    public final ThemeColors colors;
    public final DepositViewModel viewModel;
    public final RecyclerView scrubber;
    public final ScrubberAdapter adapter;
    /**
     * Index last highlighted by selectItem; it is compared with the new position to decide whether
     * the old thumbnail needs redrawing.
     */
    public int selectedIndex;
    /**
     * Current item list read by ScrubberAdapter. Null means no items yet, and the adapter then
     * shows one placeholder thumbnail.
     */
    public List<DepositItem> items;
    public final float scale;

    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final BorderedImageView image;
        public final AppCompatTextView subtitle;
        public final ItemClickListener listener;

        public ThumbnailViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;
            image = view.findViewById(R.id.frontImage);
            image.setOnClickListener(this);
            subtitle = view.findViewById(R.id.textSubtitle);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public ScrubberViewHolder(AppCompatActivity activity, DepositFragment owner, DepositViewModel viewModel, View view) {
        super(view);
        this.viewModel = viewModel;
        colors = ThemeColors.InstanceHolder.INSTANCE;
        scale = ThemeColors.getScreenDensity(activity);

        scrubber = view.findViewById(R.id.horizontalScrubber);
        scrubber.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        scrubber.setHasFixedSize(true);

        adapter = new ScrubberAdapter(activity);
        // Stable ids come from each item's timestamp in getItemId, so RecyclerView can keep a
        // thumbnail's view tied to its item across list updates.
        adapter.setHasStableIds(true);
        new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(scrubber);
        scrubber.setAdapter(adapter);

        selectedIndex = (Integer) viewModel.getSelectedIndex().getValue();
        scrubber.smoothScrollToPosition(selectedIndex);

        // Scrubber data source
        viewModel.getSelectedIndex().observe(owner, new PositionObserver(this));
        viewModel.getItems().observe(owner, new ItemsObserver(this));
    }

    public final class ScrubberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final DepositModel model = DepositModel.getInstance();
        public final Context context;

        public ScrubberAdapter(AppCompatActivity activity) {
            context = activity;
        }

        @Override
        public final int getItemCount() {
            // With no list, a single placeholder cell is shown, so the count is 1, not 0; that
            // cell gets id 0 below.
            return items == null ? 1 : items.size();
        }

        @Override
        public final long getItemId(int position) {
            return items == null ? 0 : items.get(position).timestamp;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.rdc_list_scrubber_item, parent, false);
            // A tap only stores its position as the view model's selected index; it does not
            // scroll or redraw the strip itself.
            ItemClickListener click = position -> {
                viewModel.setSelectedIndex(position);
            };
            return new ThumbnailViewHolder(view, click);
        }

        /**
         * Border color: warning when the item has no image size. Otherwise it is error for an
         * unmarked message and warning for a marked one. It is success only for a positive amount
         * with a scan size, and warning in every other case. Example: amount 25 with no scan size
         * and no messages gets a warning border.
         */
        public final void updateThumbnail(ThumbnailViewHolder holder, int position) {
            DepositItem item = items.get(position);

            // Set color
            if (!item.hasImageSize()) {
                holder.image.setBorderColor(colors.getWarningColor(context));
            } else {
                if (item.hasUnmarkedMessage()) {
                    holder.image.setBorderColor(colors.getErrorColor(context));
                } else if (item.hasMarkedMessage()) {
                    holder.image.setBorderColor(colors.getWarningColor(context));
                } else if (item.amount > 0) {
                    if (item.hasScanSize()) {
                        holder.image.setBorderColor(colors.getSuccessColor(context));
                    } else {
                        holder.image.setBorderColor(colors.getWarningColor(context));
                    }
                } else {
                    holder.image.setBorderColor(colors.getWarningColor(context));
                }
            }

            // Set alpha
            if (viewModel.getSelectedItem() == null || ((Integer) viewModel.getSelectedIndex().getValue()).intValue() == position) {
                holder.image.setAlpha(1.0f);
            } else {
                holder.image.setAlpha(0.5f);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder)holder;
            if (items == null) {
                thumbHolder.image.setBorderColor(colors.getWarningColor(context));
                thumbHolder.subtitle.setVisibility(View.INVISIBLE);
                thumbHolder.image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                DepositItem item = items.get(position);
                thumbHolder.image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                String description = context.getString(R.string.rdc_image_thumb_accessible, (position + 1));
                thumbHolder.image.setContentDescription(description);
                // The subtitle shows the formatted amount only for positive amounts. INVISIBLE
                // keeps its space, so cells keep the same height.
                if (item.amount > 0) {
                    thumbHolder.subtitle.setText(colors.currencyFormat.format(item.amount));
                    thumbHolder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    thumbHolder.subtitle.setVisibility(View.INVISIBLE);
                }
                DepositItem.RDCImageType imageType = DepositItem.RDCImageType.FRONTCOLOR;
                // Example: at a density factor of 2.625 the request is 108 × 2.625 = 283.5, which
                // the cast truncates to 283 pixels.
                int thumbnailSize = (int)(108 * scale);
                ThumbnailBitmapCallback callback = new ThumbnailBitmapCallback(thumbHolder);
                // The bitmap arrives later through ThumbnailBitmapCallback; border and alpha are
                // set right away without waiting for it.
                model.loadImage(item, imageType, thumbnailSize, callback);
                updateThumbnail(thumbHolder, position);
            }
        }

        /**
         * Moves the strip to a position and redraws the affected thumbnails. selectedIndex is
         * assigned last because the old value is needed until then.
         */
        public void selectItem(ScrubberAdapter owner, int position) {
            // A new position scrolls smoothly and redraws the previous thumbnail so it dims. The
            // same position only jumps there without animation.
            if (position != selectedIndex) {
                scrubber.smoothScrollToPosition(position);
                if (selectedIndex >= 0) {
                    ScrubberViewHolder.ThumbnailViewHolder holder = (ScrubberViewHolder.ThumbnailViewHolder) scrubber.findViewHolderForAdapterPosition(selectedIndex);
                    // Off-screen holders are null here; onBindViewHolder draws them correctly when
                    // they are bound later.
                    if (holder != null) {
                        owner.updateThumbnail(holder, selectedIndex);
                    }
                }
            } else {
                scrubber.scrollToPosition(position);
            }
            ScrubberViewHolder.ThumbnailViewHolder holder = (ScrubberViewHolder.ThumbnailViewHolder)scrubber.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                owner.updateThumbnail(holder, position);
            }
            selectedIndex = position;
        }
    }
}
