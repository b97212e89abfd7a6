/*
 * Assembles the object graph for the library's internals. A Builder collects module instances,
 * creates defaults for all of them except the app context module, and passes them to
 * PulsateDaggerComponentImpl. That class wires one Dagger provider per binding in a single
 * initialize pass. Every provider is wrapped in DoubleCheck, so within one component each binding
 * yields one shared object, built on its first request and not when the component is constructed.
 * The Application and the Room database built from it sit at the base: DAOs feed repositories, and
 * repositories feed use cases and PulsateRoomManager. That manager and the network stack then feed
 * PulsateDataManager, which many feature managers take.
 */
package com.obvora.internal.dagger.component;

import android.app.Application;


import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.obvora.internal.Pulsate;
import com.obvora.internal.Pulsate_Factory;
import com.obvora.internal.common.PulsateNetworkConnectionMonitor;
import com.obvora.internal.common.PulsateNetworkConnectionMonitor_Factory;
import com.obvora.internal.dagger.module.PulsateAppContextModule;
import com.obvora.internal.dagger.module.PulsateAppContextModule_ApplicationFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvideBaseClientFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvideBaseRetrofitFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvideGsonFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvideAppDatabaseFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateInboxDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateInboxRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLocationDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLocationRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLogsRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateUserDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateUserRepoFactory;
import com.obvora.internal.dagger.module.PulsateUseCaseModule;
import com.obvora.internal.dagger.module.PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory;
import com.obvora.internal.dagger.module.PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory;
import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.data.PulsateDataManager_Factory;
import com.obvora.internal.data.network.PulsateRequestInterceptor;
import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.network.PulsateRequestManager_Factory;
import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.data.room.PulsateRoomManager_Factory;
import com.obvora.internal.data.room.beacon.PulsateBeaconDao;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.data.room.inbox.PulsateInboxDao;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;
import com.obvora.internal.data.room.location.PulsateLocationDao;
import com.obvora.internal.data.room.location.PulsateLocationRepo;
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.data.room.settings.PulsateSettingsDao;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.data.room.user.PulsateUserDao;
import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.analytics.PulsateAnalyticsManager;
import com.obvora.internal.features.analytics.PulsateAnalyticsManager_Factory;
import com.obvora.internal.features.analytics.dagger.PulsateAnalyticsModule;
import com.obvora.internal.features.analytics.dagger.PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory;
import com.obvora.internal.features.analytics.dagger.PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory;
import com.obvora.internal.features.analytics.dagger.PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;
import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases;
import com.obvora.internal.features.debug.PulsateDebugDataManager;
import com.obvora.internal.features.debug.PulsateDebugDataManager_Factory;
import com.obvora.internal.features.debug.PulsateDebugManager;
import com.obvora.internal.features.debug.PulsateDebugManager_Factory;
import com.obvora.internal.features.fcm.PulsateFcmManager;
import com.obvora.internal.features.fcm.PulsateFcmManager_Factory;
import com.obvora.internal.features.feed.PulsateFeedManager;
import com.obvora.internal.features.feed.PulsateFeedManager_Factory;
import com.obvora.internal.features.feed.PulsateInboxManager;
import com.obvora.internal.features.feed.PulsateInboxManager_Factory;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule_ProvidePulsateFeedRepoFactory;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule_ProvidePulsateFeedUseCasesFactory;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule_ProvidePulsateInboxDaoFactory;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases;
import com.obvora.internal.features.inapp.PulsateInAppManager;
import com.obvora.internal.features.inapp.PulsateInAppManagerPrivate;
import com.obvora.internal.features.inapp.PulsateInAppManagerPrivate_Factory;
import com.obvora.internal.features.inapp.PulsateInAppManager_Factory;
import com.obvora.internal.features.location.PulsateLocationManager;
import com.obvora.internal.features.location.PulsateLocationManagerPrivate;
import com.obvora.internal.features.location.PulsateLocationManagerPrivate_Factory;
import com.obvora.internal.features.location.PulsateLocationManager_Factory;
import com.obvora.internal.features.location.beacon.PulsateBeaconManager;
import com.obvora.internal.features.location.beacon.PulsateBeaconManager_Factory;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager_Factory;
import com.obvora.internal.features.location.permission.PulsateLocationPermissionManagerPrivate;
import com.obvora.internal.features.location.permission.PulsateLocationPermissionManagerPrivate_Factory;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager_Factory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory;
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI_Factory;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;
import com.obvora.internal.features.session.PulsateSessionManager;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate_Factory;
import com.obvora.internal.features.session.PulsateSessionManager_Factory;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.PulsateUserManager;
import com.obvora.internal.features.user.PulsateUserManager_Factory;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;
import com.obvora.internal.lifecycle.PulsateLifecycleManager;
import com.obvora.internal.lifecycle.PulsateLifecycleManager_Factory;
import com.obvora.internal.pulsate.PulsateManager;
import com.obvora.internal.pulsate.PulsateManagerCoroutineHelper;
import com.obvora.internal.pulsate.PulsateManagerCoroutineHelper_Factory;
import com.obvora.internal.pulsate.PulsateManager_Factory;
import com.obvora.internal.util.PulsateUtils;
import com.obvora.internal.util.PulsateUtils_Factory;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public final class DaggerPulsateDaggerComponent {
    /**
     * Private, so the class only holds builder() and the nested types, and callers never create an
     * instance of it.
     */
    private DaggerPulsateDaggerComponent() {
    }

    /**
     * Each call returns a fresh Builder with no modules set, so build() on it fails until
     * pulsateAppContextModule has been supplied.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds one provider per binding. The fields are assigned only in initialize and never changed
     * afterwards, so the accessors below read from a fixed graph. Caching lives in each instance
     * of this class, so two built components each hold their own cached objects and share none of
     * them.
     */
    public static final class PulsateDaggerComponentImpl implements PulsateDaggerComponent {
        /**
         * Feeds the database, PulsateUtils, the interceptor list, the request manager and many
         * feature managers directly, so it must be the first provider assigned.
         */
        private Provider<Application> applicationProvider;

        /**
         * Every DAO provider below takes this one cached database, whether the DAO comes from the
         * data-manager, analytics, New Relic or feed module. The user and settings use cases also
         * take it directly.
         */
        private Provider<PulsateAppDatabase> provideAppDatabaseProvider;

        private Provider<PulsateBeaconDao> providePulsateBeaconDaoProvider;

        private Provider<PulsateBeaconRepo> providePulsateBeaconRepoProvider;

        private Provider<PulsateGeofenceDao> providePulsateGeofenceDaoProvider;

        private Provider<PulsateGeofenceRepo> providePulsateGeofenceRepoProvider;

        private Provider<PulsateLocationDao> providePulsateLocationDaoProvider;

        private Provider<PulsateLocationRepo> providePulsateLocationRepoProvider;

        /**
         * Comes from PulsateDataManagerModule and yields a PulsateInboxDao for the inbox
         * repository. It is separate from providePulsateInboxDaoProvider2, which has a different
         * module and type.
         */
        private Provider<PulsateInboxDao> providePulsateInboxDaoProvider;

        private Provider<PulsateInboxRepo> providePulsateInboxRepoProvider;

        private Provider<PulsateSettingsDao> providePulsateSettingsDaoProvider;

        private Provider<PulsateSettingsRepo> providePulsateSettingsRepoProvider;

        private Provider<PulsateUserDao> providePulsateUserDaoProvider;

        private Provider<PulsateUserRepo> providePulsateUserRepoProvider;

        /**
         * One cached use-case object that is handed to the room manager, the data manager and most
         * location, inbox, session, feed, in-app, user and FCM managers, so state it keeps is
         * shared among them.
         */
        private Provider<PulsateUserUseCases> providePulsateUserUseCasesProvider;

        private Provider<PulsateLogsDao> providePulsateLogsDaoProvider;

        private Provider<PulsateGeofenceLogsDao> providePulsateGeofenceLogsDaoProvider;

        private Provider<PulsateBeaconLogsDao> providePulsateBeaconLogsDaoProvider;

        private Provider<PulsateJobLogsDao> providePulsateJobLogsDaoProvider;

        /**
         * The same cached DAO goes into both the logs repository and the New Relic repository.
         */
        private Provider<PulsateNewRelicDao> providePulsateNewRelicDaoProvider;

        /**
         * Built from five DAOs: the general, geofence, beacon and job log DAOs, plus the DAO
         * supplied by PulsateNewRelicModule.
         */
        private Provider<PulsateLogsRepo> providePulsateLogsRepoProvider;

        /**
         * Combines the database with the beacon, geofence, location, inbox, settings, user,
         * analytics and logs repositories and the user use cases. PulsateUtils, the request
         * interceptor and PulsateDataManager all receive this same instance.
         */
        private Provider<PulsateRoomManager> pulsateRoomManagerProvider;

        private Provider<PulsateUtils> pulsateUtilsProvider;

        /**
         * The same cached interceptor goes both into the interceptor list for the base client and
         * directly into PulsateRequestManager, so both hold one shared object.
         */
        private Provider<PulsateRequestInterceptor> providePulsateRequestInterceptorProvider;

        private Provider<List<Interceptor>> providePulsateBaseInterceptorsProvider;

        /**
         * One client shared by PulsateRequestManager and the New Relic Retrofit. It is built from
         * the interceptor list, so the request interceptor sits on both paths.
         */
        private Provider<OkHttpClient> provideBaseClientProvider;

        private Provider<PulsateRequestManager> pulsateRequestManagerProvider;

        /**
         * Depends on both storage, through the room manager, and network, through the request
         * manager, which makes it the hub that most feature managers take.
         */
        private Provider<PulsateDataManager> pulsateDataManagerProvider;

        private Provider<PulsateNetworkConnectionMonitor> pulsateNetworkConnectionMonitorProvider;

        private Provider<PulsateAnalyticsDao> providePulsateAnalyticsDaoProvider;

        private Provider<PulsateAnalyticsRepo> providePulsateAnalyticsRepoProvider;

        private Provider<PulsateAnalyticsUseCases> providePulsateAnalyticsUseCasesProvider;

        private Provider<PulsateAnalyticsManager> pulsateAnalyticsManagerProvider;

        /**
         * Built from the network module alone, with no client, Gson or database input. It reaches
         * callers only as an input to the New Relic Retrofit.
         */
        private Provider<Retrofit> provideBaseRetrofitProvider;

        private Provider<Gson> provideGsonProvider;

        /**
         * A second Retrofit binding, separate from provideBaseRetrofitProvider, made from the base
         * client, the base Retrofit and the shared Gson.
         */
        private Provider<Retrofit> providePulsateNewRelicRetrofitProvider;

        private Provider<PulsateNewRelicAPI> pulsateNewRelicAPIProvider;

        private Provider<PulsateNewRelicRepo> providePulsateNewRelicRepoProvider;

        private Provider<PulsateNewRelicUseCases> providePulsateNewRelicUseCasesProvider;

        private Provider<PulsateNewRelicManager> pulsateNewRelicManagerProvider;

        /**
         * Takes the application, the analytics manager, the New Relic manager and the connection
         * monitor. It has no direct PulsateDataManager input, but building the New Relic manager
         * builds the data manager too.
         */
        private Provider<Pulsate> pulsateProvider;

        /**
         * Has no inputs. The session manager and the pulsateLifecycleManager() accessor share its
         * one cached instance.
         */
        private Provider<PulsateLifecycleManager> pulsateLifecycleManagerProvider;

        private Provider<PulsateBeaconManager> pulsateBeaconManagerProvider;

        private Provider<PulsateGeofenceManager> pulsateGeofenceManagerProvider;

        /**
         * Combines the beacon and geofence managers with the data manager and the user use cases.
         * This is what the locationManager() accessor returns.
         */
        private Provider<PulsateLocationManagerPrivate> pulsateLocationManagerPrivateProvider;

        private Provider<PulsateInboxManager> pulsateInboxManagerProvider;

        private Provider<PulsateLocationPermissionManagerPrivate> pulsateLocationPermissionManagerPrivateProvider;

        /**
         * Wraps the private location manager together with the permission manager. Callers reach
         * it only through PulsateManager, since no accessor returns it.
         */
        private Provider<PulsateLocationManager> pulsateLocationManagerProvider;

        private Provider<PulsateSessionManagerPrivate> pulsateSessionManagerPrivateProvider;

        private Provider<PulsateManagerCoroutineHelper> pulsateManagerCoroutineHelperProvider;

        private Provider<PulsateSettingsUseCases> providePulsateSettingsUseCasesProvider;

        private Provider<PulsateSessionManager> pulsateSessionManagerProvider;

        private Provider<PulsateFeedManager> pulsateFeedManagerProvider;

        private Provider<PulsateInAppManagerPrivate> pulsateInAppManagerPrivateProvider;

        private Provider<PulsateInAppManager> pulsateInAppManagerProvider;

        private Provider<PulsateUserManager> pulsateUserManagerProvider;

        private Provider<PulsateFcmManager> pulsateFcmManagerProvider;

        /**
         * The top-level aggregate. It takes the location, session, feed, in-app, user and FCM
         * managers, so requesting it builds almost the whole graph.
         */
        private Provider<PulsateManager> pulsateManagerProvider;

        private Provider<PulsateDebugDataManager> pulsateDebugDataManagerProvider;

        private Provider<PulsateDebugManager> pulsateDebugManagerProvider;

        private Provider<PulsateFeedRepo> providePulsateFeedRepoProvider;

        /**
         * Comes from PulsateFeedModule and yields a PulsateFeedDao. The suffix 2 only keeps its
         * name apart from providePulsateInboxDaoProvider, and only the feed repository consumes
         * it.
         */
        private Provider<PulsateFeedDao> providePulsateInboxDaoProvider2;

        private Provider<PulsateFeedUseCases> providePulsateFeedUseCasesProvider;

        /**
         * Always the same object as this, because it is final and set by a field initializer,
         * which runs before the constructor body calls initialize.
         */
        private final PulsateDaggerComponentImpl pulsateDaggerComponentImpl = this;

        /**
         * Receives all seven modules non-null from Builder.build(), which creates defaults for six
         * of them. The constructor does no wiring itself.
         */
        private PulsateDaggerComponentImpl(PulsateAppContextModule pulsateAppContextModuleParam,
                                           PulsateDataManagerModule pulsateDataManagerModuleParam,
                                           PulsateBaseNetworkModule pulsateBaseNetworkModuleParam,
                                           PulsateNewRelicModule pulsateNewRelicModuleParam,
                                           PulsateAnalyticsModule pulsateAnalyticsModuleParam,
                                           PulsateFeedModule pulsateFeedModuleParam,
                                           PulsateUseCaseModule pulsateUseCaseModuleParam) {
            // Runs after the field initializers, so pulsateDaggerComponentImpl is already set when
            // the providers are wired.
            initialize(pulsateAppContextModuleParam, pulsateDataManagerModuleParam, pulsateBaseNetworkModuleParam, pulsateNewRelicModuleParam, pulsateAnalyticsModuleParam, pulsateFeedModuleParam, pulsateUseCaseModuleParam);
        }

        /**
         * Assigns the provider fields in dependency order. Each factory's create receives the
         * current value of every provider field passed to it, so a field must be assigned above
         * any line that passes it. For example, moving the database line below the analytics DAO
         * line would hand that factory a null field. DoubleCheck calls the wrapped factory only on
         * the first get() and returns that cached result on later calls, so this method wires
         * providers but builds no DAO, client or manager.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final PulsateAppContextModule pulsateAppContextModuleParam,
                                final PulsateDataManagerModule pulsateDataManagerModuleParam,
                                final PulsateBaseNetworkModule pulsateBaseNetworkModuleParam,
                                final PulsateNewRelicModule pulsateNewRelicModuleParam,
                                final PulsateAnalyticsModule pulsateAnalyticsModuleParam,
                                final PulsateFeedModule pulsateFeedModuleParam,
                                final PulsateUseCaseModule pulsateUseCaseModuleParam) {
            // The only binding drawn from PulsateAppContextModule, which is the module instance
            // the caller was required to pass to the builder.
            this.applicationProvider = DoubleCheck.provider(PulsateAppContextModule_ApplicationFactory.create(pulsateAppContextModuleParam));
            // Uses applicationProvider from the line above, so these two lines cannot swap.
            this.provideAppDatabaseProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvideAppDatabaseFactory.create(pulsateDataManagerModuleParam, applicationProvider));
            // The analytics DAO, repository, use cases and manager form a linear chain, each line
            // taking the provider assigned just above it. The room manager also takes the
            // analytics repository provider later on.
            this.providePulsateAnalyticsDaoProvider = DoubleCheck.provider(PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory.create(pulsateAnalyticsModuleParam, provideAppDatabaseProvider));
            this.providePulsateAnalyticsRepoProvider = DoubleCheck.provider(PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory.create(pulsateAnalyticsModuleParam, providePulsateAnalyticsDaoProvider));
            this.providePulsateAnalyticsUseCasesProvider = DoubleCheck.provider(PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory.create(pulsateAnalyticsModuleParam, providePulsateAnalyticsRepoProvider));
            this.pulsateAnalyticsManagerProvider = DoubleCheck.provider(PulsateAnalyticsManager_Factory.create(providePulsateAnalyticsUseCasesProvider));
            // Beacon, geofence, location, inbox, settings and user each follow the same pair of
            // lines: a DAO from the shared database, then a repository over that DAO.
            this.providePulsateBeaconDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateBeaconRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory.create(pulsateDataManagerModuleParam, providePulsateBeaconDaoProvider));
            this.providePulsateGeofenceDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateGeofenceRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory.create(pulsateDataManagerModuleParam, providePulsateGeofenceDaoProvider));
            this.providePulsateLocationDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLocationDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateLocationRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLocationRepoFactory.create(pulsateDataManagerModuleParam, providePulsateLocationDaoProvider));
            this.providePulsateInboxDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateInboxDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateInboxRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateInboxRepoFactory.create(pulsateDataManagerModuleParam, providePulsateInboxDaoProvider));
            this.providePulsateSettingsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateSettingsRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory.create(pulsateDataManagerModuleParam, providePulsateSettingsDaoProvider));
            this.providePulsateUserDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateUserDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateUserRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateUserRepoFactory.create(pulsateDataManagerModuleParam, providePulsateUserDaoProvider));
            this.providePulsateUserUseCasesProvider = DoubleCheck.provider(PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory.create(pulsateUseCaseModuleParam, provideAppDatabaseProvider, providePulsateUserRepoProvider));
            this.providePulsateLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateGeofenceLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateBeaconLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateJobLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
            this.providePulsateNewRelicDaoProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory.create(pulsateNewRelicModuleParam, provideAppDatabaseProvider));
            // Must follow all five DAO lines it takes, including the New Relic DAO from the line
            // just above.
            this.providePulsateLogsRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLogsRepoFactory.create(pulsateDataManagerModuleParam, providePulsateLogsDaoProvider, providePulsateGeofenceLogsDaoProvider, providePulsateBeaconLogsDaoProvider, providePulsateJobLogsDaoProvider, providePulsateNewRelicDaoProvider));
            // Ten inputs: the database, six entity repositories, the user use cases, the analytics
            // repository and the logs repository. Every one of them is assigned above, which is
            // why the room manager comes only this late.
            this.pulsateRoomManagerProvider = DoubleCheck.provider(PulsateRoomManager_Factory.create(provideAppDatabaseProvider, providePulsateBeaconRepoProvider, providePulsateGeofenceRepoProvider, providePulsateLocationRepoProvider, providePulsateInboxRepoProvider, providePulsateSettingsRepoProvider, providePulsateUserRepoProvider, providePulsateUserUseCasesProvider, providePulsateAnalyticsRepoProvider, providePulsateLogsRepoProvider));
            this.pulsateUtilsProvider = DoubleCheck.provider(PulsateUtils_Factory.create(applicationProvider, pulsateRoomManagerProvider));
            // Depends on both the room manager and PulsateUtils, so it follows both.
            this.providePulsateRequestInterceptorProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory.create(pulsateBaseNetworkModuleParam, pulsateRoomManagerProvider, pulsateUtilsProvider));
            // Wraps the single cached interceptor into the list the client is built from, together
            // with the application.
            this.providePulsateBaseInterceptorsProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory.create(pulsateBaseNetworkModuleParam, applicationProvider, providePulsateRequestInterceptorProvider));
            // The only source of OkHttpClient here. Both the request manager and the New Relic
            // Retrofit receive this cached client.
            this.provideBaseClientProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvideBaseClientFactory.create(pulsateBaseNetworkModuleParam, providePulsateBaseInterceptorsProvider));
            // Receives the interceptor as its own input as well as inside the client, so both
            // paths refer to one object.
            this.pulsateRequestManagerProvider = DoubleCheck.provider(PulsateRequestManager_Factory.create(applicationProvider, provideBaseClientProvider, providePulsateRequestInterceptorProvider));
            // Placed after both the room manager and the request manager exist. Every later line
            // that passes pulsateDataManagerProvider shares this one instance.
            this.pulsateDataManagerProvider = DoubleCheck.provider(PulsateDataManager_Factory.create(applicationProvider, pulsateRoomManagerProvider, pulsateRequestManagerProvider, providePulsateUserUseCasesProvider));
            this.pulsateNetworkConnectionMonitorProvider = DoubleCheck.provider(PulsateNetworkConnectionMonitor_Factory.create(applicationProvider));
            this.provideBaseRetrofitProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvideBaseRetrofitFactory.create(pulsateBaseNetworkModuleParam));
            this.provideGsonProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvideGsonFactory.create(pulsateBaseNetworkModuleParam));
            // Combines three cached objects: the base client, the base Retrofit and Gson. The
            // gson() accessor returns that same Gson instance.
            this.providePulsateNewRelicRetrofitProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory.create(pulsateNewRelicModuleParam, provideBaseClientProvider, provideBaseRetrofitProvider, provideGsonProvider));
            // The New Relic chain runs from API to repository to use cases to manager, and each
            // line needs the one above it.
            this.pulsateNewRelicAPIProvider = DoubleCheck.provider(PulsateNewRelicAPI_Factory.create(providePulsateNewRelicRetrofitProvider));
            this.providePulsateNewRelicRepoProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory.create(pulsateNewRelicModuleParam, pulsateNewRelicAPIProvider, providePulsateNewRelicDaoProvider));
            this.providePulsateNewRelicUseCasesProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory.create(pulsateNewRelicModuleParam, providePulsateNewRelicRepoProvider));
            this.pulsateNewRelicManagerProvider = DoubleCheck.provider(PulsateNewRelicManager_Factory.create(pulsateDataManagerProvider, providePulsateNewRelicUseCasesProvider));
            // Needs the analytics manager, the New Relic manager and the connection monitor, all
            // assigned above.
            this.pulsateProvider = DoubleCheck.provider(Pulsate_Factory.create(applicationProvider, pulsateAnalyticsManagerProvider, pulsateNewRelicManagerProvider, pulsateNetworkConnectionMonitorProvider));
            this.pulsateLifecycleManagerProvider = DoubleCheck.provider(PulsateLifecycleManager_Factory.create());
            this.pulsateBeaconManagerProvider = DoubleCheck.provider(PulsateBeaconManager_Factory.create(applicationProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
            this.pulsateGeofenceManagerProvider = DoubleCheck.provider(PulsateGeofenceManager_Factory.create(applicationProvider, pulsateDataManagerProvider));
            // Joins the beacon and geofence managers with the data manager and the user use cases.
            this.pulsateLocationManagerPrivateProvider = DoubleCheck.provider(PulsateLocationManagerPrivate_Factory.create(pulsateBeaconManagerProvider, pulsateGeofenceManagerProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
            this.pulsateInboxManagerProvider = DoubleCheck.provider(PulsateInboxManager_Factory.create(applicationProvider, pulsateDataManagerProvider, pulsateNewRelicManagerProvider, providePulsateUserUseCasesProvider));
            // Has no inputs. It is needed only by the location manager on the next line.
            this.pulsateLocationPermissionManagerPrivateProvider = DoubleCheck.provider(PulsateLocationPermissionManagerPrivate_Factory.create());
            this.pulsateLocationManagerProvider = DoubleCheck.provider(PulsateLocationManager_Factory.create(pulsateLocationManagerPrivateProvider, pulsateLocationPermissionManagerPrivateProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
            // The private session manager is shared by the coroutine helper and the session
            // manager, so it must precede both.
            this.pulsateSessionManagerPrivateProvider = DoubleCheck.provider(PulsateSessionManagerPrivate_Factory.create(applicationProvider, pulsateDataManagerProvider));
            this.pulsateManagerCoroutineHelperProvider = DoubleCheck.provider(PulsateManagerCoroutineHelper_Factory.create(pulsateDataManagerProvider, pulsateSessionManagerPrivateProvider));
            // Depends only on the database and the settings repository from much earlier. It sits
            // here because the session, feed, in-app and debug managers below are its first users.
            this.providePulsateSettingsUseCasesProvider = DoubleCheck.provider(PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory.create(pulsateUseCaseModuleParam, provideAppDatabaseProvider, providePulsateSettingsRepoProvider));
            // Six inputs: the private session manager, the coroutine helper, the lifecycle
            // manager, utils, and both use-case providers.
            this.pulsateSessionManagerProvider = DoubleCheck.provider(PulsateSessionManager_Factory.create(pulsateSessionManagerPrivateProvider, pulsateManagerCoroutineHelperProvider, pulsateLifecycleManagerProvider, pulsateUtilsProvider, providePulsateUserUseCasesProvider, providePulsateSettingsUseCasesProvider));
            this.pulsateFeedManagerProvider = DoubleCheck.provider(PulsateFeedManager_Factory.create(applicationProvider, pulsateInboxManagerProvider, pulsateUtilsProvider, pulsateDataManagerProvider, providePulsateSettingsUseCasesProvider, providePulsateUserUseCasesProvider));
            this.pulsateInAppManagerPrivateProvider = DoubleCheck.provider(PulsateInAppManagerPrivate_Factory.create(applicationProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
            // Wraps the private in-app manager, which must be assigned on the line above.
            this.pulsateInAppManagerProvider = DoubleCheck.provider(PulsateInAppManager_Factory.create(pulsateInAppManagerPrivateProvider, providePulsateUserUseCasesProvider, providePulsateSettingsUseCasesProvider, pulsateDataManagerProvider));
            this.pulsateUserManagerProvider = DoubleCheck.provider(PulsateUserManager_Factory.create(applicationProvider, pulsateInAppManagerProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
            this.pulsateFcmManagerProvider = DoubleCheck.provider(PulsateFcmManager_Factory.create(pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
            // Needs the location, session, feed, in-app, user and FCM managers, which is why it
            // comes after all of them.
            this.pulsateManagerProvider = DoubleCheck.provider(PulsateManager_Factory.create(applicationProvider, pulsateLocationManagerProvider, pulsateSessionManagerProvider, pulsateFeedManagerProvider, pulsateInAppManagerProvider, pulsateUserManagerProvider, pulsateFcmManagerProvider));
            // The debug data manager has no inputs. The debug manager then adds the request
            // manager, the data manager and the settings use cases.
            this.pulsateDebugDataManagerProvider = DoubleCheck.provider(PulsateDebugDataManager_Factory.create());
            this.pulsateDebugManagerProvider = DoubleCheck.provider(PulsateDebugManager_Factory.create(applicationProvider, pulsateDebugDataManagerProvider, pulsateRequestManagerProvider, pulsateDataManagerProvider, providePulsateSettingsUseCasesProvider));
            // A separate feed chain. Its DAO comes from PulsateFeedModule over the shared
            // database, and no other line reads it.
            this.providePulsateInboxDaoProvider2 = DoubleCheck.provider(PulsateFeedModule_ProvidePulsateInboxDaoFactory.create(pulsateFeedModuleParam, provideAppDatabaseProvider));
            this.providePulsateFeedRepoProvider = DoubleCheck.provider(PulsateFeedModule_ProvidePulsateFeedRepoFactory.create(pulsateFeedModuleParam, providePulsateInboxDaoProvider2));
            this.providePulsateFeedUseCasesProvider = DoubleCheck.provider(PulsateFeedModule_ProvidePulsateFeedUseCasesFactory.create(pulsateFeedModuleParam, providePulsateFeedRepoProvider, providePulsateUserRepoProvider));
        }

        /**
         * Each accessor returns the provider's cached instance, so repeated calls on one component
         * give the same object. The first call to any accessor builds that object and everything
         * beneath it.
         */
        @Override
        public Application application() {
            return applicationProvider.get();
        }

        @Override
        public PulsateUtils utils() {
            return pulsateUtilsProvider.get();
        }

        @Override
        public Gson gson() {
            // The same cached Gson instance was passed into the New Relic Retrofit, so changes to
            // it would affect both.
            return provideGsonProvider.get();
        }

        @Override
        public PulsateNetworkConnectionMonitor networkConnectionMonitor() {
            return pulsateNetworkConnectionMonitorProvider.get();
        }

        @Override
        public PulsateNewRelicManager pulsateNewRelicManager() {
            return pulsateNewRelicManagerProvider.get();
        }

        @Override
        public Pulsate pulsate() {
            // The first call builds the analytics chain, the New Relic manager, and through it the
            // data manager, the database and the base client.
            return pulsateProvider.get();
        }

        @Override
        public PulsateLifecycleManager pulsateLifecycleManager() {
            return pulsateLifecycleManagerProvider.get();
        }

        /**
         * Returns the private location manager binding, not PulsateLocationManager, which is
         * reached only through PulsateManager.
         */
        @Override
        public PulsateLocationManagerPrivate locationManager() {
            return pulsateLocationManagerPrivateProvider.get();
        }

        @Override
        public PulsateInboxManager inboxManager() {
            return pulsateInboxManagerProvider.get();
        }

        @Override
        public PulsateSettingsUseCases settingsUseCases() {
            return providePulsateSettingsUseCasesProvider.get();
        }

        @Override
        public PulsateManager pulsateManager() {
            // The first call builds nearly every binding, since this manager's dependencies reach
            // the data manager, the database, the client and the use cases.
            return pulsateManagerProvider.get();
        }

        @Override
        public PulsateDataManager dataManager() {
            // The same instance that every feature manager in the graph received.
            return pulsateDataManagerProvider.get();
        }

        @Override
        public PulsateDebugManager pulsateDebugManager() {
            // The first call also builds the request manager and the data manager if nothing has
            // requested them yet.
            return pulsateDebugManagerProvider.get();
        }

        @Override
        public PulsateUserUseCases userUseCases() {
            // Returns the single user use-case instance that the room manager, the data manager
            // and the feature managers also hold.
            return providePulsateUserUseCasesProvider.get();
        }

        @Override
        public PulsateFeedUseCases feedUseCases() {
            // The first call builds the feed DAO, the feed repository and the user repository,
            // plus the database if it has not been built yet.
            return providePulsateFeedUseCasesProvider.get();
        }
    }

    /**
     * Collects module instances before build(). A setter left uncalled means build() creates that
     * module with its no-arg constructor, except PulsateAppContextModule, which the caller must
     * always set.
     */
    public static final class Builder {
        /**
         * Stays null until its setter is called. build() creates no default for it and stops if it
         * is still null.
         */
        private PulsateAppContextModule pulsateAppContextModule;

        private PulsateDataManagerModule pulsateDataManagerModule;

        private PulsateBaseNetworkModule pulsateBaseNetworkModule;

        private PulsateNewRelicModule pulsateNewRelicModule;

        private PulsateAnalyticsModule pulsateAnalyticsModule;

        private PulsateFeedModule pulsateFeedModule;

        private PulsateUseCaseModule pulsateUseCaseModule;

        private Builder() {
        }

        /**
         * Rejects null at once through Preconditions.checkNotNull, so a null can never reach
         * build(). This is the one module build() cannot create on its own.
         */
        public Builder pulsateAppContextModule(PulsateAppContextModule pulsateAppContextModule) {
            this.pulsateAppContextModule = Preconditions.checkNotNull(pulsateAppContextModule);
            return this;
        }

        /**
         * Optional. If the setter is never called, build() stores a new PulsateDataManagerModule,
         * but passing null here throws instead of selecting that default.
         */
        public Builder pulsateDataManagerModule(PulsateDataManagerModule pulsateDataManagerModule) {
            this.pulsateDataManagerModule = Preconditions.checkNotNull(pulsateDataManagerModule);
            return this;
        }

        /**
         * Optional, like the module setters below it. A supplied instance replaces the default
         * created in build(), and a later call overwrites an earlier one.
         */
        public Builder pulsateBaseNetworkModule(PulsateBaseNetworkModule pulsateBaseNetworkModule) {
            this.pulsateBaseNetworkModule = Preconditions.checkNotNull(pulsateBaseNetworkModule);
            return this;
        }

        public Builder pulsateNewRelicModule(PulsateNewRelicModule pulsateNewRelicModule) {
            this.pulsateNewRelicModule = Preconditions.checkNotNull(pulsateNewRelicModule);
            return this;
        }

        public Builder pulsateAnalyticsModule(PulsateAnalyticsModule pulsateAnalyticsModule) {
            this.pulsateAnalyticsModule = Preconditions.checkNotNull(pulsateAnalyticsModule);
            return this;
        }

        public Builder pulsateFeedModule(PulsateFeedModule pulsateFeedModule) {
            this.pulsateFeedModule = Preconditions.checkNotNull(pulsateFeedModule);
            return this;
        }

        public Builder pulsateUseCaseModule(PulsateUseCaseModule pulsateUseCaseModule) {
            this.pulsateUseCaseModule = Preconditions.checkNotNull(pulsateUseCaseModule);
            return this;
        }

        /**
         * Writes any defaults back into the builder's fields, so a second build() on the same
         * builder reuses those module instances. Each build still yields a new component with its
         * own cached objects.
         */
        public PulsateDaggerComponent build() {
            // The app context module is never defaulted, unlike the modules below. It is handed to
            // checkBuilderRequirement together with its class before anything else happens.
            Preconditions.checkBuilderRequirement(pulsateAppContextModule, PulsateAppContextModule.class);
            // Each remaining module falls back to its no-arg constructor only when its setter was
            // never called.
            if (pulsateDataManagerModule == null) {
                this.pulsateDataManagerModule = new PulsateDataManagerModule();
            }
            if (pulsateBaseNetworkModule == null) {
                this.pulsateBaseNetworkModule = new PulsateBaseNetworkModule();
            }
            if (pulsateNewRelicModule == null) {
                this.pulsateNewRelicModule = new PulsateNewRelicModule();
            }
            if (pulsateAnalyticsModule == null) {
                this.pulsateAnalyticsModule = new PulsateAnalyticsModule();
            }
            if (pulsateFeedModule == null) {
                this.pulsateFeedModule = new PulsateFeedModule();
            }
            if (pulsateUseCaseModule == null) {
                this.pulsateUseCaseModule = new PulsateUseCaseModule();
            }
            // The arguments follow the constructor's parameter order exactly, and every one of
            // them is non-null at this point.
            return new PulsateDaggerComponentImpl(pulsateAppContextModule, pulsateDataManagerModule, pulsateBaseNetworkModule, pulsateNewRelicModule, pulsateAnalyticsModule, pulsateFeedModule, pulsateUseCaseModule);
        }
    }
}
