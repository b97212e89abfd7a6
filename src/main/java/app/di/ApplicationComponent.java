/*
 * Declares the one app-level injection call, made on the running IFSApplication.
 */
package app.di;

import com.banking.IFSApplication;

public interface ApplicationComponent {
  void inject(IFSApplication application);
}
