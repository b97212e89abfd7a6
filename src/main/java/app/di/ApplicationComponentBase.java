/*
 * Combines the app-wide injection contracts: the interface that injects IFSApplication, a
 * cache-manager entry point, the Nydig network, storage and API interfaces, and Hilt's singleton
 * component together with its retained-scope builder, service builder and fragment-context entry
 * points.
 */
package app.di;

import app.nydig.NydigNetworkCallback;
import app.nydigstorage.NydigStorageListener;
import com.banking.nydig.network.NydigAPIInterface;
import o5.CacheManagerEntryPoint;

public abstract class ApplicationComponentBase implements ApplicationComponent,
    CacheManagerEntryPoint,
    NydigNetworkCallback,
    NydigStorageListener,
    NydigAPIInterface,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.components.SingletonComponent,
    dagger.hilt.internal.GeneratedComponent {
}
