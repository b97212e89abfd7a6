package app.di;

/**
 * Activity-retained scope; it hands out builders and pairs itself with the app-wide component.
 */
public final class ActivityRetainedInjector extends ActivityRetainedInjectorBase {
  public final ActivityRetainedInjector self = this;

  public final AppComponent singleton;

  public mf.a_2<se.a_2> builderProvider;

  public ActivityRetainedInjector(AppComponent singleton) {
    this.singleton = singleton;
    // The provider is wrapped once at construction and reused for every a() call.
    this.builderProvider = ze.a_2.a(new SwitchingProvider<>());
  }

  @Override
  public final se.a_2 a() {
    return builderProvider.get();
  }

  @Override
  public final ComponentPair b() {
    return new ComponentPair(singleton, self);
  }

  /**
   * Ignores T and always builds a we.g_2, so the unchecked cast fails only where a caller expects
   * another type.
   */
  public static final class SwitchingProvider<T> implements mf.a_2<T> {
    @Override
    public final T get() {
      return (T) new we.g_2();
    }
  }
}
