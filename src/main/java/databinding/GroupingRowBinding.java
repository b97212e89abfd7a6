/*
 * Binds a grouping row. bind finds the title, the more text and the toggle icon below the root,
 * and keeps the root itself as groupingRow. There is no inflate, so the row comes from an
 * enclosing layout; AccountsWidgetBinding binds two such rows. A missing child raises a
 * NullPointerException naming it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;

/** The views of grouping_row: a group title, its "more" count and the expand/collapse icon. */
public final class GroupingRowBinding implements ViewBinding {
  /**
   * Takes the place of a separate rootView field. getRoot returns it, and it is the view bind
   * received, cast to ConstraintLayout.
   */
  public final ConstraintLayout groupingRow;
  public final TextView groupingTitle;
  public final TextView moreText;
  public final ImageView toggleIcon;

  private GroupingRowBinding(ConstraintLayout groupingRow, TextView groupingTitle, TextView moreText,
      ImageView toggleIcon) {
    this.groupingRow = groupingRow;
    this.groupingTitle = groupingTitle;
    this.moreText = moreText;
    this.toggleIcon = toggleIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return groupingRow;
  }

  public static GroupingRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.groupingTitle;
      TextView groupingTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupingTitle == null) break missingId;
      id = R.id.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) break missingId;
      id = R.id.toggleIcon;
      ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) break missingId;
      return new GroupingRowBinding((ConstraintLayout) rootView, groupingTitle, moreText, toggleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
