/*
 * Full-screen host for the quick balance fragment. It picks a dark or light theme from the primary
 * text color, hides the action bar and puts a new QuickBalanceFragment into the container. Each
 * resume plays a slide-down transition.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceFragment;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.controller.BaseActivity;

public class QuickBalanceActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final android.content.res.Resources resources = getResources();
        // The int -1 is opaque white as an ARGB color, so white primary text selects the dark
        // theme and any other color selects the light one.
        if (resources.getColor(R.color.FI_Primary_Text) == -1) {
            // The theme is set before setContentView so the views inflated below use it.
            setTheme(R.style.qbDarkTheme);
        } else {
            setTheme(R.style.qbLightTheme);
        }

        setContentView(R.layout.activity_quick_balance);
        RelativeLayout premierLaunch = (RelativeLayout) findViewById(R.id.quick_balance_activity);

        ActionBarWrapper actionBarWrapper = new ActionBarWrapper(this);
        // This screen shows no action bar.
        actionBarWrapper.setVisible(false);
        FrameLayout fr = (FrameLayout) findViewById(R.id.quick_balance_container);
        fr.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        QuickBalanceFragment f = new QuickBalanceFragment();
        // replace discards anything already in the container and adds a fresh fragment under the
        // tag QuickBalanceFragment.
        fragmentTransaction.replace(R.id.quick_balance_container, f, "QuickBalanceFragment");
        fragmentTransaction.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Applied on every resume, not only at first launch.
        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
    }
}
