/*
 * Turns app credentials into a hex SHA-256 API access token, routes feed and card clicks into
 * call-to-action intents, and provides helpers for GUIDs, UTC dates, initials and hourly
 * WorkManager jobs. The instance keeps one token string. It is set directly from PulsateAuthData,
 * or filled on demand by a background coroutine that reads the manifest metadata and then the Room
 * settings. Click handling narrows a feed item to a card or talk item, then picks fixed
 * destination strings that handleCallToAction wraps into an intent. The companion helpers need no
 * instance and use the DI provider only to report caught exceptions or supply Gson.
 */
package com.obvora.internal.util

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants.CTAOrigin
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.room.PulsateRoomManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds the application for package-manager and intent work, and the Room manager for stored
 * settings; both are used only by instance methods.
 */
class PulsateUtils(
    private val mApplication: Application,
    private val mPulsateRoomManager: PulsateRoomManager
) {
    /**
     * Stays empty until a setter or the background generation stores a non-blank token; the
     * no-argument getter checks it for blank.
     */
    private var mApiAccessToken = ""

    init {
        createGUID()
    }

    /**
     * Integer codes passed as the destination argument of handleFeedClick; any other value makes a
     * card click do nothing.
     */
    object PulsateCardDestination {
        const val VIEW_MORE = 0
        const val REPLY = 1
        const val CARD = 2
    }

    /**
     * Generate an API access token with PulsateAuthData object.
     *
     * @param authData The PulsateAuthData object.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getApiAccessToken(authData: PulsateAuthData) {
        val appId = authData.mAppId
        val appKey = authData.mAppKey
        // A blank id or key returns early and leaves any earlier token in place; hashing
        // exceptions propagate to the caller.
        if (appId.isBlank() || appKey.isBlank()) return
        mApiAccessToken = createApiAccessTokenWith(appId, appKey)
    }

    /**
     * Retrieve the API access token.
     *
     * @return The API access token.
     */
    fun getApiAccessToken(): String {
        // A blank token starts an IO coroutine and does not wait for it, so this call still
        // returns the blank value and only later calls see the result.
        if (mApiAccessToken.isBlank()) {
            GlobalScope.launch(Dispatchers.IO) {
                generateApiAccessToken()
            }
        }
        // Returns whatever is stored now, which may be "" while generation is still running or
        // after it found no credentials.
        return mApiAccessToken
    }

    /**
     * Asynchronously generate an API access token.
     */
    private suspend fun generateApiAccessToken() {
        // Token generation from metadata.
        val tokenFromMetaData = generateTokenWithMetaData()
        // The metadata token is stored first, so it stays only when the database yields nothing.
        if (tokenFromMetaData.isNotBlank()) {
            mApiAccessToken = tokenFromMetaData
        }
        // Token generation from the Room database.
        val tokenFromDatabase = generateTokenWithDatabase()
        // Runs after the metadata step, so a non-blank database token overwrites the metadata one.
        if (tokenFromDatabase.isNotBlank()) {
            mApiAccessToken = tokenFromDatabase
        }
    }

    /**
     * Generate an API access token from the Room database with PulsateRoomManager object.
     *
     * @return The API access token.
     */
    private suspend fun generateTokenWithDatabase(): String {
        try {
            // Suspends on the Rx source of the stored settings; an error from it lands in the
            // catch below.
            val pulsateSettings = mPulsateRoomManager.getPulsateSettings().await()
            val appId = pulsateSettings.appId
            val apiKey = pulsateSettings.apiKey
            // Both stored values must be non-blank, or the method falls through to "".
            if (appId.isNotBlank() && apiKey.isNotBlank()) {
                return createApiAccessTokenWith(appId, apiKey)
            }
        } catch (e: Exception) {
            // Any failure, from the database read or from hashing, is reported and turned into an
            // empty token.
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        }
        return ""
    }

    /**
     * Generate an API access token from metadata.
     *
     * @return The API access token.
     */
    private fun generateTokenWithMetaData(): String {
        try {
            // From TIRAMISU on, the flags go through ApplicationInfoFlags; older releases use the
            // int flag overload.
            @Suppress("DEPRECATION") val applicationInfo =
                if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) mApplication.packageManager.getApplicationInfo(
                    mApplication.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                ) else mApplication.packageManager.getApplicationInfo(
                    mApplication.packageName,
                    PackageManager.GET_META_DATA
                )

            // If the app has no metadata bundle, this call throws and the catch returns "".
            val appId = applicationInfo.metaData.getString("PulsateAppId")
            val appKey = applicationInfo.metaData.getString("PulsateAppKey")
            // Both keys must be present and non-blank, so a blank value counts the same as a
            // missing one.
            if (!appId.isNullOrEmpty() && !appId.isBlank() && !appKey.isNullOrEmpty() && !appKey.isBlank()) {
                return createApiAccessTokenWith(appId, appKey)
            }
        } catch (e: Exception) {
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        }
        return ""
    }

    /**
     * Retrieve a list of in-app events from a call to action event with a PulsateCardCallToActionAttrs object.
     *
     * @param inAppEvents The call to action attributes.
     *
     * @return The list of in-app events.
     */
    private fun getInAppEvents(inAppEvents: PulsateCardCallToActionAttrs) =
        ArrayList<String>().apply {
            // Keeps only the first component of each in-app event entry, in list order.
            for (event in inAppEvents.inAppEvents) {
                add(event.component1())
            }
        }

    /**
     * VIEW_MORE uses the card's front call-to-action, while REPLY and CARD send fixed destinations
     * with no in-app events; every branch uses button id "0".
     */
    private fun handleCardClick(
        pulsateFeedItemCard: PulsateFeedItemCard,
        pulsateCardDestination: Int
    ) {
        val frontCallToActionAttrs = pulsateFeedItemCard.getFrontCallToActionAttrs()
        when (pulsateCardDestination) {
            PulsateCardDestination.VIEW_MORE -> {
                // A card with no front call-to-action ignores VIEW_MORE clicks.
                if (frontCallToActionAttrs == null) return
                handleCallToAction(
                    CTAOrigin.CUSTOM_CARD,
                    pulsateFeedItemCard.campaignGuid,
                    "0",
                    frontCallToActionAttrs.destination,
                    frontCallToActionAttrs.destinationType,
                    getInAppEvents(frontCallToActionAttrs)
                )
            }
            PulsateCardDestination.REPLY -> {
                handleCallToAction(
                    CTAOrigin.CUSTOM_CARD,
                    pulsateFeedItemCard.campaignGuid,
                    "0",
                    "card_thread",
                    "card_thread",
                    ArrayList()
                )
            }
            PulsateCardDestination.CARD -> {
                handleCallToAction(
                    CTAOrigin.CUSTOM_CARD,
                    pulsateFeedItemCard.campaignGuid,
                    "0",
                    "card",
                    "card",
                    ArrayList()
                )
            }
        }
    }

    /**
     * Handler to the call to action event.
     *
     * @param origin Type of the call to action origin.
     * @param campaignGuid Campaign identifier.
     * @param buttonId Identifier of the clicked button.
     * @param destination Destination where the user should be redirected.
     * @param destinationType Type of the destination.
     * @param inApp List of in-app events triggered.
     */
    fun handleCallToAction(
        origin: CTAOrigin,
        campaignGuid: String?,
        buttonId: String,
        destination: String?,
        destinationType: String?,
        inApp: List<String>
    ) {
        // Builds the intent from all six arguments and hands it, with the application as context,
        // to the activity's click handler.
        PulsateCallToActionActivity.handleCTAClick(
            null,
            mApplication,
            PulsateCallToActionActivity.getIntent(
                origin,
                campaignGuid,
                buttonId,
                destination,
                destinationType,
                inApp
            )
        )
    }

    /**
     * Feed items that are neither cards nor talk items are ignored.
     */
    fun handleFeedClick(feedItem: PulsateFeedItem, pulsateCardDestination: Int) {
        if (feedItem is PulsateFeedItemCard) {
            handleCardClick(feedItem, pulsateCardDestination)
        } else if (feedItem is PulsateFeedItemTalk) {
            // Takes the talk item's first component as the campaign GUID, then opens the "thread"
            // destination.
            val (campaignGuid) = feedItem
            handleCallToAction(
                CTAOrigin.CUSTOM_CARD,
                campaignGuid,
                "0",
                "thread",
                "thread",
                ArrayList()
            )
        }
    }

    companion object {
        const val TAG = "PulsateUtils"

        @Throws(NoSuchAlgorithmException::class)
        fun createApiAccessTokenWith(appId: String, appKey: String): String {
            @Suppress("NAME_SHADOWING")
            var apiAccessToken = ""

            // The digest input is appId immediately followed by appKey, with no separator, encoded
            // by toByteArray as UTF-8.
            val digest = MessageDigest.getInstance("SHA-256")
            val checksum = digest.digest(
                String.format("%s%s", appId, appKey)
                    .toByteArray())

            val hexString = StringBuilder()

            // Each byte becomes two lower-case hex digits, and a negative byte is printed as
            // unsigned, so -1 gives "ff" and the token is always 64 characters.
            checksum.forEach {
                hexString.append(String.format("%02x", checkNotNull(
                    java.lang.Byte.valueOf(it))))
            }

            apiAccessToken = hexString.toString()

            return apiAccessToken
        }

        /**
         * Hashes a fixed id and key the same way as the token, then Base64-encodes the
         * 64-character hex text.
         */
        fun getDatabaseSecret(): String {
            val sb = StringBuilder()

            try {

                val digest = MessageDigest.getInstance("SHA-256")
                val checksum = digest.digest(
                    String.format("%s%s",
                        "YOUR_DB_SECRET_ID",
                        "YOUR_DB_SECRET_KEY").toByteArray())

                checksum.forEach {
                    sb.append(String.format("%02x", checkNotNull(
                        it)))
                }
            } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
                // A missing SHA-256 algorithm is reported, then rethrown as
                // IllegalArgumentException carrying the original cause.
                PulsateProvider.getDI().pulsateNewRelicManager()
                    .caughtException(noSuchAlgorithmException)
                throw IllegalArgumentException(
                    "NoSuchAlgorithmExceptions",
                    noSuchAlgorithmException.cause
                )
            } catch (nullPointerException: NullPointerException) {
                PulsateProvider.getDI().pulsateNewRelicManager()
                    .caughtException(nullPointerException)
                throw IllegalStateException("getDatabaseSecretBuilder failed")
            }

            // Base64.DEFAULT wraps long output with line breaks, so the returned string contains
            // newline characters.
            return Base64.encodeToString(sb.toString().toByteArray(), Base64.DEFAULT)
        }

        fun createGUID(): String {
            // From Android P on, the GUID is random; older releases derive it from device values,
            // so it repeats for the same device.
            val guid: UUID =
                if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) UUID.randomUUID()
                else createOldGUID()
            return guid.toString()
        }

        private fun createOldGUID(): UUID {
            val nameHash = PulsateDeviceUtils.appName.hashCode()
            // The three hash codes are added as Ints, so an overflow wraps before the sum is
            // widened to Long, and the upper 32 bits are copies of the sign.
            val bits =
                (nameHash + PulsateDeviceUtils.serial.hashCode() + PulsateDeviceUtils.androidID.hashCode())
                    .toLong()
            // The serial hash fills the upper 32 bits; the androidID hash is masked to its low
            // 32 bits, so the serial part is kept.
            val leastSignificantBits =
                PulsateDeviceUtils.serial.hashCode().toLong() shl 32 or (PulsateDeviceUtils.androidID.hashCode()
                    .toLong() and 0xFFFFFFFFL)
            return UUID(bits, leastSignificantBits)
        }

        fun getDate(milliSeconds: Long): String {
            // HH is the 24-hour clock, so 01:00 and 13:00 format differently.
            val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.getDefault())
            // Both the formatter and the calendar use UTC, so 0 formats as "01/01/1970
            // 00:00:00.000" whatever the device zone.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = milliSeconds
            return dateFormat.format(calendar.time)
        }

        fun getGson() = PulsateProvider.getDI().gson()

        fun getInitials(fullname: String): String = if (fullname.isEmpty()) {
            ""
        } else {
            // Splits on single spaces and keeps the first character of each part, case unchanged:
            // "Ada Lovelace" gives "AL", and an extra space adds an empty part that contributes
            // nothing.
            fullname.split(" ").map { it.take(1) }.joinToString("").toString()
        }

        /**
         * Returns the minutes until the next 12:00 local time; milliseconds are not cleared, and
         * the result is truncated to whole minutes.
         */
        fun getJobInitialDelay(): Long {
            val currentDate = Calendar.getInstance()
            val dueDate = Calendar.getInstance()

            // Set Time to 12:00
            dueDate[Calendar.HOUR_OF_DAY] = 12
            dueDate[Calendar.MINUTE] = 0
            dueDate[Calendar.SECOND] = 0

            // A noon already passed today moves the target to tomorrow: at 13:30 the delay is 22.5
            // hours, or 1350 minutes, while at 09:15 it is 165 minutes.
            if (dueDate.before(currentDate)) {
                dueDate.add(Calendar.HOUR_OF_DAY, 24)
            }
            val timeDiff = dueDate.timeInMillis - currentDate.timeInMillis
            return TimeUnit.MILLISECONDS.toMinutes(timeDiff)
        }

        fun getWorkManager(context: Context?): WorkManager? {
            try {
                // A null context or an uninitialized WorkManager throws here and goes to the
                // fallback.
                return WorkManagerImpl.getInstance(context!!)
            } catch (e: Exception) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                // Initializes WorkManager and looks it up again; a second failure is reported too.
                try {
                    Pulsate.initializeWorkManager(context!!)
                    return WorkManagerImpl.getInstance(context)
                } catch (e: Exception) {
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }
            }
            // Callers must handle null when both lookups failed.
            return null
        }

        fun enqueueUniquePeriodicWork(
            workerClass: Class<out ListenableWorker>,
            context: Context,
            uniqueWorkName: String,
            initialDelayInMinutes: Long
        ) {
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // Repeats every hour, runs only with a connected network, and is tagged with its
            // unique name so it can be found by that name as well.
            val workRequest = PeriodicWorkRequest.Builder(workerClass, 1, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(initialDelayInMinutes, TimeUnit.MINUTES)
                .addTag(uniqueWorkName).build()

            val workManager = getWorkManager(context)

            // KEEP leaves an already enqueued job with this name in place and drops the new
            // request; with no WorkManager nothing is scheduled and no error is raised.
            workManager?.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.KEEP, workRequest)
        }
    }
}
