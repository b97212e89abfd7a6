package app.di;

/**
 * Application-level entry point that injects when onCreate runs.
 */
public interface ApplicationComponent {
  void inject();
}
