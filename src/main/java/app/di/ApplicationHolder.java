/*
 * Requires a SavedStateHandleHolder before build(), yet the holder only passes that gate; the
 * injector it creates receives the app component alone.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Holds only the app-wide component and builds an activity-retained injector from it.
 */
public final class ApplicationHolder implements ActivityRetainedComponentBuilder {
  public final AppComponent singleton;

  /**
   * Null until savedStateHandleHolder() is called; build() checks it and then leaves it unused.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  public ApplicationHolder(AppComponent singleton) {
    this.singleton = singleton;
  }

  @Override
  public ApplicationHolder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public ActivityRetainedInjector build() {
    // Throws if savedStateHandleHolder() was never called; each successful build() returns a new
    // retained injector.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new ActivityRetainedInjector(singleton);
  }
}
