package com.alvetec.rdcframework.utility;

import android.util.Log;

/**
 * Records the user actions of the deposit screens.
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
    }
}
