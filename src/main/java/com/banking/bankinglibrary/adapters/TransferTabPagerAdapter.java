package com.banking.bankinglibrary.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.banking.bankinglibrary.controller.AuthenticationController;
import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;

/**
 * Pager adapter for the transfer tabs; it shows one page per entry in fragmentInfos, in list
 * order.
 */
public final class TransferTabPagerAdapter extends FragmentStatePagerAdapter
{
    public final ArrayList<TabInfo> fragmentInfos;
    public final IFSActivityController controller;
    
    public TransferTabPagerAdapter(final IFSActivityController listener, final FragmentManager fm)
    {
        super(fm, 0);
        fragmentInfos = new ArrayList<TabInfo>();
        this.controller = listener;
    }
    
    @Override
    public int getCount()
    {
        return fragmentInfos.size();
    }
    
    @Override
    public CharSequence getPageTitle(final int position)
    {
        final TabInfo tabInfo = this.fragmentInfos.get(position);
        return tabInfo.title;
    }
    
    @Override
    public Fragment getItem(final int position)
    {
        // See if a fragment was already instantiated and still in memory. Use it if we have one.
        final TabInfo tabInfo = this.fragmentInfos.get(position);
        // Fragments are cached in the controller by tab id, so paging back to a tab reuses the
        // same instance instead of building a new one.
        Fragment fragment = controller.getFragment(tabInfo.tabId);
        if (fragment == null)
        {
            fragment = Fragment.instantiate(controller,
                    tabInfo.fragmentClass.getName(),
                    tabInfo.arguments);
            // Each tab's fragment class must be an AuthenticationController, or this cast throws.
            controller.addFragment((AuthenticationController) fragment, tabInfo.tabId);
        }
        return fragment;
    }
    
    /**
     * This is a utility method that can be used to determine what tab position corresponds to a given class.
     * 
     * @param requestedFragmentClass
     *            The Class to search for.
     * @return The index of the fragment that corresponds to the fragment Class
     *         passed into the method or ZERO (0) if the method cannot find a
     *         match.
     */
    public int indexOfClass(final Class<?> requestedFragmentClass)
    {
        int positindex = 0;
        for (final TabInfo info : this.fragmentInfos)
        {
            // Matching compares canonical names ignoring case, so two classes whose names differ
            // only in case count as the same tab.
            if (info.fragmentClass.getCanonicalName().equalsIgnoreCase(
                    requestedFragmentClass.getCanonicalName()))
            {
                return positindex;
            }
            ++positindex;
        }
        // A class with no matching tab returns 0, which looks the same as a match on the first
        // tab.
        return 0;
    }
}
