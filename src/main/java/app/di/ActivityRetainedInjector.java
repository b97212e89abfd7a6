package app.di;

/**
 * Activity-retained scope; it hands out builders and pairs itself with the app-wide component.
 */
public final class ActivityRetainedInjector extends ActivityRetainedInjectorBase {
  public final ActivityRetainedInjector self = this;

  public final AppComponent singleton;

  public javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> builderProvider;

  public ActivityRetainedInjector(AppComponent singleton) {
    this.singleton = singleton;
    // The provider is wrapped once at construction and reused for every
    // getActivityRetainedLifecycle() call.
    this.builderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>());
  }

  @Override
  public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return builderProvider.get();
  }

  @Override
  public final ComponentPair activityComponentBuilder() {
    return new ComponentPair(singleton, self);
  }

  /**
   * Ignores T and always builds a RetainedLifecycleImpl, so the unchecked cast fails only where a
   * caller expects another type.
   */
  public static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
    @Override
    public final T get() {
      return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
  }
}
