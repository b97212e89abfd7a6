/*
 * Pads the existing-payee fragment's content container from the top once, after layout, using the
 * screen height and the root view's measured height.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Point;

public final class BillPayLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
  public final com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment fragment;

  public BillPayLayoutListener(
        com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGlobalLayout() {
    com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment fragment = this.fragment;
    // The listener removes itself before setting padding, so the relayout that padding causes does
    // not run this again.
    fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    Point size= new Point();
    fragment.getActivity().getWindowManager().getDefaultDisplay().getSize(size);
    int screenHeight=  size.y;
    // Half the screen minus the height the root view leaves unfilled. For example, a 2000 screen
    // and a 1600 root give 1000 - 400 = 600.
    final int totalPadding = (screenHeight / 2) - Math.max(screenHeight - fragment.rootView.getMeasuredHeight(), 0);
    fragment.contentContainer.setPadding(0, totalPadding,0,0);
  }
}
