package app.di

import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import api.ApiClient
import network.BankingApi
import app.auth.AuthDataProvider
import com.banking.core.commands.CacheManager
import com.banking.nydig.network.NydigNetworkModule_ProvideNydigAPIFactory
import com.banking.nydig.network.NydigNetworkModule_ProvideServiceFactoryFactory
import com.banking.nydig.network.net.NydigAPI
import com.banking.nydig.network.net.NydigServiceFactory
import headers.RequestHeaderData
import preferences.PreferencesImpl
import router.CryptoBuyRouterInterface
import java.util.Collections

/**
 * Wires the app-wide bindings; each exposed property casts the provider result to its declared
 * interface type.
 */
class AppComponent(val appModule: k_2) : ApplicationComponentBase() {

    val component: AppComponent = this

    override val preferences: CryptoBuyRouterInterface?
        get() = (preferencesProvider.get() as CryptoBuyRouterInterface?)

    override val commandExecutor: CacheManager?
        get() = (commandsProvider.get() as CacheManager?)

    override val networkApi: BankingApi?
        get() = (apiProvider.get() as BankingApi?)

    override val nydigAPI: NydigAPI?
        get() = (nydigAPIProvider.get() as NydigAPI?)

    /**
     * Returns an empty set, so code reading flags sees no entries.
     */
    override val flags: Set<Boolean?>?
        get() = Collections.emptySet()

    override fun inject() {

    }

    override fun createViewComponent(): ServiceHolder {
        return ServiceHolder(component)
    }

    override fun createFingerPrintComponent(): FingerPrintComponent {
        return FingerPrintComponent(component)
    }

    // Builds the binding selected by id.
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val id: Int
    ) : mf.a_2<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Each id maps to exactly one binding; an id outside 0..6 throws AssertionError, so a
            // new provider needs a new branch here.
            when (id) {
                0 -> {
                    // Binding 0 depends on serviceFactoryProvider, which in turn depends on
                    // requestHeaderDataProvider, so resolving it builds the chain 2, 1, 0.
                    val api = (appComponent.serviceFactoryProvider.get() as ApiClient).createAPI()
                    d_2.k(api)
                    return api as T
                }
                // The header data is forced non-null with !!, so a null from binding 2 fails here
                // rather than inside ApiClient.
                1 -> return ApiClient(
                    (appComponent.requestHeaderDataProvider.get() as RequestHeaderData?)!!,
                    b_2.z()
                ) as T
                2 -> return AuthDataProvider() as T
                3 -> {
                    val manager = CacheManager.instance
                    d_2.k(manager)
                    return manager as T
                }
                4 -> return PreferencesImpl() as T
                5 -> return NydigNetworkModule_ProvideNydigAPIFactory.provideNydigAPI(
                    (appComponent.nydigServiceFactoryProvider.get() as NydigServiceFactory?)
                ) as T
                // Shares binding 2 with ApiClient, so both factories are built from whatever that
                // provider hands back.
                6 -> return NydigNetworkModule_ProvideServiceFactoryFactory.provideServiceFactory(
                    (appComponent.requestHeaderDataProvider.get() as RequestHeaderData?)!!
                ) as T
                else -> throw AssertionError(id)
            }
        }
    }



    /**
     * Providers are built in declaration order and each holds only a SwitchingProvider that
     * resolves lazily, so a binding may read another provider declared later without hitting an
     * unset field.
     */
    var requestHeaderDataProvider: mf.a_2<RequestHeaderData?> =
        ze.a_2.a(SwitchingProvider(component, 2))

    var serviceFactoryProvider: mf.a_2<ApiClient?> =
        ze.a_2.a(SwitchingProvider(component, 1))

    var apiProvider: mf.a_2<BankingApi?> =
        ze.a_2.a(SwitchingProvider(component, 0))

    var commandsProvider: mf.a_2<CacheManager?> =
        ze.a_2.a(SwitchingProvider(component, 3))

    var preferencesProvider: mf.a_2<CryptoBuyRouterInterface?> =
        ze.a_2.a(SwitchingProvider(component, 4))

    var nydigAPIProvider: mf.a_2<NydigAPI?> =
        ze.a_2.a(SwitchingProvider(component, 5))

    var nydigServiceFactoryProvider: mf.a_2<NydigServiceFactory?> =
        ze.a_2.a(SwitchingProvider(component, 6))
}
