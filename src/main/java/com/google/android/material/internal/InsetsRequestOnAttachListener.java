/*
 * Requests a window insets pass once, on the first attach of the view it is registered on.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsRequestOnAttachListener implements View.OnAttachStateChangeListener {

   @Override
   public void onViewAttachedToWindow(View view) {
      // Removed first so later re-attaches do not request again.
      view.removeOnAttachStateChangeListener(this);
      ViewCompat.requestApplyInsets(view);
   }

   @Override
   public void onViewDetachedFromWindow(View view) {
   }
}
