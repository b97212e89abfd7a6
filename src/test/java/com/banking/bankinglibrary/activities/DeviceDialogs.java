package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.app.Dialog;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** A phone's Activity.removeDialog, which dismisses the screen's dialog as it forgets it (Robolectric's only forgets it); robolectric.properties gives it to every test. */
@Implements(Activity.class)
public class DeviceDialogs extends ShadowActivity {
    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = getDialogById(id);
        if (dialog != null) dialog.dismiss();
        super.removeDialog(id);
    }
}
