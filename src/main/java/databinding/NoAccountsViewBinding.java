package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.settings.R;

/** The views of no_accounts_view, a merge layout: the empty-state image. */
public final class NoAccountsViewBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imageView;

  private NoAccountsViewBinding(View rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NoAccountsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.no_accounts_view, parent);
    return bind(parent);
  }

  public static NoAccountsViewBinding bind(View rootView) {
    int id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NoAccountsViewBinding(rootView, imageView);
  }
}
