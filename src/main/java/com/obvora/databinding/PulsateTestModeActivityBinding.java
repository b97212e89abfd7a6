/*
 * Wraps the pulsate_test_mode_activity layout, whose ConstraintLayout root must contain a
 * FragmentContainerView with id pulsate_nav_host_fragment. inflate builds the view tree and hands
 * it to bind. bind either returns a binding with both views set or throws a NullPointerException
 * naming the absent id.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class PulsateTestModeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by searching the root's children, so the root itself is not matched against this id.
   */
  @NonNull
  public final FragmentContainerView pulsateNavHostFragment;

  private PulsateTestModeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView pulsateNavHostFragment) {
    this.rootView = rootView;
    this.pulsateNavHostFragment = pulsateNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulsateTestModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulsateTestModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, and adding to it is a separate step. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pulsate_test_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulsateTestModeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that the failure path after the block can name it.
      id = R.id.pulsate_nav_host_fragment;
      FragmentContainerView pulsateNavHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (pulsateNavHostFragment == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type fails with ClassCastException rather
      // than the missing-view error.
      return new PulsateTestModeActivityBinding((ConstraintLayout) rootView, pulsateNavHostFragment);
    }
    // Converts the failed id to its resource name and reports it as a NullPointerException, not as
    // a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
