/*
 * Gives typed access to the views of the big_in_app_message_white_example layout, whose root is a
 * ConstraintLayout. The two inflate overloads inflate the layout and pass its root to bind. An
 * already inflated root can also go straight to bind. bind checks every required child, casts each
 * one to its declared type and only then constructs the binding. The root view is exposed both
 * through getRoot and as mainLayout. A missing child makes bind throw NullPointerException with
 * that child's resource name, so any instance that exists has every field set.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class BigInAppMessageWhiteExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper from the layout, held like any other child so code can reach it by
   * reference.
   */
  @NonNull
  public final Barrier barrier;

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
  public final LinearLayout contentAdminHeader;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout contentParent1;

  @NonNull
  public final ConstraintLayout contentParent2;

  @NonNull
  public final ScrollView contentScrollview;

  /**
   * Declared as plain View, so bind applies no cast and any view class with this id is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ProgressBar itemProgress;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTextHeader;

  /**
   * Holds the same object as rootView: bind casts the root itself to fill this field rather than
   * searching its children.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Unlike mainLayout2 and mainLayout3, this one is a RelativeLayout, and bind casts it to that
   * type.
   */
  @NonNull
  public final RelativeLayout mainLayout1;

  @NonNull
  public final ConstraintLayout mainLayout2;

  @NonNull
  public final ConstraintLayout mainLayout3;

  @NonNull
  public final Space rightCardSpace;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textMessage;

  /**
   * Private, so only bind creates instances, and it does so only once all 26 child lookups have
   * returned non-null views.
   */
  private BigInAppMessageWhiteExampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Button buttonInappLeft, @NonNull Button buttonInappMid,
      @NonNull Button buttonInappRight, @NonNull ConstraintLayout buttonParent,
      @NonNull CardView cardView, @NonNull LinearLayout contentAdminHeader,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout contentParent1,
      @NonNull ConstraintLayout contentParent2, @NonNull ScrollView contentScrollview,
      @NonNull View dividerView, @NonNull ImageView imageAvatar, @NonNull ImageView imageClose,
      @NonNull ImageView itemImage, @NonNull ProgressBar itemProgress, @NonNull TextView itemText,
      @NonNull TextView itemTextHeader, @NonNull ConstraintLayout mainLayout,
      @NonNull RelativeLayout mainLayout1, @NonNull ConstraintLayout mainLayout2,
      @NonNull ConstraintLayout mainLayout3, @NonNull Space rightCardSpace,
      @NonNull TextView textAdminTitle, @NonNull TextView textAvatar,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonInappLeft = buttonInappLeft;
    this.buttonInappMid = buttonInappMid;
    this.buttonInappRight = buttonInappRight;
    this.buttonParent = buttonParent;
    this.cardView = cardView;
    this.contentAdminHeader = contentAdminHeader;
    this.contentLayout = contentLayout;
    this.contentParent1 = contentParent1;
    this.contentParent2 = contentParent2;
    this.contentScrollview = contentScrollview;
    this.dividerView = dividerView;
    this.imageAvatar = imageAvatar;
    this.imageClose = imageClose;
    this.itemImage = itemImage;
    this.itemProgress = itemProgress;
    this.itemText = itemText;
    this.itemTextHeader = itemTextHeader;
    this.mainLayout = mainLayout;
    this.mainLayout1 = mainLayout1;
    this.mainLayout2 = mainLayout2;
    this.mainLayout3 = mainLayout3;
    this.rightCardSpace = rightCardSpace;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, the same view as mainLayout.
    return rootView;
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns this layout's root and not the parent,
    // while parent still shapes the root's layout params. Attaching happens only when asked, and
    // then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.big_in_app_message_white_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding bind(@NonNull View rootView) {
    // Each step updates this before its lookup, so after a break it names the view that was not
    // found.
    int id;
    // A break from this labeled block skips construction and falls through to the throw below.
    // Lookups run in the order written, so only the first missing id is reported: if both barrier
    // and text_message are missing, the message names barrier.
    missingId: {
      id = R.id.barrier;
      // Each found view is cast to its declared type; a view with the right id but another class
      // throws ClassCastException instead of taking the break path.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_inapp_left;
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

      id = R.id.content_admin_header;
      LinearLayout contentAdminHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentAdminHeader == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_parent1;
      ConstraintLayout contentParent1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentParent1 == null) {
        break missingId;
      }

      id = R.id.content_parent2;
      ConstraintLayout contentParent2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentParent2 == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      ScrollView contentScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // No cast is needed here because the field type is View.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_progress;
      ProgressBar itemProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_text_header;
      TextView itemTextHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTextHeader == null) {
        break missingId;
      }

      // The root is cast only at this point, after sixteen child lookups. A root of the wrong
      // class therefore surfaces as ClassCastException only when every earlier view was found.
      // Otherwise the missing-id exception fires first.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.main_layout1;
      RelativeLayout mainLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout1 == null) {
        break missingId;
      }

      id = R.id.main_layout2;
      ConstraintLayout mainLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout2 == null) {
        break missingId;
      }

      id = R.id.main_layout3;
      ConstraintLayout mainLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout3 == null) {
        break missingId;
      }

      id = R.id.right_card_space;
      Space rightCardSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (rightCardSpace == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainLayout, so both fields hold one view.
      return new BigInAppMessageWhiteExampleBinding((ConstraintLayout) rootView, barrier,
          buttonInappLeft, buttonInappMid, buttonInappRight, buttonParent, cardView,
          contentAdminHeader, contentLayout, contentParent1, contentParent2, contentScrollview,
          dividerView, imageAvatar, imageClose, itemImage, itemProgress, itemText, itemTextHeader,
          mainLayout, mainLayout1, mainLayout2, mainLayout3, rightCardSpace, textAdminTitle,
          textAvatar, textMessage);
    }
    // Reached only through a break; getResourceName maps the numeric id to a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
