/*
 * Builds eight notifications through NotificationCompat and posts each one at once under the tag
 * "PULSATE" with its own fixed ID. Every show method decodes the same large icon and wraps an
 * empty Intent in an immutable PendingIntent keyed by that ID. It then fills a builder on the
 * channel named by a string resource, attaches a big text or big picture style and calls notify.
 * The only shared state is the Application read at construction, and because all IDs differ, no
 * post replaces another within one run of showNotifications.
 */
package com.obvora.internal.features.fcm.notification

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.Html

import androidx.core.content.ContextCompat
import com.obvora.R
import com.obvora.internal.PulsateProvider

// Posts a fixed set of sample notifications in big text and big picture styles.
class PulsateDebugNotification {
    /**
     * Read once when the object is constructed, then shared as the context for every builder,
     * resource lookup and NotificationManagerCompat call.
     */
    private val mApplication: Application = PulsateProvider.getDI().application()

    /**
     * A big picture notification whose expanded title and summary text repeat the collapsed title
     * and text.
     */
    private fun showBigPictureNotification1() {
        val smallIcon = R.drawable.ic_notification
        // Decoded from resources on every call; no bitmap is kept between the methods.
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        // The Intent has no action or component set, so this PendingIntent differs from the other
        // methods' ones only by its request code.
        val intent = Intent()
        // Serves both as the PendingIntent request code and as the notify ID, so posting again
        // replaces this notification instead of adding a second one.
        val notificationID = 1455101355
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code before
        // a new one is made; FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.setBigContentTitle("Title")
        bigPictureStyle.setSummaryText("Big Pic Notification 1 Message")
        // The same bitmap serves as the expanded picture and, through bigLargeIcon, as the large
        // icon shown while expanded.
        bigPictureStyle.bigPicture(largeIconBitmap)
        bigPictureStyle.bigLargeIcon(largeIconBitmap)
        // On Android 8 and later the post only appears if a channel with this ID exists, and
        // nothing in this class creates it.
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle("Title")
        notificationBuilder.setSubText("Subtitle")
        notificationBuilder.setContentText("Big Pic Notification 1 Message")
        // Auto-cancel removes the notification when it is tapped.
        notificationBuilder.setAutoCancel(true)
        // The pattern is a 1000 ms wait, then 1000 ms of vibration; on Android 8 and later the
        // channel's settings take over from this and from the priority below.
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setStyle(bigPictureStyle)
        // The tag "PULSATE" together with the ID identifies the notification, and each method uses
        // a different ID, so all eight stay visible side by side.
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * Same as the first big picture, except that both titles carry a line break with a space on
     * each side, as in "Title \n Subtitle".
     */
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
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.setBigContentTitle("Title \n Subtitle")
        bigPictureStyle.setSummaryText("Big Pic Notification 2 Message")
        bigPictureStyle.bigPicture(largeIconBitmap)
        bigPictureStyle.bigLargeIcon(largeIconBitmap)
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle("Title \n Subtitle")
        notificationBuilder.setSubText("Subtitle")
        notificationBuilder.setContentText("Big Pic Notification 2 Message")
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setStyle(bigPictureStyle)
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * Builds an HTML font tag whose color attribute is the resource color written as a signed
     * decimal int; a color of 0xFF808080 gives "<font color='-8355712'>Subtitle</font>".
     */
    private fun showBigPictureNotification3() {
        val subTitle = "<font color='" + ContextCompat.getColor(
            mApplication,
            R.color.pulsate_thread_message_hint_color
        ) + "'>Subtitle</font>"
        // Produces "Title - " followed by the font tag; Html.fromHtml turns this into styled text
        // before it reaches the style and the builder.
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
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.setBigContentTitle(Html.fromHtml(title))
        bigPictureStyle.setSummaryText("Big Pic Notification 3 Message")
        bigPictureStyle.bigPicture(largeIconBitmap)
        bigPictureStyle.bigLargeIcon(largeIconBitmap)
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        // This method sets no subtext, unlike the other three big picture methods.
        notificationBuilder.setContentTitle(Html.fromHtml(title))
        notificationBuilder.setContentText("Big Pic Notification 3 Message")
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setStyle(bigPictureStyle)
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * Each label is the name of the setter that receives it, so the visible strings show which
     * field appears where in the collapsed and expanded views.
     */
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
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.setBigContentTitle("setBigContentTitle")
        bigPictureStyle.setSummaryText("setSummaryText")
        bigPictureStyle.bigPicture(largeIconBitmap)
        bigPictureStyle.bigLargeIcon(largeIconBitmap)
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle("setContentTitle")
        notificationBuilder.setSubText("setSubText")
        notificationBuilder.setContentText("setContentText")
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setStyle(bigPictureStyle)
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * In the big text style the collapsed view uses the content title, subtext and text, and the
     * expanded view uses the style's title, summary and big text; here both sets hold the same
     * strings.
     */
    private fun showBigTextNotification1() {
        val smallIcon = R.drawable.ic_notification
        val largeIconBitmap = BitmapFactory.decodeResource(
            mApplication.resources,
            R.drawable.ic_notification_large
        )
        val intent = Intent()
        // Big text IDs run from 441786870 to 441786873 and big picture IDs from 1455101355 to
        // 1455101358, so the two sets never overlap.
        val notificationID = 441786870
        val contentIntent = PendingIntent.getActivity(
            mApplication,
            notificationID,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle("Big Text Notification 1 Title")
        bigTextStyle.setSummaryText("Big Text Notification 1 Subtitle")
        bigTextStyle.bigText("Big Text Notification 1 Message")
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle("Big Text Notification 1 Title")
        notificationBuilder.setSubText("Big Text Notification 1 Subtitle")
        notificationBuilder.setContentText("Big Text Notification 1 Message")
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setStyle(bigTextStyle)
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * "Subtitle 1" sits in both titles after a line break, while "Subtitle 2" is both the subtext
     * and the style's summary.
     */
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
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle("Title \n Subtitle 1")
        bigTextStyle.setSummaryText("Subtitle 2")
        bigTextStyle.bigText("Big Text Notification 2 Message")
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle("Title \n Subtitle 1")
        notificationBuilder.setSubText("Subtitle 2")
        notificationBuilder.setContentText("Big Text Notification 2 Message")
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setStyle(bigTextStyle)
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * Builds the HTML font-color title in the same way as the third big picture, with a different
     * color resource and longer texts; the style gets no summary text.
     */
    private fun showBigTextNotification3() {
        val subTitle = "<font color='" + ContextCompat.getColor(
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
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(Html.fromHtml(title))
        bigTextStyle.bigText("Big Text Notification 3 Message")
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle(Html.fromHtml(title))
        notificationBuilder.setContentText("Big Text Notification 3 Message")
        // Sets colorPrimary as the notification's accent color.
        notificationBuilder.setColor(ContextCompat.getColor(mApplication, R.color.colorPrimary))
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setStyle(bigTextStyle)
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * The collapsed fields carry their setter names as text, as in the fourth big picture, with
     * colorPrimary as the accent color.
     */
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
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle("setContentTitle")
        notificationBuilder.setSubText("setSubText")
        notificationBuilder.setContentText("setContentText")
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000))
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.setColor(ContextCompat.getColor(mApplication, R.color.colorPrimary))
        val bigTextStyle1 = NotificationCompat.BigTextStyle()
        bigTextStyle1.bigText("bigText1")
        notificationBuilder.setStyle(bigTextStyle1)
        // This second setStyle call replaces bigTextStyle1, so build() sees only this style's
        // "bigText2" and "setSummaryText"; swapping the two blocks would swap what is shown.
        val bigTextStyle2 = NotificationCompat.BigTextStyle()
        bigTextStyle2.bigText("bigText2")
        bigTextStyle2.setSummaryText("setSummaryText")
        notificationBuilder.setStyle(bigTextStyle2)
        NotificationManagerCompat.from(mApplication).notify("PULSATE", notificationID, notificationBuilder.build())
    }

    /**
     * Posts all eight in a fixed order, big text first; each call posts right away, and calling
     * this again replaces the earlier eight because the tag and IDs repeat.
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
