/*
 * Times how long each screen stays in the foreground and saves one record per visit. The
 * onPulsate...Event overrides send resume and pause events to the handlers. A resume creates a
 * PulsateScreenRecordDBO in mScreenRecordMap, keyed by the screen object's toString(). The
 * matching pause stamps the record's end time, removes it from the map and passes it to
 * mUseCases.insertAnalytics in a coroutine launched on mScope with mHandler. The map is the only
 * state the handlers share, so a pause saves something only after a resume of the same instance.
 * Activities whose simple name starts with "Pulsate" are never tracked, and neither are
 * NavHostFragment instances.
 */
package com.obvora.internal.features.analytics

import android.app.Activity
import androidx.fragment.app.Fragment
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import kotlinx.coroutines.launch

/**
 * Receives lifecycle callbacks as a PulsateLifecycleListener, and uses mUseCases here only to
 * insert finished visit records.
 */
class PulsateAnalyticsManager(
    private val mUseCases: PulsateAnalyticsUseCases
) : PulsateLifecycleListener() {

    // Property
    private val mScreenRecordMap = HashMap<String, PulsateScreenRecordDBO>()


    init {
        log("PulsateAnalyticsManager - init")
    }

    // ---------------------------------- -----------------* Handlers *---------------------------------------------

    private fun handleActivityPause(activity: Activity) {
        log("PulsateAnalyticsManager - handleActivityPause(activity == $activity)")
        // The filter uses the simple class name, so SDK activities are never timed and their
        // pauses are ignored as well.
        if(shouldLogActivity(activityName = activity.javaClass.simpleName)) {
            // toString() identifies the instance, so a pause finds the record made by this same
            // object's resume, and two live instances of one Activity class get separate entries.
            val activityId = activity.toString()
            val screenRecordDBO = mScreenRecordMap[activityId]
            // Null when this instance's resume was filtered or never seen, for example if the
            // listener started mid-visit; in that case nothing is saved.
            if (screenRecordDBO != null) {
                // Current Time -> Seconds, and Store as (end_at)
                screenRecordDBO.setEndAt()
                // Remove Record from Map -> Hashed
                mScreenRecordMap.remove(key = activityId)
                // Store in Database
                mScope.launch(context = mHandler) {
                    // The record has already been removed from the map, so a repeated pause
                    // without a new resume finds nothing and cannot insert this record a second
                    // time.
                    mUseCases.insertAnalytics(screenRecordDBO)
                }
            }
        }
    }

    /**
     * Opens a visit for a host activity with endAt 0 and timeSpent 0.0. A second resume of the
     * same instance before any pause overwrites the open record, which is then dropped without
     * being saved.
     */
    private fun handleActivityResume(activity: Activity) {
        log("PulsateAnalyticsManager - handleActivityResume(activity == $activity)")
        if(shouldLogActivity(activityName = activity.javaClass.simpleName)) {
            val activityId = activity.toString()
            // start_at -> Seconds
            val start = System.currentTimeMillis() / 1000
            // Create ScreenRecordDBO Instance
            val screenRecordDBO = PulsateScreenRecordDBO(
                name = activity.javaClass.simpleName,
                startAt = start,
                endAt = 0L,
                timeSpent = 0.0
            )
            // Store in Map with the Activity's Hash key
            mScreenRecordMap[activityId] = screenRecordDBO
        }
    }

    private fun handleFragmentPause(fragment: Fragment) {
        log("PulsateAnalyticsManager - handleFragmentPause(fragment == $fragment)")
        val screen = fragment.javaClass.simpleName
        // NavHostFragment is skipped here just as in the resume handler, so both handlers agree on
        // which fragments can have records.
        if(screen != "NavHostFragment") {
            val fragmentId = fragment.toString()
            val screenRecordDBO = mScreenRecordMap[fragmentId]

            if (screenRecordDBO != null) {
                // Current Time -> Seconds, and Store as (end_at)
                screenRecordDBO.setEndAt()
                // Remove Record from Map -> Hashed
                mScreenRecordMap.remove(key = fragmentId)
                // Store in Database
                mScope.launch(context = mHandler) {
                    // Follows the same order as the activity path: stamp the end, drop the record
                    // from the map, then save. launch returns at once, so the log below can run
                    // before the insert finishes.
                    mUseCases.insertAnalytics(screenRecordDBO)
                }
                log("PulsateAnalyticsManager - handleFragmentPause() - screenRecordDBO != null - save screen record - $screenRecordDBO")
            } else {
                // Reached when no resume was recorded for this fragment instance, or its record
                // was already saved by an earlier pause.
                log("PulsateAnalyticsManager - handleFragmentPause() - screenRecordDBO == null - failed to save screen record")
            }
        }

    }

    private fun handleFragmentResume(fragment: Fragment) {
        log("PulsateAnalyticsManager - handleFragmentResume(fragment == $fragment)")
        // Declared var because some SDK fragments get a readable title before the record is built.
        var screen = fragment.javaClass.simpleName
        // Filter NavHostFragment, that might be caused by the Navigation libraries.
        if(screen != "NavHostFragment") {
            // start_at -> Seconds
            val start = System.currentTimeMillis() / 1000
            // Intercept and Format Title for our Fragments
            when {
                // Only names starting with Pulsate enter the rename. For example,
                // PulsateThreadFragment and PulsateCardThreadFragment both become "Pulsate
                // Conversation". An unlisted Pulsate fragment, or any host fragment, keeps its
                // class name.
                screen.startsWith("Pulsate") -> {
                    // Default to Fragment Name, changed if listed below
                    when (screen) {
                        "PulsateFeedFragment" -> {
                            screen = "Pulsate Feed"
                        }
                        "PulsateCardThreadFragment" -> {
                            screen = "Pulsate Conversation"
                        }
                        "PulsateCardBackFragment" -> {
                            screen = "Pulsate Card Back"
                        }
                        "PulsateThreadFragment" -> {
                            screen = "Pulsate Conversation"
                        }
                        "PulsateCardFrontFragment" -> {
                            screen = "Pulsate Single Card"
                        }
                    }
                }
            }
            // Create ScreenRecordDBO Instance.
            val screenRecordDBO = PulsateScreenRecordDBO(name = screen, startAt = start, endAt = 0L, timeSpent = 0.0)
            // Store in Map with the Fragment's Hash key
            log("PulsateAnalyticsManager - handleFragmentResume() - ${fragment.javaClass.simpleName} added to mScreenRecordMap - $screenRecordDBO")
            // Keyed by toString() like the pause handler, so the renamed title has no effect on
            // matching a pause to this record.
            mScreenRecordMap[fragment.toString()] = screenRecordDBO
        }
    }

    // ----------------------------------* Helpers *-----------------------------------------------------------
    private fun log(text: String) {
        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_PULSATE_ANALYTICS_MANAGER,
            tag = PulsateLogTag.PULSATE_ANALYTICS_MANAGER,
            log = text
        )
    }

    private fun shouldLogActivity(activityName: String) : Boolean {
        // Returns false for every name beginning with Pulsate, the three listed names included,
        // and true otherwise; MainActivity gives true and PulsateFeedActivity gives false.
        return (
                activityName != "PulsateCallToActionActivity" &&
                        activityName != "PulsateNotificationClickActivity" &&
                        activityName != "PulsateNotificationClickButtonActivity" &&
                        !activityName.startsWith("Pulsate")
                )
    }


    // ---------------------------------------* Collectors *------------------------------------------------------

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        log("PulsateAnalyticsManager - onPulsateActivityEvent()")
        // Only resume and pause open or close a visit; every other activity event is ignored.
        when (event) {
            is PulsateActivityEvent.OnActivityResumed -> {
                handleActivityResume(activity = event.activity)
            }
            is PulsateActivityEvent.OnActivityPaused -> {
                handleActivityPause(activity = event.activity)
            }
            else -> {}
        }
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        // App events are only logged, so timing happens per screen and not per app foreground
        // period.
        log("PulsateAnalyticsManager - onPulsateAppEvent()")
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
        log("PulsateAnalyticsManager - onPulsateFragmentEvent(event == $event)")
        when (event) {
            is PulsateFragmentEvent.OnFragmentResumed -> {
                handleFragmentResume(fragment = event.fragment)
            }
            is PulsateFragmentEvent.OnFragmentPaused -> {
                handleFragmentPause(fragment = event.fragment)
            }
            else -> {}
        }
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        // Session events do not close open records, so each visit stays in the map until its own
        // screen pauses.
        log("PulsateAnalyticsManager - onPulsateSessionEvent()")
        // no-op

    }

}
