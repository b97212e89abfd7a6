/*
 * Adapts the login screen to the result of loading the brand logo through Glide. On failure it
 * hides the logo and moves the switch-user button, in one of two ways depending on
 * Utils.isAlternateLayout(). It also gives the background and deposit-insurance text the header
 * theme colors. On success it shows the logo over white with black text. Both callbacks return
 * false, so Glide still applies its usual handling of the result to the target.
 */
package com.banking.bankinglibrary.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;


public final class LoginImageLoadListener implements RequestListener<Drawable> {
  public final LoginActivity activity;

  public LoginImageLoadListener(LoginActivity activity, String fiName) {
    this.activity = activity;
  }

  @Override
  public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
      boolean isFirstResource) {
    activity.brandLogoImage.setVisibility(View.GONE);
    int switchUserId = R.id.switch_user;
    ImageButton switchUser = activity.findViewById(switchUserId);
    // A layout without switch_user skips the repositioning but still gets the color changes below.
    if (switchUser != null) {
      if (Utils.isAlternateLayout()) {
        // Drop the end constraints of the switch-user button.
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout loginParent = activity.findViewById(R.id.loginParent);
        constraintSet.clone(loginParent);
        // Clears both end targets, the end margin and the gone end margin (only when the set
        // holds the button).
        constraintSet.clear(switchUserId, ConstraintSet.END);
        constraintSet.applyTo(loginParent);
      } else if (switchUser.getVisibility() == View.VISIBLE) {
        // In the default layout only a visible button is re-pinned; a hidden one also leaves the
        // scroll view's margins unchanged.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) switchUser.getLayoutParams();
        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the button is pinned to the parent's
        // end, top and start.
        layoutParams.endToEnd = 0;
        layoutParams.topToTop = 0;
        layoutParams.startToStart = 0;
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: at density 2.0, 16dp gives (int) 32.5 = 32 px, and the
        // 100dp top margin gives (int) 200.5 = 200 px.
        int horizontalMargin = (int) (density * 16.0F + 0.5F);
        ((ConstraintLayout.LayoutParams) ((ScrollView) activity.findViewById(R.id.scroll))
            .getLayoutParams()).setMargins(horizontalMargin, (int) (100.0F * density + 0.5F), horizontalMargin, 0);
      }
    }
    activity.loginParentView.setBackgroundColor(app.deposit.ui.ThemeColors.getHeaderBackgroundColor());
    activity.depositInsuranceTextView.setTextColor(app.deposit.ui.ThemeColors.headerTextColor());
    return false;
  }

  @Override
  public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
      DataSource dataSource, boolean isFirstResource) {
    activity.brandLogoImage.setVisibility(View.VISIBLE);
    activity.loginParentView.setBackgroundColor(activity.getWhiteColor());
    activity.depositInsuranceTextView.setTextColor(activity.getBlackColor());
    return false;
  }
}
