package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.AccountDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.LogoutFragment;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import session.SessionManager;

/**
 * The accounts screen: hosts the account list fragment in one pane, and over it the history of the
 * account tapped there or named by the ACCOUNT_ID extra.
 */
public class AccountDetailActivity extends AccountDetailActivityBase implements AccountDetailsFragment.AccountDetailsListener {
    public static final int DEFAULT_STATE = 0;

    public Account selectedAccount;
    public boolean isSinglePane = true;
    public View detailContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().addFragmentOnAttachListener(new AccountDetailFragmentListener(this));
        // The list shows its own toolbar; the history over it (not its details) shows the screen's.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> setActionBarVisible(
                getSupportFragmentManager().findFragmentById(R.id.prime_frame) instanceof LogoutFragment));
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.account_detail_activity, false, null);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.prime_frame, new AccountDetailsFragment()).commitNow();
            // Opened for one account (a home page account card): its history shows over the list.
            AccountDetailsDataContainer accounts = (AccountDetailsDataContainer) SessionManager.getInstance()
                    .getDataContainer(AccountDetailsDataContainer.class.getName());
            for (Account account : accounts == null ? new java.util.ArrayList<Account>() : accounts.getList()) {
                if (account.accountId.equals(getIntent().getStringExtra("ACCOUNT_ID"))) showAccountDetails(account);
            }
        }
    }

    /** The bottom bar's Accounts brings this screen back (IntentLauncher): the list shows again. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.ACCOUNTS;
    }

    /**
     * Back over an account's history (or its details) returns to what is under it; on the list it
     * goes to the fragments, which ask before back leaves the signed-in area.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().popBackStackImmediate()) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The sign-in opens this screen over the login screen, so back leaves the signed-in area here and
     * asks first; not where it was opened for one account.
     */
    @Override
    public boolean isLogoutPromptEnabled() {
        return !getIntent().hasExtra("ACCOUNT_ID");
    }

    public String getScreenTitle() {
        return getTitleText();
    }

    /** Shows the transaction history of the account over the account list, whose view is kept for back. */
    public void showAccountDetails(Account account) {
        selectedAccount = account;
        getSupportFragmentManager().beginTransaction().hide(getSupportFragmentManager().findFragmentById(R.id.prime_frame))
                .add(R.id.prime_frame, new LogoutFragment()).addToBackStack(null).commit();
    }
}
