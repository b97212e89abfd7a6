/*
 * Transfer screen whose pages are fragments built by a FragmentInfoPagerAdapter on a ViewPager2,
 * with tabs linked by a TabLayoutMediator. With bmaEnabled, or with scheduled transfers off, only
 * the LoanOverpaymentFragment page exists and the tab bar is hidden; otherwise a scheduled
 * ItemListFragment tab follows it. After recreation, restored fragments are registered again under
 * their ids. onActivityResult hands a newly added recipient to the transfer page, or drops cached
 * recipient data when that page is absent.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment;
import com.banking.bankinglibrary.activities.fragment.ItemListFragment;
import com.banking.bankinglibrary.adapters.FragmentInfoPagerAdapter;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.AuthenticationController;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientsResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Collection;

import app.dispatch.DispatchCallback;
import session.SessionManager;
import app.deposit.ui.ThemeColors;
import tracking.AnalyticsTracker;

public class TransferActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.transfer_activity, false, null);

        // When opened from the bottom navigation menu, the screen disables back.
        this.menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.setBackEnabled(!menuItemClicked);

        TabLayout tabLayout = findViewById(R.id.common_tab_layout);
        ViewPager2 viewPager = findViewById(R.id.transfer_view_pager);

        FragmentInfoPagerAdapter pagerAdapter = new FragmentInfoPagerAdapter(this);

        // This extra, null when absent, is passed on unchanged to the transfer page's arguments
        // under the same key.
        String showTab = getIntent().getStringExtra("pay button to Transfer");
        Bundle payloadBundle = new Bundle();
        payloadBundle.putString("pay button to Transfer", showTab);
        // bmaEnabled takes precedence over the scheduled-transfers setting, giving one page and no
        // tabs.
        if (SessionManager.getInstance().bmaEnabled) {
            tabLayout.setVisibility(View.GONE);
            String title = Utils.getString(R.string.transfer_tab_title_transfers);
            pagerAdapter.addFragment(
                    R.id.transfer_fragment_id,
                    payloadBundle,
                    LoanOverpaymentFragment.class,
                    title);
        } else {
            if (TransferUtils.isScheduledTransfersEnabled()) {
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setBackgroundColor(ThemeColors.getBackgroundColor());
                tabLayout.setSelectedTabIndicatorColor(ThemeColors.getAccentColor());
                // Unselected tab text uses the contrast of the background colour; selected text
                // uses the accent colour.
                tabLayout.setTabTextColors(Utils.getContrastColor(ThemeColors.getBackgroundColor()), ThemeColors.getAccentColor());
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                // 5 combines SCROLL_FLAG_SCROLL (1) and SCROLL_FLAG_ENTER_ALWAYS (4), so the
                // toolbar scrolls away and returns on any upward scroll.
                params.setScrollFlags(5);

                String transfer = Utils.getString(R.string.transfer_tab_title_transfers);
                pagerAdapter.addFragment(
                        R.id.transfer_fragment_id,
                        payloadBundle,
                        LoanOverpaymentFragment.class,
                        transfer);
                String scheduled = Utils.getString(R.string.transfer_tab_title_scheduled);
                // The scheduled page gets no arguments bundle.
                pagerAdapter.addFragment(
                        R.id.schedule_transfer_fragment_id,
                        null,
                        ItemListFragment.class,
                        scheduled);

                viewPager.setCurrentItem(0);
            } else {
                tabLayout.setVisibility(View.GONE);
                String title = Utils.getString(R.string.transfer_tab_title_transfers);
                pagerAdapter.addFragment(
                        R.id.transfer_fragment_id,
                        payloadBundle,
                        LoanOverpaymentFragment.class,
                        title);
            }
        }

        // The adapter must be set first, since TabLayoutMediator.attach throws when the ViewPager2
        // has no adapter. The DispatchCallback built from the adapter is the strategy that sets up
        // each tab.
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager,
                new DispatchCallback(pagerAdapter, 1)).attach();

        // On recreation the fragment manager already holds the restored pages. Each one is
        // registered again under its adapter id, including the transfer id that onActivityResult
        // passes to getFragment.
        if (savedInstanceState != null) {
            Collection<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment v : fragments) {
                if (v instanceof LoanOverpaymentFragment) {
                    addFragment((AuthenticationController) v, R.id.transfer_fragment_id);
                } else if (v instanceof ItemListFragment) {
                    addFragment((AuthenticationController) v, R.id.schedule_transfer_fragment_id);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.onActivityResumed(this);
        // Every resume reports the transfer-schedule state and the transfers section.
        AnalyticsTracker.setState(IfsAppState.TRANSFER_SCHEDULE);
        AnalyticsTracker.setSection(IfsAppSection.TRANSFERS);
    }


    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.onActivityPaused();
    }

    @Override
    public final boolean isBillPayScreen() {
        return true;
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        // BMA sessions map to a separate navigation entry.
        return SessionManager.getInstance().bmaEnabled ? StaticNavigationItem.BMA_TRANSFERS : StaticNavigationItem.TRANSFERS;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 99 with non-null data is handled here, and within it only result 3 does
        // anything. Anything else goes to the superclass.
        if (99 == requestCode && data != null) {
            if (3 == resultCode) {
                // A missing extra gives a null id, which is still wrapped and passed on.
                String recipientId =
                        data.getStringExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY");
                com.appmattus.certificatetransparency.internal.loglist.c_2 addRecipientViewData =
                        new com.appmattus.certificatetransparency.internal.loglist.c_2(recipientId);
                LoanOverpaymentFragment checkFragment =
                        (LoanOverpaymentFragment) getFragment(R.id.transfer_fragment_id);
                if (checkFragment != null) {
                    checkFragment.onRecipientAdded(addRecipientViewData);
                } else {
                    SessionManager sessionConfig = SessionManager.getInstance();
                    sessionConfig.clearData(IntraFIRecipientsDataContainer.class.getName());
                    sessionConfig.clearData(EpoxyIntraFIRecipientsResponse.class.getName());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
