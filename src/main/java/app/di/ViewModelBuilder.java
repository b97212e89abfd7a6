/*
 * Collects the saved-state handle and the view-model lifecycle through chained setters, each of
 * which rejects null, and build checks that both were given before it returns.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the view-model component for the activity's view-model factory.
 */
public final class ViewModelBuilder implements ViewModelComponentBuilder {
  public final AppComponent singleton;

  public final ActivityRetainedInjector activityRetained;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelBuilder(AppComponent singleton, ActivityRetainedInjector activityRetained) {
    this.singleton = singleton;
    this.activityRetained = activityRetained;
  }

  @Override
  public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public EmptyViewModelMapModule build() {
    // build fails if either setter was never called; the order of the two setters does not matter.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    // A new EmptyViewModelMapModule is returned on every call.
    return new EmptyViewModelMapModule();
  }
}
