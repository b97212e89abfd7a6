/*
 * Supplies the app's shared objects: SwitchingProvider builds each binding from a numeric id, and
 * DoubleCheck wraps it so it is created on the first get() and the same instance is returned
 * afterwards. The overridden accessors only read those provider fields and cast the result.
 * Bindings chain through the component: id 0 gets its ApiClient from id 1, and ids 1 and 6 both
 * read the header data built by id 2, so they share one object.
 */
package app.di

import androidx.window.layout.b_2
import network.ApiClient
import network.BankingApi
import app.auth.AuthDataProvider
import com.banking.IFSApplication
import com.banking.core.commands.CacheManager
import com.banking.core.commands.ICacheManager
import com.banking.nydig.network.NydigNetworkModule
import com.banking.nydig.network.net.NydigAPI
import com.banking.nydig.network.net.NydigServiceFactory
import session.RequestHeaderData
import preferences.PreferencesImpl
import router.CryptoBuyRouterInterface
import java.util.Collections
import dagger.internal.Preconditions
import dagger.hilt.android.internal.modules.ApplicationContextModule

class AppComponent(val appModule: ApplicationContextModule) : ApplicationComponentBase() {

    /**
     * Declared before the provider fields because Kotlin runs property initializers top to bottom;
     * placed after them, each SwitchingProvider would receive a null component.
     */
    val component: AppComponent = this

    /**
     * The getter runs on every access, but DoubleCheck returns the one PreferencesImpl built by id
     * 4 each time.
     */
    override val preferences: CryptoBuyRouterInterface?
        get() = (preferencesProvider.get() as CryptoBuyRouterInterface?)

    /**
     * Id 3 returns CacheManager.instance and rejects null there, so this non-null cast never sees
     * null.
     */
    override fun cacheManager(): ICacheManager = (commandsProvider.get() as CacheManager)

    override val networkApi: BankingApi?
        get() = (apiProvider.get() as BankingApi?)

    override val nydigAPI: NydigAPI?
        get() = (nydigAPIProvider.get() as NydigAPI?)

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = Collections.emptySet()

    override fun inject(application: IFSApplication) {

    }

    override fun serviceComponentBuilder(): ServiceHolder {
        return ServiceHolder(component)
    }

    override fun retainedComponentBuilder(): ApplicationHolder {
        return ApplicationHolder(component)
    }

    // Builds the binding selected by id.
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val id: Int
    ) : javax.inject.Provider<T> {

        /**
         * Ids 0 to 6 are paired with the provider fields below; any other id throws AssertionError
         * carrying that id.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            when (id) {
                0 -> {
                    // Goes through the cached id 1 provider, so every call shares one ApiClient; a
                    // null from createAPI throws NullPointerException.
                    val api = (appComponent.serviceFactoryProvider.get() as ApiClient).createAPI()
                    Preconditions.checkNotNullFromProvides(api)
                    return api as T
                }
                // The !! throws NullPointerException if the header provider yields null.
                1 -> return ApiClient(
                    (appComponent.requestHeaderDataProvider.get() as RequestHeaderData?)!!,
                    b_2.z()
                ) as T
                2 -> return AuthDataProvider() as T
                3 -> {
                    val manager = CacheManager.instance
                    Preconditions.checkNotNullFromProvides(manager)
                    return manager as T
                }
                4 -> return PreferencesImpl() as T
                5 -> return NydigNetworkModule.provideNydigAPI(
                    (appComponent.nydigServiceFactoryProvider.get() as NydigServiceFactory)
                ) as T
                6 -> return NydigNetworkModule.provideServiceFactory(
                    (appComponent.requestHeaderDataProvider.get() as RequestHeaderData?)!!
                ) as T
                else -> throw AssertionError(id)
            }
        }
    }



    /**
     * Id 2 builds an AuthDataProvider; ids 1 and 6 read this provider, so both get the same
     * instance.
     */
    @JvmField
    var requestHeaderDataProvider: javax.inject.Provider<RequestHeaderData?> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider(component, 2))

    @JvmField
    var serviceFactoryProvider: javax.inject.Provider<ApiClient?> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider(component, 1))

    @JvmField
    var apiProvider: javax.inject.Provider<BankingApi?> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider(component, 0))

    @JvmField
    var commandsProvider: javax.inject.Provider<CacheManager?> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider(component, 3))

    @JvmField
    var preferencesProvider: javax.inject.Provider<CryptoBuyRouterInterface?> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider(component, 4))

    @JvmField
    var nydigAPIProvider: javax.inject.Provider<NydigAPI?> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider(component, 5))

    @JvmField
    var nydigServiceFactoryProvider: javax.inject.Provider<NydigServiceFactory?> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider(component, 6))
}
