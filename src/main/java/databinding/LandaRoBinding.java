/*
 * Binds a screen with a toolbar above a frame container. inflate builds the layout with no parent,
 * and bind finds the toolbar include and the FrameLayout by id. The toolbar view is wrapped in the
 * nested LayoutToolbarLandaRoBinding as soon as it is found, before the container is searched. A
 * missing view ends in a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.landaro.R;

/** The views of landa_ro: the card hub toolbar and the container of the card SDK's screens. */
public final class LandaRoBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LayoutToolbarLandaRoBinding layoutToolbarLandaRo;
  public final FrameLayout landaroFragment;

  private LandaRoBinding(LinearLayout rootView, LayoutToolbarLandaRoBinding layoutToolbarLandaRo,
      FrameLayout landaroFragment) {
    this.rootView = rootView;
    this.layoutToolbarLandaRo = layoutToolbarLandaRo;
    this.landaroFragment = landaroFragment;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LandaRoBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.landa_ro, null, false));
  }

  public static LandaRoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layoutToolbarLandaRo;
      View layoutToolbarLandaRo = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarLandaRo == null) break missingId;
      // Binding at this point means the toolbar cast runs before landaro_fragment is looked up.
      // The nested bind does no id lookups of its own.
      LayoutToolbarLandaRoBinding toolbarBinding = LayoutToolbarLandaRoBinding.bind(layoutToolbarLandaRo);
      id = R.id.landaro_fragment;
      FrameLayout landaroFragment = ViewBindings.findChildViewById(rootView, id);
      if (landaroFragment == null) break missingId;
      return new LandaRoBinding((LinearLayout) rootView, toolbarBinding, landaroFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The views of layout_toolbar_landa_ro: the toolbar alone. */
  public static final class LayoutToolbarLandaRoBinding implements ViewBinding {
    private final Toolbar rootView;
    public final Toolbar landaRoToolbar;

    private LayoutToolbarLandaRoBinding(Toolbar rootView, Toolbar landaRoToolbar) {
      this.rootView = rootView;
      this.landaRoToolbar = landaRoToolbar;
    }

    @Override
    public Toolbar getRoot() {
      return rootView;
    }

    /**
     * The include's root is the toolbar itself, so both fields get the same object and no child
     * lookup is needed. A root that is not a Toolbar throws ClassCastException.
     */
    public static LayoutToolbarLandaRoBinding bind(View rootView) {
      Toolbar toolbar = (Toolbar) rootView;
      return new LayoutToolbarLandaRoBinding(toolbar, toolbar);
    }
  }
}
