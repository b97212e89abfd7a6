package com.banking.bankinglibrary.adapters;

import android.view.View;

/**
 * Removes one cross-sell card and tells the adapter's observers and listener what remains.
 */
public final class RemoveItemClickListener implements View.OnClickListener {
    public final RemovableListAdapter<?> adapter;
    public final int               position;

    /**
     * Instantiates a RemoveItemClickListener.
     *
     * @param adapter  The RemovableListAdapter.
     * @param position The position of the item in the model list.
     */
    public RemoveItemClickListener( RemovableListAdapter<?> adapter,
                                    int position )
    {
        super();

        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick( View v )
    {
        
        // The position is fixed at creation, so it must still match the card's index in the list
        // when clicked.
        this.adapter.cards.remove (this.position);
        
        // One card left is reported as accepted, before observers are notified.
        if( this.adapter.cards.size () == 1 ) {
            
            this.adapter.listener.onXSellAccepted ();
        }

        this.adapter.notifyDataSetChanged ();

        // Removing the first card with none left is reported as declined; every other removal as
        // deleted.
        if( this.position == 0
                && this.adapter.cards.isEmpty () )
        {
            this.adapter.listener.onXSellDeclined ();
        }
        
        else {
            boolean condition = false;
            switch( this.position ) {
                case 1:
                    condition =
                        this.adapter.cards.size () == 2;
                    break;
                case 2:
                    condition = true;
                    break;
                default:
                    break;
            }
            // 1 for the third card, or for the second card while two cards remain; else 0.
            this.adapter.listener.onXSellDeleted (
                    condition ? 1 : 0 );
        }
        // Retry is reported after every removal, whatever was reported before.
        this.adapter.listener.onXSellRetry ();
    }
}
