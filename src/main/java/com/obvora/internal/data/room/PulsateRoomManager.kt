/*
 * Gathers the SDK's local-storage operations behind one object and forwards each call to a
 * repository for its area: beacons, geofences, locations, inbox, settings, logs or analytics. Most
 * methods hand back the repository's Single, Completable or suspend result unchanged, so the
 * caller chooses threads and handles errors. The inbox and message methods work differently: they
 * first resolve the active user's alias through PulsateUserUseCases and then pass that alias to
 * the inbox repository. The database object is used directly only to run VACUUM.
 */
package com.obvora.internal.data.room

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.schedulers.Schedulers

import android.location.Location

import androidx.emoji2.text.m_2

import kotlinx.coroutines.rx3.rxSingle

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import com.obvora.internal.data.room.inbox.PulsateInboxRepo
import com.obvora.internal.data.room.location.PulsateLocationRepo
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.data.room.logs.PulsateLogsRepo
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

import io.reactivex.rxjava3.disposables.Disposable

import org.altbeacon.beacon.Beacon

/**
 * Keeps no mutable state of its own. Every field is an injected collaborator, and
 * mPulsateUserUseCases is used only to look up the alias that the inbox and message calls pass on.
 */
class PulsateRoomManager(
    private val mPulsateAppDatabase: PulsateAppDatabase,
    private val mPulsateBeaconRepo: PulsateBeaconRepo,
    private val mPulsateGeofenceRepo: PulsateGeofenceRepo,
    private val mPulsateLocationRepo: PulsateLocationRepo,
    private val mPulsateInboxRepo: PulsateInboxRepo,
    private val mPulsateSettingsRepo: PulsateSettingsRepo,
    private val mPulsateUserRepo: PulsateUserRepo,
    private val mPulsateUserUseCases: PulsateUserUseCases,
    private val mPulsateAnalyticsRepo: PulsateAnalyticsRepo,
    private val mPulsateLogsRepo: PulsateLogsRepo
) {

    /**
     * Runs synchronously on the calling thread and blocks until SQLite finishes rebuilding the
     * file, so it belongs off the main thread. Any SQLite error reaches the caller as an
     * exception.
     */
    fun vacuum() {
        // The returned cursor may not step until it is read, so moveToFirst makes the statement
        // execute. use then closes the cursor, even if stepping throws.
        mPulsateAppDatabase.query("VACUUM", null).use { it.moveToFirst() }
    }

    // region Beacons

    fun getBeaconList(): Single<List<PulsateBeaconDBO>> = mPulsateBeaconRepo.beaconList

    fun isValidBeacon(id1: String, id2: String, id3: String): Single<Boolean> =
        mPulsateBeaconRepo.isValidBeacon(id1, id2, id3)

    fun insertBeacons(beacons: List<PulsateBeacon>): Completable =
        mPulsateBeaconRepo.insertBeacons(beacons)

    fun insertActiveBeacon(beacon: Beacon, event: String) =
        mPulsateBeaconRepo.insertActiveBeacon(beacon, event)

    /**
     * The log record travels with the three ids and the event into the repository, which decides
     * the Boolean. Nothing here filters or changes the answer.
     */
    fun isActiveBeacon(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO,
        id1: String,
        id2: String,
        id3: String,
        event: String
    ): Single<Boolean> =
        mPulsateBeaconRepo.isActiveBeacon(pulsateBeaconLogDBO, id1, id2, id3, event)

    // endregion

    // region Geofence

    fun getGeofenceList(): Single<List<PulsateGeofenceDBO>> = mPulsateGeofenceRepo.getGeofenceList()

    fun getGeofenceWithGuid(geofenceGuid: String): Single<PulsateGeofenceDBO> =
        mPulsateGeofenceRepo.getGeofenceWithGuid(geofenceGuid)

    fun insertGeofences(geofences: List<PulsateGeofence>): Completable =
        mPulsateGeofenceRepo.insertGeofences(geofences)

    fun insertActiveGeofence(guid: String, serviceId: Int) =
        mPulsateGeofenceRepo.insertActiveGeofence(guid, serviceId)

    /**
     * Has the same pass-through shape as isActiveBeacon. The log record, guid and raw transition
     * Int reach the repository unchanged.
     */
    fun isActiveGeofence(
        pulsateGeofenceLogDBO: PulsateGeofenceLogDBO,
        guid: String,
        transition: Int
    ): Single<Boolean> =
        mPulsateGeofenceRepo.isActiveGeofence(pulsateGeofenceLogDBO, guid, transition)

    // endregion

    // region Location

    fun insertLastLocation(location: Location) =
        mPulsateLocationRepo.insertLastLocation(location)

    fun insertLocationHistory(location: Location) =
        mPulsateLocationRepo.insertLocationHistory(location)

    fun getLastLocation(): Single<PulsateLastLocationDBO> =
        mPulsateLocationRepo.getLastLocation()

    fun getLocationHistory(): Single<List<PulsateLocationHistoryDBO>> =
        mPulsateLocationRepo.getLocationHistory()

    /**
     * Unlike the Rx readers beside it, this is a suspend call, so it must run inside a coroutine.
     */
    suspend fun deleteLocationHistory() = mPulsateLocationRepo.deleteLocationHistory()

    // endregion

    // region Inbox

    fun getInboxForCurrentUser(): Single<PulsateInboxDBO> =
        rxSingle { mPulsateUserUseCases.getActiveUserAlias() }
            .flatMap { currentUserDBO ->
                mPulsateInboxRepo.getInboxForCurrentUser(currentUserDBO.alias)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns at once and writes only after the alias lookup completes. A caller therefore cannot
     * wait for the write, and a read issued right after may not see the new inbox yet.
     */
    fun insertInbox(inbox: String) {
        // rxSingle starts the suspend lookup on subscribe. Its context has no dispatcher, so the
        // lookup runs on Dispatchers.Default, and onSuccess is called on that thread.
        rxSingle { mPulsateUserUseCases.getActiveUserAlias() }
            .subscribe(object : SingleObserver<PulsateCurrentUserDBO> {
                override fun onSuccess(pulsateCurrentUserDBO: PulsateCurrentUserDBO) {
                    // The inbox is stored together with the alias just resolved, so it is
                    // associated with whichever user is active at this moment.
                    mPulsateInboxRepo.insertInbox(pulsateCurrentUserDBO.alias, inbox)
                }
                override fun onError(e: Throwable) {
                    // A failed alias lookup ends here. The throwable is passed to m_2.f, nothing
                    // is written, and the error is not rethrown.
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }
                // The Disposable is not kept, so this class cannot cancel the lookup once it
                // starts.
                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Uses the same alias lookup as getInboxForCurrentUser but has no subscribeOn or observeOn, so
     * the caller picks the threads. An alias failure becomes this Single's error instead of going
     * to m_2.f.
     */
    fun getMessages(guid: String): Single<PulsateMessagesDBO> =
        rxSingle { mPulsateUserUseCases.getActiveUserAlias() }
            .flatMap { currentUserDBO ->
                mPulsateInboxRepo.getMessages(guid, currentUserDBO.alias)
            }

    /**
     * Mirrors insertInbox with a guid added. The messages are stored under the guid and the
     * current alias, asynchronously and with no completion signal.
     */
    fun insertMessages(guid: String, messages: String) {
        rxSingle { mPulsateUserUseCases.getActiveUserAlias() }
            .subscribe(object : SingleObserver<PulsateCurrentUserDBO> {
                // Runs on the thread where the alias lookup finished, as in insertInbox.
                override fun onSuccess(pulsateCurrentUserDBO: PulsateCurrentUserDBO) {
                    mPulsateInboxRepo.insertMessages(
                        guid,
                        pulsateCurrentUserDBO.alias,
                        messages
                    )
                }
                // As in insertInbox, an alias failure stops here after m_2.f, and insertMessages
                // is never reached.
                override fun onError(e: Throwable) {
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }
                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    // endregion

    // region Settings

    fun insertBlacklist(apiAccessToken: String) =
        mPulsateSettingsRepo.insertBlacklist(apiAccessToken)

    fun deleteBlacklist(apiAccessToken: String) =
        mPulsateSettingsRepo.deleteBlacklist(apiAccessToken)

    /**
     * Returns a plain Boolean rather than a Single, so the check runs on, and blocks, the calling
     * thread.
     */
    fun isAccessTokenBlacklisted(apiAccessToken: String): Boolean =
        mPulsateSettingsRepo.isAccessTokenBlacklisted(apiAccessToken)

    /**
     * The log methods from here on sit in the Settings region but all go to mPulsateLogsRepo, not
     * the settings repository.
     */
    fun insertPulsateLog(tag: String, message: String) =
        mPulsateLogsRepo.insertPulsateLog(tag, message)

    fun insertPulsateBeaconLog(pulsateBeaconLogDBO: PulsateBeaconLogDBO) =
        mPulsateLogsRepo.insertPulsateBeaconLog(pulsateBeaconLogDBO)

    fun insertPulsateGeofenceLog(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO) =
        mPulsateLogsRepo.insertPulsateGeofenceLog(pulsateGeofenceLogDBO)

    /**
     * Among the log inserts, only the job-log one is a suspend call, so it needs a coroutine while
     * the others can be called directly.
     */
    suspend fun insertPulsateJobLog(tag: String, message: String) =
        mPulsateLogsRepo.insertPulsateJobLog(tag, message)

    fun getAllPulsateLogsForTag(tag: String): Single<List<PulsateLogDBO>> =
        mPulsateLogsRepo.getAllPulsateLogsForTag(tag)

    suspend fun deletePulsateJobLogs() =
        mPulsateLogsRepo.deletePulsateJobLogs()

    fun getPulsateGeofenceLog(logUuid: String): Single<PulsateGeofenceLogDBO> =
        mPulsateLogsRepo.getPulsateGeofenceLog(logUuid)

    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateLogsRepo.getPulsateGeofenceLogWithStatus(status)

    /**
     * The search text is forwarded untouched. Any wildcard or matching rules are set by the
     * repository query, not here.
     */
    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateLogsRepo.getPulsateGeofenceLogsWithSearch(search)

    fun getPulsateBeaconLog(logUuid: String): Single<PulsateBeaconLogDBO> =
        mPulsateLogsRepo.getPulsateBeaconLog(logUuid)

    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateLogsRepo.getPulsateBeaconLogWithStatus(status)

    /**
     * This is the beacon counterpart of the geofence search above, with the same pass-through
     * behaviour.
     */
    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateLogsRepo.getPulsateBeaconLogsWithSearch(search)

    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateLogsRepo.getAllPulsateGeofenceLogs()

    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> =
        mPulsateLogsRepo.getAllPulsateBeaconLogs()

    /**
     * The geofence, beacon and general log deletes are separate calls, with no transaction joining
     * them in this class.
     */
    fun deletePulsateGeofenceLogs() =
        mPulsateLogsRepo.deletePulsateGeofenceLogs()

    fun deletePulsateBeaconLogs() =
        mPulsateLogsRepo.deletePulsateBeaconLogs()

    fun deletePulsateLogs() = mPulsateLogsRepo.deletePulsateLogs()

    suspend fun deleteAllNewRelic() = mPulsateLogsRepo.deleteAllNewRelic()

    /**
     * Feature flags are written and read through suspend calls, while getPulsateSettings below
     * returns a Single. The two kinds of settings therefore need different calling styles.
     */
    suspend fun insertFeatureFlags(pulsateFeatureFlagsDBO: PulsateFeatureFlagsDBO) =
        mPulsateSettingsRepo.insertFeatureFlags(pulsateFeatureFlagsDBO)

    suspend fun getPulsateFeatureFlags(): PulsateFeatureFlagsDBO =
        mPulsateSettingsRepo.getPulsateFeatureFlags()

    fun getPulsateSettings(): Single<PulsateSettingsDBO> =
        mPulsateSettingsRepo.pulsateSettings

    // endregion

    // region Analytics

    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO> =
        mPulsateAnalyticsRepo.getAllScreenRecords()

    /**
     * Nothing here links this delete to getAllScreenRecords. The two run as separate calls, with
     * no transaction in this class joining them.
     */
    suspend fun deleteAllScreenRecords() =
        mPulsateAnalyticsRepo.deleteAllScreenRecords()

    // endregion
}
