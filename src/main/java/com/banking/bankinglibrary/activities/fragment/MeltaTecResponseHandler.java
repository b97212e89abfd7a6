/*
 * Callback for a MeltaTecCommand in which neither outcome has any visible effect: onError only
 * reads the error message, and onSuccess is empty.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.core.commands.MeltaTecCommand;
import com.banking.core.models.response.MeltaTecResponseModel;
import com.banking.core.models.response.ErrorResponse;

public final class MeltaTecResponseHandler implements MeltaTecCommand.Callback {
    @Override
    public final void onError(ErrorResponse errorResponse) {
        errorResponse.getMessage();
    }

    @Override
    public final void onSuccess(MeltaTecResponseModel response) {
    }
}
