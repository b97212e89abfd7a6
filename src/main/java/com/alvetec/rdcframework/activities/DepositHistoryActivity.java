/*
 * Lists past deposits in a RecyclerView fed by a repository LiveData kept in a ViewModel, with one
 * footer row after the items. The first update rebinds everything; later updates are diffed
 * against the adapter's current list. Rows held for review can be swiped away: the row disappears
 * at once, a shared history count drops, and a snackbar offers undo. A main-thread timer then
 * sends the delete request unless undo was pressed, with pull-to-refresh and further swipes
 * blocked meanwhile. Tapping a row shows a loading dialog and starts a detail request on the
 * network executor, and destroying the activity queues a client cleanup task.
 */
package com.alvetec.rdcframework.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.content.ContextCompat;

import dialogs.LoadingDialog;

import app.deposit.ui.FooterViewHolder;
import app.deposit.ui.ItemClickListener;
import app.deposit.ui.ThemeColors;
import app.deposit.ui.ViewUtils;

import com.google.android.material.snackbar.Snackbar;
import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.ConnectionMonitor;
import com.alvetec.rdcframework.network.DeleteDepositRequest;
import com.alvetec.rdcframework.network.DepositDetailRequest;
import com.alvetec.rdcframework.utility.EventManager;

import deposit.DepositInfo;
import deposit.ItemDraft;

import java.util.List;

import tasks.ClientCleanupTask;

import viewmodel.DepositHistoryViewModel;

public class DepositHistoryActivity extends AppCompatActivity {
    public AppCompatTextView emptyLabel;
    /**
     * Points at this activity so that nested classes and listeners can use it as a Context and for
     * resources.
     */
    public DepositHistoryActivity self;
    /**
     * Obtained through ViewModelProvider so that it outlives configuration changes; its deposits
     * LiveData is created only while still null.
     */
    public DepositHistoryViewModel viewModel;
    public RecyclerView listDeposits;
    public HistoryAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ThemeColors theme;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        self = this;

        super.onCreate(savedInstanceState);

        // Initialises the shared DepositModel before getInstance is used below and by the adapter.
        DepositModel.init(this);

        theme = ThemeColors.InstanceHolder.INSTANCE;
        int themeId = theme.defaultIndex;
        if (themeId > 0) {
            setTheme(themeId);
        }

        setContentView(R.layout.rdc_activity_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        ViewUtils.applyToolbarTheme(this, toolbar);
        self.setTitle(self.getResources().getString(R.string.rdc_deposit_history));

        emptyLabel = (AppCompatTextView) findViewById(R.id.labelEmpty);
        emptyLabel.setTextColor(theme.getDisabledColor(self));

        listDeposits = (RecyclerView) findViewById(R.id.listDeposits);
        // Orientation 1 is vertical, not reversed.
        listDeposits.setLayoutManager(new LinearLayoutManager(this, 1, false));

        adapter = new HistoryAdapter();
        listDeposits.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(DepositHistoryViewModel.class);

        // This is null only for a fresh ViewModel. In that case the history LiveData is fetched
        // from the repository and a refresh is started without a swipe layout. After recreation
        // the existing LiveData is reused and no refresh is triggered here.
        if (viewModel.deposits == null) {
            DepositModel model = DepositModel.getInstance();
            viewModel.deposits = model.repository.getDepositHistory();
            DepositHistoryViewModel.refresh(null);
        }

        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is dropped on destroy.
        viewModel.deposits.observe(this, new Observer<List<ItemDraft>>() {
            @Override
            public void onChanged(List<ItemDraft> items) {
                HistoryAdapter adapter = DepositHistoryActivity.this.adapter;
                // On the first delivery there is no old list to diff against, so the whole list is
                // rebound.
                if (adapter.items == null) {
                    adapter.items = items;
                    adapter.updateState();
                    adapter.notifyDataSetChanged();
                } else {
                    // The diff is computed while adapter.items still holds the old list.
                    // updateState runs before dispatch so that getItemCount already reflects the
                    // new list, footer included, when RecyclerView applies the changes.
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DepositHistoryDiffCallback(adapter, items));
                    adapter.items = items;
                    adapter.updateState();
                    result.dispatchUpdatesTo(adapter);
                }
            }
        });

        // This handles swipe-to-delete tiles
        SwipeToDeleteCallback deleteHistory = new SwipeToDeleteCallback(adapter, getApplicationContext());
        // The callback decides which rows may be swiped and draws the delete background while they
        // move.
        new ItemTouchHelper(deleteHistory).attachToRecyclerView(listDeposits);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeColors(theme.getAccentColor(self));
        swipeRefresh.setProgressBackgroundColorSchemeColor(theme.getInfoColor(self));
        // Pull-to-refresh passes its layout to the refresh call, unlike the initial load, which
        // passes null.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                DepositHistoryViewModel.refresh(swipeRefresh);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Queues the cleanup on the client's general executor rather than running it on the UI
        // thread, before the activity is torn down.
        ConnectionMonitor client = ConnectionMonitor.getInstance();
        client.executors.executor.execute(new ClientCleanupTask(client));
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        // Items other than home are reported as not handled here.
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Rows are the deposit items followed by one footer row; items stays null until the first
     * LiveData delivery.
     */
    public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final DepositHistoryActivity activity = DepositHistoryActivity.this;
        public List<ItemDraft> items;
        /**
         * Cached row count returned by getItemCount. Every change to items must be followed by
         * updateState, or the count and the list drift apart.
         */
        public int itemCount = 0;
        /**
         * True while a delete snackbar is on screen; getMovementFlags reads it to block further
         * swipes.
         */
        public boolean undoPending = false;

        /**
         * items is still null here, so this shows the loading text and sets the count to zero;
         * emptyLabel is already assigned because the adapter is created after it.
         */
        public HistoryAdapter() {
            updateState();
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public final int getItemCount() {
            return itemCount;
        }

        @Override
        public final int getItemViewType(int position) {
            // The last row is the footer: with 2 items itemCount is 3, and position 2 returns 3.
            if (position == itemCount - 1) {
                return 3;
            }
            // The status text in frontHash picks the row type. Any other text gives -1, which
            // onCreateViewHolder rejects by throwing.
            switch (items.get(position).frontHash) {
                case "Accepted":
                    return 0;
                case "Held for Review":
                    return 1;
                case "Deleted":
                    return 2;
                default:
                    return -1;
            }
        }

        /**
         * Removes the row at once, offers undo for 4000 ms and sends the delete request from a
         * timer 250 ms after that, unless undo was pressed. The one-element array is a mutable
         * flag shared by the undo click and the timer, since anonymous classes can capture only
         * effectively final locals.
         */
        public final void deleteItem(final RecyclerView.ViewHolder vh, final int index) {
            final boolean[] undone = {false};
            // Captured before removal so that undo can reinsert it and the delayed request can use
            // its itemId.
            final ItemDraft draft = adapter.items.get(index);
            Resources stringResources = self.getResources();
            Snackbar sn = Snackbar.make(vh.itemView,
                    stringResources.getString(R.string.rdc_deposit_deleted),
                    4000);
            sn.setAction(self.getResources().getString(R.string.rdc_undo), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EventManager.logEvent(EventManager.RDCUserEvents.deleteUndoHistoryItem);
                    undone[0] = true;
                    // Reinserted at its old index, with the history count raised to match the
                    // decrement made on delete.
                    items.add(index, draft);
                    DepositModel model = DepositModel.getInstance();
                    int newValue = model.historyCount.getValue() + 1;
                    model.historyCount.postValue(newValue);
                    updateState();
                    // Size 1 means the list was empty, so the row count jumps from 0 to 2 with the
                    // footer. A single insert notice would not match that, hence the full refresh.
                    if (items.size() == 1) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemInserted(index);
                    }
                    // Brings the restored row into view.
                    listDeposits.scrollToPosition(index);
                }
            });
            sn.addCallback(new Snackbar.Callback() {
                // While the Snackbar is visible no further swipes are allowed;
                // they are allowed again once it is dismissed.
                public final void markUndoPending() {
                    undoPending = true;
                }

                @Override
                public final void onShown(Snackbar snackBar) {
                    markUndoPending();
                }

                @Override
                public final void onDismissed(Snackbar snackBar, int event) {
                    undoPending = false;
                }
            });
            sn.show();

            // The handler uses the main looper, so the timer runs on the UI thread, where the
            // swipe layout may be touched.
            Handler deleteDelay = new Handler(Looper.getMainLooper());
            // Read now, at swipe time, so the request uses the deposit info current when the user
            // deleted rather than when the timer fires.
            final DepositInfo depositInfo = DepositModel.getInstance().depositInfo.getValue();

            deleteDelay.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Send the delete unless it was undone
                    if (!undone[0]) {
                        ConnectionMonitor client = ConnectionMonitor.getInstance();
                        // The request runs on the network executor with the captured deposit info
                        // and item id.
                        client.executors.networkExecutor.execute(new DeleteDepositRequest(depositInfo, draft.itemId));
                    }

                    // Re-enable pull to refresh.
                    swipeRefresh.setEnabled(true);
                }
            }, 4250L);

            // Disable pull to refresh until the delete is sent or undone.
            swipeRefresh.setEnabled(false);

            EventManager.logEvent(EventManager.RDCUserEvents.deleteHistoryItem);
            // The removal is skipped when index is past the end; the snackbar and timer above are
            // already scheduled either way.
            if (index < items.size()) {
                items.remove(index);
                DepositModel model = DepositModel.getInstance();
                int newValue = model.historyCount.getValue() - 1;
                model.historyCount.postValue(newValue);

                updateState();
                // When the last item goes, the count drops from 2 to 0 with the footer, so a full
                // refresh replaces the single removal notice.
                if (items.size() > 0) {
                    notifyItemRemoved(index);
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Null items means still loading: the loading text is shown and no rows are reported.
         * Otherwise the count is the item count plus one footer row when non-empty: 3 items give 4
         * rows, and 0 items give 0 rows with the empty-history text shown.
         */
        public final void updateState() {
            if (items == null) {
                emptyLabel.setText(self.getResources().getString(R.string.rdc_loading));
                emptyLabel.setVisibility(View.VISIBLE);
                itemCount = 0;
                return;
            }
            itemCount = items.size();
            if (emptyLabel != null) {
                if (itemCount == 0) {
                    emptyLabel.setText(self.getResources().getString(R.string.rdc_list_empty_deposit_history));
                    emptyLabel.setVisibility(View.VISIBLE);
                } else {
                    emptyLabel.setVisibility(View.GONE);
                }
            }
            // One extra row for the footer
            if (itemCount > 0) {
                itemCount++;
            }
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Footer holders are left as inflated; only deposit rows are bound.
            if (holder instanceof HistoryViewHolder) {
                HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
                try {
                    final ItemDraft item = items.get(position);
                    historyHolder.bind(item);
                    // Only rows held for review get the long-press menu. Holders are recycled, so
                    // the else branch clears a listener left from an earlier bind.
                    if (item.frontHash.equals("Held for Review")) {
                        // Display context menu
                        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public final boolean onLongClick(View item) {
                                // The popup is anchored to the pressed row and filled from the
                                // delete context menu resource.
                                PopupMenu popup = new PopupMenu(self, item);
                                popup.getMenuInflater().inflate(R.menu.menu_context_delete, popup.getMenu());

                                // Set a listener so we are notified if a menu item is clicked.
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public final boolean onMenuItemClick(MenuItem menuItem) {
                                        // The delete entry logs an event and reports the click
                                        // consumed; other entries are left unhandled.
                                        if (menuItem.getItemId() == R.id.rdcopt_delete) {
                                            EventManager.logEvent(EventManager.RDCUserEvents.deleteHistoryItemWithContextMenu);
                                            return true;
                                        }
                                        return false;
                                    }
                                });

                                // Finally show the popup menu
                                popup.show();

                                return true;
                            }
                        });
                    } else {
                        // Other types
                        holder.itemView.setOnLongClickListener(null);
                    }
                } catch (Exception e) {
                    // A failure while binding is printed, and the row keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            // Create a new view.
            if (viewType == 0 || viewType == 1 || viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rdc_list_deposit_history_item, parent, false);
                ItemClickListener cl = new ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        // Ignores a click at position 0 when the list is empty.
                        if (position == 0 && items.size() == 0) {
                            return;
                        }
                        ItemDraft item = items.get(position);
                        LoadingDialog loading = new LoadingDialog(self,
                                DepositHistoryActivity.this.getResources().getString(R.string.rdc_loading));
                        loading.show();
                        // The loading dialog is wrapped in a dismiss task and handed, with this
                        // adapter, to the download callback. The detail request then runs on the
                        // network executor with the item's id and status.
                        DismissDialogTask dismissTask = new DismissDialogTask(loading);
                        ConnectionMonitor client = ConnectionMonitor.getInstance();
                        PdfDownloadCallback callback = new PdfDownloadCallback(HistoryAdapter.this, dismissTask);
                        client.executors.networkExecutor.execute(
                                new DepositDetailRequest(item.itemId, item.frontHash, callback));
                    }
                };
                return new HistoryViewHolder(view, cl);
            }
            if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rdc_list_footer, parent, false);
                return new FooterViewHolder(view);
            }
            // Reached for -1, the type given to statuses that getItemViewType does not list.
            throw new IllegalArgumentException("unexpected viewType: " + viewType);
        }
    }

    /**
     * Holds the labels and icon of one deposit row. Clicks on the row land in onClick, which
     * forwards the current adapter position to the listener.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public final AppCompatTextView titleLabel;
        public final AppCompatTextView subtitleLabel;
        public final AppCompatTextView valueLabel;
        public final AppCompatTextView valueSubtitle;
        public final ImageView icon;
        public final ItemClickListener clickListener;

        public HistoryViewHolder(View itemView, ItemClickListener cl) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iconRow);
            this.titleLabel = (AppCompatTextView) itemView.findViewById(R.id.textLabel);
            this.valueLabel = (AppCompatTextView) itemView.findViewById(R.id.valueLabel);
            this.subtitleLabel = (AppCompatTextView) itemView.findViewById(R.id.textSubtitle);
            this.valueSubtitle = (AppCompatTextView) itemView.findViewById(R.id.valueSubtitle);
            this.clickListener = cl;
            itemView.setOnClickListener(this);
            ThemeColors theme = ThemeColors.InstanceHolder.INSTANCE;
            this.titleLabel.setTextColor(theme.getTextColor(itemView.getContext()));
            this.valueLabel.setTextColor(theme.getTextColor(itemView.getContext()));
            this.subtitleLabel.setTextColor(theme.getDisabledColor(itemView.getContext()));
            this.valueSubtitle.setTextColor(theme.getDisabledColor(itemView.getContext()));
        }

        public final void bind(ItemDraft item) {
            // The title is the status followed by the id: status "Accepted" with id 42 gives
            // "Accepted #42".
            this.titleLabel.setText(String.format("%s #%s", item.frontHash, item.itemId));
            // frontResults is the argument of the submitted-string format.
            this.subtitleLabel.setText(String.format(self.getResources()
                    .getString(R.string.rdc_submitted), item.frontResults));
            this.valueLabel.setText(theme.currencyFormat.format(item.amount));
            // frontWidth serves as both the plural quantity and the number shown.
            this.valueSubtitle.setText(getResources()
                    .getQuantityString(R.plurals.rdc_items, item.frontWidth, item.frontWidth));
            // A status outside these three cases leaves the icon as it was from the last bind.
            switch (item.frontHash) {
                case "Accepted":
                    this.icon.setImageDrawable(
                            ViewUtils.getTintedDrawable(self,
                            R.drawable.rdc_accept,
                            theme.getSuccessColor(self)));
                    break;
                case "Held for Review":
                    this.icon.setImageDrawable(
                            ViewUtils.getTintedDrawable(self,
                                    R.drawable.rdc_review,
                                    theme.getWarningColor(self)));
                    break;
                case "Deleted":
                    this.icon.setImageDrawable(
                            ViewUtils.getTintedDrawable(self,
                                    R.drawable.rdc_delete,
                                    theme.getErrorColor(self)));
                    // Deleted rows drop the item-count subtitle.
                    this.valueSubtitle.setText("");
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (this.clickListener != null) {
                EventManager.logEvent(EventManager.RDCUserEvents.viewHistoryItem);
                // Passes the position at the moment of the click.
                this.clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Allows left and right swipes on rows held for review and paints a delete background with an
     * icon under the moving row. The int fields hold the geometry of the last frame drawn.
     */
    public final class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

        public Rect swipeRect;
        public final Context context;
        public final HistoryAdapter adapter;
        public int iconTop;
        public int iconBottom;
        public int iconLeft;
        public int iconRight;
        public int itemTop;
        public int itemBottom;
        public int swipeLeft;
        public int swipeRight;
        /**
         * Pixel sizes used by onChildDraw to place the delete icon.
         */
        final int iconPadding = 75;
        final int iconHalfSize = 37;

        public SwipeToDeleteCallback(HistoryAdapter adapter, Context context) {
            this.adapter = adapter;
            this.context = context;
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Can be NO_POSITION if the data changed mid-swipe; the rows are then redrawn and
            // nothing is deleted.
            int position = viewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                adapter.notifyDataSetChanged();
                return;
            }
            adapter.deleteItem(viewHolder, position);
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, final RecyclerView.ViewHolder vh) {
            // The footer position yields type 3 and so gets no swipe flags.
            final int position = vh.getAdapterPosition();
            // RDCNOTE: Disallow swipes before an existing undo has resolved
            final int swipeFlags;
            if (adapter.undoPending) {
                swipeFlags = 0;
            } else {
                // RDCNOTE: Only items held for review may be swiped
                int type = adapter.getItemViewType(position);
                // Type 1 is the "Held for Review" status.
                if (type == 1) {
                    swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    swipeFlags = 0;
                }
            }
            // Drag flags are zero, so rows cannot be dragged and onMove is not reached.
            return ItemTouchHelper.Callback.makeMovementFlags(0, swipeFlags);
        }

        /**
         * Renders the delete background and icon while a deposit item is swiped.
         *
         * @param c             current canvas of the item
         * @param recyclerView  instance of the recyclerview
         * @param viewHolder    view holder for the specific item being swiped
         * @param dX            X delta for the item being swiped
         * @param dY            Y delta for the item being swiped
         * @param actionState   Action state of the item being swiped
         * @param isCurrentlyActive  if the item is actively being swiped
         */
        @Override
        public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The super call moves the row by dX; the background is then drawn in the space it
            // uncovers.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            // swipe direction is determined by the dX value
            // this determines which direction the delete action will be at
            int direction = dX > 0 ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT;

            Paint swipePaint = new Paint();
            // A zero dangerColor means no resource is set, so redColor is used as a color value;
            // otherwise dangerColor is a resource id resolved here. The icon tint follows the same
            // rule with lightTextColor and lightWhiteColor.
            swipePaint.setColor(theme.dangerColor == 0 ? theme.redColor : ContextCompat.getColor(context
                    , theme.dangerColor));

            Drawable icon = ViewUtils.getTintedDrawable(context, R.drawable.rdc_delete,
                    theme.lightTextColor == 0 ? theme.lightWhiteColor : ContextCompat
                            .getColor(context, theme.lightTextColor));

            View item = viewHolder.itemView;
            itemTop = item.getTop();
            itemBottom = item.getBottom();
            // With the row spanning 0 to 1080, a dX of 200 gives a rect from 0 to 200, and a dX of
            // -200 gives one from 880 to 1080.
            swipeLeft = direction == ItemTouchHelper.RIGHT ? item.getLeft() : ((int) dX + item.getRight());
            swipeRight = direction == ItemTouchHelper.RIGHT ? (int) dX : item.getRight();
            swipeRect = new Rect(swipeLeft, itemTop, swipeRight, itemBottom);
            c.drawRect(swipeRect, swipePaint);

            // inset the icon so that it is vertically centered in the swiped area
            int inset = swipeRect.height() / 2 - iconHalfSize;
            iconTop = swipeRect.top + inset;
            iconBottom = swipeRect.bottom - inset;
            iconLeft = swipeRect.left + inset;
            iconRight = swipeRect.right - inset;

            // once the swipe is wide enough, the icon is narrowed to the padding width at the leading edge
            if (direction == ItemTouchHelper.RIGHT) {
                // Beyond 63 + 75 + 63 = 201 px of width, the right edge becomes inset +
                // iconPadding: a 0..400 rect gives an icon spanning 63..138.
                if (swipeRect.right > swipeRect.left + inset + iconPadding + inset) {
                    iconRight = inset + iconPadding;
                }
            } else {
                // Mirrored for left swipes: a 680..1080 rect gives an icon spanning 942..1017.
                if (swipeRect.left < swipeRect.right - inset - iconPadding - inset) {
                    iconLeft = swipeRect.right - inset - iconPadding;
                }
            }

            // draw the icon using the calculated bounds
            Rect deleteIconRect = new Rect(iconLeft, iconTop, iconRight, iconBottom);
            icon.setBounds(deleteIconRect);

            // Early in a swipe the bounds are inverted: a 0..100 rect gives left 63 and right 37.
            // Nothing is drawn until the rect is wide enough.
            if (icon.getBounds().width() > 0 && icon.getBounds().height() > 0) {
                icon.draw(c);
            }
        }
    }
}
