/*
 * Holds the views of a row with a left icon, a title and a right icon, which are passed in by
 * whoever builds it. getRoot, required by ViewBinding, returns the ConstraintLayout that holds
 * them.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of icon_title_icon_view: a left logo, a title and a right icon. */
public final class IconTitleIconBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot.
   */
  private final ConstraintLayout rootView;
  public final ImageView leftIcon;
  public final ImageView rightIcon;
  public final TextView title;

  /**
   * None of the four views is checked for null.
   */
  public IconTitleIconBinding(ConstraintLayout rootView, ImageView leftIcon, ImageView rightIcon, TextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
