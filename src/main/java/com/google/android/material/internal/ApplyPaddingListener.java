package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ApplyPaddingListener implements ViewUtils.InsetsCallback {

   public final boolean applyBottom;

   public final boolean applyStart;

   public final boolean applyEnd;

   public final ViewUtils.InsetsCallback delegate;

   public ApplyPaddingListener(boolean applyBottom, boolean applyStart, boolean applyEnd, BottomAppBar.BottomAppBarInsetsListener delegate) {
      this.applyBottom = applyBottom;
      this.applyStart = applyStart;
      this.applyEnd = applyEnd;
      this.delegate = delegate;
   }

   @Override
   public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets, ViewUtils.Padding padding) {
      if (this.applyBottom) {
         padding.bottom += insets.getSystemWindowInsetBottom();
      }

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

      ViewCompat.Api17Impl.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);

      if (this.delegate != null) {
         return this.delegate.onApplyInsets(view, insets, padding);
      } else {
         return insets;
      }
   }
}
