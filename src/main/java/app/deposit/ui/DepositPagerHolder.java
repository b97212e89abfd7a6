/*
 * Drives a horizontally snapping RecyclerView of deposit pages, one page per DepositItem, and
 * draws each page's buttons, images, amount and status from the item and the shared DepositModel.
 * The constructor sets up a horizontal LinearLayoutManager, a PagerSnapHelper and the PageAdapter.
 * When a deposit exists it restores the view model's selected index, and it then registers a
 * scroll listener and two LiveData observers. The items field is state shared with the inner
 * adapter, which reads it for ids, counts and binding; while it is null the pager reports a single
 * page. getSelectedHolder finds the bound page at the view model's selected index.
 */
package app.deposit.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.ConnectionMonitor;
import com.alvetec.rdcframework.views.BorderedImageView;
import com.alvetec.rdcframework.views.ItemPagerViews;
import com.alvetec.rdcframework.views.RDCEditText;

import app.deposit.CameraLifecycleOwner;
import deposit.DepositErrorUtils;
import viewmodel.DepositViewModel;

import java.util.List;

public final class DepositPagerHolder extends RecyclerView.ViewHolder {
    public final LinearLayoutManager layoutManager;
    public final RecyclerView pager;
    public final PagerSnapHelper snapHelper;
    /**
     * Stays at RecyclerView.NO_POSITION (-1) unless the constructor finds a deposit, in which case
     * it takes the view model's selected index.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Null until a list is assigned; the adapter then shows one page with id 0 and a null item.
     * Replacing the list takes an adapter notify before the pager redraws.
     */
    public List<DepositItem> items;
    public final PageAdapter adapter;
    public final DepositViewModel viewModel;

    public DepositPagerHolder(AppCompatActivity context, CameraLifecycleOwner owner, DepositViewModel viewModel, View root) {
        super(root);

        this.viewModel = viewModel;
        // The root view must contain a view with id pager, or every setup call below fails on a
        // null pager.
        pager = root.findViewById(R.id.pager);

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);

        adapter = new PageAdapter(context, owner);
        // Stable ids come from each item's timestamp in getItemId, so timestamps must differ
        // between items. This must be set before the adapter is attached below, because
        // RecyclerView rejects the change once the adapter has observers.
        adapter.setHasStableIds(true);

        snapHelper = new PagerSnapHelper();
        // Makes each fling or drag come to rest on exactly one page, so the list behaves like a
        // pager.
        snapHelper.attachToRecyclerView(pager);
        // Tells RecyclerView that changes to the adapter's contents never resize the pager itself,
        // so it can skip a full relayout of its parent.
        pager.setHasFixedSize(true);
        pager.setAdapter(adapter);

        // The selected index is only restored when a deposit is loaded, and it is unboxed, so it
        // must hold a value whenever the deposit does. scrollToPosition jumps to the page without
        // animating.
        if (viewModel.getDeposit().getValue() != null) {
            selectedPosition = viewModel.getSelectedIndex().getValue();
            pager.scrollToPosition(selectedPosition);
        }
        pager.addOnScrollListener(new PagerScrollListener(this));
        // Both observers are bound to the owner's lifecycle, so LiveData stops calling them once
        // that owner is destroyed.
        viewModel.getSelectedIndex().observe(owner, new PollHostActivity(this));
        viewModel.getItems().observe(owner, new PagerItemsObserver(this));
    }

    /**
     * Returns null when no deposit is loaded or the selected index is negative. Otherwise it
     * returns the holder laid out at that adapter position, which is also null when that page is
     * not attached. The cast holds because onCreateViewHolder only ever creates ItemPagerViews.
     */
    public final ItemPagerViews getSelectedHolder() {
        final DepositViewModel vm = viewModel;
        return vm.getDeposit().getValue() == null ? null :
               vm.getSelectedIndex().getValue() < 0 ? null :
               (ItemPagerViews)pager.findViewHolderForAdapterPosition(vm.getSelectedIndex().getValue());
    }

    /**
     * A non-static inner class, so it reads the enclosing holder's items and viewModel directly.
     * It has one view type, and every page is inflated from the same deposit-item layout.
     */
    public final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final CameraLifecycleOwner callbacks;

        public PageAdapter(AppCompatActivity context, CameraLifecycleOwner callbacks) {
            this.context = context;
            this.callbacks = callbacks;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing attachToRoot false leaves the job of attaching the page view to
            // RecyclerView. Each page gets the activity context, the camera callbacks and the
            // shared view model.
            return new ItemPagerViews(context, callbacks, viewModel,
                                      LayoutInflater.from(parent.getContext()).inflate(R.layout.rdc_list_deposit_item, parent, false));
        }

        @Override
        public long getItemId(int position) {
            // With no items, the lone placeholder page gets id 0.
            return items == null ? 0 : items.get(position).timestamp;
        }

        /**
         * Draws one page in one of two modes: a disabled placeholder when there is no item or
         * registration is not REGISTERED, and otherwise a live page. On a live page, the enabled
         * buttons, image borders, amount text and status line follow the item's captured sides,
         * amount and messages. Any exception is caught and printed, so a failed bind leaves the
         * page partly updated instead of crashing the list.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ItemPagerViews views = (ItemPagerViews)holder;
            final DepositItem item = items == null ? null : items.get(position);
            final DepositModel model = DepositModel.getInstance();
            final ThemeColors colors = ThemeColors.InstanceHolder.INSTANCE;
            // The item is stored before the context check, so even the early return leaves the
            // holder pointing at this position's item, or at null.
            views.item = item;
            final Context context = views.context;
            // Strings and colours can't be resolved without a context, so binding stops here and
            // the views keep their old state.
            if (context == null) {
                return;
            }
            try {
                if (model.debug && item != null) {
                    String.format("ViewHolderDepositItem: updateUIFromModel itemId=%d", item.timestamp);
                }
                final DepositItem current = views.item;
                final View moreIndicator = views.moreIndicator;
                final View scanLabel = views.scanLabel;
                final View removeButton = views.removeButton;
                final ImageView infoIcon = views.infoIcon;
                final RDCEditText amountEdit = views.amountEdit;
                final View backScanButton = views.backScanButton;
                final TextView statusText = views.statusText;
                final View scanButton = views.scanButton;
                final AppCompatTextView detailText = views.detailText;
                final BorderedImageView backImage = views.backImage;
                final BorderedImageView frontImage = views.frontImage;
                final ImageView statusIcon = views.statusIcon;

                // No item or not registered: show a disabled page
                if (current == null || model.registrationStatus != DepositModel.RDCRegistrationStatus.REGISTERED) {
                    scanButton.setEnabled(false);
                    scanButton.setAlpha(0.5F);
                    removeButton.setEnabled(false);
                    removeButton.setAlpha(0.5F);
                    if (!scanButton.isEnabled()) {
                        scanLabel.setEnabled(false);
                        scanLabel.setAlpha(0.5F);
                    }
                    backScanButton.setEnabled(false);
                    backScanButton.setAlpha(0.5F);
                    frontImage.setOnClickListener(null);
                    frontImage.setImageBitmap(null);
                    frontImage.setBorderColor(0);
                    backImage.setOnClickListener(null);
                    backImage.setImageBitmap(null);
                    backImage.setBorderColor(0);
                    amountEdit.setEnabled(false);
                    amountEdit.setText("");
                    // Of the disabled cases, only "no account chosen" (index -1) gets an info icon
                    // and a message; any other disabled page has its status line blanked. The
                    // account index is unboxed, so it must hold a value.
                    if (model.selectedAccountIndex.getValue().intValue() == -1) {
                        statusIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_info, colors.getDisabledColor(context)));
                        statusIcon.setVisibility(View.VISIBLE);
                        statusText.setText(context.getResources().getString(R.string.rdc_no_account_selected));
                    } else {
                        statusIcon.setVisibility(View.INVISIBLE);
                        statusText.setText("");
                    }
                    detailText.setText("");
                    infoIcon.setVisibility(View.INVISIBLE);
                    moreIndicator.setVisibility(View.INVISIBLE);
                    return;
                }

                // Front scan is offered only while neither side is captured. For example, once
                // hasImageSize() is true the button turns off, and the back scan button below
                // becomes the active one.
                scanButton.setEnabled(!current.hasImageSize() && !views.item.hasScanSize());
                scanButton.setAlpha(scanButton.isEnabled() ? 1.0F : 0.5F);
                final DepositItem shown = views.item;
                // Remove is allowed once the item has any content (a positive amount or either
                // side captured), and on any page after the first. For example, position 0 with
                // amount 0.0 and no images gives false, while position 2 with nothing captured
                // gives true.
                removeButton.setEnabled(shown.amount > 0.0 || shown.hasImageSize() || views.item.hasScanSize()
                        || position > 0);
                removeButton.setAlpha(removeButton.isEnabled() ? 1.0F : 0.5F);

                // Load either the color or the black-and-white images
                if (colors.useFilledStyle) {
                    model.loadImage(views.item, DepositItem.RDCImageType.FRONTCOLOR, 0, views.frontImageCallback);
                    model.loadImage(views.item, DepositItem.RDCImageType.BACKCOLOR, 0, views.backImageCallback);
                } else {
                    model.loadImage(views.item, DepositItem.RDCImageType.FRONTBW, 0, views.frontImageCallback);
                    model.loadImage(views.item, DepositItem.RDCImageType.BACKBW, 0, views.backImageCallback);
                }
                // The indicator is set from the monitor's upload state at the moment of this bind.
                final boolean uploading = ConnectionMonitor.getInstance().isUploading(item);
                final View uploadIndicator = views.uploadIndicator;
                if (uploading) {
                    uploadIndicator.setVisibility(View.VISIBLE);
                } else {
                    uploadIndicator.setVisibility(View.INVISIBLE);
                }
                // The label copies the front scan button's state, so the two dim together.
                scanLabel.setEnabled(scanButton.isEnabled());
                scanLabel.setAlpha(scanButton.isEnabled() ? 1.0F : 0.5F);
                // The back can be scanned only after the front is captured and while the back is
                // still missing.
                backScanButton.setEnabled(views.item.hasImageSize() && !views.item.hasScanSize());
                backScanButton.setAlpha(backScanButton.isEnabled() ? 1.0F : 0.5F);
                amountEdit.setEnabled(true);
                final double amount = views.item.amount;
                // A zero amount leaves the field empty instead of showing $0.00. For example, 12.5
                // shows as $12.50 through the shared US currency format.
                if (amount > 0.0) {
                    amountEdit.setText(colors.currencyFormat.format(amount));
                } else {
                    amountEdit.setText("");
                }
                // New listeners are made on each bind so that they capture this holder; the
                // disabled branch clears them.
                frontImage.setOnClickListener(new FrontImageClickListener(views));
                backImage.setOnClickListener(new BackImageClickListener(views));

                // Border shows the state of each side: missing, error, warning or ok
                if (views.item.hasImageSize()) {
                    // Any unmarked front message gives the error border. Otherwise a usability
                    // code among the front messages gives the warning border, and no such code
                    // gives success. For example, a captured front whose messages are all marked
                    // but include one usability code shows the warning colour.
                    if (!views.item.hasUnmarkedFrontMessage()) {
                        boolean hasWarning = false;
                        for (String code : views.item.frontMessages) {
                            if (DepositErrorUtils.isUsabilityError(code)) {
                                hasWarning = true;
                                break;
                            }
                        }
                        if (hasWarning) {
                            frontImage.setBorderColor(colors.getWarningColor(context));
                        } else {
                            frontImage.setBorderColor(colors.getSuccessColor(context));
                        }
                    } else {
                        frontImage.setBorderColor(colors.getErrorColor(context));
                    }
                } else {
                    frontImage.setBorderColor(colors.getDisabledColor(context));
                }
                // The back follows the same rule, using hasScanSize(), hasUnmarkedBackMessage()
                // and the back messages.
                if (views.item.hasScanSize()) {
                    if (!views.item.hasUnmarkedBackMessage()) {
                        boolean hasWarning = false;
                        for (String code : views.item.backMessages) {
                            if (DepositErrorUtils.isUsabilityError(code)) {
                                hasWarning = true;
                                break;
                            }
                        }
                        if (hasWarning) {
                            backImage.setBorderColor(colors.getWarningColor(context));
                        } else {
                            backImage.setBorderColor(colors.getSuccessColor(context));
                        }
                    } else {
                        backImage.setBorderColor(colors.getErrorColor(context));
                    }
                } else {
                    backImage.setBorderColor(colors.getDisabledColor(context));
                }
                // Despite its name, countUnmarkedFront counts the back's unmarked messages too.
                final int errors = views.item.countUnmarkedFront();
                // The status below gives errors priority, so warnings only shape the text when
                // errors is 0.
                final int warnings = views.item.countMarkedMessages();

                final View errorsPanel = views.errorsPanel;
                // With no messages, the status reports completeness in a fixed order: front image,
                // then back image, then amount, and the first missing one wins. For example, a
                // captured front, a missing back and an amount of 20.0 show the
                // back-image-required detail.
                if (errors == 0 && warnings == 0) {
                    errorsPanel.setOnClickListener(null);
                    infoIcon.setImageDrawable(null);
                    infoIcon.setVisibility(View.INVISIBLE);
                    moreIndicator.setVisibility(View.INVISIBLE);
                    if (views.item.hasImageSize() && views.item.hasScanSize() && views.item.amount > 0.0) {
                        statusText.setText(context.getResources().getString(R.string.rdc_image_ok));
                        statusIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_accept, colors.getSuccessColor(context)));
                        detailText.setText("");
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setAlpha(1.0F);
                        return;
                    }
                    statusText.setText(context.getResources().getString(R.string.rdc_image_incomplete));
                    if (!views.item.hasImageSize()) {
                        detailText.setText(context.getResources().getString(R.string.rdc_image_front_image_reqd));
                        statusIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_info, colors.getDisabledColor(context)));
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setAlpha(0.5F);
                        return;
                    }
                    if (!views.item.hasScanSize()) {
                        detailText.setText(context.getResources().getString(R.string.rdc_image_back_image_reqd));
                        statusIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_info, colors.getDisabledColor(context)));
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setAlpha(0.5F);
                        return;
                    }
                    // Only an exact 0.0 reaches this branch; a negative amount skips it and ends
                    // in the hidden-icon state below.
                    if (views.item.amount == 0.0) {
                        detailText.setText(context.getResources().getString(R.string.rdc_image_amount_reqd));
                        statusIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_caution, colors.getWarningColor(context)));
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setAlpha(0.5F);
                        return;
                    }
                    statusIcon.setVisibility(View.INVISIBLE);
                    detailText.setText("");
                    return;
                }
                // When there is at least one error or warning, the panel becomes tappable and the
                // info icon appears. getQuantityString picks the plural form from the count, so
                // counts of 1 and 3 can read differently.
                errorsPanel.setOnClickListener(views.errorsClickListener);
                infoIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_info, colors.getSubtleColor(context)));
                infoIcon.setVisibility(View.VISIBLE);
                if (errors > 0) {
                    statusText.setText(context.getResources()
                            .getQuantityString(R.plurals.rdc_image_errors, errors, errors));
                    statusIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_stop, colors.getErrorColor(context)));
                    statusIcon.setContentDescription(context.getResources().getString(R.string.rdc_error));
                } else {
                    statusText.setText(context.getResources()
                            .getQuantityString(R.plurals.rdc_image_warnings, warnings, warnings));
                    statusIcon.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.rdc_caution, colors.getWarningColor(context)));
                    statusIcon.setContentDescription(context.getResources().getString(R.string.rdc_warning));
                }
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setAlpha(1.0F);

                // With errors present, warnings are left out of the list
                final StringBuilder builder = new StringBuilder();
                // Front codes come first, then back codes, each as a bullet. The <br/> separator
                // is only added between entries, so Html.fromHtml puts one message on each line.
                // The last errorMessage argument is true for front codes and false for back codes.
                for (String code : views.item.frontMessages) {
                    if (errors > 0 && DepositErrorUtils.isUsabilityError(code)) {
                        continue;
                    }
                    if (builder.length() > 0) {
                        builder.append("<br/>");
                    }
                    builder.append(String.format("\u2022 %s", DepositErrorUtils.errorMessage(context, code, true)));
                }
                for (String code : views.item.backMessages) {
                    if (errors > 0 && DepositErrorUtils.isUsabilityError(code)) {
                        continue;
                    }
                    if (builder.length() > 0) {
                        builder.append("<br/>");
                    }
                    builder.append(String.format("\u2022 %s", DepositErrorUtils.errorMessage(context, code, false)));
                }
                detailText.setText(Html.fromHtml(builder.toString()));
                // Posting runs DetailTextRunnable on a later turn of the UI thread, after this
                // bind has returned.
                detailText.post(new DetailTextRunnable(views));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // With no items yet, the pager still shows one page, which binds as the disabled
            // placeholder because its item is null.
            return items == null ? 1 : items.size();
        }
    }
}
