/*
 * Binds the inbox_card_talk_parent layout, a ConstraintLayout root that contains a date card, a
 * talk content card and a delete button. bind finds the card_date and card_talk_content children
 * and hands each to its own binding's bind, so their inner views are resolved too. It then looks
 * up the delete button. A view missing inside a nested card throws from that nested bind with the
 * inner ID, not from here.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class InboxCardTalkParentBinding {
  private final ConstraintLayout rootView;

  /**
   * Built by InboxCardDateBinding.bind on the card_date child. Its textDate field reaches the date
   * text inside that card.
   */
  public final InboxCardDateBinding cardDate;

  public final InboxCardTalkContentBinding cardTalkContent;

  public final ImageButton imageButtonDelete;

  public final ConstraintLayout mainLayout;

  private InboxCardTalkParentBinding(ConstraintLayout rootView,
      InboxCardDateBinding cardDate, InboxCardTalkContentBinding cardTalkContent,
      ImageButton imageButtonDelete, ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardTalkContent = cardTalkContent;
    this.imageButtonDelete = imageButtonDelete;
    this.mainLayout = mainLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InboxCardTalkParentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InboxCardTalkParentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.inbox_card_talk_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InboxCardTalkParentBinding bind(View rootView) {
    int id;
    missingId: {
      // card_date is resolved first, then card_talk_content. Both nested bind calls run before the
      // delete button check, so a missing view inside the content card is reported before a
      // missing image_button_delete.
      id = R.id.card_date;
      View cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }
      InboxCardDateBinding binding_cardDate = InboxCardDateBinding.bind(cardDate);

      id = R.id.card_talk_content;
      View cardTalkContent = ViewBindings.findChildViewById(rootView, id);
      if (cardTalkContent == null) {
        break missingId;
      }
      InboxCardTalkContentBinding binding_cardTalkContent = InboxCardTalkContentBinding.bind(cardTalkContent);

      id = R.id.image_button_delete;
      ImageButton imageButtonDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDelete == null) {
        break missingId;
      }

      // The root itself, so mainLayout and getRoot() return the same ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new InboxCardTalkParentBinding((ConstraintLayout) rootView, binding_cardDate,
          binding_cardTalkContent, imageButtonDelete, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
