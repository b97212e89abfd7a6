/*
 * Sits between callers and two back ends: local Room storage reached through PulsateRoomManager,
 * and the server reached through PulsateRequestManager. The storage methods mostly log their
 * arguments and pass the call straight on. Most network methods zip the stored settings (for guid)
 * with the user data from PulsateUserUseCases (for alias), build a parameter map or request body
 * from both, flat-map into one request, subscribe on the IO scheduler and deliver on the main
 * thread. updateUser and endSessionUpdateData also send the queued user actions, updates and
 * screen records. After a success or an HTTP 500 they remove exactly what was sent through
 * deleteSentUserData, which runs in mScope, so the Rx chain never waits for it. The inbox feed
 * methods turn every failure into a feed state that carries an error network state, rather than
 * into an error signal.
 */
package com.obvora.internal.data

import android.app.Application
import android.location.Location
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.logError
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.model.feed.cards.PulsateFeed
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdatePropertyBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserActionBody
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.PulsateRoomManager
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.receiver.PulsateFirebaseMessagingService
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateUtils
import androidx.room.withTransaction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import org.altbeacon.beacon.Beacon
import retrofit2.HttpException

/**
 * Keeps no data of its own beyond the coroutine scope and handler. Every read goes to Room or the
 * request manager at call time, so two calls can see different settings or user data.
 */
class PulsateDataManager(
    private val mApplication: Application,
    val mPulsateRoomManager: PulsateRoomManager,
    val mPulsateRequestManager: PulsateRequestManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling this scope, so later deleteAllUserData
     * and deleteSentUserData calls can still start after an earlier one threw.
     */
    private val mScope : CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Passed to every launch in this class. Its body is empty, so an exception thrown inside a
     * launched block stops there. It reaches neither the caller nor the thread's
     * uncaught-exception handler.
     */
    private val mHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * Only deleteAllUserData calls it. Being suspend, it runs inside that method's coroutine,
     * after the user actions and updates have been deleted.
     */
    private suspend fun deleteAllScreenRecords() {
        log("PulsateDataManager - deleteAllScreenRecords()")
        mPulsateRoomManager.deleteAllScreenRecords()
    }

    /**
     * Construction only writes a debug log line. It does no database or network work, so building
     * the manager has no side effects on stored data.
     */
    init {
        log("PulsateDataManager - init")
    }

    // region rooms functions

    suspend fun deleteAllNewRelic() {
        // Suspend delegate with no debug log line of its own, unlike most of its neighbours.
        // exceptionCleanupDatabase calls the room manager's version directly rather than this one.
        mPulsateRoomManager.deleteAllNewRelic()
    }

    /**
     * Pairs with insertBlacklist and isAccessTokenBlacklisted, all keyed by the same access token
     * string. The log line leaves the token out, while most methods here log their arguments.
     */
    fun deleteBlacklist(apiAccessToken: String) {
        log("PulsateDataManager - deleteBlacklist()")
        mPulsateRoomManager.deleteBlacklist(apiAccessToken)
    }

    /**
     * Suspend, so the delete finishes before the calling coroutine goes on.
     */
    suspend fun deleteLocationHistory() {
        log("PulsateDataManager - deleteLocationHistory()")
        mPulsateRoomManager.deleteLocationHistory()
    }

    /**
     * Not suspend and returns nothing. Whether the delete runs on the calling thread or is handed
     * off is decided inside PulsateRoomManager.
     */
    fun deletePulsateBeaconLogs() {
        log("PulsateDataManager - deletePulsateBeaconLogs()")
        mPulsateRoomManager.deletePulsateBeaconLogs()
    }

    /**
     * Same shape as deletePulsateBeaconLogs: no return value and no suspension, so the caller gets
     * no completion or error signal from here.
     */
    fun deletePulsateGeofenceLogs() {
        log("PulsateDataManager - deletePulsateGeofenceLogs()")
        mPulsateRoomManager.deletePulsateGeofenceLogs()
    }

    /**
     * Its log line reads the same as the one in deletePulsateLogs, so the two calls cannot be told
     * apart in the debug log.
     */
    suspend fun deletePulsateJobLogs() {
        log("PulsateDataManager - deletePulsateLogs()")
        mPulsateRoomManager.deletePulsateJobLogs()
    }

    /**
     * Clears the general log table, not the job logs that deletePulsateJobLogs removes.
     */
    fun deletePulsateLogs() {
        log("PulsateDataManager - deletePulsateLogs()")
        mPulsateRoomManager.deletePulsateLogs()
    }

    /**
     * Runs its steps one after another in the caller's coroutine, so if one throws, the later ones
     * are skipped. It clears logs and location history only. Settings, feature flags, beacons,
     * geofences, messages and queued user data are left alone. It goes to PulsateRoomManager
     * directly, so none of this class's per-method log lines are written.
     */
    suspend fun exceptionCleanupDatabase() {
        mPulsateRoomManager.vacuum()
        mPulsateRoomManager.deleteAllNewRelic()
        mPulsateRoomManager.deletePulsateLogs()

        mPulsateRoomManager.deleteLocationHistory()
        mPulsateRoomManager.deletePulsateBeaconLogs()
        mPulsateRoomManager.deletePulsateJobLogs()
        mPulsateRoomManager.deletePulsateGeofenceLogs()
    }

    /**
     * Suspend read of every stored screen record. updateUser and endSessionUpdateData read the
     * same table through PulsateRoomManager when building their request body.
     */
    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO> {
        log("PulsateDataManager - getAllScreenRecords()")

        return mPulsateRoomManager.getAllScreenRecords()
    }

    /**
     * Returns the room manager's Single unchanged. No subscribeOn or observeOn is added here,
     * unlike the network methods below, so any threading comes from PulsateRoomManager or the
     * caller. The same holds for the Single getters that follow.
     */
    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> {
        return mPulsateRoomManager.getAllPulsateBeaconLogs()
    }

    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> {
        return mPulsateRoomManager.getAllPulsateGeofenceLogs()
    }

    /**
     * The tag argument is written to the debug log, so a lookup can be matched against what was
     * stored under that tag.
     */
    fun getAllPulsateLogsForTag(tag: String): Single<List<PulsateLogDBO>> {
        log("PulsateDataManager - getAllPulsateLogsForTag(tag == $tag)")
        return mPulsateRoomManager.getAllPulsateLogsForTag(tag)
    }

    fun getBeaconList(): Single<List<PulsateBeaconDBO>> {
        return mPulsateRoomManager.getBeaconList()
    }

    fun getGeofenceList(): Single<List<PulsateGeofenceDBO>> {
        return mPulsateRoomManager.getGeofenceList()
    }

    /**
     * The Single comes straight from the room manager, so how it signals an unknown guid is
     * decided there.
     */
    fun getGeofenceWithGuid(geofenceGuid: String): Single<PulsateGeofenceDBO> {
        log("PulsateDataManager - getGeofenceWithGuid(geofenceGuid == $geofenceGuid)")
        return mPulsateRoomManager.getGeofenceWithGuid(geofenceGuid)
    }

    /**
     * Reads the separate last-location store that insertLastLocation writes, not the history
     * written by insertLocationHistory.
     */
    fun getLastLocation(): Single<PulsateLastLocationDBO> {
        return mPulsateRoomManager.getLastLocation()
    }

    fun getLocationHistory(): Single<List<PulsateLocationHistoryDBO>> {
        return mPulsateRoomManager.getLocationHistory()
    }

    /**
     * Reads what insertMessages stored under the same guid.
     */
    fun getMessages(guid: String): Single<PulsateMessagesDBO> {
        log("PulsateDataManager - getMessages(guid == $guid)")
        return mPulsateRoomManager.getMessages(guid)
    }

    /**
     * Looks up one beacon log row by its log uuid.
     */
    fun getPulsateBeaconLog(logUuid: String): Single<PulsateBeaconLogDBO> {
        log("PulsateDataManager - getPulsateBeaconLog(logUuid == $logUuid)")
        return mPulsateRoomManager.getPulsateBeaconLog(logUuid)
    }

    /**
     * Filters beacon logs by the status string as passed. No normalisation is done here.
     */
    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> {
        log("PulsateDataManager - getPulsateBeaconLogWithStatus(status == $status)")
        return mPulsateRoomManager.getPulsateBeaconLogWithStatus(status)
    }

    /**
     * The search text goes to the room manager unchanged. Any matching rules live in its query.
     */
    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> {
        log("PulsateDataManager - getPulsateBeaconLogsWithSearch(search == $search)")
        return mPulsateRoomManager.getPulsateBeaconLogsWithSearch(search)
    }

    /**
     * The nullable return lets PulsateRoomManager report that no flags are stored, so callers must
     * handle null.
     */
    suspend fun getPulsateFeatureFlags(): PulsateFeatureFlagsDBO? {
        return mPulsateRoomManager.getPulsateFeatureFlags()
    }

    /**
     * Geofence counterpart of getPulsateBeaconLog, keyed by log uuid.
     */
    fun getPulsateGeofenceLog(logUuid: String): Single<PulsateGeofenceLogDBO> {
        log("PulsateDataManager - getPulsateGeofenceLog(logUuid == $logUuid)")
        return mPulsateRoomManager.getPulsateGeofenceLog(logUuid)
    }

    /**
     * Geofence counterpart of getPulsateBeaconLogWithStatus.
     */
    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> {
        log("PulsateDataManager - getPulsateGeofenceLogWithStatus(status == $status)")
        return mPulsateRoomManager.getPulsateGeofenceLogWithStatus(status)
    }

    /**
     * Geofence counterpart of getPulsateBeaconLogsWithSearch.
     */
    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> {
        log("PulsateDataManager - getPulsateGeofenceLogsWithSearch(search == $search)")
        return mPulsateRoomManager.getPulsateGeofenceLogsWithSearch(search)
    }

    /**
     * The same settings Single the network methods zip on. It is the source of the guid placed in
     * every request.
     */
    fun getPulsateSettings(): Single<PulsateSettingsDBO> {
        return mPulsateRoomManager.getPulsateSettings()
    }

    /**
     * Records a beacon under an event string. isActiveBeacon checks against these records.
     */
    fun insertActiveBeacon(beacon: Beacon, event: String) {
        log("PulsateDataManager - insertActiveBeacon(beacon == $beacon, event == $event)")
        mPulsateRoomManager.insertActiveBeacon(beacon, event)
    }

    /**
     * Records a geofence guid with its transition code. isActiveGeofence checks the same pair.
     */
    fun insertActiveGeofence(guid: String, transition: Int) {
        log("PulsateDataManager - insertActiveGeofence(guid == $guid, transition == $transition)")
        mPulsateRoomManager.insertActiveGeofence(guid, transition)
    }

    /**
     * This method does not subscribe to the returned Completable, so the caller must subscribe to
     * learn of completion or failure.
     */
    fun insertBeacons(beacons: List<PulsateBeacon>): Completable {
        log("PulsateDataManager - insertBeacons(beacons == $beacons)")
        return mPulsateRoomManager.insertBeacons(beacons)
    }

    /**
     * Writes the token that isAccessTokenBlacklisted later checks and deleteBlacklist removes.
     */
    fun insertBlacklist(apiAccessToken: String) {
        log("PulsateDataManager - insertBlacklist()")
        mPulsateRoomManager.insertBlacklist(apiAccessToken)
    }

    /**
     * Stores the flags that getPulsateFeatureFlags returns.
     */
    suspend fun insertFeatureFlags(pulsateFeatureFlagsDBO: PulsateFeatureFlagsDBO) {
        mPulsateRoomManager.insertFeatureFlags(pulsateFeatureFlagsDBO)
    }

    fun insertGeofences(geofences: List<PulsateGeofence>): Completable {
        log("PulsateDataManager - insertGeofences(geofences == $geofences)")
        return mPulsateRoomManager.insertGeofences(geofences)
    }

    /**
     * Writes only the last-location store. Callers that also want a history entry must call
     * insertLocationHistory as well.
     */
    fun insertLastLocation(location: Location) {
        log("PulsateDataManager - insertLastLocation(location == $location)")
        mPulsateRoomManager.insertLastLocation(location)
    }

    /**
     * Adds to the history that getLocationHistory reads and deleteLocationHistory clears.
     */
    fun insertLocationHistory(location: Location) {
        log("PulsateDataManager - insertLocationHistory(location == $location)")
        mPulsateRoomManager.insertLocationHistory(location)
    }

    /**
     * Stores the messages as one raw string under the thread guid. getMessages returns it wrapped
     * in PulsateMessagesDBO.
     */
    fun insertMessages(guid: String, messages: String) {
        log("PulsateDataManager - insertMessages(guid == $guid, messages == $messages)")
        mPulsateRoomManager.insertMessages(guid, messages)
    }

    /**
     * Writes the row without a debug log line, unlike the geofence counterpart below.
     */
    fun insertPulsateBeaconLog(pulsateBeaconLogDBO: PulsateBeaconLogDBO) {
        mPulsateRoomManager.insertPulsateBeaconLog(pulsateBeaconLogDBO)
    }

    /**
     * The whole log object is written to the debug log through its toString.
     */
    fun insertPulsateGeofenceLog(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO) {
        log("PulsateDataManager - insertPulsateGeofenceLog(pulsateGeofenceLogDBO == $pulsateGeofenceLogDBO)")
        mPulsateRoomManager.insertPulsateGeofenceLog(pulsateGeofenceLogDBO)
    }

    /**
     * Suspend writer for job logs, kept apart from the general log table that insertPulsateLog
     * writes. Neither writer emits a debug log line of its own.
     */
    suspend fun insertPulsateJobLog(
        tag: String, message: String) {
        mPulsateRoomManager.insertPulsateJobLog(tag, message)
    }

    /**
     * Non-suspend writer for the general log table. deletePulsateLogs and exceptionCleanupDatabase
     * clear this table.
     */
    fun insertPulsateLog(
        tag: String, message: String
    ) {
        mPulsateRoomManager.insertPulsateLog(tag, message)
    }

    /**
     * Returns a plain Boolean rather than a Single, so the answer is ready when the call returns.
     */
    fun isAccessTokenBlacklisted(apiAccessToken: String): Boolean {
        log("PulsateDataManager - isAccessTokenBlacklisted()")
        return mPulsateRoomManager.isAccessTokenBlacklisted(apiAccessToken)
    }

    /**
     * A beacon is identified by the three id strings plus the event. The log row is passed along
     * so the room manager can use it in the check.
     */
    fun isActiveBeacon(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO,
        id1: String,
        id2: String,
        id3: String,
        event: String
    ): Single<Boolean> {

        log("PulsateDataManager - isActiveBeacon(pulsateBeaconLogDBO == $pulsateBeaconLogDBO, id1 == $id1, id2 == $id2, id3 == $id3, event == $event)")
        return mPulsateRoomManager.isActiveBeacon(pulsateBeaconLogDBO, id1, id2, id3, event)
    }

    /**
     * Checks a geofence guid and transition code against the records made by insertActiveGeofence,
     * with the log row passed along.
     */
    fun isActiveGeofence(
        pulsateGeofenceLogDBO: PulsateGeofenceLogDBO,
        guid: String,
        transition: Int
    ): Single<Boolean> {
        log("PulsateDataManager - isActiveGeofence(pulsateGeofenceLogDBO == $pulsateGeofenceLogDBO, guid == $guid, transition == $transition)")
        return mPulsateRoomManager.isActiveGeofence(pulsateGeofenceLogDBO, guid, transition)
    }

    /**
     * Checks the three beacon ids against the stored beacon list. No debug logging happens beyond
     * this call's own line.
     */
    fun isValidBeacon(id1: String, id2: String, id3: String): Single<Boolean> {
        log("PulsateDataManager - isValidBeacon(id1 == $id1, id2 == $id2, id3 == $id3)")
        return mPulsateRoomManager.isValidBeacon(id1, id2, id3)
    }

    // endregion rooms functions

    // region network functions

    private fun getInbox(page: Int) : Observable<PulsateFeed> {
        // Private source used by feedForCurrentUser for page 1 and by getMoreFeedItems for later
        // pages. It does no caching itself.
        log("PulsateDataManager - getInbox(page == $page)")
        // zip waits for both settings and user data, so if either fails, no request is made and
        // the error flows on. For page 2 the request map is {"page" to "2", "guid" to the settings
        // guid, "alias" to the user alias}. rxSingle starts the suspend getUserData only when the
        // zip subscribes.
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> mapOf(
                "page" to "$page",
                "guid" to pulsateSettingsDBO.guid,
                "alias" to pulsateUserDataDBO.alias)
            })
            .flatMapObservable { requestParams ->
                mPulsateRequestManager.getInbox(requestParams)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A getter, so each access builds and returns a new chain for page 1. Nothing is shared
     * between subscribers. This map runs after getInbox's observeOn, so it runs on the main
     * thread.
     */
    val feedForCurrentUser: Observable<PulsateFeedState>
        get() = getInbox(1).map { pulsateFeed ->
            val feedString = PulsateUtils.getGson().toJson(pulsateFeed.asDTOModel())

            // Only page 1 is written to Room, as Gson JSON of the feed's DTO form.
            // getMoreFeedItems never writes.
            mPulsateRoomManager.insertInbox(feedString)

            PulsateFeedState(1, pulsateFeed.feedItems.toMutableList(), false, PulsateNetworkState.NONE)
        }.onErrorResumeNext { t: Throwable ->
            val networkState = handleInboxException(t)
            // Any upstream error, including a failed settings or user-data read, becomes one state
            // with an empty item list. The stream then completes normally and never emits onError.
            Observable.just(
                PulsateFeedState(1, arrayListOf(), false, networkState)
            )
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Every error is reported through PulsateProvider.logError before it is classified. HTTP 410
     * also replaces the stored inbox text with an empty one. For example, a 404 or a timeout gives
     * DISABLED with the server-inbox string and leaves the stored inbox untouched. A 410 gives
     * DISABLED with the deleted-user string.
     */
    fun handleInboxException(throwable: Throwable) : PulsateNetworkState {
        PulsateProvider.logError(throwable)
        return if(throwable is HttpException){
            when(throwable.code()){
                410 -> {
                    // Runs from whichever feed method hit the error. A 410 on a later page
                    // therefore also clears the page-1 inbox stored by feedForCurrentUser.
                    mPulsateRoomManager.insertInbox("")
                    PulsateNetworkState.DISABLED(R.string.pulsate_deleted_user_error)
                }
                else -> {
                    PulsateNetworkState.DISABLED(R.string.pulsate_server_inbox_error)
                }
            }
        } else PulsateNetworkState.DISABLED(R.string.pulsate_server_inbox_error)
    }

    /**
     * Same recovery as feedForCurrentUser, but the page number is kept in the state and nothing is
     * stored. For example, page 3 failing with 410 emits state(3, empty list, false,
     * DISABLED(deleted-user)).
     */
    fun getMoreFeedItems(page: Int) : Observable<PulsateFeedState> {
        log("PulsateDataManager - getMoreFeedItems(page == $page)")
        return getInbox(page).map { pulsateFeed ->
            PulsateFeedState(page, pulsateFeed.feedItems.toMutableList(), false, PulsateNetworkState.NONE)
        }.onErrorResumeNext { t: Throwable ->
            val networkState = handleInboxException(t)
            Observable.just(
                PulsateFeedState(page, arrayListOf(), false, networkState)
            )
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * resetLocalChanges runs on the calling thread before the coroutine starts. The three deletes
     * then run in order on the IO dispatcher, not inside one transaction. The method returns at
     * once, so callers cannot wait for the deletes. If one of them throws, the rest are skipped
     * and the exception ends in mHandler.
     */
    fun deleteAllUserData() {
        log("PulsateDataManager - deleteAllUserData()")
        PulsateProvider.getDI(mApplication).pulsateManager().pulsateFcmManager.resetLocalChanges()
        this.mScope.launch(mHandler) {
            mPulsateUserUseCases.deleteUserActions.invoke()
            mPulsateUserUseCases.deleteUserUpdates.invoke()
            deleteAllScreenRecords()
        }
    }

    /**
     * Like deleteAllUserData, but removes only what the sent body carried: in one transaction the
     * queued actions, updates and screen records are read, cleared and written back less the sent
     * ones, so whatever was queued while the request was in flight is kept for the next send.
     */
    private fun deleteSentUserData(sent: PulsateUpdateDataBody) {
        // Called from the Rx callbacks of updateUser and endSessionUpdateData. It returns as soon
        // as the coroutine is launched.
        log("PulsateDataManager - deleteSentUserData()")
        // Runs on whatever thread the Rx callback fires on, before the database work starts.
        PulsateProvider.getDI(mApplication).pulsateManager().pulsateFcmManager.resetLocalChanges()
        this.mScope.launch(mHandler) {
            // withTransaction is an extension on RoomDatabase, so this block works through the
            // DAOs rather than PulsateRoomManager. That keeps every read, delete and re-insert in
            // one transaction.
            val database = PulsateAppDatabase.getInstance(mApplication)
            // If anything inside throws, Room rolls the transaction back, so the tables are never
            // left emptied by the deletes below.
            database.withTransaction {
                val userDao = database.pulsateUserDao()
                val analyticsDao = database.pulsateAnalyticsDao()
                // The snapshot must be read before the deletes that follow. Reading afterwards
                // would find nothing to write back.
                val actions = userDao.getUserActions()
                val updates = userDao.getUserUpdates()
                val screenRecords = analyticsDao.getAllScreenRecords()
                userDao.deleteAllUserActions()
                userDao.deleteAllUserUpdates()
                analyticsDao.deleteAllScreenRecords()
                // A stored action matches a sent one on guid, key against action, and type. Each
                // sent timestamp removes one occurrence from the stored list. Example: stored [t1,
                // t2, t3] with sent [t1, t2] is written back as [t3]. If all three were sent, the
                // action is dropped. With no match the action is written back whole. An action
                // whose list was already empty is dropped as well.
                actions.forEach { action ->
                    sent.userActions.find {
                        it.guid == action.guid && it.key == action.action && it.type == action.type
                    }?.occurredAtArray?.forEach { action.occurredAtList.remove(it) }
                    if (action.occurredAtList.isNotEmpty()) userDao.insertUserAction(action)
                }
                // An update is written back only if no sent update equals it. The sent type is
                // compared with the stored valueType and the sent action with the stored type.
                // Matching is by value, not count, so two identical queued updates are both
                // dropped when one equal update was sent.
                updates.filter { update ->
                    sent.userUpdates.none {
                        it.key == update.key && it.value == update.value
                                && it.type == update.valueType && it.action == update.type
                    }
                }.forEach { userDao.insertUserUpdate(it) }
                (screenRecords - sent.screenRecords.toSet()).forEach { analyticsDao.insertScreenRecord(it) }
            }
        }
    }

    /**
     * The request parameters come from GetDataParamsFactory, built with the given location and
     * applied to settings and user data. Nothing is stored locally here.
     */
    fun getData(location: Location): Observable<PulsateGetData> {
        log("PulsateDataManager - getData(location == $location)")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO ->
                GetDataParamsFactory(location).invoke(pulsateSettingsDBO, pulsateUserDataDBO)
            })
            .flatMapObservable { requestParams ->
                mPulsateRequestManager.getData(requestParams)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The item guid is checked before any database read or request.
     */
    fun getInboxItem(itemGuid: String, type: String) : Observable<PulsateFeedItem> {
        log("PulsateDataManager - getInboxItem(itemGuid == $itemGuid, type == $type)")
        // An empty guid and "-1" are both rejected. For example, getInboxItem("-1", type) reads
        // nothing and sends nothing.
        return if(itemGuid.isNotEmpty() && itemGuid != "-1"){
            Single.zip(mPulsateRoomManager.getPulsateSettings(),
                rxSingle { mPulsateUserUseCases.getUserData() },
                BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                             pulsateUserDataDBO: PulsateUserDataDBO -> mapOf(
                    "itemGuid" to itemGuid,
                    "type" to type,
                    "guid" to pulsateSettingsDBO.guid,
                    "alias" to pulsateUserDataDBO.alias)
                })
                .flatMapObservable { requestParams ->
                    mPulsateRequestManager.getInboxItem(requestParams)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else{
            // This branch gets no subscribeOn or observeOn, so the error reaches the subscriber on
            // the thread it subscribes from.
            Observable.error(Throwable("getInboxItem failed - itemGuid missing" ))
        }
    }

    /**
     * The user data is read but ignored in the map. zip still waits for it, so a failing
     * getUserData still fails this request. isTalk is sent as the text "true" or "false".
     */
    fun getThreadMessages(isTalk: Boolean, campaignGuid: String) : Observable<PulsateGetMessage> {
        log("PulsateDataManager - getThreadMessages(isTalk == $isTalk, campaignGuid == $campaignGuid)")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         _: PulsateUserDataDBO -> mapOf(
                "isTalk" to isTalk.toString(),
                "campaignGuid" to campaignGuid,
                "guid" to pulsateSettingsDBO.guid)
            })
            .flatMapObservable { requestParams ->
                mPulsateRequestManager.getThreadMessages(requestParams)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A getter, so each access starts a fresh request for the current guid and alias. There is no
     * page parameter.
     */
    val unreadMessages : Observable<PulsateFeed>
        get() = Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> mapOf(
                "guid" to pulsateSettingsDBO.guid,
                "alias" to pulsateUserDataDBO.alias)
            })
            .flatMapObservable { requestParams ->
                mPulsateRequestManager.getUnreadMessages(requestParams)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The three texts go into the body unchanged. No empty or length checks are made here.
     */
    fun sendNewThread(
        category: String,
        subject: String,
        message: String
    ) : Observable<PulsateCreateThread> {
        log("PulsateDataManager - sendNewThread(category == $category, subject == $subject, message == $message)")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateCreateNewThreadBody(
                guid = pulsateSettingsDBO.guid,
                alias = pulsateUserDataDBO.alias,
                category = category,
                subject = subject,
                message = message
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.sendNewThread(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same pattern as sendNewThread. The message is tied to campaignGuid, and isTalk goes into the
     * body as a Boolean.
     */
    fun sendMessage(
        isTalk: Boolean,
        campaignGuid: String,
        content: String
    ) : Observable<PulsateMessage> {
        log("PulsateDataManager - sendMessage(isTalk == $isTalk, campaignGuid == $campaignGuid, content == $content)")
        return Single.zip(
            mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO ->
                PulsateSendMessageBody(
                    isTalk = isTalk,
                    campaignGuid = campaignGuid,
                    content = content,
                    guid = pulsateSettingsDBO.guid,
                    alias = pulsateUserDataDBO.alias
                )})
            .flatMapObservable { body ->
                mPulsateRequestManager.sendMessage(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The campaign_guid argument keeps its snake_case name because the body field has the same
     * name.
     */
    fun archiveInboxItem(campaign_guid: String, type: String) : Observable<Any> {
        log("PulsateDataManager - archiveInboxItem(campaign_guid == $campaign_guid, type == $type)")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateArchiveBody(
                            guid = pulsateSettingsDBO.guid,
                            alias = pulsateUserDataDBO.alias,
                            campaign_guid = campaign_guid,
                            type = type
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.archiveInboxItem(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Seven sources are zipped, so any one that fails fails the whole update. In that case nothing
     * is sent and nothing is deleted. The queued actions, updates and screen records read here
     * become the body that deleteSentUserData later subtracts.
     */
    fun updateUser() : Observable<Any> {
        log("PulsateDataManager - updateUser()")
        val single1 = mPulsateRoomManager.getPulsateSettings()
        val single2 = rxSingle { mPulsateUserUseCases.getUserData() }
        val single3 = rxSingle { mPulsateUserUseCases.getUserActions() }
        val single4 = rxSingle { mPulsateUserUseCases.getUserUpdates() }
        val single5 = rxSingle { mPulsateRoomManager.getAllScreenRecords() }
        // The FCM token has no error fallback, unlike the location below. A token failure
        // therefore stops the update.
        val single6 = PulsateFirebaseMessagingService.fcmToken
        // A location failure becomes a Location with provider "null", so it does not fail the zip.
        val single7 = PulsateProvider.getDI(mApplication).locationManager().getLastLocation()
            .onErrorReturnItem(Location("null"))

        return Single.zip(single1,
            single2,
            single3,
            single4,
            single5,
            single6,
            single7,
            Function7 { pulsateSettingsDBO: PulsateSettingsDBO,
                        pulsateUserDataDBO: PulsateUserDataDBO,
                        actionsList: List<PulsateUserActionBody>,
                        updatesList: List<PulsateUpdatePropertyBody>,
                        screenRecordsList: List<PulsateScreenRecordDBO>,
                        fcmToken: String,
                        location: Location -> PulsateUpdateDataBody(
                mApplication,
                pulsateSettingsDBO.guid,
                fcmToken,
                pulsateUserDataDBO,
                location,
                userActions = actionsList,
                userUpdates = updatesList,
                screenRecords = screenRecordsList
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.updateUser(body).doOnError { throwable ->
                    if (throwable is HttpException){
                        // A 500 response discards the sent actions, updates and screen records just
                        // like a success does. Any other error, HTTP or not, keeps them queued.
                        if (throwable.code() == 500)
                            // The error still reaches the subscriber after this call.
                            // deleteSentUserData only launches its coroutine and returns.
                            deleteSentUserData(body)
                    }
                }.doOnNext {
                    // The sent user data has been delivered, so it is cleared locally
                    deleteSentUserData(body)
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A suspend, sequential form of updateUser that sends the same kind of body. Unlike
     * updateUser, it deletes nothing locally after the request.
     */
    suspend fun updateUserKotlin() {
        log("PulsateDataManager - updateUserKotlin()")
        // await suspends until the Single emits and rethrows its error, so a failed settings read
        // ends the function before anything else is read.
        val pulsateSettingsDBO = mPulsateRoomManager.getPulsateSettings()
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).await()
        val pulsateUserDataDBO = mPulsateUserUseCases.getUserData()
        val updatesList = mPulsateUserUseCases.getUserUpdates()
        val actionsList = mPulsateUserUseCases.getUserActions()
        val screenRecordsList = mPulsateRoomManager.getAllScreenRecords()
        // No fallback here either, so a missing token throws out of the function.
        val fcmToken = PulsateFirebaseMessagingService.fcmToken
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).await()
        // Unlike the Rx methods, there is no onErrorReturnItem, so a failed location lookup throws
        // and no request is sent.
        val location =
            PulsateProvider.getDI(mApplication).locationManager().getLastLocation().await()
        val body = PulsateUpdateDataBody(
            mApplication,
            pulsateSettingsDBO.guid,
            fcmToken,
            pulsateUserDataDBO,
            location,
            userActions = actionsList,
            userUpdates = updatesList,
            screenRecords = screenRecordsList
        )
        mPulsateRequestManager.updateUserKotlin(body)
    }

    /**
     * Only guid and alias are sent. Logging out here clears no local data.
     */
    fun logoutCurrentUser(): Observable<Any> {
        log("PulsateDataManager - logoutCurrentUser()")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateLogoutBody(
                guid = pulsateSettingsDBO.guid,
                alias = pulsateUserDataDBO.alias
            )})
            .flatMapObservable { logoutBody ->
                mPulsateRequestManager.logoutCurrentUser(logoutBody)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * enabled is sent as the body's location_tracking_enabled field.
     */
    fun setLocationSettings(enabled: Boolean): Observable<Any> {
        log("PulsateDataManager - setLocationSettings(enabled == $enabled)")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateSetLocationTrackingBody(
                guid = pulsateSettingsDBO.guid,
                alias = pulsateUserDataDBO.alias,
                location_tracking_enabled = enabled
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.setLocationSettings(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The privacy type string goes to the server unchanged.
     */
    fun setPrivacy(type: String): Observable<Any> {
        log("PulsateDataManager - setPrivacy(type == $type)")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateSetPrivacyBody(
                guid = pulsateSettingsDBO.guid,
                alias = pulsateUserDataDBO.alias,
                type = type
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.setPrivacy(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * optOut goes into the body as is. No local push setting is changed here.
     */
    fun setPushPreferences(optOut: Boolean): Observable<Any> {
        log("PulsateDataManager - setPushPreferences(optOut == $optOut)")
        return Single.zip(mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateSetPushPreferencesBody(
                guid = pulsateSettingsDBO.guid,
                alias = pulsateUserDataDBO.alias,
                optOut = optOut
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.setPushPreferences(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each of the three sources writes a debug line on success and on failure, so a stalled beacon
     * send can be traced to the input that failed. The request itself, and any handling of its
     * result, is done by SendBeaconEventRequest, given the log row and this manager.
     */
    fun sendBeaconEvent(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO,
        beacon: Beacon,
        event: String): Observable<Any> {
        log("PulsateDataManager - sendBeaconEvent(pulsateBeaconLogDBO == $pulsateBeaconLogDBO, beacon == $beacon, event == $event)")
        val settingsSingle = mPulsateRoomManager.getPulsateSettings()
            .doOnSuccess {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER, PulsateLogTag.PULSATE_DATA_MANAGER,
                    "PulsateDataManager - sendBeaconEvent settingsSingle success")
            }
            .doOnError { throwable ->
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER, PulsateLogTag.PULSATE_DATA_MANAGER,
                    "PulsateDataManager - sendBeaconEvent settingsSingle error == $throwable")
            }
        val currentUserSingle = rxSingle { mPulsateUserUseCases.getUserData() }
            .doOnSuccess {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER, PulsateLogTag.PULSATE_DATA_MANAGER,
                    "PulsateDataManager - sendBeaconEvent currentUserSingle success")
            }
            .doOnError { throwable ->
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER, PulsateLogTag.PULSATE_DATA_MANAGER,
                    "PulsateDataManager - sendBeaconEvent currentUserSingle error == $throwable")
            }
        // doOnError comes before onErrorReturnItem, so a location failure is logged before it is
        // replaced and the zip goes on.
        val getLastLocationSingle = PulsateProvider.getDI(mApplication).locationManager().getLastLocation()
            .doOnSuccess {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER, PulsateLogTag.PULSATE_DATA_MANAGER,
                    "PulsateDataManager - sendBeaconEvent getLastLocationSingle success")
            }
            .doOnError { throwable ->
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER, PulsateLogTag.PULSATE_DATA_MANAGER,
                    "PulsateDataManager - sendBeaconEvent getLastLocationSingle error == $throwable")
            }
            .onErrorReturnItem(Location("null"))
        // The body is built from the user data, the beacon, the event, the location and the
        // settings guid.
        return Single.zip(
            settingsSingle,
            currentUserSingle,
            getLastLocationSingle,
            Function3 { pulsateSettingsDBO: PulsateSettingsDBO,
                        pulsateUserDataDBO: PulsateUserDataDBO,
            location: Location ->
                PulsateSendBeaconEventsBody(
                    pulsateUserDataDBO,
                    beacon,
                    event,
                    location,
                    pulsateSettingsDBO.guid
                )})
            .flatMapObservable { body ->
                SendBeaconEventRequest(pulsateBeaconLogDBO, this).invoke(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * There is no check on the list here, so an empty list still triggers a request. Results
     * arrive as in-app notifications from the request manager.
     */
    fun sendCustomEvents(customEvents: List<PulsateCustomEvent>) : Observable<PulsateInAppNotification> {
        log("PulsateDataManager - sendCustomEvents(customEvents == $customEvents)")
        return Single.zip(
            mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateSendCustomEventsBody(
                mGuid = pulsateSettingsDBO.guid,
                mAlias = pulsateUserDataDBO.alias,
                mCustomEvents = customEvents
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.sendCustomEvents(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The request and the handling of its result are passed to
     * PulsateDataManagerSendGeofenceEventRequest, given the log row and this manager. The event
     * code and triggering coordinates go into the body as passed.
     */
    fun sendGeofenceEvent(
        pulsateGeofenceLogDBO: PulsateGeofenceLogDBO,
        geofenceGuid: String,
        event: Int,
        triggeringLat: Double,
        triggeringLng: Double): Observable<Any> {
        log("PulsateDataManager - sendGeofenceEvent(pulsateGeofenceLogDBO == $pulsateGeofenceLogDBO" +
                ", geofenceGuid == $geofenceGuid, event == $event" +
                "triggeringLat == $triggeringLat, triggeringLng == $triggeringLng)")
        // Only settings and user data are zipped. The location comes from the arguments rather
        // than the location manager.
        return Single.zip(
            mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            BiFunction { pulsateSettingsDBO: PulsateSettingsDBO,
                         pulsateUserDataDBO: PulsateUserDataDBO -> PulsateSendGeofenceEventsBody(
                guid = pulsateSettingsDBO.guid,
                alias = pulsateUserDataDBO.alias,
                geofence_guid = geofenceGuid,
                event = event,
                triggeringLat = triggeringLat,
                triggeringLng = triggeringLng
            )})
            .flatMapObservable { body ->
                PulsateDataManagerSendGeofenceEventRequest(pulsateGeofenceLogDBO, this).invoke(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Four sources are zipped. A failing token fails the start, while a failing location lookup is
     * replaced. isInAppEnabled is taken from the stored user data. The result is wrapped by
     * PulsateDataManagerStartSessionGetData, given this manager.
     */
    fun startSessionGetData(): Observable<PulsateResource<PulsateStartAndGetData>> {
        log("PulsateDataManager - startSessionGetData()")
        return Single.zip(
            mPulsateRoomManager.getPulsateSettings(),
            rxSingle { mPulsateUserUseCases.getUserData() },
            PulsateFirebaseMessagingService.fcmToken,
            PulsateProvider.getDI(mApplication).locationManager().getLastLocation()
                .onErrorReturnItem(Location("null")),
            Function4 { pulsateSettingsDBO: PulsateSettingsDBO,
                        pulsateUserDataDBO: PulsateUserDataDBO,
                        fcmToken: String,
                        location: Location -> PulsateStartSessionBody(
                mApplication,
                pulsateUserDataDBO.isInAppEnabled,
                pulsateSettingsDBO.guid,
                pulsateUserDataDBO.alias,
                fcmToken,
                location
            )
            })
            .flatMapObservable { body ->
                PulsateDataManagerStartSessionGetData(this).invoke(body)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the same body as updateUser but sends it through endSession, with the same rule for
     * when the sent data is deleted.
     */
    fun endSessionUpdateData(): Observable<Any> {
        log("PulsateDataManager - endSessionUpdateData()")
        val single1 = mPulsateRoomManager.getPulsateSettings()
        val single2 = rxSingle { mPulsateUserUseCases.getUserData() }
        val single3 = rxSingle { mPulsateUserUseCases.getUserActions() }
        val single4 = rxSingle { mPulsateUserUseCases.getUserUpdates() }
        val single5 = rxSingle { mPulsateRoomManager.getAllScreenRecords() }
        // single6 and single7 are declared in swapped order. zip passes them by argument position,
        // so the token still lands in fcmToken and the location in location.
        val single7 = PulsateProvider.getDI(mApplication).locationManager().getLastLocation()
            .onErrorReturnItem(Location("null"))
        val single6 = PulsateFirebaseMessagingService.fcmToken

        return Single.zip(
            single1,
            single2,
            single3,
            single4,
            single5,
            single6,
            single7,
            Function7 { pulsateSettingsDBO: PulsateSettingsDBO,
                        pulsateUserDataDBO: PulsateUserDataDBO,
                        actionsList: List<PulsateUserActionBody>,
                        updatesList: List<PulsateUpdatePropertyBody>,
                        screenRecordsList: List<PulsateScreenRecordDBO>,
                        fcmToken: String,
                        location: Location -> PulsateUpdateDataBody(
                mApplication,
                pulsateSettingsDBO.guid,
                fcmToken,
                pulsateUserDataDBO,
                location,
                userActions = actionsList,
                userUpdates = updatesList,
                screenRecords = screenRecordsList
            )})
            .flatMapObservable { body ->
                mPulsateRequestManager.endSession(body).doOnError { throwable ->
                    if (throwable is HttpException){
                        // As in updateUser, a 500 clears the sent user data. Other failures keep it
                        // for a later send.
                        if (throwable.code() == 500)
                            // As in updateUser, the error still reaches the subscriber after this
                            // launch.
                            deleteSentUserData(body)
                    }
                }.doOnNext {
                    // The sent user data has been delivered, so it is cleared locally
                    deleteSentUserData(body)
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // endregion network functions

    private fun log(message: String) {
        // Every message goes under the data-manager flag and tag, so PulsateDebugLogger decides
        // whether any of this class's lines are shown.
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER,
            PulsateLogTag.PULSATE_DATA_MANAGER,
            message
        )
    }
}
