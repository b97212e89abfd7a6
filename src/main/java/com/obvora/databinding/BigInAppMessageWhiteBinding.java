/*
 * Gives typed access to the views of the big_in_app_message_white layout, so callers don't repeat
 * id lookups and casts. Both inflate overloads funnel into bind, which finds each required child
 * by id and only then builds the object. The root LinearLayout also serves as backgroundLayout, so
 * both refer to one view. If any required child is missing, bind throws instead of returning a
 * partly filled binding, so every public field is non-null on any instance that exists.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class BigInAppMessageWhiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final Button buttonInappLeft;

  @NonNull
  public final Button buttonInappMid;

  @NonNull
  public final Button buttonInappRight;

  @NonNull
  public final ConstraintLayout buttonParent;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout cardViewFrame;

  @NonNull
  public final LinearLayout cardViewFrameLayout;

  @NonNull
  public final LinearLayout contentAdminHeader;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewChild;

  private BigInAppMessageWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull Button buttonInappLeft,
      @NonNull Button buttonInappMid, @NonNull Button buttonInappRight,
      @NonNull ConstraintLayout buttonParent, @NonNull CardView cardView,
      @NonNull FrameLayout cardViewFrame, @NonNull LinearLayout cardViewFrameLayout,
      @NonNull LinearLayout contentAdminHeader, @NonNull ImageView imageClose,
      @NonNull LinearLayout mainLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout scrollViewChild) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.buttonInappLeft = buttonInappLeft;
    this.buttonInappMid = buttonInappMid;
    this.buttonInappRight = buttonInappRight;
    this.buttonParent = buttonParent;
    this.cardView = cardView;
    this.cardViewFrame = cardViewFrame;
    this.cardViewFrameLayout = cardViewFrameLayout;
    this.contentAdminHeader = contentAdminHeader;
    this.imageClose = imageClose;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.scrollViewChild = scrollViewChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view this binding was built from, here a LinearLayout.
    return rootView;
  }

  @NonNull
  public static BigInAppMessageWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container, while
    // attachToRoot stays false so that inflate returns the layout's own root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.big_in_app_message_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageWhiteBinding bind(@NonNull View rootView) {
    // Each step sets this before its lookup, so after a break it still names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block and skips construction; the lookups run in
    // a fixed order, so only the first missing id is reported.
    missingId: {
      // Casting the root directly means a root that is not a LinearLayout fails here with
      // ClassCastException, before any child lookup.
      LinearLayout backgroundLayout = (LinearLayout) rootView;

      id = R.id.button_inapp_left;
      // The cast is checked too: a view with this id but another class throws ClassCastException
      // rather than taking the missing-id path.
      Button buttonInappLeft = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonInappLeft == null) {
        break missingId;
      }

      id = R.id.button_inapp_mid;
      Button buttonInappMid = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonInappMid == null) {
        break missingId;
      }

      id = R.id.button_inapp_right;
      Button buttonInappRight = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonInappRight == null) {
        break missingId;
      }

      id = R.id.button_parent;
      ConstraintLayout buttonParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view_frame;
      FrameLayout cardViewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardViewFrame == null) {
        break missingId;
      }

      id = R.id.card_view_frame_layout;
      LinearLayout cardViewFrameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.content_admin_header;
      LinearLayout contentAdminHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentAdminHeader == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_child;
      LinearLayout scrollViewChild = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewChild == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as backgroundLayout.
      return new BigInAppMessageWhiteBinding((LinearLayout) rootView, backgroundLayout,
          buttonInappLeft, buttonInappMid, buttonInappRight, buttonParent, cardView,
          cardViewFrame, cardViewFrameLayout, contentAdminHeader, imageClose, mainLayout,
          scrollView, scrollViewChild);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/image_close for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
