/*
 * Binds one scheduled-transfer row: the item layout, six text fields, and a remove button with its
 * text. bind looks up the nine children from an id array in order and stops at the first missing
 * one with a NullPointerException. The constructor then takes them by array position. The root
 * serves twice, as rootView and as listContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;

/** The views of item_schedule_transfer: the transfer texts and the remove button. */
public final class ItemScheduleTransferBinding implements ViewBinding {
  private final FrameLayout rootView;
  /**
   * Not looked up: the constructor assigns the root itself, so listContainer and getRoot return
   * the same FrameLayout.
   */
  public final FrameLayout listContainer;
  public final LinearLayout itemLayout;
  public final TextView date;
  public final TextView fromAccount;
  public final TextView toAccount;
  public final TextView amount;
  public final TextView memo;
  public final TextView frequency;
  public final FrameLayout removeButton;
  public final TextView removeButtonText;

  private ItemScheduleTransferBinding(FrameLayout rootView, LinearLayout itemLayout, TextView date,
      TextView fromAccount, TextView toAccount, TextView amount, TextView memo, TextView frequency,
      FrameLayout removeButton, TextView removeButtonText) {
    this.rootView = rootView;
    this.listContainer = rootView;
    this.itemLayout = itemLayout;
    this.date = date;
    this.fromAccount = fromAccount;
    this.toAccount = toAccount;
    this.amount = amount;
    this.memo = memo;
    this.frequency = frequency;
    this.removeButton = removeButton;
    this.removeButtonText = removeButtonText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemScheduleTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemScheduleTransferBinding bind(View rootView) {
    // This order must match the casts and constructor arguments below, where views[0] is the item
    // layout, views[7] the remove button and views[8] its text. Reordering one side without the
    // other casts the wrong view.
    int[] ids = {R.id.item_layout, R.id.date, R.id.from_account, R.id.to_account, R.id.amount,
        R.id.memo, R.id.frequency, R.id.remove_button, R.id.remove_button_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Checked inside the loop, so later ids are not searched. For example, a missing memo stops
      // the loop at i = 5 and the message names memo.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ItemScheduleTransferBinding((FrameLayout) rootView, (LinearLayout) views[0],
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (TextView) views[5], (TextView) views[6], (FrameLayout) views[7], (TextView) views[8]);
  }
}
