/*
 * Keeps the P2PFragment it was made for and passes it to P2PFragment.handleClick on every click.
 * That handler selects the activities tab and refreshes its current screen.
 */
package com.banking.bankinglibrary.activities.fragment;

/**
 * Delegates the click to the static handler on P2PFragment.
 */
public final class P2PActivitiesTabClickListener implements android.view.View.OnClickListener {
    public final P2PFragment fragment;

    public P2PActivitiesTabClickListener(P2PFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        P2PFragment.handleClick(this.fragment);
    }
}
