/*
 * Binds an inbox card layout rooted in a CardView to twenty-two typed view references covering its
 * buttons, images, text views and nested layouts. Either inflate overload builds the tree and
 * hands it to bind. bind resolves twenty-one children by id in field order, takes the card itself
 * by cast, and throws a NullPointerException naming the first id it cannot find. No lookup is
 * optional, so every one of these views must exist in the layout, and once built the references
 * never change.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

/**
 * All fields are final and required; bind has no path that yields an instance with a missing view.
 */
public final class InboxCardCampaignContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout helper that bind resolves like any widget, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * btnNo, btnYes and btnYesNo are three separate Button views with distinct ids, and bind
   * requires each one.
   */
  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final Button btnYesNo;

  @NonNull
  public final ConstraintLayout cardButtonsLayout;

  /**
   * The root card itself, the same object that getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageBackground;

  /**
   * Typed as ImageView, so the layout must use an ImageView or a subclass for this id; another
   * widget class fails the cast in bind.
   */
  @NonNull
  public final ImageView itemImageProgress;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTextHeader;

  @NonNull
  public final ConstraintLayout layoutAdminHeader;

  @NonNull
  public final LinearLayout layoutCardContent;

  @NonNull
  public final RelativeLayout layoutCardView;

  @NonNull
  public final ConstraintLayout layoutHeadline;

  @NonNull
  public final ConstraintLayout layoutImage;

  @NonNull
  public final ConstraintLayout layoutText;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textMessage;

  /**
   * bind passes the root first and then the fields in alphabetical order, matching these
   * parameters; swapping two arguments of the same type would still compile but bind the wrong
   * widgets.
   */
  private InboxCardCampaignContentBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull Button btnNo, @NonNull Button btnYes, @NonNull Button btnYesNo,
      @NonNull ConstraintLayout cardButtonsLayout, @NonNull CardView cardView,
      @NonNull View dividerView, @NonNull ImageView imageAvatar, @NonNull ImageView itemImage,
      @NonNull ImageView itemImageBackground, @NonNull ImageView itemImageProgress,
      @NonNull TextView itemText, @NonNull TextView itemTextHeader,
      @NonNull ConstraintLayout layoutAdminHeader, @NonNull LinearLayout layoutCardContent,
      @NonNull RelativeLayout layoutCardView, @NonNull ConstraintLayout layoutHeadline,
      @NonNull ConstraintLayout layoutImage, @NonNull ConstraintLayout layoutText,
      @NonNull TextView textAdminTitle, @NonNull TextView textAvatar,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.btnYesNo = btnYesNo;
    this.cardButtonsLayout = cardButtonsLayout;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.imageAvatar = imageAvatar;
    this.itemImage = itemImage;
    this.itemImageBackground = itemImageBackground;
    this.itemImageProgress = itemImageProgress;
    this.itemText = itemText;
    this.itemTextHeader = itemTextHeader;
    this.layoutAdminHeader = layoutAdminHeader;
    this.layoutCardContent = layoutCardContent;
    this.layoutCardView = layoutCardView;
    this.layoutHeadline = layoutHeadline;
    this.layoutImage = layoutImage;
    this.layoutText = layoutText;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCardCampaignContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's declared layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardCampaignContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to produce matching layout params; with
    // attachToParent true it must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.inbox_card_campaign_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCardCampaignContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // First of twenty-one searches in field order; when several views are absent, only the
      // earliest in this order is reported, so fixing one may reveal the next.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btn_yes_no;
      Button btnYesNo = ViewBindings.findChildViewById(rootView, id);
      if (btnYesNo == null) {
        break missingId;
      }

      id = R.id.card_buttons_layout;
      ConstraintLayout cardButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonsLayout == null) {
        break missingId;
      }

      // This cast comes after five lookups, so a missing barrier, button or button layout is
      // reported before a root of the wrong class throws ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_background;
      ImageView itemImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemImageBackground == null) {
        break missingId;
      }

      id = R.id.item_image_progress;
      ImageView itemImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemImageProgress == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_text_header;
      TextView itemTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemTextHeader == null) {
        break missingId;
      }

      id = R.id.layout_admin_header;
      ConstraintLayout layoutAdminHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdminHeader == null) {
        break missingId;
      }

      id = R.id.layout_card_content;
      LinearLayout layoutCardContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardContent == null) {
        break missingId;
      }

      id = R.id.layout_card_view;
      // A RelativeLayout here, unlike the ConstraintLayout and LinearLayout containers around it;
      // the view with this id must be a RelativeLayout for the assignment cast to pass.
      RelativeLayout layoutCardView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardView == null) {
        break missingId;
      }

      id = R.id.layout_headline;
      ConstraintLayout layoutHeadline = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadline == null) {
        break missingId;
      }

      id = R.id.layout_image;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_text;
      ConstraintLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      TextView textAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views; rootView and cardView are the
      // same card.
      return new InboxCardCampaignContentBinding((CardView) rootView, barrier, btnNo, btnYes,
          btnYesNo, cardButtonsLayout, cardView, dividerView, imageAvatar, itemImage,
          itemImageBackground, itemImageProgress, itemText, itemTextHeader, layoutAdminHeader,
          layoutCardContent, layoutCardView, layoutHeadline, layoutImage, layoutText,
          textAdminTitle, textAvatar, textMessage);
    }
    // If text_avatar is the first absent view, the nineteen checks before it passed, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
