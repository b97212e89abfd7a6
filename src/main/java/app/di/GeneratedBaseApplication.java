/*
 * Base application class that lazily creates the app-wide AppComponent through Hilt's
 * ApplicationComponentManager and, on the first onCreate, injects the running IFSApplication
 * before the platform's own onCreate runs.
 */
package app.di;

import android.app.Application;

import com.banking.IFSApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class GeneratedBaseApplication extends Application
    implements GeneratedComponentManagerHolder {
  /**
   * Guards against injecting twice if onCreate runs again on the same instance.
   */
  public boolean injected = false;

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // Called by the manager when it first needs the component; the context module wraps this
          // application.
          return new AppComponent(new ApplicationContextModule(GeneratedBaseApplication.this));
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ApplicationComponent component = (ApplicationComponent) generatedComponent();
      // Fails fast when this base class is not the app's own application class.
      IFSApplication application = (IFSApplication) this;
      component.inject(application);
    }
    // Injection comes before super.onCreate(), so the fields are already set when the platform
    // lifecycle continues.
    super.onCreate();
  }
}
