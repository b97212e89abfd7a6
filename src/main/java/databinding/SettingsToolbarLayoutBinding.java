/*
 * Binds settings_toolbar_layout, whose root is the Toolbar itself: bind() finds the title and edit
 * button under it, casts the root to Toolbar and keeps it as both the toolbar field and the
 * binding's root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.settings.R;

/** The views of settings_toolbar_layout: the toolbar, its title and its edit button. */
public final class SettingsToolbarLayoutBinding implements ViewBinding {
  public final Toolbar settingsToolbar;
  public final TextView toolbarTitle;
  public final Button editButton;

  private SettingsToolbarLayoutBinding(Toolbar settingsToolbar, TextView toolbarTitle, Button editButton) {
    this.settingsToolbar = settingsToolbar;
    this.toolbarTitle = toolbarTitle;
    this.editButton = editButton;
  }

  @Override
  public Toolbar getRoot() {
    return settingsToolbar;
  }

  public static SettingsToolbarLayoutBinding bind(View rootView) {
    TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
    Button editButton = ViewBindings.findChildViewById(rootView, R.id.edit_button);
    if (toolbarTitle == null || editButton == null) {
      // When both views are missing, the title's id is reported because it is checked first.
      int id = toolbarTitle == null ? R.id.toolbar_title : R.id.edit_button;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast throws ClassCastException if the given root is not a Toolbar.
    return new SettingsToolbarLayoutBinding((Toolbar) rootView, toolbarTitle, editButton);
  }
}
