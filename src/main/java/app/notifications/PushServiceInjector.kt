package app.notifications

import com.banking.bankinglibrary.notifications.PushNotificationMessagingService

/** Injects the fields of push notification messaging service. */
interface PushServiceInjector {
    fun injectPushNotificationMessagingService(service: PushNotificationMessagingService)
}
