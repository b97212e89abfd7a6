/*
 * Binds the inbox_card_talk_content layout, a CardView that holds a header, four message bubble
 * groups and a button, to typed fields. inflate turns the layout resource into views and passes
 * the root to bind. bind looks up every required child by ID in a fixed order and casts each to
 * its widget class. Only when all are found does it call the private constructor, so every final
 * field is set exactly once. InboxCardTalkParentBinding calls bind on its card_talk_content child,
 * so this class also resolves the inner views of the talk card.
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

import androidx.cardview.widget.CardView;

import com.obvora.R;

public final class InboxCardTalkContentBinding {
  /**
   * Exposed only through getRoot. It is the same object as cardView, typed as CardView so callers
   * can use card methods without casting.
   */
  private final CardView rootView;

  /**
   * Button found by the btn_yes_no ID. It is required, so a layout without it makes bind fail.
   */
  public final Button btnYesNo;

  public final RelativeLayout cardButtonsLayout;

  /**
   * Not looked up: bind assigns the root cast to CardView, so cardView and getRoot() refer to the
   * same view.
   */
  public final CardView cardView;

  /**
   * Start of the first admin group: a bubble layout, a margin image, imageView5, imageView6, a
   * message layout, a date text and a message text, all bound from first_admin_* IDs. The second
   * admin group repeats this shape with second_admin_* IDs.
   */
  public final RelativeLayout firstAdminBubbleLayout;

  public final ImageView firstAdminImageMargin;

  public final ImageView firstAdminImageView5;

  public final ImageView firstAdminImageView6;

  public final RelativeLayout firstAdminMessageLayout;

  public final TextView firstAdminTextDate;

  public final TextView firstAdminTextMessage;

  /**
   * First user group, the same seven-view shape as the admin group but with imageView3 and
   * imageView4 in place of imageView5 and imageView6. The second user group repeats it with
   * second_user_* IDs.
   */
  public final RelativeLayout firstUserBubbleLayout;

  public final ImageView firstUserImageMargin;

  public final ImageView firstUserImageView3;

  public final ImageView firstUserImageView4;

  public final RelativeLayout firstUserMessageLayout;

  public final TextView firstUserTextDate;

  public final TextView firstUserTextMessage;

  /**
   * imageAvatar and textAvatar come from separate lookups, image_avatar and text_avatar, so both
   * views must exist in the layout for bind to succeed.
   */
  public final ImageView imageAvatar;

  public final RelativeLayout layoutAdminHeader;

  /**
   * The only LinearLayout field, found by layout_card_content. Its cast fails if that view is
   * declared as another class.
   */
  public final LinearLayout layoutCardContent;

  public final RelativeLayout layoutCardView;

  /**
   * Second admin group, field for field parallel to the first admin group but found by
   * second_admin_* IDs.
   */
  public final RelativeLayout secondAdminBubbleLayout;

  public final ImageView secondAdminImageMargin;

  public final ImageView secondAdminImageView5;

  public final ImageView secondAdminImageView6;

  public final RelativeLayout secondAdminMessageLayout;

  public final TextView secondAdminTextDate;

  public final TextView secondAdminTextMessage;

  /**
   * Second user group, parallel to the first user group and found by second_user_* IDs.
   */
  public final RelativeLayout secondUserBubbleLayout;

  public final ImageView secondUserImageMargin;

  public final ImageView secondUserImageView3;

  public final ImageView secondUserImageView4;

  public final RelativeLayout secondUserMessageLayout;

  public final TextView secondUserTextDate;

  public final TextView secondUserTextMessage;

  public final TextView textAdminTitle;

  public final TextView textAvatar;

  /**
   * Each parameter is assigned to the field of the same name. Many neighbouring parameters share a
   * type, such as the ImageView pairs, so swapping two in the call from bind still compiles but
   * points fields at the wrong views. The call and this list must stay in the same order.
   */
  private InboxCardTalkContentBinding(CardView rootView, Button btnYesNo,
      RelativeLayout cardButtonsLayout, CardView cardView,
      RelativeLayout firstAdminBubbleLayout, ImageView firstAdminImageMargin,
      ImageView firstAdminImageView5, ImageView firstAdminImageView6,
      RelativeLayout firstAdminMessageLayout, TextView firstAdminTextDate,
      TextView firstAdminTextMessage, RelativeLayout firstUserBubbleLayout,
      ImageView firstUserImageMargin, ImageView firstUserImageView3,
      ImageView firstUserImageView4, RelativeLayout firstUserMessageLayout,
      TextView firstUserTextDate, TextView firstUserTextMessage,
      ImageView imageAvatar, RelativeLayout layoutAdminHeader,
      LinearLayout layoutCardContent, RelativeLayout layoutCardView,
      RelativeLayout secondAdminBubbleLayout, ImageView secondAdminImageMargin,
      ImageView secondAdminImageView5, ImageView secondAdminImageView6,
      RelativeLayout secondAdminMessageLayout, TextView secondAdminTextDate,
      TextView secondAdminTextMessage, RelativeLayout secondUserBubbleLayout,
      ImageView secondUserImageMargin, ImageView secondUserImageView3,
      ImageView secondUserImageView4, RelativeLayout secondUserMessageLayout,
      TextView secondUserTextDate, TextView secondUserTextMessage,
      TextView textAdminTitle, TextView textAvatar) {
    this.rootView = rootView;
    this.btnYesNo = btnYesNo;
    this.cardButtonsLayout = cardButtonsLayout;
    this.cardView = cardView;
    this.firstAdminBubbleLayout = firstAdminBubbleLayout;
    this.firstAdminImageMargin = firstAdminImageMargin;
    this.firstAdminImageView5 = firstAdminImageView5;
    this.firstAdminImageView6 = firstAdminImageView6;
    this.firstAdminMessageLayout = firstAdminMessageLayout;
    this.firstAdminTextDate = firstAdminTextDate;
    this.firstAdminTextMessage = firstAdminTextMessage;
    this.firstUserBubbleLayout = firstUserBubbleLayout;
    this.firstUserImageMargin = firstUserImageMargin;
    this.firstUserImageView3 = firstUserImageView3;
    this.firstUserImageView4 = firstUserImageView4;
    this.firstUserMessageLayout = firstUserMessageLayout;
    this.firstUserTextDate = firstUserTextDate;
    this.firstUserTextMessage = firstUserTextMessage;
    this.imageAvatar = imageAvatar;
    this.layoutAdminHeader = layoutAdminHeader;
    this.layoutCardContent = layoutCardContent;
    this.layoutCardView = layoutCardView;
    this.secondAdminBubbleLayout = secondAdminBubbleLayout;
    this.secondAdminImageMargin = secondAdminImageMargin;
    this.secondAdminImageView5 = secondAdminImageView5;
    this.secondAdminImageView6 = secondAdminImageView6;
    this.secondAdminMessageLayout = secondAdminMessageLayout;
    this.secondAdminTextDate = secondAdminTextDate;
    this.secondAdminTextMessage = secondAdminTextMessage;
    this.secondUserBubbleLayout = secondUserBubbleLayout;
    this.secondUserImageMargin = secondUserImageMargin;
    this.secondUserImageView3 = secondUserImageView3;
    this.secondUserImageView4 = secondUserImageView4;
    this.secondUserMessageLayout = secondUserMessageLayout;
    this.secondUserTextDate = secondUserTextDate;
    this.secondUserTextMessage = secondUserTextMessage;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so attributes that depend on a parent's layout params are not
   * applied until the caller adds the view somewhere.
   */
  public static InboxCardTalkContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InboxCardTalkContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. If attachToParent is
    // true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.inbox_card_talk_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InboxCardTalkContentBinding bind(View rootView) {
    int id;
    // Every missing lookup breaks out of this block with id set to the ID that failed. Control
    // then skips the constructor and reaches the error path at the end. Lookups run in a fixed
    // order, so when several views are missing only the first is reported. For example, a layout
    // lacking both btn_yes_no and text_avatar reports btn_yes_no.
    missingId: {
      id = R.id.btn_yes_no;
      // findChildViewById searches the views below rootView. If a view with this ID has a
      // different class, the cast throws ClassCastException instead of yielding null.
      Button btnYesNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnYesNo == null) {
        break missingId;
      }

      id = R.id.card_buttons_layout;
      RelativeLayout cardButtonsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardButtonsLayout == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a CardView therefore throws
      // ClassCastException only after btn_yes_no and card_buttons_layout were found. If either is
      // missing, the NullPointerException path is taken first.
      CardView cardView = (CardView) rootView;

      id = R.id.first_admin_bubble_layout;
      RelativeLayout firstAdminBubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstAdminBubbleLayout == null) {
        break missingId;
      }

      id = R.id.first_admin_image_margin;
      ImageView firstAdminImageMargin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstAdminImageMargin == null) {
        break missingId;
      }

      // The R.id constant matches the layout's ID exactly, mixed casing included, so renaming
      // first_admin_imageView5 in the layout also changes this constant.
      id = R.id.first_admin_imageView5;
      ImageView firstAdminImageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstAdminImageView5 == null) {
        break missingId;
      }

      id = R.id.first_admin_imageView6;
      ImageView firstAdminImageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstAdminImageView6 == null) {
        break missingId;
      }

      id = R.id.first_admin_message_layout;
      RelativeLayout firstAdminMessageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstAdminMessageLayout == null) {
        break missingId;
      }

      id = R.id.first_admin_text_date;
      TextView firstAdminTextDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstAdminTextDate == null) {
        break missingId;
      }

      id = R.id.first_admin_text_message;
      TextView firstAdminTextMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstAdminTextMessage == null) {
        break missingId;
      }

      id = R.id.first_user_bubble_layout;
      RelativeLayout firstUserBubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstUserBubbleLayout == null) {
        break missingId;
      }

      id = R.id.first_user_image_margin;
      ImageView firstUserImageMargin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstUserImageMargin == null) {
        break missingId;
      }

      id = R.id.first_user_imageView3;
      ImageView firstUserImageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstUserImageView3 == null) {
        break missingId;
      }

      id = R.id.first_user_imageView4;
      ImageView firstUserImageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstUserImageView4 == null) {
        break missingId;
      }

      id = R.id.first_user_message_layout;
      RelativeLayout firstUserMessageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstUserMessageLayout == null) {
        break missingId;
      }

      id = R.id.first_user_text_date;
      TextView firstUserTextDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstUserTextDate == null) {
        break missingId;
      }

      id = R.id.first_user_text_message;
      TextView firstUserTextMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstUserTextMessage == null) {
        break missingId;
      }

      // The lookup order is alphabetical by field name, so the header views are checked between
      // the first and second bubble groups. The order says nothing about where the views sit in
      // the tree.
      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layout_admin_header;
      RelativeLayout layoutAdminHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAdminHeader == null) {
        break missingId;
      }

      id = R.id.layout_card_content;
      LinearLayout layoutCardContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCardContent == null) {
        break missingId;
      }

      id = R.id.layout_card_view;
      RelativeLayout layoutCardView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCardView == null) {
        break missingId;
      }

      id = R.id.second_admin_bubble_layout;
      RelativeLayout secondAdminBubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondAdminBubbleLayout == null) {
        break missingId;
      }

      id = R.id.second_admin_image_margin;
      ImageView secondAdminImageMargin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondAdminImageMargin == null) {
        break missingId;
      }

      id = R.id.second_admin_imageView5;
      ImageView secondAdminImageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondAdminImageView5 == null) {
        break missingId;
      }

      id = R.id.second_admin_imageView6;
      ImageView secondAdminImageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondAdminImageView6 == null) {
        break missingId;
      }

      id = R.id.second_admin_message_layout;
      RelativeLayout secondAdminMessageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondAdminMessageLayout == null) {
        break missingId;
      }

      id = R.id.second_admin_text_date;
      TextView secondAdminTextDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondAdminTextDate == null) {
        break missingId;
      }

      id = R.id.second_admin_text_message;
      TextView secondAdminTextMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondAdminTextMessage == null) {
        break missingId;
      }

      id = R.id.second_user_bubble_layout;
      RelativeLayout secondUserBubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondUserBubbleLayout == null) {
        break missingId;
      }

      id = R.id.second_user_image_margin;
      ImageView secondUserImageMargin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondUserImageMargin == null) {
        break missingId;
      }

      id = R.id.second_user_imageView3;
      ImageView secondUserImageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondUserImageView3 == null) {
        break missingId;
      }

      id = R.id.second_user_imageView4;
      ImageView secondUserImageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondUserImageView4 == null) {
        break missingId;
      }

      id = R.id.second_user_message_layout;
      RelativeLayout secondUserMessageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondUserMessageLayout == null) {
        break missingId;
      }

      id = R.id.second_user_text_date;
      TextView secondUserTextDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondUserTextDate == null) {
        break missingId;
      }

      id = R.id.second_user_text_message;
      TextView secondUserTextMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondUserTextMessage == null) {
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

      // Reached only when all 36 lookups succeeded. The first argument and cardView are the same
      // cast root.
      return new InboxCardTalkContentBinding((CardView) rootView, btnYesNo, cardButtonsLayout,
          cardView, firstAdminBubbleLayout, firstAdminImageMargin, firstAdminImageView5,
          firstAdminImageView6, firstAdminMessageLayout, firstAdminTextDate, firstAdminTextMessage,
          firstUserBubbleLayout, firstUserImageMargin, firstUserImageView3, firstUserImageView4,
          firstUserMessageLayout, firstUserTextDate, firstUserTextMessage, imageAvatar,
          layoutAdminHeader, layoutCardContent, layoutCardView, secondAdminBubbleLayout,
          secondAdminImageMargin, secondAdminImageView5, secondAdminImageView6,
          secondAdminMessageLayout, secondAdminTextDate, secondAdminTextMessage,
          secondUserBubbleLayout, secondUserImageMargin, secondUserImageView3, secondUserImageView4,
          secondUserMessageLayout, secondUserTextDate, secondUserTextMessage, textAdminTitle,
          textAvatar);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
