package app.di;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

/**
 * Supplies no view-model entries, so any key lookup in this map finds nothing.
 */
public final class EmptyViewModelMapModule extends ViewModelMapModuleBase {
  @Override
  public final Map<String, mf.a_2<ViewModel>> a() {
    return Collections.emptyMap();
  }
}
