/*
 * Collects stored error, crash, ANR, tag, beacon and geofence logs, turns them into upload
 * requests, sends each one through the repo and then clears what was sent. invoke reads settings
 * and the current user once. It fills one shared mutable list through createLog and
 * addPulsateLogsToList, then hands that list to uploadAndDelete. The list is the only state passed
 * between these steps, so it must be complete before uploading starts. How sent records are
 * cleared depends on each request's messageType: by uid, by whole type, or in bulk after the loop.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx3.await

/**
 * Holds only the repo; the data manager, managers and logger are looked up through
 * PulsateProvider.getDI() or static calls inside each method.
 */
class PulsateUploadAndDeleteNewRelic(
        private val repo: PulsateNewRelicRepo
) {

    /*
     * ------------------------------------------------------------------------------------
     * |||||||||||||||||||||||||||||||| INVOKE ||||||||||||||||||||||||||||||||||||||||||||
     * ------------------------------------------------------------------------------------
     */

    suspend operator fun invoke(): Boolean {
        log("PulsateUploadNewRelic - invoke")

        // The !! throws if no settings row exists, so invoke fails before anything is read or
        // uploaded; the same holds for the current user below.
        val settings = repo.getPulsateSettings()!!
        // The access token is built only when both appId and apiKey are non-blank; otherwise every
        // request carries an empty access value.
        val access = if (settings.appId.isNotBlank() && settings.apiKey.isNotBlank()) {
            PulsateUtils.createApiAccessTokenWith(settings.appId, settings.apiKey)
        } else ""
        val currentUser = repo.getCurrentUser()!!
        // Every create step appends to this list, so the order of the calls below is the order in
        // which requests are uploaded.
        val newRelicList: MutableList<PulsateNewRelicRequest> = mutableListOf()

        // The two joined types become at most one request each, holding all of their stored
        // records; crash and ANR records become one request per stored row.
        createLog(settings, access, currentUser, newRelicList, "pulsate_error", true)
        createLog(settings, access, currentUser, newRelicList, "caught_exception", true)
        createLog(settings, access, currentUser, newRelicList, "crash", false)
        createLog(settings, access, currentUser, newRelicList, "anr_exception", false)
        // Runs after the four record types, so tag, beacon and geofence bundles are uploaded last;
        // it also waits five seconds.
        addPulsateLogsToList(settings, access, currentUser, newRelicList)

        uploadAndDelete(newRelicList)

        // Upload and delete failures are caught inside uploadAndDelete, so reaching this line
        // returns true even when some requests failed; exceptions from reading settings, user or
        // logs propagate instead.
        return true
    }

    /*
     * ------------------------------------------------------------------------------------
     * |||||||||||||||||||||||||| INTERNAL DELETES ||||||||||||||||||||||||||||||||||||||||
     * ------------------------------------------------------------------------------------
     */

    private suspend fun uploadAndDelete(newRelicList: List<PulsateNewRelicRequest>) {
        // Only the bulk tag, beacon and geofence deletes after the loop use this.
        val dataManager = PulsateProvider.getDI().dataManager()

        if (newRelicList.isEmpty()) {
            log("PulsateUploadNewRelic - newRelicLogs.isEmpty()")
        } else {
            // Collects the messageType of every request whose upload or per-request delete threw.
            // It is typed String? so it can take messageType exactly as stored.
            val failedTypes = mutableSetOf<String?>()
            newRelicList.forEach {
                // A failure is logged and reported, and the loop goes on with the next request, so
                // one bad request does not stop the others.
                try {
                    repo.uploadNewRelic(it)

                    // Joined types ("caught_exception", "pulsate_error") are cleared as a whole,
                    // because one request carries every stored record of that kind. Crash and ANR
                    // requests map to a single row each, so only that uid is removed. Tag, beacon
                    // and geofence logs are cleared after the loop, only if no bundle of that kind
                    // failed.
                    when (it.messageType) {
                        "crash",
                        "anr_exception" -> repo.deleteNewRelicWithUid(it.uid)
                        "caught_exception" -> repo.deleteNewRelicWithType("caught_exception")
                        "pulsate_error" -> repo.deleteNewRelicWithType("pulsate_error")
                    }

                    log("PulsateUploadNewRelic - uploadNewRelic success")
                } catch (e: Exception) {
                    // Example: if BEACON_ERROR_EVENTS fails but BEACON_ALL_EVENTS succeeds,
                    // "beacon" is still added here, no beacon logs are deleted, and both bundles
                    // are sent again next run. The same happens if the upload succeeds but the
                    // delete after it throws.
                    failedTypes.add(it.messageType)
                    log("PulsateUploadNewRelic - uploadNewRelic error")
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }
            }
            // A bulk delete needs its type to appear in the list, so a kind with no stored logs
            // built no request and is not deleted.
            val types = newRelicList.map { it.messageType }
            // All three deletes share one try, so if the tag delete throws, the beacon and
            // geofence deletes are skipped too.
            try {
                if ("tag" in types && "tag" !in failedTypes) dataManager.deletePulsateLogs()
                if ("beacon" in types && "beacon" !in failedTypes) dataManager.deletePulsateBeaconLogs()
                if ("geofence" in types && "geofence" !in failedTypes) dataManager.deletePulsateGeofenceLogs()
            } catch (e: Exception) {
                log("PulsateUploadNewRelic - uploadNewRelic error")
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
        }
    }

    /*
     * ------------------------------------------------------------------------------------
     * |||||||||||||||| LOG THE BASIC PULSATE STATE AND GET ALL LOGS ||||||||||||||||||||||
     * ------------------------------------------------------------------------------------
     */

    private suspend fun addPulsateLogsToList(
            settings: PulsateSettingsDBO,
            access: String,
            currentUser: PulsateCurrentUserDBO,
            newRelicList: MutableList<PulsateNewRelicRequest>
    ) {
        val dataManager = PulsateProvider.getDI().dataManager()
        // The state is logged first and then a fixed 5000 ms wait runs before the base state is
        // read, so every invoke takes at least five seconds.
        PulsateProvider.getDI().pulsateManager().logPulsateState()
        delay(5000L)
        // This text is the prefix of every tag, beacon and geofence bundle built below.
        val baseState = PulsateDebugLogger.createBaseState().await()

        createTagLogs(baseState, settings, access, currentUser, newRelicList)

        val allBeaconLogs = dataManager.getAllPulsateBeaconLogs().await()
        // Every beacon log, whatever its status, goes into one request tagged BEACON_ALL_EVENTS.
        createBeaconLogs("BEACON_ALL_EVENTS", baseState, allBeaconLogs, settings, access, currentUser, newRelicList)

        // The failed beacon events were already sent inside BEACON_ALL_EVENTS. After both bundles
        // upload, every beacon log is deleted, so a later run will not send them again.
        val failBeaconLogs = dataManager.getPulsateBeaconLogWithStatus("BEACON EVENT FAIL").await()
        createBeaconLogs("BEACON_ERROR_EVENTS", baseState, failBeaconLogs, settings, access, currentUser, newRelicList)

        // Geofence logs follow the beacon pattern: an all-events bundle, then a repeat of the
        // failed ones, both with messageType "geofence".
        val allGeofenceLog = dataManager.getAllPulsateGeofenceLogs().await()
        createGeofenceLogs("GEOFENCE_ALL_EVENTS", baseState, allGeofenceLog, settings, access, currentUser, newRelicList)
        val failGeofenceLog = dataManager.getPulsateGeofenceLogWithStatus("GEOFENCE EVENT FAIL").await()
        createGeofenceLogs("GEOFENCE_ERROR_EVENTS", baseState, failGeofenceLog, settings, access, currentUser, newRelicList)
    }

    /*
     * ------------------------------------------------------------------------------------
     * ||||||||||||||||||||||||| CREATE LOGS TAGS AND ANDDE TO LIST |||||||||||||||||||||||
     * ------------------------------------------------------------------------------------
     */

    private suspend fun createTagLogs(
            baseState: String,
            settings: PulsateSettingsDBO,
            access: String,
            currentUser: PulsateCurrentUserDBO,
            newRelicList: MutableList<PulsateNewRelicRequest>
    ) {
        val dataManager = PulsateProvider.getDI().dataManager()

        // Builds at most one request per PulsateLogTag value. The tag text is passed wrapped in %
        // on both sides.
        for (tag in PulsateLogTag.values()) {
            val tagLogs = dataManager.getAllPulsateLogsForTag("%${tag.mTag}%").await()
            if (tagLogs.isNotEmpty()) {
                val tagLog = StringBuilder(baseState)

                for (t in tagLogs) {
                    // Each entry is a newline, then logDate followed directly by message, with no
                    // separator between the two.
                    tagLog.append("\n${t.logDate}${t.message}")
                }

                val tagLogString = tagLog.toString()
                if (tagLogString.isNotBlank()) {
                    // uid -1L marks a bundle. Tag requests are never deleted by uid; their logs
                    // are cleared by deletePulsateLogs after the loop.
                    newRelicList.add(
                            PulsateNewRelicRequest(
                                    uid = -1L,
                                    appId = settings.appId,
                                    hardwareId = settings.apiKey,
                                    access = access,
                                    alias = currentUser.alias,
                                    newRelicLog = tagLogString,
                                    messageType = "tag",
                                    tags = tag.mTag
                            )
                    )
                }
            }
        }
    }

    /**
     * Appends each row's toString followed by a dashed separator after baseState, and adds a
     * single "beacon" request whose tags field is the given tag. Example: three rows give
     * baseState, then three entries each ending in a separator.
     */
    private fun createBeaconLogs(
            tag: String,
            baseState: String,
            beaconLogs: List<PulsateBeaconLogDBO>,
            settings: PulsateSettingsDBO,
            access: String,
            currentUser: PulsateCurrentUserDBO,
            newRelicList: MutableList<PulsateNewRelicRequest>
    ) {
        // An empty list adds nothing, so this bundle cannot mark "beacon" as present or failed.
        if (beaconLogs.isNotEmpty()) {
            val beaconLog = StringBuilder(baseState)

            for (b in beaconLogs) {
                beaconLog.append(b.toString())
                beaconLog.append("\n\n--------------------------------------------------------------\n\n")
            }

            val beaconLogString = beaconLog.toString()
            if (beaconLogString.isNotBlank()) {
                newRelicList.add(
                        PulsateNewRelicRequest(
                                uid = -1L,
                                appId = settings.appId,
                                hardwareId = settings.apiKey,
                                access = access,
                                alias = currentUser.alias,
                                newRelicLog = beaconLogString,
                                messageType = "beacon",
                                tags = tag
                        )
                )
            }
        }
    }

    /**
     * Mirrors createBeaconLogs for geofence rows, with messageType fixed to "geofence" and the
     * given tag as tags.
     */
    private fun createGeofenceLogs(
            tag: String,
            baseState: String,
            geofenceLogs: List<PulsateGeofenceLogDBO>,
            settings: PulsateSettingsDBO,
            access: String,
            currentUser: PulsateCurrentUserDBO,
            newRelicList: MutableList<PulsateNewRelicRequest>
    ) {
        if (geofenceLogs.isNotEmpty()) {
            val geofenceLog = StringBuilder(baseState)

            for (g in geofenceLogs) {
                geofenceLog.append(g.toString())
                geofenceLog.append("\n\n--------------------------------------------------------------\n\n")
            }

            val geofenceLogString = geofenceLog.toString()
            if (geofenceLogString.isNotBlank()) {
                newRelicList.add(
                        PulsateNewRelicRequest(
                                uid = -1L,
                                appId = settings.appId,
                                hardwareId = settings.apiKey,
                                access = access,
                                alias = currentUser.alias,
                                newRelicLog = geofenceLogString,
                                messageType = "geofence",
                                tags = tag
                        )
                )
            }
        }
    }

    /*
     * ------------------------------------------------------------------------------------
     * |||||||||||||||||||||||||||| CREATE PULSATE LOG ||||||||||||||||||||||||||||||||||||
     * ------------------------------------------------------------------------------------
     */

    private suspend fun createLog(
            settings: PulsateSettingsDBO,
            access: String,
            currentUser: PulsateCurrentUserDBO,
            newRelicList: MutableList<PulsateNewRelicRequest>,
            newRelicType: String,
            joinLogs: Boolean
    ) {
        // Reads every stored record of one type. In joined mode they become one request; otherwise
        // each record becomes its own request.
        val newRelicLogs = repo.getAllNewRelicWithType(newRelicType)
        val log = StringBuilder()

        // Each record is wrapped between two dashed lines, with its date written directly before
        // its log text. Example: two stored caught_exception rows give one request holding both
        // blocks.
        if (joinLogs) {
            for (n in newRelicLogs) {
                log.append("\n --------------------------------------- \n")
                log.append(n.date)
                log.append(n.newRelicLog)
                log.append("\n --------------------------------------- \n")
            }

            val logString = log.toString()
            // The dashed lines are never blank, so this fails only when there were no records, and
            // then no request is added.
            if (logString.isNotBlank()) {
                newRelicList.add(
                        PulsateNewRelicRequest(
                                uid = -1L,
                                appId = settings.appId,
                                hardwareId = settings.apiKey,
                                access = access,
                                alias = currentUser.alias,
                                newRelicLog = logString,
                                messageType = newRelicType,
                                tags = newRelicType
                        )
                )
            }
        } else {
            // Per-row mode keeps each record's uid so uploadAndDelete can remove just that row; a
            // null uid is sent as 0L.
            for (n in newRelicLogs) {
                newRelicList.add(
                        PulsateNewRelicRequest(
                                uid = n.uid ?: 0L,
                                appId = settings.appId,
                                hardwareId = settings.apiKey,
                                access = access,
                                alias = currentUser.alias,
                                newRelicLog = n.newRelicLog,
                                messageType = newRelicType,
                                tags = newRelicType
                        )
                )
            }
        }
    }

    /*
     * ------------------------------------------------------------------------------------
     * ||||||||||||||| LOG -> PULSATE INTERNAL DEBUGGING LOG |||||||||||||||||||||||||||||||
     * ------------------------------------------------------------------------------------
     */

    private fun log(message: String) {
        // Every message in this class goes to the New Relic debug channel under the
        // PULSATE_NEW_RELIC tag.
        PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_PULSATE_NEW_RELIC,
                PulsateLogTag.PULSATE_NEW_RELIC,
                message
        )
    }
}
