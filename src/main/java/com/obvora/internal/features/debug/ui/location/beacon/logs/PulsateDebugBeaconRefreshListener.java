/*
 * Routes a swipe-to-refresh gesture to the fragment this listener was created for. The selector
 * fixed at construction decides which fragment type the held fragment is cast to and which refresh
 * method runs.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapFragment;

public final class PulsateDebugBeaconRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Fragment fragment;
    // Picks which fragment's refresh handler runs
    public final int selector;

    public PulsateDebugBeaconRefreshListener(Fragment fragment, int i) {
        this.selector = i;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        int i = this.selector;
        Fragment fragment = this.fragment;
        // Selector 0 means a PulsateDebugBeaconLogListFragment, and any other value takes the map
        // branch. A fragment that does not match its selector fails with ClassCastException only
        // when a refresh happens.
        switch (i) {
            case 0:
                ((PulsateDebugBeaconLogListFragment) fragment).onSwipeRefresh();
                break;
            default:
                ((PulsateDebugBeaconMapFragment) fragment).requestBeaconRefresh();
                break;
        }
    }
}
