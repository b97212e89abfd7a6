/*
 * Binds the merge layout no_accounts_view: inflate() adds its children straight into the given
 * parent, and bind() then finds the image, title and summary among that parent's children. The
 * parent becomes the binding's root, because a merge layout has no root view of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.settings.R;

/** The views of no_accounts_view, a merge layout: the empty-state image, title and summary. */
public final class NoAccountsViewBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imageView;
  public final TextView title;
  public final TextView summary;

  private NoAccountsViewBinding(View rootView, ImageView imageView, TextView title, TextView summary) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.title = title;
    this.summary = summary;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NoAccountsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With a parent and no attach flag the inflater attaches, which a merge layout requires; a
    // null parent makes the inflater throw.
    inflater.inflate(R.layout.no_accounts_view, parent);
    return bind(parent);
  }

  public static NoAccountsViewBinding bind(View rootView) {
    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    TextView summary = ViewBindings.findChildViewById(rootView, R.id.summary);
    // The single message does not say which of the three views was missing.
    if (imageView == null || title == null || summary == null) {
      throw new NullPointerException("Missing required view in no_accounts_view");
    }
    return new NoAccountsViewBinding(rootView, imageView, title, summary);
  }
}
