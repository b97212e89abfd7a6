/*
 * Holds direct references to the views of a crypto account screen: three constraint layouts,
 * several text views, an input field, two buttons and nested shimmer and toolbar bindings. The
 * class has only a constructor and no lookup of its own, so whoever creates it must already have
 * found every view. Each field is final and is set once from the matching argument.
 */
package app.ui.viewbinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.core.ui.widgets.Button;

public final class CryptoAccountBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final FrameLayout frameContainer;

  public final TextView subtitleText;

  public final ConstraintLayout headerLayout;

  public final TextView labelText;

  public final EditText inputField;

  public final TextView hintText;

  public final Button primaryButton;

  public final Button secondaryButton;

  /**
   * Nested loading-placeholder binding; ShimmerBinding.bind builds one only when its root is a
   * ConstraintLayout that contains a view with id shimmer.
   */
  public final ShimmerBinding shimmer;

  /**
   * Nested toolbar binding; ToolbarBinding.bind requires both the toolbar and its title text to be
   * present.
   */
  public final ToolbarBinding toolbar;

  public final TextView messageText;

  public final TextView footerText;

  /**
   * Stores each argument as given, with no null check, so a null passed here stays null in its
   * field.
   */
  public CryptoAccountBinding(
      ConstraintLayout rootView,
      ConstraintLayout contentLayout,
      TextView titleText,
      FrameLayout frameContainer,
      TextView subtitleText,
      ConstraintLayout headerLayout,
      TextView labelText,
      EditText inputField,
      TextView hintText,
      Button primaryButton,
      Button secondaryButton,
      ShimmerBinding shimmer,
      ToolbarBinding toolbar,
      TextView messageText,
      TextView footerText
  ) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.labelText = labelText;
    this.inputField = inputField;
    this.hintText = hintText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
    this.messageText = messageText;
    this.footerText = footerText;
  }
}
