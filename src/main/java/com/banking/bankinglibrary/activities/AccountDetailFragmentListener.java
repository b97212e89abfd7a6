/*
 * Links fragments to AccountDetailActivity as the fragment manager attaches them. An
 * AccountDetailsFragment gets the activity as its listener and is registered under prime_frame. A
 * LogoutFragment gets it as host activity and is registered under account_history_list. Any other
 * fragment type is ignored.
 */
package com.banking.bankinglibrary.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.AccountDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.LogoutFragment;

public final class AccountDetailFragmentListener implements FragmentOnAttachListener {
    /**
     * Host that each matching fragment is linked to and registered with.
     */
    public final AccountDetailActivity activity;

    public AccountDetailFragmentListener(AccountDetailActivity accountDetailActivity) {
        this.activity = accountDetailActivity;
    }

    @Override
    public final void onAttachFragment(FragmentManager fm, Fragment f) {
        int state = AccountDetailActivity.DEFAULT_STATE;
        AccountDetailActivity activity = this.activity;
        if (f instanceof AccountDetailsFragment) {
            AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) f;
            accountDetailsFragment.setMListener(activity);
            activity.addFragment(accountDetailsFragment, R.id.prime_frame);
        } else {
            if ((f instanceof LogoutFragment)) {
                ((LogoutFragment) f).setHostActivity(activity);
                activity.addFragment((LogoutFragment) f, R.id.account_history_list);
            }
        }
    }
}
