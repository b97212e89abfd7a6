package app.di;

import app.nydig.NydigCacheInterface;
import app.nydig.NydigNetworkCallback;
import app.nydigstorage.NydigStorageListener;
import com.banking.nydig.network.NydigAPIInterface;

/**
 * App-wide component contract that also covers the crypto cache, network, storage and API
 * interfaces.
 */
public abstract class ApplicationComponentBase implements ApplicationComponent,
    NydigCacheInterface,
    NydigNetworkCallback,
    NydigStorageListener,
    NydigAPIInterface,
    ue.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.a_2,
    dagger.hilt.android.internal.managers.g_2.a_2,
    ye.a_2 {
}
