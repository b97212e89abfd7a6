/*
 * Uses a ContentProvider only to start the SDK: the system creates the provider, and onCreate
 * builds the shared dependency component once, which in turn runs Pulsate's startup. The component
 * lives in a static volatile field that getDI reads without locking, while createPulsate is
 * synchronized so only one component is ever built. No data is served; every query and change call
 * returns null or zero.
 */
package com.obvora.internal

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Nullable
import com.obvora.internal.dagger.component.DaggerPulsateDaggerComponent
import com.obvora.internal.dagger.component.PulsateDaggerComponent
import com.obvora.internal.dagger.module.PulsateAppContextModule
import com.obvora.internal.dagger.module.PulsateDataManagerModule
import com.obvora.internal.features.analytics.dagger.PulsateAnalyticsModule
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule
import timber.log.Timber

class PulsateProvider : ContentProvider() {
    init {
        Timber.plant(Timber.DebugTree())
    }

    override fun attachInfo(context: Context, providerInfo: ProviderInfo) {
        // Throws IllegalStateException when the manifest authority equals this literal, stopping
        // the provider before it is attached.
        check("com.obvora.pulsate" != providerInfo.authority) { "Incorrect provider authority in manifest. Most likely due to a " + "missing applicationId variable in application's build.gradle." }
        super.attachInfo(context, providerInfo)
    }

    override fun onCreate(): Boolean {
        createPulsate(context as Application)
        return false
    }

    @Nullable
    override fun query(
        uri: Uri,
        @Nullable projection: Array<String?>?,
        @Nullable selection: String?,
        @Nullable selectionArgs: Array<String?>?,
        @Nullable sortOrder: String?
    ): Cursor? {
        return null
    }

    @Nullable
    override fun getType(uri: Uri): String? {
        return null
    }

    @Nullable
    override fun insert(uri: Uri, @Nullable values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, @Nullable selection: String?, @Nullable selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        @Nullable values: ContentValues?,
        @Nullable selection: String?,
        @Nullable selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    companion object {
        @Volatile
        private var INSTANCE: PulsateDaggerComponent? = null

        /**
         * Precondition: when no component exists and no application is given, the non-null
         * assertion throws a NullPointerException.
         */
        @JvmStatic
        fun getDI(@Nullable application: Application? = null): PulsateDaggerComponent {
            return if (INSTANCE != null) {
                INSTANCE!!
            } else {
                if (application != null) {
                    // Builds the component under the lock; getDI does not lock, so only
                    // createPulsate's own check prevents a second build.
                    createPulsate(application)
                }
                INSTANCE!!
            }
        }

        @Synchronized
        fun createPulsate(application: Application) {
            if (INSTANCE == null) {
                val pulsateDaggerComponent = DaggerPulsateDaggerComponent.builder().pulsateAppContextModule(
                    PulsateAppContextModule(application)
                )
                    .pulsateDataManagerModule(PulsateDataManagerModule())
                    .pulsateAnalyticsModule(PulsateAnalyticsModule())
                    .pulsateNewRelicModule(PulsateNewRelicModule())
                    .build()
                // Stored before initWithDefaults runs, so getDI calls made during startup find
                // this component instead of re-entering createPulsate and building another.
                INSTANCE = pulsateDaggerComponent
                INSTANCE!!.pulsate().initWithDefaults()
            }
        }
    }
}
