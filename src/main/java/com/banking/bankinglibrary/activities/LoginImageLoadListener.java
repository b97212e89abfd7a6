package com.banking.bankinglibrary.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.HashMap;

/**
 * Glide listener that switches the login header between logo and no-logo styling depending on
 * whether the logo loads.
 */
public final class LoginImageLoadListener implements s8.e_2 {
  public final LoginActivity activity;

  /**
   * fiName is accepted but not stored.
   */
  public LoginImageLoadListener(LoginActivity activity, String fiName) {
    this.activity = activity;
  }

  @Override
  public final boolean onLoadFailed(GlideException e, Object model, t8.h_2 target,
      boolean isFirstResource) {
    // With no logo, the header is restyled and the switch-user button repositioned to fill the
    // gap.
    activity.logoView.setVisibility(View.GONE);
    int switchUserId = R.id.switch_user;
    ImageButton switchUser = activity.findViewById(switchUserId);
    if (switchUser != null) {
      // The alternate layout is changed through a constraint set cloned from the parent, then
      // applied back.
      if (Utils.isAlternateLayout()) {
        // Drop the end constraints of the switch-user button.
        androidx.constraintlayout.widget.b_2 constraintSet = new androidx.constraintlayout.widget.b_2();
        ConstraintLayout loginParent = activity.findViewById(R.id.loginParent);
        constraintSet.e(loginParent);
        HashMap<Integer, androidx.constraintlayout.widget.b_2.a_2> constraints = constraintSet.f;
        if (constraints.containsKey(switchUserId)) {
          androidx.constraintlayout.widget.b_2.a_2 constraint = constraints.get(switchUserId);
          if (constraint != null) {
            androidx.constraintlayout.widget.b_2.b_3 layout = constraint.e;
            // Minus one clears these constraint targets; MIN_VALUE marks the last field as unset.
            layout.v = -1;
            layout.w = -1;
            layout.K = 0;
            layout.R_2 = Integer.MIN_VALUE;
          }
        }
        // Without applying the set to the parent, the edited constraints have no effect.
        constraintSet.b(loginParent);
      } else if (switchUser.getVisibility() == View.VISIBLE) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) switchUser.getLayoutParams();
        layoutParams.v = 0;
        layoutParams.i = 0;
        layoutParams.t = 0;
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding; on density 2.0 this gives 32 px sides and 200 px
        // top margin.
        int horizontalMargin = (int) (density * 16.0F + 0.5F);
        ((ConstraintLayout.LayoutParams) ((ScrollView) activity.findViewById(R.id.scroll))
            .getLayoutParams()).setMargins(horizontalMargin, (int) (100.0F * density + 0.5F), horizontalMargin, 0);
      }
    }
    activity.headerView.setBackgroundColor(d3.a_2.g());
    activity.headerText.setTextColor(d3.a_2.h());
    // Returning false lets Glide continue its own failure handling.
    return false;
  }

  @Override
  public final boolean onResourceReady(Object resource, Object model, t8.h_2 target,
      DataSource dataSource, boolean isFirstResource) {
    // Restores the logo and the configured header colours if an earlier load had failed.
    activity.logoView.setVisibility(View.VISIBLE);
    activity.headerView.setBackgroundColor(activity.headerBackgroundColor);
    activity.headerText.setTextColor(activity.headerTextColor);
    return false;
  }
}
