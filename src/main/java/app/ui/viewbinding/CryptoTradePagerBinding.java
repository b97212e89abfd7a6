/*
 * Inflates the trade layout into a parent and returns its ViewPager2 and TabLayout. inflate
 * attaches the view, casts the root to LinearLayout, then looks up the pager before the tab strip.
 * It throws a NullPointerException naming the first id that is missing.
 */
package app.ui.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.banking.nydig.R;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;

public final class CryptoTradePagerBinding {
  public final ViewPager2 viewPager;

  public final TabLayout tabLayout;

  public CryptoTradePagerBinding(
      ViewPager2 viewPager,
      TabLayout tabLayout
  ) {
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  public static CryptoTradePagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    int id;
    View view = inflater.inflate(R.layout.view_crypto_trade, parent, false);
    // Attached before the root cast and the lookups, so either kind of failure leaves the view
    // inside parent.
    parent.addView(view);
    // The root view is expected to be a LinearLayout.
    LinearLayout root = (LinearLayout) view;
    // The root type is checked before the children here. A root that is not a LinearLayout throws
    // ClassCastException even when both children exist, before any missing-id check can run.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new CryptoTradePagerBinding(pager, tabLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
