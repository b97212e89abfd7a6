/*
 * Tracks whether the user scrolled the login form, using a pressed flag and a handler shared with
 * its creator. A release or cancel sets pressed and schedules hasScrolled to reset after 300 ms. A
 * move or scroll while the scroll view is shorter than the anchor cancels that reset and sets
 * hasScrolled. Every event returns false, so normal touch handling continues.
 */
package com.banking.bankinglibrary.activities;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoginTouchListener implements View.OnTouchListener {
  public final LoginActivity activity;

  public final View anchorView;

  public final AtomicBoolean pressed;

  public final Handler handler;

  public LoginTouchListener(LoginActivity activity, View anchorView, AtomicBoolean pressed,
      Handler handler) {
    this.activity = activity;
    this.anchorView = anchorView;
    this.pressed = pressed;
    this.handler = handler;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        handler.postDelayed(() -> {
          // A release with no scroll since ends the tracked gesture.
          if (pressed.getAndSet(false)) {
            activity.hasScrolled = false;
          }
        }, 300L);
        pressed.set(true);
        return false;
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_SCROLL:
        if (activity.scrollView.getHeight() < anchorView.getHeight()) {
          if (pressed.get()) {
            pressed.set(false);
            // removeCallbacksAndMessages(null) clears every pending runnable on this handler, not
            // only the reset.
            handler.removeCallbacksAndMessages(null);
          }
          activity.hasScrolled = true;
          return false;
        }
        // Once the scroll view is at least as tall as the anchor, the listener detaches itself and
        // tracking stops.
        activity.scrollView.setOnTouchListener(null);
        return false;
      default:
        return false;
    }
  }
}
