/*
 * Joins Hilt's ViewModel component contracts; EmptyViewModelMapModule supplies the two map getters
 * they require.
 */
package app.di;

public abstract class ViewModelMapModuleBase implements
    dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
