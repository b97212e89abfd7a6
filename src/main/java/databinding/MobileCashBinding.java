/*
 * Binds the mobile_cash layout to typed fields: inflate() builds the view tree, finds the required
 * container by id and hands both to the private constructor, so a binding exists only when that
 * container was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.R;

/** The views of mobile_cash: the container of the Mobile Cash screens. */
public final class MobileCashBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout mobileCashFragmentContainer;

  private MobileCashBinding(FrameLayout rootView, FrameLayout mobileCashFragmentContainer) {
    this.rootView = rootView;
    this.mobileCashFragmentContainer = mobileCashFragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MobileCashBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    View root = inflater.inflate(R.layout.mobile_cash, null, false);
    FrameLayout container = root.findViewById(R.id.mobileCashFragmentContainer);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(R.id.mobileCashFragmentContainer)));
    }
    return new MobileCashBinding((FrameLayout) root, container);
  }
}
