/*
 * Holds the views of a card with an icon, a title and a description, which are passed in by
 * whoever builds it. The card itself is the root, so getRoot returns the MaterialCardView, while a
 * ConstraintLayout is exposed separately as verticalIconTitleDescriptionLayout.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** The views of vertical_icon_title_description_view. */
public final class VerticalIconTitleDescriptionViewBinding implements ViewBinding {
  /**
   * Public, unlike the other bindings' roots, so callers can reach the card either through this
   * field or through getRoot.
   */
  public final MaterialCardView rootView;
  public final TextView description;
  public final ImageView titleIcon;
  public final TextView titleText;
  /**
   * A field of its own, apart from rootView, so callers can work on the layout without going
   * through the card.
   */
  public final ConstraintLayout verticalIconTitleDescriptionLayout;

  public VerticalIconTitleDescriptionViewBinding(MaterialCardView rootView, TextView description,
      ImageView titleIcon, TextView titleText, ConstraintLayout verticalIconTitleDescriptionLayout) {
    this.rootView = rootView;
    this.description = description;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
    this.verticalIconTitleDescriptionLayout = verticalIconTitleDescriptionLayout;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
