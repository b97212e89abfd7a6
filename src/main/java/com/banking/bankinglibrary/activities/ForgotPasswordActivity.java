/*
 * Hosts the forgot login fragment under the forgot login title. It hides the keyboard on the up
 * button and shows the menu only when the user is logged in.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import session.SessionManager;

/**
 * The Activity class that hosts the forgot password fragment.
 */
public class ForgotPasswordActivity extends IFSActivityController
{
    @Override
    public final boolean onMenuItemSelected(int id)
    {
        // Only the home id hides the keyboard first; all ids then go to the base handler, whose
        // result is returned.
        if (android.R.id.home == id)
        {
            hideKeyboard();
        }
        return super.onMenuItemSelected(id);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentLayout(R.layout.forgot_password_activity_layout, false, new int[] { R.id.forgot_password_fragment});
        actionBarWrapper.setTitle( R.string.forgot_login_label);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        // The login state is read when the menu is created, and a logged-out user gets an
        // invisible menu.
        if (SessionManager.getInstance().loggedIn)
        {
            setMenuVisibility(View.VISIBLE);
        }
        else
        {
            setMenuVisibility(View.INVISIBLE);
        }

        return true;
    }
}
