/*
 * Drives a RecyclerView list of account and recipient rows split by section headers. The
 * constructor takes the caller's list as is and inserts the 'ACCOUNTS' and 'RECIPIENT' header rows
 * into it in place. onCreateViewHolder picks a header holder or a row holder by view type, and
 * onBindViewHolder resets the holder and then binds the item by its type. Recipient selection can
 * be changed by long click, by a touch-helper callback or by a click, and passes through
 * deselectOthers, which keeps at most one row selected in mode 101 and refreshes the whole list.
 * Clicks go to the listener, which the click paths cast to LoanOverpaymentFragment.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import app.core.AmountAccessibilityUtils;
import app.core.BalanceFormatter;
import app.deposit.ui.ThemeColors;
import touch.ItemTouchAdapter;
import transfer.SectionItem;
import transfer.TransferListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for rows details: accounts, recipients
 */
public final class ExpandableSectionAdapter
        extends RecyclerView.Adapter <RecyclerView.ViewHolder>
        implements ItemTouchAdapter
{
    /**
     * Listener for selected option
     */
    public interface RowActionListener
    {
        /**
         * Called when 'Tap to add a registered recipient' row layout is clicked.
         */
        void onAddRecipientClicked();
    }

    /**
     * Compared with 100 to decide whether account rows show a Reg-D message, and with 101 to
     * decide click behaviour and single selection. Each holder receives a copy of it on bind.
     */
    public int                  mode;
    public LayoutInflater       inflater;
    public Context              context;
    public RowActionListener    listener;
    /**
     * The caller's list itself, so the header rows inserted at construction also appear in the
     * caller's list.
     */
    public List <TransferListItem> rows;
    /**
     * Set by bindRecipientItem when it shows a selected recipient, and cleared when that holder is
     * bound again.
     */
    public RowViewHolder        selectedHolder;
    public View cachedView;

    /**
     * ExpandableSectionAdapter constructor
     *
     * @param context             the context
     * @param listener            selected listener
     * @param expandableContacts  rows details (accounts, recipients)
     * @param mode                the list mode
     */
    public ExpandableSectionAdapter( Context context, RowActionListener listener, ArrayList <TransferListItem> expandableContacts, int mode )
    {
        this.context = context;
        this.listener = listener;
        this.rows = expandableContacts;

        // Kept mainly for its context, which bindRecipientItem uses for the accessibility check.
        // View creation inflates through LayoutInflater.from instead.
        this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        this.mode = mode;

        // Must run after rows is assigned, because it reads that list and writes into it.
        this.insertSectionHeaders();
    }

    @Override
    public int getItemCount()
    {
        return this.rows.size();
    }

    @Override
    public int getItemViewType( int position )
    {
        // Clamps an out-of-range position to the nearest end. For example, position 7 in a 5-row
        // list reads row 4. A null row is reported as type 0, an account row.
        if( 0 > position )
        {
            position = 0;
        }
        else if( this.rows.size() <= position )
        {
            position = this.rows.size() - 1;
        }
        TransferListItem contact = this.rows.get( position );
        return ( null != contact ) ? contact.getType() : 0;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        //get item for the given position
        TransferListItem item = this.rows.get( position );
        RowViewHolder cHolder = (RowViewHolder) holder;
        // If this holder was the one showing the selected recipient, drop that link.
        // bindRecipientItem sets it again if the new item is still selected.
        if( cHolder.equals( this.selectedHolder ) )
        {
            this.selectedHolder = null;
        }
        // Recycled holders keep the visibility and listeners from their previous row, so
        // everything is hidden and cleared before mode and item are set. bindItem switches on
        // this.item, so item must be assigned before bindItem is called.
        cHolder.resetViews();
        cHolder.mode = this.mode;
        cHolder.item = item;
        cHolder.bindItem( item );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        RecyclerView.ViewHolder holder = null;

        //inflate item
        View view;
        //94 is the header view type
        if( 94 != viewType )
        {
            // menu item
            final LayoutInflater inflater = LayoutInflater.from( this.context );

            view = inflater.inflate( R.layout.transfer_accounts_list_row, parent, false );

            final RowViewHolder rowViewHolder = new RowViewHolder( view );
            view.setOnClickListener( rowViewHolder );
            // Records that a touch began on this row so that onSelectedChanged can react to it.
            // Returning false leaves the event to the click and long-click listeners.
            view.setOnTouchListener( ( v, event ) -> {
                if( MotionEvent.ACTION_DOWN == event.getActionMasked() )
                {
                    rowViewHolder.pressed = true;
                }
                return false;
            } );

            // Long-click selection of recipients is wired only while accessibility is on.
            // Otherwise the remove button is used.
            if( AmountAccessibilityUtils.isAccessibilityEnabled( Utils.appContext ) )
            {
                view.setLongClickable( true );
                view.setOnLongClickListener( rowViewHolder );
            }
            holder = rowViewHolder;
        }
        else
        {
            // separator header
            view = LayoutInflater.from( this.context ).inflate( R.layout.account_list_header, parent, false );

            // HeaderViewHolder overrides findViews, so the row-layout fields inherited from
            // RowViewHolder stay null for headers.
            holder = new HeaderViewHolder( view );
        }

        return holder;
    }

    /**
     * For a pressed recipient row (type 1), selects the item when the action state is 16 or 4,
     * and deselects it when the action state is 32 or 8.
     *
     * @param holder the ViewHolder we are moving.
     * @param actionState the action state
     *
     */
    @Override
    public void onSelectedChanged( RecyclerView.ViewHolder holder, int actionState )
    {
        // Acts only when a touch started on this row since its last bind (pressed) and the row is
        // a recipient (type 1). Selecting another row goes through deselectOthers, which clears
        // the other rows in mode 101 and redraws the list.
        final RowViewHolder viewHolder = ( RowViewHolder )holder;
        if( viewHolder.pressed && 1 == viewHolder.item.getType() )
        {
            if( ( 16 == actionState ) || ( 4 == actionState ) )
            {
                if( !viewHolder.item.isSelected() )
                {
                    //mark the dragged item as selected
                    viewHolder.item.setSelected( true );
                    deselectOthers( viewHolder.item );
                }
            }
            else if( ( 32 == actionState ) || ( 8 == actionState ) )
            {
                if( viewHolder.item.isSelected() )
                {
                    //if the item that was previously selected was dropped, 'deselect' it.
                    viewHolder.item.setSelected( false );
                    deselectOthers( null );
                }
            }
        }
    }

    /**
     * Listener for the remove button on an account item row
     */
    public final class RecipientTouchListener
            implements View.OnTouchListener
    {
        /**
         * The row item whose pressed flag is set when a touch starts on the remove button.
         */
        public final TransferListItem item;

        public RecipientTouchListener( final TransferListItem item )
        {
            this.item = item;
        }

        @Override
        public boolean onTouch( final View view, final MotionEvent event )
        {
            // Returning true consumes every event, so the button's own click handling never sees
            // them. ACTION_UP calls performClick, which fires the OnClickListener that
            // bindRecipientItem set on the button (the holder's onClick).
            int action = event.getAction();
            switch( action )
            {
                case MotionEvent.ACTION_DOWN:
                    if( null != this.item )
                    {
                        this.item.setPressed( true );
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    view.performClick();
                    break;
            }
            return true;
        }
    }

    /**
     * Row ViewHolder class
     */
    public class RowViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener
    {
        /**
         * Each holder inflates one layout holding all four row variants. resetViews hides every
         * variant, and bindItem shows only the one that fits the item's type.
         */
        public View  accountRowLayout;
        public View  recipientRowLayout;
        public View  addRecipientRowLayout;
        public View  blockingRowLayout;
        public View  removeButton;
        public int   mode;

        public TransferListItem item;
        /**
         * Set when a touch goes down on this row, and cleared by resetViews on every bind.
         */
        public boolean pressed;

        public RowViewHolder(View itemView )
        {
            super( itemView );
            findViews( itemView );
            // Both calls run inside the constructor, so HeaderViewHolder's overrides run here too,
            // before its subclass constructor body.
            resetViews();
        }

        /**
         * Called when data is bound (generally, when onBindViewHolder is called).
         * Clears the pressed state, hides all row layouts and resets the remove button.
         */
        public void resetViews()
        {
            this.pressed = false;

            accountRowLayout.setVisibility( View.GONE );
            recipientRowLayout.setVisibility( View.GONE );
            addRecipientRowLayout.setVisibility( View.GONE );
            blockingRowLayout.setVisibility( View.GONE );

            // Headers and rows that have no remove button skip this step. Clearing both listeners
            // keeps a recycled button from acting on the previous row's item.
            if( null != this.removeButton )
            {
                this.removeButton.setOnTouchListener( null );
                this.removeButton.setOnClickListener( null );
                this.removeButton.setVisibility( View.GONE );
            }
        }

        /**
         * Looks up the row layouts and the remove button.
         *
         * @param itemView contact item layout
         */
        public void findViews( View itemView )
        {
            this.accountRowLayout = itemView.findViewById( R.id.account_row_layout );
            this.recipientRowLayout = itemView.findViewById( R.id.recipient_row_layout );
            this.addRecipientRowLayout = itemView.findViewById( R.id.add_recipient_row_layout );
            this.blockingRowLayout = itemView.findViewById( R.id.blocking_row_layout );
            this.removeButton = itemView.findViewById( R.id.recipient_remove_btn );
        }

        /**
         * bind accountItem to current view
         *
         * @param item transfer item
         */
        public void bindItem( final TransferListItem item )
        {
            TextView tv;
            View ll;
            // Uses this.item, not the parameter, so callers must assign item first, as
            // onBindViewHolder does. Types that match no case leave every variant hidden.
            switch( this.item.getType() )
            {
                // account row
                case 0:
                    this.bindAccountItem(item);
                     break;

                // recipient row
                case 1:
                    this.bindRecipientItem(item);
                    break;

                // 'add recipient' row
                case 90:
                    // View.findViewById returns the view itself when its id matches, so this shows
                    // addRecipientRowLayout directly.
                    this.addRecipientRowLayout.findViewById( R.id.add_recipient_row_layout ).setVisibility( View.VISIBLE );
                    break;

                // error rows
                case 91:
                case 92:
                    // Error rows reuse the blocking layout with its spinner hidden and the item's
                    // title shown as the error text.
                    ll = this.blockingRowLayout.findViewById( R.id.blocking_row_layout );
                    ll.setVisibility( View.VISIBLE );

                    ll = this.blockingRowLayout.findViewById( R.id.loading_view );
                    ll.setVisibility( View.GONE );

                    tv = this.blockingRowLayout.findViewById( R.id.error_view );
                    final String errorMessage = item.getTitle();
                    tv.setVisibility( View.VISIBLE );
                    tv.setText( errorMessage );
                    tv.setContentDescription( errorMessage );
                    break;

                // loading row
                case 93:
                    // The loading row is the same blocking layout with the spinner shown and the
                    // error text hidden.
                    ll = this.blockingRowLayout.findViewById( R.id.blocking_row_layout );
                    ll.setVisibility( View.VISIBLE );

                    ll = this.blockingRowLayout.findViewById( R.id.loading_view );
                    ll.setVisibility( View.VISIBLE );

                    tv = this.blockingRowLayout.findViewById( R.id.error_view );
                    tv.setVisibility( View.GONE );
                    break;

                default:
                    break;
            }

        }

        /**
         * bind accountItem to current view
         *
         * @param item transfer item
         */
        private void bindAccountItem(final TransferListItem item)
        {
            // The item's target is cast to Account in mode 100, so account rows bound in that mode
            // must carry an Account.
            this.accountRowLayout.setVisibility( View.VISIBLE );

            TextView accountNumber = accountRowLayout.findViewById( R.id.account_number );
            TextView accountName = accountRowLayout.findViewById( R.id.account_name );
            TextView accountAmount = accountRowLayout.findViewById( R.id.account_amount );
            TextView regDMessage = accountRowLayout.findViewById( R.id.reg_d_message );

            // Name
            final String name = item.getTitle();
            accountName.setText( name );
            accountName.setContentDescription( name );
            // Account number
            String acctNum = item.getAccountNumber();
            accountNumber.setText( acctNum );
            accountNumber.setContentDescription( acctNum );
            // Reg-D message
            regDMessage.setVisibility( View.GONE );
            if( 100 == ExpandableSectionAdapter.this.mode )
            {
                Account account = (Account) item.getTarget();
                TransferConfiguration transferConfig = androidx.sqlite.db.framework.d_2.t( TransferConfiguration.class );
                // The TransferConfiguration flag chooses which Reg-D data counts: the total
                // transfer count or the standard one.
                boolean hasRegDInfo = transferConfig.shouldUseTotalTransferCountForRegD() ? account.hasTotalRegDInfo() : account.hasRegDInfo();
                if( hasRegDInfo )
                {
                    String message = BalanceFormatter.formatRegDMessage( account );
                    if( ! TextUtils.isEmpty( message ) )
                    {
                        regDMessage.setText( message );
                        regDMessage.setVisibility( View.VISIBLE );
                    }
                }
            }

            // The amount text and its spoken description come from the item, so screen readers can
            // hear a form that differs from the visible text.
            TransferUtils.AmountDisplay amount = item.getAmountDisplay( ExpandableSectionAdapter.this.context );
            accountAmount.setText( amount.text );
            accountAmount.setContentDescription( amount.contentDescription );
        }

        /**
         * bind recipient item to current view
         *
         * @param item transfer item
         */
        private void bindRecipientItem(final TransferListItem item)
        {
            this.recipientRowLayout.setVisibility( View.VISIBLE );

            // Name
            final String name = item.getTitle();
            TextView tv = this.recipientRowLayout.findViewById( R.id.recipient_name );
            tv.setText( name );
            tv.setContentDescription( name );

            // A selected recipient shows the remove button. With accessibility on, the row's
            // description announces the delete action, and selection is changed by long click or
            // row click. With accessibility off, the button receives the touch and click
            // listeners.
            if( item.isSelected() )
            {
                this.removeButton.setVisibility( View.VISIBLE );
                if( AmountAccessibilityUtils.isAccessibilityEnabled( ExpandableSectionAdapter.this.inflater.getContext() ) )
                {
                    this.recipientRowLayout.setContentDescription( Utils.getFormattedString( R.string.intra_fi_delete_recipient_name_message, item.getTitle() ) );
                }
                else
                {
                    this.removeButton.setOnTouchListener( new RecipientTouchListener( item ) );

                    this.removeButton.setOnClickListener( this );
                }

                // Records this holder as the one currently showing the selected recipient.
                ExpandableSectionAdapter.this.selectedHolder = this;
            }
            else
            {
                // INVISIBLE rather than GONE, so the row's width stays the same whether or not the
                // button is shown.
                removeButton.setVisibility( View.INVISIBLE );
                this.recipientRowLayout.setContentDescription( null );
            }
        }

        @Override
        public void onClick( View view )
        {
            int mode = this.mode;
            // In mode 101 an 'add recipient' row (type 90) calls onAddRecipientClicked, and a
            // selected row goes to selectRow. Every other case is passed to onRowClicked, which
            // requires the listener to be a LoanOverpaymentFragment, or the cast throws.
            if( 101 == mode )
            {
                if( 90 == this.item.getType() )
                {
                    //call to (external) listener
                    ExpandableSectionAdapter.this.listener.onAddRecipientClicked();
                }
                else if( this.item.isSelected() )
                {
                    if( AmountAccessibilityUtils.isAccessibilityEnabled( Utils.appContext ) )
                    {
                        if( this.item.isSelected() )
                        {
                            this.item.setPressed( true );
                        }
                    }

                    ExpandableSectionAdapter.this.selectRow( this.item );
                }
                else
                {
                    //call to (external) listener
                    ( (LoanOverpaymentFragment) ExpandableSectionAdapter.this.listener ).onRowClicked( this.mode, this.item );
                }
            }
            else
            {
                //call to (external) listener
                ( (LoanOverpaymentFragment) ExpandableSectionAdapter.this.listener ).onRowClicked( mode, this.item );
            }
        }

        @Override
        public final boolean onLongClick( final View v )
        {
            boolean longClickHandled = false;
            // Only recipient rows respond. Returning false for other rows lets the long click
            // continue as unhandled. Each long click flips the selection: the first selects the
            // row and clears the others, and the second clears it.
            if( 1 == this.item.getType())
            {
                longClickHandled = true;

                if( !this.item.isSelected() )
                {
                    this.item.setSelected( true ); //mark the current clicked item at the current position as selected
                    deselectOthers( this.item );   // mark all other items as deselected
                }
                else
                {
                    this.item.setSelected( false );
                    deselectOthers( null );   // mark all other items as deselected
                }
            }
            return longClickHandled;
        }
    }

    /**
     * Row header View holder
     */
    public final class HeaderViewHolder
            extends RowViewHolder
    {
        /**
         * Only this field is looked up for headers, so the inherited row-layout fields stay null.
         */
        public TextView headerText;

        public HeaderViewHolder( View itemView )
        {
            super( itemView );
        }

        /**
         * Overridden because the inherited version would touch the row layouts, which are null
         * here.
         */
        @Override
        public final void resetViews()
        {
            //show the 'header'
            this.headerText.setVisibility( View.VISIBLE );
        }

        @Override
        public final void findViews( View itemView )
        {
            this.headerText = itemView.findViewById( R.id.account_info_header );
            //set the background color for the header text/section block
            this.headerText.setBackgroundColor( ThemeColors.getAccountHeaderBackground() );
        }

        @Override
        public final void bindItem( TransferListItem item )
        {
            this.headerText.setText( item.getTitle() );
        }
    }

    /**
     * In mode 101, deselects every selected row except the given one and refreshes the list.
     *
     * @param itemAtCurrentDragPosition the item that is allowed to remain selected, or null.
     */
    public final void deselectOthers( TransferListItem itemAtCurrentDragPosition )
    {
        // Outside mode 101 this does nothing at all, neither clearing selections nor redrawing.
        // Passing null clears every selected row. Passing an item clears all selected rows except
        // that one. notifyDataSetChanged rebinds every row, so remove buttons and descriptions
        // follow the new selection.
        if( 101 == this.mode ) //Only 1 item at a time may be selected/dragged
        {
            if( null != rows )
            {

                for( TransferListItem item : rows )
                {
                    if( item.isSelected() && !item.equals( itemAtCurrentDragPosition ) )
                    {
                        item.setSelected( false ); // mark all items as deselected if they are not at the current dragged position
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Drag/drop is not supported, so this method does not do anything.
     */
    @Override
    public boolean onItemMove( RecyclerView.ViewHolder fromPosition, RecyclerView.ViewHolder toPosition )
    {
        // Returning false reports that no move took place.
        return false;
    }

    /**
     * Selects a recipient row if it is selectable and a listener is set, notifying the listener;
     * otherwise the row is deselected.
     *
     * @param removedItem the tapped item
     */
    public final void selectRow( TransferListItem removedItem )
    {
        // Reached from onClick only for rows that are already selected. A selectable recipient,
        // when a listener is present, stays selected, is reported through onAccountTapped, and
        // becomes the only selection. Otherwise it is cleared together with every other selection.
        // Rows that are not recipients are only cleared, with no redraw.
        if( 1 == removedItem.getType() )
        {
            if( !removedItem.isSelectable() || null == this.listener )
            {
                removedItem.setSelected( false );
                this.deselectOthers( null );
            }
            else
            {
                removedItem.setSelected( true );

                ( (LoanOverpaymentFragment) this.listener ).onAccountTapped( removedItem );

                this.deselectOthers( removedItem );
            }
        }
        else
        {
            removedItem.setSelected( false );
        }
    }

    /**
     * Insert the headers 'ACCOUNTS' and 'RECIPIENT' into the array that is given to the adapter
     */
    public final void insertSectionHeaders()
    {
        // Finds the first row whose key is "RECIPIENT". For example, with [A, A, R, R] the first
        // match is at i=2, so acctPosition is 0 and favPosition is 3. The result is [ACCOUNTS, A,
        // A, RECIPIENT, R, R].
        if( ( null != this.rows ) && ( 0 < this.rows.size() ) )
        {
            int acctPosition = 0;
            int favPosition = -1;

            final int count = this.rows.size();
            for( int i = 0; i < count; i++ )
            {
                final TransferListItem item = this.rows.get( i );
                if( ! "RECIPIENT".equals( item.getKey() ) )
                {
                    continue;
                }

                // If the list starts with a recipient (i=0) there are no accounts, so only the
                // 'RECIPIENT' header goes in at 0. If no recipient is found, favPosition stays -1
                // and only the 'ACCOUNTS' header goes in.
                boolean needsAccountsHeader = ( 0 != i );
                if( ! needsAccountsHeader )
                {
                    acctPosition = -1;
                    favPosition = i;
                }
                else
                {
                    //shifted by the 'ACCOUNTS' header inserted before it
                    favPosition = i + 1;
                }
                break;
            }

            // The 'ACCOUNTS' header is inserted first, which is why favPosition was computed as i
            // + 1 in that case.
            if( -1 != acctPosition )
            {
                this.rows.add( acctPosition, new SectionItem( "ACCOUNTS" ) );
            }
            if( -1 != favPosition )
            {
                this.rows.add( favPosition, new SectionItem( "RECIPIENT" ) );
            }
        }
    }

    /**
     * Pairs a view with the layout params it held when this object was built, along with the
     * adapter that owns it.
     */
    public final class ViewWithParams
    {
        public final View view;

        public final ViewGroup.LayoutParams layoutParams;

        public final ExpandableSectionAdapter adapter = ExpandableSectionAdapter.this;

        public ViewWithParams( View view )
        {
            this.view = view;

            // Read once at construction, so this is whatever the view held at that moment.
            this.layoutParams = view.getLayoutParams();
        }
    }
}
