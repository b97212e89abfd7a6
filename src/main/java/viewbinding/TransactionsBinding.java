/*
 * Holds the views of a transactions layout whose root is a LinearLayout: a RecyclerView for the
 * list and a NestedScrollView empty view with a message and two disclaimer texts. The constructor
 * only stores the views it is given, and getRoot hands back the root to be used as the content
 * view.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the crypto transactions list: the list and its empty state with the disclaimers.
 */
public final class TransactionsBinding {
  /**
   * Private and reached only through getRoot, unlike the child views, which callers use directly.
   */
  private final LinearLayout rootView;

  public final TextView transactionsEmptyBalanceDisclaimer;

  public final TextView transactionsEmptyFiDisclaimer;

  public final TextView transactionsEmptyMessage;

  public final NestedScrollView transactionsEmptyView;

  public final RecyclerView transactionsListView;

  public TransactionsBinding(
      LinearLayout rootView,
      TextView transactionsEmptyBalanceDisclaimer,
      TextView transactionsEmptyFiDisclaimer,
      TextView transactionsEmptyMessage,
      NestedScrollView transactionsEmptyView,
      RecyclerView transactionsListView
  ) {
    this.rootView = rootView;
    this.transactionsEmptyBalanceDisclaimer = transactionsEmptyBalanceDisclaimer;
    this.transactionsEmptyFiDisclaimer = transactionsEmptyFiDisclaimer;
    this.transactionsEmptyMessage = transactionsEmptyMessage;
    this.transactionsEmptyView = transactionsEmptyView;
    this.transactionsListView = transactionsListView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
