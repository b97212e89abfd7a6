/*
 * Turns each user action into a log line and a broadcast inside the app. logEvent writes the enum
 * constant's name at info level under the EventManager tag, then sends the same name as the
 * "event" extra of a UserEventNotification intent.
 */
package com.alvetec.rdcframework.utility;

import android.content.Intent;
import android.util.Log;

import com.alvetec.rdcframework.model.DepositModel;

/**
 * Records the user actions of the deposit screens and tells the app of each one.
 */
public final class EventManager {

    public enum RDCUserEvents {
        addItem, deleteHistoryItem, deleteHistoryItemWithContextMenu, deleteUndoHistoryItem, selectAccount,
        setBackInstructionDoNotShowOff, setBackInstructionDoNotShowOn, setCameraFlashAuto, setCameraFlashOff,
        setCameraFlashOn, setCameraModeAutomatic, setCameraModeManual, setFrontInstructionDoNotShowOff,
        setFrontInstructionDoNotShowOn, submitDeposit, submitDepositCancel, takePhotosAccept, takePhotosCancel,
        takePhotosDelete, viewCameraInstructionBack, viewCameraInstructionFront, viewCameraPreview, viewHistory,
        viewHistoryItem, viewTerms
    }

    public static void logEvent(RDCUserEvents event) {
        Log.i("EventManager", event.name());
        // setPackage keeps the broadcast inside this app; receivers get the constant's name as
        // spelled, such as "submitDeposit", so renaming a constant changes what they receive.
        DepositModel.appContext.sendBroadcast(new Intent("com.alvetec.deposit.UserEventNotification")
                .putExtra("event", event.name()).setPackage(DepositModel.appContext.getPackageName()));
    }
}
