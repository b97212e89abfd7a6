/*
 * Schedules and cancels exact wake-up alarms that send a delay-met intent to the system alarm
 * service for one generational work item. setDelayedAlarm reuses the alarm id stored for the item,
 * cancelling any matching pending alarm first, or else generates a new id and stores it. That id
 * is the PendingIntent request code. Together with the action and the target service, it is what
 * makes later lookups find the same alarm. cancelAlarm rebuilds the same intent to find and cancel
 * it, and ExactAlarmHelper makes the final exact-alarm call.
 */
package app.work.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.IdGenerator

object AlarmScheduler {

    init {
        // This runs once, the first time the object is accessed; the returned tag is not kept.
        Logger.tagWithPrefix("Alarms")
    }

    fun setDelayedAlarm(
        context: Context,
        workDatabase: WorkDatabase,
        workSpecId: WorkGenerationalId,
        alarmTime: Long
    ) {
        val dao = workDatabase.systemIdInfoDao()
        val preferenceEntity = dao.getSystemIdInfo(workSpecId)

        // A stored row means an alarm may already exist under that id, so it is cancelled and set
        // again with the same id instead of a new one.
        if (preferenceEntity != null) {
            val existingId = preferenceEntity.systemId
            cancelAlarm(context, workSpecId, existingId)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val alarmIntent = Intent(context, SystemAlarmService::class.java)
            alarmIntent.action = "ACTION_DELAY_MET"
            alarmIntent.putExtra("KEY_WORKSPEC_ID", workSpecId.workSpecId).putExtra("KEY_WORKSPEC_GENERATION", workSpecId.generation)
            // FLAG_UPDATE_CURRENT writes the new extras into any matching PendingIntent; using the
            // stored id as the request code is what lets cancelAlarm match it.
            val pendingIntent = PendingIntent.getService(
                context,
                existingId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            ExactAlarmHelper.setExact(
                alarmManager ?: return,
                AlarmManager.RTC_WAKEUP,
                alarmTime,
                pendingIntent
            )
        } else {
            // The new id is saved before the alarm is set, so a later reschedule or cancel uses
            // the same request code.
            val generatedId = IdGenerator(workDatabase).nextAlarmManagerId()

            dao.insertSystemIdInfo(SystemIdInfo(workSpecId.workSpecId, workSpecId.generation, generatedId))

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val alarmIntent = Intent(context, SystemAlarmService::class.java)
            alarmIntent.action = "ACTION_DELAY_MET"
            alarmIntent.putExtra("KEY_WORKSPEC_ID", workSpecId.workSpecId).putExtra("KEY_WORKSPEC_GENERATION", workSpecId.generation)
            val pendingIntent = PendingIntent.getService(
                context,
                generatedId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            ExactAlarmHelper.setExact(
                alarmManager ?: return,
                AlarmManager.RTC_WAKEUP,
                alarmTime,
                pendingIntent
            )
        }
    }

    fun cancelAlarm(context: Context, workSpecId: WorkGenerationalId, alarmId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.action = "ACTION_DELAY_MET"
        intent.putExtra("KEY_WORKSPEC_ID", workSpecId.workSpecId).putExtra("KEY_WORKSPEC_GENERATION", workSpecId.generation)
        // FLAG_NO_CREATE returns null rather than creating an intent when none matches, so an
        // alarm that was never set is skipped. Extras take no part in the match.
        val pendingIntent = PendingIntent.getService(
            context,
            alarmId,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (pendingIntent != null && alarmManager != null) {
            // The logger is looked up, but no message is emitted
            Logger.get()
            workSpecId.toString()
            alarmManager.cancel(pendingIntent)
        }
    }

    object ExactAlarmHelper {
        fun setExact(
            alarmManager: AlarmManager,
            type: Int,
            triggerAtMillis: Long,
            operation: PendingIntent
        ) {
            // RTC_WAKEUP, as passed by setDelayedAlarm, measures the trigger time on the wall
            // clock and wakes the device when it fires.
            alarmManager.setExact(type, triggerAtMillis, operation)
        }
    }
}
