/*
 * Click handler that forwards every click to MFAAddChannelFragment.onAddChannelClicked, whichever
 * view was clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

public final class MFAAddChannelClickListener implements android.view.View.OnClickListener {
    public final MFAAddChannelFragment fragment;

    public MFAAddChannelClickListener(MFAAddChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        boolean flag;
        flag = MFAAddChannelFragment.staticFlag;
        this.fragment.onAddChannelClicked();
    }
}
