/*
 * Adds the view's system window insets to a padding holder, applies the result as relative
 * padding, then hands the same holder and insets to an optional delegate. The holder is changed in
 * place, so a delegate sees the padded values.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

public final class ApplyPaddingListener implements ViewUtils.OnApplyWindowInsetsListener {

   public final boolean applyBottom;

   public final boolean applyStart;

   public final boolean applyEnd;

   public final ViewUtils.OnApplyWindowInsetsListener delegate;

   public ApplyPaddingListener(boolean applyBottom, boolean applyStart, boolean applyEnd, ViewUtils.OnApplyWindowInsetsListener delegate) {
      this.applyBottom = applyBottom;
      this.applyStart = applyStart;
      this.applyEnd = applyEnd;
      this.delegate = delegate;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
      if (this.applyBottom) {
         padding.bottom += insets.getSystemWindowInsetBottom();
      }

      // Left and right insets are physical sides, so in right-to-left layout the left inset goes
      // to end and the right inset to start; e.g. RTL with end 8 and left inset 24 gives end 32.
      boolean isRtl = ViewUtils.isLayoutRtl(view);
      if (applyStart) {
         if (isRtl) {
            padding.end += insets.getSystemWindowInsetLeft();
         } else {
            padding.start += insets.getSystemWindowInsetLeft();
         }
      }

      if (applyEnd) {
         if (isRtl) {
            padding.start += insets.getSystemWindowInsetRight();
         } else {
            padding.end += insets.getSystemWindowInsetRight();
         }
      }

      ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);

      // Without a delegate the insets are returned unconsumed.
      if (this.delegate != null) {
         return this.delegate.onApplyWindowInsets(view, insets, padding);
      } else {
         return insets;
      }
   }
}
