package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Keeps the app-wide component and the activity injector and builds a fragment injector once
 * given the fragment; the retained injector argument is accepted but not stored.
 */
public final class ViewComponentHolder implements FragmentComponentBuilder {
  public final AppComponent singleton;

  public final ActivityInjector activity;

  public Fragment fragment;

  public ViewComponentHolder(AppComponent singleton, ActivityRetainedInjector activityRetained,
      ActivityInjector activity) {
    this.singleton = singleton;
    this.activity = activity;
  }

  @Override
  public ViewComponentHolder fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentInjector build() {
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new FragmentInjector(singleton, activity);
  }
}
