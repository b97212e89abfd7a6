/*
 * Collects stored debug logs, formats them as UTF-8 text and uploads each batch as a .txt file to
 * Firebase Storage, under a folder built from the app name, device model, API level and a
 * timestamp. The enum constants supply the tag strings used both to query tagged logs and to name
 * the per-tag files. sendLogsToFirebaseStorage drives the main flow: it logs the SDK state, waits,
 * builds a base-state header, then uploads the per-tag, beacon and geofence files one after
 * another, each starting with that header. A shared flag records any failed upload, and stored
 * logs are deleted only when none failed. sendScreenLogsToFirebaseStorage uploads screen records
 * as a single file and returns whether that upload succeeded.
 */
package com.obvora.internal.features.debug

import kotlinx.coroutines.rx3.await

import android.os.Build
import com.google.firebase.storage.FirebaseStorage
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay

/**
 * Every constant passes its own name as mTag, so iterating values() gives the full set of tag
 * strings that createTagLogs queries.
 */
enum class PulsateLogTag(val mTag: String) {

    // General Purpose Tags
    PULSATE_FULL("PULSATE_FULL"),
    PULSATE("PULSATE"),

    // Manager Tags
    PULSATE_MANAGER("PULSATE_MANAGER"),
    PULSATE_USER_MANAGER("PULSATE_USER_MANAGER"),
    PULSATE_LIFECYCLE_MANAGER("PULSATE_LIFECYCLE_MANAGER"),

    PULSATE_ANALYTICS_MANAGER("PULSATE_ANALYTICS_MANAGER"),
    PULSATE_CRASH_MANAGER("PULSATE_CRASH_MANAGER"),
    PULSATE_NEW_RELIC("PULSATE_NEW_RELIC"),

    PULSATE_DATA_MANAGER("PULSATE_DATA_MANAGER"),
    PULSATE_DATABASE("PULSATE_DATABASE"),
    PULSATE_JOB_MANAGER("PULSATE_JOB_MANAGER"),

    PULSATE_SESSION_MANAGER("PULSATE_SESSION_MANAGER"),
    PULSATE_SESSION_MANAGER_STATE("PULSATE_SESSION_MANAGER_STATE"),

    PULSATE_LOCATION_MANAGER("PULSATE_LOCATION_MANAGER"),
    PULSATE_BEACON_MANAGER("PULSATE_BEACON_MANAGER"),
    PULSATE_BEACON_MANAGER_STATE("PULSATE_BEACON_MANAGER_STATE"),
    PULSATE_BEACON_MONITOR("PULSATE_BEACON_MONITOR"),
    PULSATE_BEACON_RANGE("PULSATE_BEACON_RANGE"),
    PULSATE_BEACON_EVENT("PULSATE_BEACON_EVENT"),
    PULSATE_LOCATION_UPDATE("PULSATE_LOCATION_UPDATE"),
    PULSATE_GEOFENCE_MANAGER("PULSATE_GEOFENCE_MANAGER"),
    PULSATE_GEOFENCE_MANAGER_STATE("PULSATE_GEOFENCE_MANAGER_STATE"),
    PULSATE_GEOFENCE_SCAN("PULSATE_GEOFENCE_SCAN"),
    PULSATE_GEOFENCE_EVENT("PULSATE_GEOFENCE_EVENT"),
    PULSATE_GEOFENCE_EVENT_SHORT("PULSATE_GEOFENCE_EVENT_SHORT"),
    PULSATE_FEED_MANAGER("PULSATE_FEED_MANAGER"),
    PULSATE_INBOX_MANAGER("PULSATE_INBOX_MANAGER"),
    PULSATE_IN_APP_MANAGER("PULSATE_IN_APP_MANAGER"),
    PULSATE_FCM_MANAGER("PULSATE_FCM_MANAGER"),
    PULSATE_FCM("PULSATE_FCM"),

    // Network Tags
    PULSATE_NETWORK_MANAGER("PULSATE_NETWORK_MANAGER"),
    PULSATE_NETWORK_MANAGER_SHORT("PULSATE_NETWORK_MANAGER_SHORT");

    companion object {

        @Volatile
        private var uploadFailed = false


        /**
         * Beacon entries are rendered with toString() and separated by a dashed divider. An empty
         * list still produces a file that holds only the base-state header.
         */
        private suspend fun createBeaconLogs (mainFolder: String, tag : String, logs: List<PulsateBeaconLogDBO>, basicStateLogs: String) {
            val logStringBuilder = StringBuilder()
            logStringBuilder.append(basicStateLogs)
            for (log in logs) {
                logStringBuilder.append(log.toString())
                logStringBuilder.append("\n\n--------------------------------------------------------------\n\n")
            }
            val finalLogString = logStringBuilder.toString()
            val data = finalLogString.toByteArray(StandardCharsets.UTF_8)
            sendLogs(tag, mainFolder, data)
        }
        private suspend fun createGeofenceLogs (mainFolder: String,tag : String, logs: List<PulsateGeofenceLogDBO>, basicStateLogs: String) {

            val logStringBuilder = StringBuilder()
            logStringBuilder.append(basicStateLogs)
            for (log in logs) {
                logStringBuilder.append(log.toString())
                logStringBuilder.append("\n\n--------------------------------------------------------------\n\n")
            }
            val finalLogString = logStringBuilder.toString()
            val data = finalLogString.toByteArray(StandardCharsets.UTF_8)
            sendLogs(tag, mainFolder, data)
        }
        /**
         * Unlike the beacon and geofence formatters, this one writes one line per entry as
         * "readableTime message".
         */
        private suspend fun createLogs (mainFolder: String,tag : String, logs: List<PulsateLogDBO>, basicStateLogs: String) {
            val logStringBuilder = StringBuilder()

            logStringBuilder.append(basicStateLogs)
            for (log in logs) {
                logStringBuilder.append(log.readableTime)
                logStringBuilder.append(" ")
                logStringBuilder.append(log.message)
                logStringBuilder.append("\n")
            }
            val finalLogString = logStringBuilder.toString()
            val data = finalLogString.toByteArray(StandardCharsets.UTF_8)
            sendLogs(tag, mainFolder, data)
        }

        private suspend fun createTagLogs (mainFolder: String, date:String, basicStateLogs : String) {
            val dataManager = PulsateProvider.getDI().dataManager()
            val allTags = values()
            for (tag in allTags) {
                val value = tag.mTag
                // The tag is wrapped in % on both sides before it is passed to the query.
                val lLogs = dataManager.getAllPulsateLogsForTag("%$value%").await()
                if (lLogs.isNotEmpty()) {
                    // The file is named after the enum value used in the query, so each tag
                    // gets its own file. For example, PULSATE_FCM gives "PULSATE_FCM-<date>".
                    createLogs(mainFolder, value +"-$date", lLogs, basicStateLogs)
                }
            }

        }

        /**
         * Turns the storage task's callbacks into a suspend call, so each caller waits until its
         * upload finishes. The object path is mainFolder + tag + ".txt", for example
         * "<folder>/PULSATE_FCM-<date>.txt". The callers inside this companion ignore the Boolean
         * result and rely on uploadFailed instead.
         */
        private suspend fun sendLogs(tag: String, mainFolder : String, data:  ByteArray) : Boolean {
            return suspendCoroutine { continuation ->
                val storageRef = FirebaseStorage.getInstance("gs://pulsatesdk.appspot.com").reference.child(mainFolder + tag+".txt")

                storageRef.putBytes(data)
                    .addOnFailureListener{
                        uploadFailed = true
                        // On failure the flag is set before the coroutine resumes, so it is
                        // already true when the caller reads it after the last upload.
                        continuation.resume(false)
                    }
                    .addOnSuccessListener {
                        continuation.resume(true)
                    }
            }
        }

        suspend fun sendLogsToFirebaseStorage() {

            val model = Build.MODEL
            val apiLevel = Build.VERSION.SDK_INT
            // The timestamp format uses underscores, so the value is safe to use both in the
            // folder name and in every file name of this run.
            val date = SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault()).format(Date())
            val path = "logs/${PulsateDebugUtils.applicationNameSimple}/4.1.12/${model}_$apiLevel/$date/"
            val dataManager = PulsateProvider.getDI().dataManager()

            PulsateProvider.getDI().pulsateManager().logPulsateState()
            // Reading the base state starts at least 5000 ms after logPulsateState is called.
            delay(5000)
            val basicStateLogs = PulsateDebugLogger.createBaseState().await()
            // The flag is reset only after the delay and the header read, so failures from earlier
            // runs do not block this run's cleanup.
            uploadFailed = false
            createTagLogs(path, date, basicStateLogs)
            val allBeaconsLogs = dataManager.getAllPulsateBeaconLogs().await()
            createBeaconLogs(path, "BEACON_ALL_EVENTS-$date", allBeaconsLogs, basicStateLogs)
            // Only beacon logs whose status matches this exact string are selected. The geofence
            // query below works the same way.
            val allBeaconsLogsFailed = dataManager.getPulsateBeaconLogWithStatus("BEACON EVENT FAIL").await()
            createBeaconLogs(path, "BEACON_ERROR_EVENTS-$date", allBeaconsLogsFailed, basicStateLogs)
            val allGeofenceLogs = dataManager.getAllPulsateGeofenceLogs().await()
            createGeofenceLogs(path, "GEOFENCE_ALL_EVENTS-$date", allGeofenceLogs, basicStateLogs)
            val allGeofenceLogsFailed = dataManager.getPulsateGeofenceLogWithStatus("GEOFENCE EVENT FAIL").await()
            createGeofenceLogs(path, "GEOFENCE_ERROR_EVENTS-$date", allGeofenceLogsFailed, basicStateLogs)
            // Stored logs are deleted after every upload call has returned, and only when none
            // of the uploads failed.
            if (!uploadFailed) {
                dataManager.deletePulsateLogs()
            }
        }

        suspend fun sendScreenLogsToFirebaseStorage(): Boolean {

            val model = Build.MODEL
            val apiLevel = Build.VERSION.SDK_INT
            val date = SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault()).format(Date())
            val mainFolder = "screen_logs/${PulsateDebugUtils.applicationNameSimple}/4.1.12/${model}_$apiLevel/$date/"
            val dataManager = PulsateProvider.getDI().dataManager()
            // getAllScreenRecords is called without await, unlike the other data-manager reads, so
            // its result is used directly as a list.
            val screenRecords = dataManager.getAllScreenRecords()
            // With no records, nothing is uploaded and the call reports success.
            if (screenRecords.isEmpty()) {
                return true
            }
            
            val logStringBuilder = StringBuilder()
            logStringBuilder.append(PulsateDebugLogger.createBaseState().await())

            // Each record becomes one line: readable time, name and time spent, separated by
            // spaces.
            for (record in screenRecords) {
                logStringBuilder.append(record.getReadableTime())
                logStringBuilder.append(" ")
                logStringBuilder.append(record.name)
                logStringBuilder.append(" ")
                logStringBuilder.append(record.timeSpent)
                logStringBuilder.append("\n")
            }
            val finalLogString = logStringBuilder.toString()
            val data = finalLogString.toByteArray(StandardCharsets.UTF_8)
            // The result is returned directly and does not depend on uploadFailed. Screen records
            // are not deleted here.
            return sendLogs("screen_record-$date", mainFolder, data)
        }
    }
}
