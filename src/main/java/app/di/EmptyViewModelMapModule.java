/*
 * Gives Hilt empty ViewModel provider and assisted-factory maps, so Hilt's factory finds no
 * ViewModel to build through this component.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

public final class EmptyViewModelMapModule extends ViewModelMapModuleBase {
  @Override
  public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    return Collections.emptyMap();
  }

  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
