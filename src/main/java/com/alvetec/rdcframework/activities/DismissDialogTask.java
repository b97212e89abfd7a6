/*
 * Wraps one loading dialog in a Runnable so its dismissal can be handed to an executor, as
 * PdfDownloadCallback does.
 */
package com.alvetec.rdcframework.activities;

import dialogs.LoadingDialog;

/**
 * Runnable that dismisses the given loading dialog.
 */
public final class DismissDialogTask implements Runnable {
    public final LoadingDialog dialog;
    public DismissDialogTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void run() {
        dialog.dismiss();
    }
}
