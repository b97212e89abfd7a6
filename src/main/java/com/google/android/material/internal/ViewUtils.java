/*
 * Static view helpers: layout direction and dp conversion, padding that tracks window insets,
 * finding a content root and an overlay on it, hiding the soft keyboard, and mapping integer modes
 * to PorterDuff modes. The insets path records a view's padding once, then gives an InsetsCallback
 * a fresh copy of it on each dispatch.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import androidx.core.content.ContextCompat;

import overlay.ViewGroupOverlay;

public final class ViewUtils {

   /**
    * Gets each insets dispatch with a copy of the padding recorded at setup; nothing here applies
    * padding, so the callback must.
    */
   public interface InsetsCallback {
      WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.Padding padding);
   }

   public static boolean isLayoutRtl(View view) {
      int layoutDirection = ViewCompat.Api17Impl.getLayoutDirection(view);
      return layoutDirection == 1;
   }

   public static float dpToPx(Context context, int dp) {
      return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
   }

   public static void setupInsetsPadding(View view, ViewUtils.InsetsCallback callback) {
      int initialPaddingStart = ViewCompat.Api17Impl.getPaddingStart(view);
      int initialPaddingTop = view.getPaddingTop();
      int initialPaddingEnd = ViewCompat.Api17Impl.getPaddingEnd(view);
      int initialPaddingBottom = view.getPaddingBottom();
      // Recorded once at setup, before any insets are applied, so it holds the view's own padding.
      final ViewUtils.Padding initialPadding =
         new ViewUtils.Padding(initialPaddingStart, initialPaddingTop, initialPaddingEnd, initialPaddingBottom);
      ViewCompat
         .Api21Impl
         .setOnApplyWindowInsetsListener(
            view,
            new OnApplyWindowInsetsListener() {
               @Override
               public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                  // A fresh copy per dispatch keeps insets from piling up: with recorded bottom 16
                  // and a 48 inset, each pass yields 64, not 64 then 112.
                  ViewUtils.Padding padding = new ViewUtils.Padding(initialPadding);
                  return callback.onApplyInsets(view, insets, padding);
               }
            }
         );
      // When the view is not attached, the request is deferred to its first attach through a
      // one-shot listener.
      if (ViewCompat.Api19Impl.isAttachedToWindow(view)) {
         ViewCompat.Api20Impl.requestApplyInsets(view);
      } else {
         view.addOnAttachStateChangeListener(new InsetsRequestOnAttachListener());
      }
   }

   public static ViewGroup findContentRoot(View view) {
      if (view == null) {
         return null;
      } else {
         // A null view gives null; otherwise the root's hierarchy is searched for the id, and
         // failing that the root itself is returned only when it is a ViewGroup other than the
         // view passed in.
         View rootView = view.getRootView();
         ViewGroup contentView = (ViewGroup) rootView.findViewById(16908290);
         if (contentView != null) {
            return contentView;
         } else {
            return rootView != view && rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
         }
      }
   }

   public static ViewGroupOverlay createOverlay(View view) {
      ViewGroup contentRoot = findContentRoot(view);
      // Returns null when no content root is found.
      return contentRoot == null ? null : new ViewGroupOverlay(1, contentRoot);
   }

   public static void hideKeyboard(View view, boolean skipImeAnimations) {
      // With skipImeAnimations, an available insets controller hides the IME and the method
      // returns; otherwise the InputMethodManager hides it using the view's window token.
      if (skipImeAnimations) {
         WindowInsetsControllerCompat animation = ViewCompat.getWindowInsetsController(view);
         if (animation != null) {
            animation.mImpl.hide();
            return;
         }
      }

      InputMethodManager ime = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
      if (ime != null) {
         ime.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
   }

   public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defaultMode) {
      // Only six values map to a mode; the listed fall-through cases and any other value return
      // defaultMode.
      switch (mode) {
         case 3:
            return PorterDuff.Mode.SRC_OVER;
         case 4:
         case 6:
         case 7:
         case 8:
         case 10:
         case 11:
         case 12:
         case 13:
         default:
            return defaultMode;
         case 5:
            return PorterDuff.Mode.SRC_IN;
         case 9:
            return PorterDuff.Mode.SRC_ATOP;
         case 14:
            return PorterDuff.Mode.MULTIPLY;
         case 15:
            return PorterDuff.Mode.SCREEN;
         case 16:
            return PorterDuff.Mode.ADD;
      }
   }

   /**
    * Mutable padding holder; the copy constructor lets each insets pass start from the recorded
    * values.
    */
   public static final class Padding {

      public int start;

      public int top;

      public int end;

      public int bottom;

      public Padding(int start, int top, int end, int bottom) {
         this.start = start;
         this.top = top;
         this.end = end;
         this.bottom = bottom;
      }

      public Padding(ViewUtils.Padding other) {
         this.start = other.start;
         this.top = other.top;
         this.end = other.end;
         this.bottom = other.bottom;
      }
   }
}
