package com.banking.bankinglibrary.components;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that hosts the bill pay pickers (payee, funding account, eBill amount).
 */
public class PickerDialog extends BottomSheetDialog {

    public PickerDialog(Context context) {
        super(context);
    }
}
