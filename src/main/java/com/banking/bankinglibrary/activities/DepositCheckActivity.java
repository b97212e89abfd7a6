/*
 * Runs remote check deposit as two tabs, deposit and history, held in a pager tied to a themed tab
 * layout. On creation it builds the tabs and a TIN title bar that starts hidden, and on recreation
 * it registers again the fragments that the fragment manager restored. Each resume restarts
 * analytics and, when the business flag is set, binds the selected account to the title bar.
 * hideLoading is the hook where the history fragment is registered and asked to reload its
 * history.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.activities.fragment.RDCCheckHistoryFragment;
import com.banking.bankinglibrary.adapters.TabInfo;
import com.banking.bankinglibrary.adapters.TabsPagerAdapter;
import com.banking.bankinglibrary.components.TinTitleBarHolder;
import com.banking.bankinglibrary.controller.AuthenticationController;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import session.SessionManager;
import app.deposit.ui.ThemeColors;
import tracking.AnalyticsTracker;

public class DepositCheckActivity extends IFSActivityController implements CheckDepositFragment.DepositCheckListener
{
    /**
     * This is created in onCreate and bound in onResume, and because onResume always runs after
     * onCreate, it is set before any binding.
     */
    public TinTitleBarHolder tinTitleBar;

    @Override
    public final boolean isBillPayScreen()
    {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The layout must be in place before the findViewById calls below, which would otherwise
        // return null.
        setContentLayout(R.layout.rdc_depositcheck_activity, false, null);

        menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.setHomeAsUp(!menuItemClicked);

        ViewPager vp = (ViewPager) findViewById(R.id.check_deposit_view_pager);
        TabLayout tl = (TabLayout) findViewById(R.id.common_tab_layout);

        tl.setVisibility(View.VISIBLE);

        tl.setBackgroundColor(ThemeColors.getPrimaryColor());
        tl.setSelectedTabIndicatorColor(ThemeColors.getAccentColor());
        // Unselected tab text uses a colour derived from the primary background, and selected text
        // uses the accent colour.
        tl.setTabTextColors(Utils.toTextColor(ThemeColors.getPrimaryColor()), ThemeColors.getAccentColor());

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Combining ENTER_ALWAYS with SCROLL makes the toolbar scroll off with the content and
        // come back on any downward scroll.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(this, getSupportFragmentManager());
        // Tab order follows insertion order, with deposit at position 0 and history at 1. These
        // ids are the same ones used when fragments are registered again after a recreation.
        pagerAdapter.tabs.add(new TabInfo(R.id.deposit_fragment_id, null, CheckDepositFragment.class, Utils.getResString(R.string.RDC_tab_title_deposit)));
        pagerAdapter.tabs.add(new TabInfo(R.id.checkhistory_fragment_id, null, RDCCheckHistoryFragment.class, Utils.getResString(R.string.RDC_tab_title_history)));

        vp.setAdapter(pagerAdapter);
        // The tabs are built from the adapter's entries, so this call must come after setAdapter.
        tl.setupWithViewPager(vp);

        tinTitleBar = new TinTitleBarHolder(findViewById(R.id.check_deposit_tin_title_bar_layout));
        DepositClickListener clickListener = new DepositClickListener(this, 0);
        View titleBarView = tinTitleBar.getView();
        // The title bar starts hidden, though its click listener is attached already.
        titleBarView.setVisibility(View.GONE);
        titleBarView.setOnClickListener(clickListener);

        // A non-null bundle means the activity is being recreated and the fragment manager has
        // restored the tab fragments. Each deposit or history fragment is registered again under
        // its tab's id, and fragments of any other type are skipped.
        if (bundle != null)
        {
            for (Fragment fragment : getSupportFragmentManager().getFragments())
            {
                AuthenticationController authenticatedFragment;
                if (fragment instanceof CheckDepositFragment)
                {
                    authenticatedFragment = (AuthenticationController) fragment;
                    addFragment(authenticatedFragment, R.id.deposit_fragment_id);
                }
                else if (fragment instanceof RDCCheckHistoryFragment)
                {
                    authenticatedFragment = (AuthenticationController) fragment;
                    addFragment(authenticatedFragment, R.id.checkhistory_fragment_id);
                }
            }
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        AnalyticsTracker.pauseTracking();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        AnalyticsTracker.startTracking(this);

        SessionManager session = SessionManager.getInstance();
        // The account is bound only when the business flag is set and the container is loaded;
        // otherwise the title bar keeps its previous content.
        if (session.bmaEnabled)
        {
            TINAccountsDataContainer accounts = session.tinAccountsDataContainer;
            if (accounts != null)
            {
                tinTitleBar.bind(accounts.getSelectedTINAccountForRDCIndexed());
            }

        }
    }

    @Override
    public final void hideLoading()
    {
        // Each call registers the history fragment again and asks it to request its history once
        // more, while the deposit fragment is left untouched.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
        {
            if (fragment instanceof RDCCheckHistoryFragment)
            {
                addFragment((AuthenticationController) fragment, R.id.checkhistory_fragment_id);
                ((RDCCheckHistoryFragment) fragment).requestHistory();
            }
        }
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem()
    {
        StaticNavigationItem staticNavigationItem;
        SessionManager sm = SessionManager.getInstance();
        // The business flag selects the business deposit item, and otherwise the standard one is
        // reported.
        if (sm.bmaEnabled)
        {
            staticNavigationItem = StaticNavigationItem.BMA_RDC;
        }
        else
        {
            staticNavigationItem = StaticNavigationItem.RDC;
        }
        return staticNavigationItem;
    }

}
