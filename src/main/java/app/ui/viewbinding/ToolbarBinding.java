/*
 * Binds an included app bar: bind finds the toolbar and then its title text view among the root's
 * descendants, and reports the first absent id in a NullPointerException.
 */
package app.ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.nydig.R;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
  public final Toolbar toolbar;

  public final TextView titleText;

  public ToolbarBinding(Toolbar toolbar, TextView titleText) {
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  /**
   * The root is cast to AppBarLayout only after both children are found, so a wrong root type
   * surfaces as ClassCastException. The root itself is not kept; only the two children go into the
   * binding.
   */
  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.crypto_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root view is expected to be the app bar.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;
      return new ToolbarBinding(toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
