/*
 * Wraps the inflated inbox_card_campaign_parent layout and holds typed references to its views, so
 * callers do not repeat ID lookups. inflate builds the view tree from the layout resource and
 * passes the root to bind. bind finds each required child by ID, wraps the nested content and date
 * children in their own bindings, and returns an instance whose fields are all final. If a
 * required child is absent, bind stops at the first missing one and throws a NullPointerException
 * that names it.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class InboxCardCampaignParentBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding built by InboxCardCampaignContentBinding.bind on the card_content child, so
   * that child's inner views are resolved as well.
   */
  public final InboxCardCampaignContentBinding cardContent;

  public final InboxCardDateBinding cardDate;

  public final ImageButton imageButtonDelete;

  /**
   * Not looked up: bind fills this with the root cast to ConstraintLayout, so it is the same
   * object that getRoot returns.
   */
  public final ConstraintLayout mainLayout;

  private InboxCardCampaignParentBinding(ConstraintLayout rootView,
      InboxCardCampaignContentBinding cardContent, InboxCardDateBinding cardDate,
      ImageButton imageButtonDelete, ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardDate = cardDate;
    this.imageButtonDelete = imageButtonDelete;
    this.mainLayout = mainLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InboxCardCampaignParentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InboxCardCampaignParentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent only supplies layout params. Attaching happens below
    // through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.inbox_card_campaign_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InboxCardCampaignParentBinding bind(View rootView) {
    int id;
    // On each failed lookup the code breaks out of this labeled block with id still holding the ID
    // just tried, so the error path below reports that exact view.
    missingId: {
      id = R.id.card_content;
      View cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }
      InboxCardCampaignContentBinding binding_cardContent = InboxCardCampaignContentBinding.bind(cardContent);

      id = R.id.card_date;
      View cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }
      InboxCardDateBinding binding_cardDate = InboxCardDateBinding.bind(cardDate);

      id = R.id.image_button_delete;
      ImageButton imageButtonDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDelete == null) {
        break missingId;
      }

      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new InboxCardCampaignParentBinding((ConstraintLayout) rootView, binding_cardContent,
          binding_cardDate, imageButtonDelete, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
