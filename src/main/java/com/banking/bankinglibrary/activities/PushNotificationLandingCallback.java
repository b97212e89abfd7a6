/*
 * Receives the PushNotificationLandingActivity once, from PushNotificationLandingBase.inject(),
 * when its context first becomes available.
 */
package com.banking.bankinglibrary.activities;

public interface PushNotificationLandingCallback {
    void onPushNotificationLandingReady(PushNotificationLandingActivity result);
}
