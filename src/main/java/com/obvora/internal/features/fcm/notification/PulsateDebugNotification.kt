package com.obvora.internal.features.fcm.notification

import app.dispatch.g0_2
import app.dispatch.q_2
import app.dispatch.u_2
import app.dispatch.v_2

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.Html

import c0.b_2

import com.obvora.R
import com.obvora.internal.PulsateProvider

// Posts a fixed set of sample notifications in big text and big picture styles.
class PulsateDebugNotification {
    /**
     * Taken from the provider at construction, so the provider must be set up before this class is
     * created.
     */
    private val mApplication: Application = PulsateProvider.getDI().application()

    private fun showBigPictureNotification1() {
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        // An empty intent names no target, so tapping only dismisses the notification.
        val intent = Intent()
        // Each sample uses its own ID, both for the notification and the pending intent request
        // code, so posting one never replaces another.
        val notificationID = 1455101355
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigPictureStyle = q_2()
        bigPictureStyle.b = v_2.b("Title")
        bigPictureStyle.c = v_2.b("Big Pic Notification 1 Message")
        // Marks the summary text as set so the expanded view shows it.
        bigPictureStyle.d = true
        bigPictureStyle.e(largeIconBitmap)
        bigPictureStyle.d(largeIconBitmap)
        // Notifications are posted to this channel, which must already exist on Android 8 and
        // later or they are not shown.
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d("Title")
        notificationBuilder.i("Subtitle")
        notificationBuilder.c("Big Pic Notification 1 Message")
        // Auto cancel removes the notification once it is tapped.
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        // Vibrates one second after a one second delay.
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.h(bigPictureStyle)
        // The tag "PULSATE" plus the ID identify the notification; reposting the same pair
        // replaces it.
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    private fun showBigPictureNotification2() {
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        val notificationID = 1455101356
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigPictureStyle = q_2()
        // The newline tests how a two-line title renders in the expanded view.
        bigPictureStyle.b = v_2.b("Title \n Subtitle")
        bigPictureStyle.c = v_2.b("Big Pic Notification 2 Message")
        bigPictureStyle.d = true
        bigPictureStyle.e(largeIconBitmap)
        bigPictureStyle.d(largeIconBitmap)
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d("Title \n Subtitle")
        notificationBuilder.i("Subtitle")
        notificationBuilder.c("Big Pic Notification 2 Message")
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.h(bigPictureStyle)
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    private fun showBigPictureNotification3() {
        // The colour is an integer from the resource, placed into a font tag so Html.fromHtml can
        // colour the subtitle part of the title.
        val subTitle = "<font color='" + b_2.getColor(
            mApplication,
            R.color.pulsate_thread_message_hint_color
        ) + "'>Subtitle</font>"
        val title = "Title - $subTitle"
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        val notificationID = 1455101357
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigPictureStyle = q_2()
        // The same parsed HTML is used for both the collapsed and the expanded title.
        bigPictureStyle.b = v_2.b(Html.fromHtml(title))
        bigPictureStyle.c = v_2.b("Big Pic Notification 3 Message")
        bigPictureStyle.d = true
        bigPictureStyle.e(largeIconBitmap)
        bigPictureStyle.d(largeIconBitmap)
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d(Html.fromHtml(title))
        // No sub text is set here, unlike the first two picture samples.
        notificationBuilder.c("Big Pic Notification 3 Message")
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.h(bigPictureStyle)
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    private fun showBigPictureNotification4() {
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        val notificationID = 1455101358
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigPictureStyle = q_2()
        // Each text is the name of the setter that supplies it, so the rendered notification shows
        // which field lands where.
        bigPictureStyle.b = v_2.b("setBigContentTitle")
        bigPictureStyle.c = v_2.b("setSummaryText")
        bigPictureStyle.d = true
        bigPictureStyle.e(largeIconBitmap)
        bigPictureStyle.d(largeIconBitmap)
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d("setContentTitle")
        notificationBuilder.i("setSubText")
        notificationBuilder.c("setContentText")
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.h(bigPictureStyle)
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    private fun showBigTextNotification1() {
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        val notificationID = 441786870
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigTextStyle = u_2()
        bigTextStyle.b = v_2.b("Big Text Notification 1 Title")
        bigTextStyle.c = v_2.b("Big Text Notification 1 Subtitle")
        bigTextStyle.d = true
        bigTextStyle.d("Big Text Notification 1 Message")
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d("Big Text Notification 1 Title")
        notificationBuilder.i("Big Text Notification 1 Subtitle")
        notificationBuilder.c("Big Text Notification 1 Message")
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.h(bigTextStyle)
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    private fun showBigTextNotification2() {
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        val notificationID = 441786871
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigTextStyle = u_2()
        bigTextStyle.b = v_2.b("Title \n Subtitle 1")
        bigTextStyle.c = v_2.b("Subtitle 2")
        bigTextStyle.d = true
        bigTextStyle.d("Big Text Notification 2 Message")
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d("Title \n Subtitle 1")
        notificationBuilder.i("Subtitle 2")
        notificationBuilder.c("Big Text Notification 2 Message")
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.h(bigTextStyle)
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    private fun showBigTextNotification3() {
        val subTitle = "<font color='" + b_2.getColor(
            mApplication,
            R.color.pulsate_thread_card_admin_bubble_date_color
        ) + "'>Big Text Notification 3 This is a very very very longer Subtitle</font>"
        val title = "Big Text Notification 3 This is a longer Title - $subTitle"
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        val notificationID = 441786872
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigTextStyle = u_2()
        // Only the expanded title is set on the style; without a summary the flag stays unset.
        bigTextStyle.b = v_2.b(Html.fromHtml(title))
        bigTextStyle.d("Big Text Notification 3 Message")
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d(Html.fromHtml(title))
        notificationBuilder.c("Big Text Notification 3 Message")
        // Accent colour for the small icon and header.
        notificationBuilder.r = b_2.getColor(mApplication, R.color.colorPrimary)
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.h(bigTextStyle)
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    private fun showBigTextNotification4() {
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        val notificationID = 441786873
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = v_2(mApplication, channelID)
        notificationBuilder.g = contentIntent
        val notification = notificationBuilder.v
        notification.icon = smallIcon
        notificationBuilder.f(largeIconBitmap)
        notificationBuilder.d("setContentTitle")
        notificationBuilder.i("setSubText")
        notificationBuilder.c("setContentText")
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notification.vibrate = longArrayOf(1000, 1000)
        notificationBuilder.j = Notification.PRIORITY_HIGH
        notificationBuilder.r = b_2.getColor(mApplication, R.color.colorPrimary)
        val bigTextStyle1 = u_2()
        bigTextStyle1.d("bigText1")
        notificationBuilder.h(bigTextStyle1)
        val bigTextStyle2 = u_2()
        bigTextStyle2.d("bigText2")
        bigTextStyle2.c = v_2.b("setSummaryText")
        bigTextStyle2.d = true
        // Replaces the earlier style on the same builder.
        notificationBuilder.h(bigTextStyle2)
        g0_2(mApplication).b("PULSATE", notificationID, notificationBuilder.a())
    }

    /**
     * Posts all eight samples at once; since each has a distinct ID, all eight stay visible
     * together.
     */
    fun showNotifications() {
        showBigTextNotification1()
        showBigTextNotification2()
        showBigTextNotification3()
        showBigTextNotification4()
        showBigPictureNotification1()
        showBigPictureNotification2()
        showBigPictureNotification3()
        showBigPictureNotification4()
    }

}
