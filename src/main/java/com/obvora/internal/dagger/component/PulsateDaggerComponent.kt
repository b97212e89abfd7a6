/*
 * Lists what the SDK's own code can fetch from its object graph, one accessor per type. The
 * accessors reach from the host Application and the shared Gson through the location, inbox,
 * lifecycle, data and debug managers to the user, settings and feed use-case bundles. Callers
 * reach them through PulsateProvider.getDI().
 */
package com.obvora.internal.dagger.component

import android.app.Application
import com.google.gson.Gson
import com.obvora.internal.Pulsate
import com.obvora.internal.common.PulsateNetworkConnectionMonitor
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.PulsateDebugManager
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.location.PulsateLocationManagerPrivate
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleManager
import com.obvora.internal.pulsate.PulsateManager
import com.obvora.internal.util.PulsateUtils

/**
 * The SDK's object graph as seen by its own code (PulsateProvider.getDI()); built by DaggerPulsateDaggerComponent.
 */
interface PulsateDaggerComponent {
    fun application(): Application
    fun utils(): PulsateUtils
    fun gson(): Gson
    fun networkConnectionMonitor(): PulsateNetworkConnectionMonitor
    fun pulsateNewRelicManager(): PulsateNewRelicManager
    fun pulsate(): Pulsate
    fun pulsateLifecycleManager(): PulsateLifecycleManager
    fun locationManager(): PulsateLocationManagerPrivate
    fun inboxManager(): PulsateInboxManager
    fun settingsUseCases(): PulsateSettingsUseCases
    /**
     * PulsateFactory.getInstance returns this manager to the host app typed as IPulsateManager, so
     * PulsateManager must keep implementing that interface.
     */
    fun pulsateManager(): PulsateManager
    fun dataManager(): PulsateDataManager
    fun pulsateDebugManager(): PulsateDebugManager
    fun userUseCases(): PulsateUserUseCases
    fun feedUseCases(): PulsateFeedUseCases
}
