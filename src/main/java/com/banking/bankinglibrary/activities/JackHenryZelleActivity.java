/*
 * Hosts a fragment that, as its listener, hands back a token. The token and values from a stored
 * configuration build a page URL, which opens in a bridge dialog tinted with the theme's
 * background and accent colours. A missing configuration, a network error code that maps to a
 * stored error container, or a supplied error container each end in showErrorDialog, whose BACK
 * action finishes the activity. Dismissing the bridge also finishes the activity.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ZelleFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.userConfiguration.JHAConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment;
import app.deposit.ui.ThemeColors;
import app.network.request.ApiRequest;
import errors.ErrorHelper;
import session.SessionManager;
import validation.AccountNumberUtils;

public class JackHenryZelleActivity extends IFSActivityController implements ZelleFragment.ZelleListener
{

    /**
     * This builds every ErrorStatus shown here, and each error path passes its result on to
     * showErrorDialog.
     */
    public final ErrorHelper errorHelper = (ErrorHelper) androidx.appcompat.widget.k_2.b0(ErrorHelper.class);

    @Override
    public final void onTokenReceived(String token)
    {
        // A null result sends control to the else branch, which shows the configuration-missing
        // error and opens no page.
        final JHAConfiguration jhaConfig = (JHAConfiguration) androidx.sqlite.db.framework.d_2.t(JHAConfiguration.class);

        if (jhaConfig != null)
        {
            jhaConfig.getFiId();
            jhaConfig.getScreenType().getValue();
            jhaConfig.getPId();
            jhaConfig.getEnvironmentId();
            // The Zelle pages open in the bridge with the configuration's values and the token.
            String page = Utils.getString(R.string.base_url) + Utils.getFormattedString(R.string.jha_zelle_url, jhaConfig.getFiId(),
                    jhaConfig.getScreenType().getValue(), jhaConfig.getPId(), jhaConfig.getEnvironmentId(), token);
            // The page combines the base URL with the formatted path, whose five values fill the
            // format string in the order given, with the token last. The dialog is tagged with the
            // bridge class's simple name.
            new BridgeFragment(this, new ApiRequest(jhaConfig.getPId(), page, "", "", "", color(ThemeColors.getBackgroundColor()),
                    color(ThemeColors.getAccentColor()))).show(getSupportFragmentManager(), BridgeFragment.class.getSimpleName());
        }
        else
        {
            // The message comes from resources, and the error helper wraps it into the status that
            // is shown.
            ErrorStatus error = errorHelper.showStaticServiceGenericError(
                    Utils.getResString(R.string.AlertMessage_ZelleConfigMissing)
            );
            showErrorDialog(error);
        }
    }

    /** A colour as the bridge takes it, "#RRGGBB". */
    private static String color(int argb) {
        // Masking with 0xFFFFFF drops the alpha byte, and %06X pads the result to six upper-case
        // hex digits. For example, 0xFF336699 gives #336699 and 0x80000A0B gives #000A0B.
        return String.format("#%06X", 0xFFFFFF & argb);
    }

    @Override
    public final void onNetworkError(int code, NetworkEventListener.Status status)
    {
        // A code with no stored container yields null, and then nothing is shown.
        ErrorDataContainer errorContainer = SessionManager.getInstance().getErrorContainer(code);
        if (errorContainer != null)
        {
            // A user error whose message is null or empty gets the generic unexpected-error text,
            // while other error types keep their own message.
            if (errorContainer.getErrorType().equals("USER_ERROR") && Utils.isNullOrEmpty(errorContainer.getErrorMessage()))
            {
                errorContainer.setErrorMessage(Utils.getResString(R.string.AlertMessage_ZelleUnexpectedError));
            }
            ErrorStatus error = errorHelper.showNetworkErrors(errorContainer);
            // The title is replaced after the helper builds the status, so every dialog from this
            // path uses the Sorry title.
            error.container.titleResId = R.string.AlertTitle_Sorry;
            showErrorDialog(error);
        }
    }

    @Override
    public final void onErrorContainer(ErrorDataContainer errorDataContainer)
    {
        // Unlike onNetworkError, this path shows the status exactly as the helper built it, with
        // no change to the message or the title.
        ErrorStatus error = errorHelper.showNetworkErrors(errorDataContainer);
        showErrorDialog(error);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentLayout(R.layout.activity_jack_henry_zelle, false, new int[]{R.id.jha_zelle_fragment});

        // A launch from the bottom navigation menu hides the up arrow.
        menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.setHomeAsUp(!menuItemClicked);

        // The title changes only when the navigation item exists and its label passes the check;
        // otherwise the base title stays.
        Item zelle = NavigationManager.findItem("JackHenryZelle");
        if (zelle != null)
        {
            String zelleLabel = zelle.fetchLabel();
            if (AccountNumberUtils.isValid(zelleLabel))
            {
                actionBarWrapper.setTitle(zelleLabel);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        ZelleFragment f = (ZelleFragment) fragmentManager.findFragmentById(R.id.jha_zelle_fragment);

        Utils.trackFeature("jack_henry_zelle_feature");
    }

    /** Closing the Zelle page returns to the screen Zelle was opened from. */
    @Override
    public final void onDismissed()
    {
        finish();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void showErrorDialog(ErrorStatus errorStatus)
    {
        ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(errorStatus, action -> {
            // BACK leaves the screen; other actions keep it open.
            if (ErrorStatus.Action.BACK.equals(action)) {
                finish();
            }
        });
        errorDialog.show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }
}
