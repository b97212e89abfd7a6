package app.di;

import android.app.Application;

import com.banking.IFSApplication;

/**
 * Base application that runs injection once before the platform's own onCreate logic.
 */
public abstract class GeneratedBaseApplication extends Application implements ye.b_2 {
  /**
   * Guards against a second injection if onCreate runs again on the same instance.
   */
  public boolean injected = false;

  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object o() {
    return componentManager.o();
  }

  @Override
  public void onCreate() {
    // The flag is set before injecting, so if injection throws it is not retried on a later call.
    if (!injected) {
      injected = true;
      ApplicationComponent component = (ApplicationComponent) o();
      // Fails fast when this base class is not the app's own application class.
      IFSApplication application = (IFSApplication) this;
      component.inject();
    }
    // Runs after injection so subclass code that relies on injected state sees it ready.
    super.onCreate();
  }
}
