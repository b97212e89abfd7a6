/*
 * Hosts the push notification settings and condition editor fragments and lets them talk to each
 * other. onCreate checks Google Play services; when they are unavailable it queues a message on
 * NotificationHandler, which returns the error code to the caller with result 1001 and finishes
 * the screen. onCreate also links the two fragments through weak references and gives the settings
 * fragment a shared NotificationStateListener. onServiceError also goes through the handler, and
 * it shows at most one error dialog at a time; tapping OK finishes with RESULT_OK. Edit mode, the
 * dialog flag and the listener state survive recreation through onSaveInstanceState.
 */
package com.banking.bankinglibrary.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import callbacks.ConditionEditorListener;
import app.core.DialogUtils;
import pushstate.NotificationStateListener;
import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PushNotificationConditionEditorFragment;
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;

public class PushNotificationActivity extends IFSActivityController implements ConditionEditorListener {
    public static final int NO_ERROR_CODE = 0;
    /**
     * Set by onAttachFragment when the settings fragment attaches; onCreate links the fragments
     * only if this and conditionEditorFragment are both set.
     */
    public PushNotificationSettingsFragment settingsFragment;
    public PushNotificationConditionEditorFragment conditionEditorFragment;
    /**
     * True while the service error dialog is up, so repeated errors never stack a second dialog;
     * DialogOkListener clears it and it is saved across recreation.
     */
    public boolean dialogShowing;
    /**
     * Set to null in onPause and rebuilt in onResume, so it can be null between the two.
     */
    public NotificationHandler handler;
    public NotificationStateListener notificationListener;
    /**
     * Starts true, is forced to false when Google Play services are unavailable, and is copied
     * into the condition editor and the settings fragment's isReady flag.
     */
    public boolean editMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.push_notification_activity, false,
                new int[]{R.id.fragment_push_notification_settings, R.id.fragment_condition_editor});
        this.actionBarWrapper.setTitleRes(R.string.notifications_screen_title);
        setNavigationVisibility(View.VISIBLE);

        this.dialogShowing = false;
        this.editMode = true;
        // The handler must exist before the Play services check below posts to it.
        if (null == this.handler) {
            this.handler = new NotificationHandler(this);
        }
        // A new listener is made on every creation; only its state field is carried over from the
        // saved bundle.
        this.notificationListener = new NotificationStateListener();

        // If the activity is recreated, maintain certain states.
        if (null != savedInstanceState) {
            // These keys must match the ones written in onSaveInstanceState.
            this.editMode = savedInstanceState.getBoolean("LOCAL_EDIT_MODE");
            this.dialogShowing = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
            // The state key is only written when a listener existed, so 0 is the fallback when it
            // is absent.
            this.notificationListener.state = savedInstanceState.getInt("CURRENT_STATE_KEY", 0);
        }

        final GoogleApiAvailability googleApiAvl = GoogleApiAvailability.getInstance();
        final int errCode = googleApiAvl.isGooglePlayServicesAvailable(this);
        // sendMessage only queues the error, so the handler finishes the activity after onCreate
        // returns, not in the middle of it.
        if (ConnectionResult.SUCCESS != errCode) {
            // Hand the Google Play services error to the handler, which returns it to the caller.
            final Message msg = new Message();
            msg.what = NotificationHandler.MSG_GOOGLE_PLAY_SERVICE_ERROR;
            msg.arg1 = errCode;
            handler.sendMessage(msg);
        }

        if (ConnectionResult.SUCCESS != errCode) {
            // Disable edit mode if Google Play services are not available.
            this.editMode = false;
        }

        // The wiring below runs only when onAttachFragment has already captured both fragments;
        // otherwise this whole block is skipped.
        final PushNotificationConditionEditorFragment cel = this.conditionEditorFragment;
        if (null != cel) {
            final PushNotificationSettingsFragment pns = this.settingsFragment;
            if (null != pns) {
                if (cel.editMode != this.editMode) {
                    cel.editMode = this.editMode;
                }
                // Weak references let each fragment reach the other without keeping it alive.
                cel.settingsRef = new WeakReference<>(pns);
                pns.stateListener = this.notificationListener;
                pns.conditionListenerRef = new WeakReference<>(cel);
                // The condition editor serves as both the condition listener and the link listener
                // of the settings fragment.
                pns.linkListenerRef = new WeakReference<>(cel);
                final boolean traceBackInEditMode = this.editMode;
                // The static handler is created once and keeps the first settings fragment it sees
                // until the fragment points it at itself.
                if (null == PushNotificationSettingsFragment.notificationHandler) {
                    // Create the shared handler associated with the Settings Fragment.
                    PushNotificationSettingsFragment.notificationHandler = new PushNotificationSettingsFragment.NotificationHandler();
                    PushNotificationSettingsFragment.notificationHandler.fragmentRef = new WeakReference<>(pns);
                }
                // isReady follows edit mode while a state listener is set; without one the
                // settings fragment is never ready.
                if (null != pns.stateListener) {
                    if (pns.isReady != traceBackInEditMode) {
                        pns.isReady = traceBackInEditMode;
                    }
                } else {
                    pns.isReady = false;
                }
                // The settings layout is shown only when ready; otherwise it is GONE and takes no
                // space.
                if (null != pns.settingsLayout) {
                    pns.settingsLayout.setVisibility(pns.isReady ? View.VISIBLE : View.GONE);
                }
                if (pns.isReady) {
                    pns.onRebuild();
                }
            }
        }
        // Paired with the detach call at the end of onDestroy.
        AnalyticsTracker.attach(this);
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        // Fragments are identified by the container IDs passed to setContentLayout; any other
        // fragment is ignored.
        if (R.id.fragment_push_notification_settings == fragment.getId()) {
            this.settingsFragment = (PushNotificationSettingsFragment) fragment;
        } else if (R.id.fragment_condition_editor == fragment.getId()) {
            this.conditionEditorFragment = (PushNotificationConditionEditorFragment) fragment;
        }
    }

    @Override
    public final void onDestroy() {
        // The listener is removed from both coordinators before it is dropped, and after that
        // onSaveInstanceState no longer stores a state.
        if (null != this.notificationListener) {
            // Remove the listener so that it no longer gets messages from NSCoordinator.
            final NSCoordinator nsCoord = NSCoordinator.getInstance();
            final NotificationStateListener ns = this.notificationListener;
            if (null != ns) {
                nsCoord.removeListener(ns);
            }
            // Remove the listener so that it no longer gets messages from MAIS.
            final MAISCoordinator maisCoord = MAISCoordinator.getInstance();
            if (null != ns) {
                maisCoord.removeListener(ns);
            }
            this.notificationListener = null;
        }
        super.onDestroy();
        AnalyticsTracker.detach();
    }

    @Override
    public final void onPause() {
        // The handler is dropped while paused; onServiceError makes a new one for a message posted
        // before onResume.
        this.handler = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Replaces the handler dropped in onPause; any handler made in the meantime by
        // onServiceError is not kept.
        if (null == this.handler) {
            this.handler = new NotificationHandler(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("LOCAL_EDIT_MODE", this.editMode);
        outState.putBoolean("LOCAL_DIALOG_OPEN", this.dialogShowing);
        final NotificationStateListener listener = this.notificationListener;
        if (null != listener) {
            outState.putInt("CURRENT_STATE_KEY", listener.state);
        }
    }

    @Override
    public final void onServiceSuccess() {
    }

    @Override
    public final void onServiceError(String errorCode, String errorMessage) {
        // The error code and message are ignored; every service error leads to the same generic
        // unavailable dialog.
        Message msg = new Message();
        msg.what = NotificationHandler.MSG_SHOW_MAIS_SERVICE_ERROR;
        NotificationHandler h = this.handler;
        if (null == h) {
            h = new NotificationHandler(this);
        }
        h.sendMessage(msg);
    }

    /**
     * Handler to send, receive and process Messages on the appropriate thread
     */
    public static final class NotificationHandler extends Handler {
        /**
         * Carries the Play services result code in arg1.
         */
        private static final int MSG_GOOGLE_PLAY_SERVICE_ERROR = 1;
        /**
         * Asks the handler to show the service unavailable dialog; no arguments.
         */
        private static final int MSG_SHOW_MAIS_SERVICE_ERROR = 2;
        /**
         * A weak reference, so a queued message never keeps a destroyed activity alive.
         */
        public final WeakReference<PushNotificationActivity> activityRef;

        public NotificationHandler(PushNotificationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            final PushNotificationActivity instance = this.activityRef.get();
            if (null != instance) {
                if (MSG_GOOGLE_PLAY_SERVICE_ERROR == msg.what) {
                    // Return the Google Play services error code to the caller.
                    final int errCode = msg.arg1;
                    final Intent intent = new Intent();
                    intent.putExtra("GOOGLE_PLAY_ERROR_CODE_KEY", errCode);
                    // The caller receives result code 1001 with the Play services code under
                    // GOOGLE_PLAY_ERROR_CODE_KEY.
                    instance.setResult(1001, intent);
                    instance.finish();
                } else if (MSG_SHOW_MAIS_SERVICE_ERROR == msg.what) {
                    // A second error that arrives while the dialog is open is ignored.
                    if (!instance.dialogShowing) {
                        DialogUtils.showDialog(instance, R.string.error_dialog_title,
                                R.string.notification_service_unavailable,
                                new DialogOkListener(instance));
                        instance.dialogShowing = true;
                    }
                }
            }
        }
    }

    /**
     * Dialog OnClick listener
     */
    public static final class DialogOkListener implements DialogInterface.OnClickListener {
        public final WeakReference<PushNotificationActivity> activityRef;

        public DialogOkListener(PushNotificationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onClick(DialogInterface dialog, int button) {
            // OK clears the dialog flag, reports RESULT_OK and closes the screen; nothing happens
            // if the activity is gone.
            final PushNotificationActivity instance = this.activityRef.get();
            if (null != instance) {
                instance.dialogShowing = false;
                instance.setResult(RESULT_OK);
                instance.finish();
            }
        }
    }
}
