/*
 * Lets a view click close a chosen Dialog, which is fixed at construction.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog on click.
 */
public final class DialogDismissClickListener
        implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
