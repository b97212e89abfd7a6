/*
 * Shows a full-screen capture instruction screen whose kind comes from an enum constant name in
 * the launching intent. On first creation it adds the matching front, back or general instruction
 * fragment, and it tints the footer, checkbox and Continue button from the shared ThemeColors
 * instance. For the front and back kinds, a "do not show" checkbox mirrors an inverted show flag
 * in the "RDCSettings" preferences, and each toggle logs a user event and writes the flag back.
 * The checkbox is hidden for the general kind and for single-item deposits. Continue and the
 * toolbar home item both close the activity without setting a result.
 */
package com.alvetec.rdcframework.activities;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.deposit.BackInstructionFragment;
import app.deposit.CameraInstructionFragment;
import app.deposit.FrontInstructionFragment;
import app.deposit.ui.ThemeColors;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.utility.EventManager;

/*
 * General Front and Back Instruction Activity
 */
public class CameraInstructionActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent extra, and read later by the checkbox listener to pick
     * the preference key and the event to log.
     */
    public RDCInstructionKind instructionKind;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The full-screen window flag is set before super.onCreate and before any content view
        // exists.
        super.onCreate(savedInstanceState);

        // Missing extras, a null string or a name that matches no constant make this line throw,
        // so the activity cannot start.
        instructionKind = RDCInstructionKind.valueOf(getIntent().getExtras()
                .getString("com.alvetec.deposit.instructionKind"));

        ThemeColors colors = ThemeColors.InstanceHolder.INSTANCE;
        int themeId = colors.defaultIndex;
        // A defaultIndex of zero or less keeps the manifest theme. A positive id is applied before
        // setContentView so that the inflated views pick it up.
        if (themeId > 0) {
            setTheme(themeId);
        }

        setContentView(R.layout.rdc_activity_camera_instruction);

        // Common to all Camera Instruction Activity
        ConstraintLayout root = (ConstraintLayout) findViewById(R.id.cameraInstructions);
        LinearLayout footer = (LinearLayout) root.findViewById(R.id.footer);
        footer.setBackgroundColor(colors.getInfoColor(this));
        CheckBox checkDoNotShow = (CheckBox) root.findViewById(R.id.checkDoNotShow);
        checkDoNotShow.setTextColor(colors.getSurfaceColor(this));

        // Fragments are added only on first creation. After recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Add the instruction fragment for this kind; ordinals 0 and 1 are the front and back kinds
            switch (instructionKind.ordinal()) {
                case 1:
                    BackInstructionFragment backFragment = new BackInstructionFragment();
                    ft.add(R.id.fragmentContainer, backFragment);
                    break;
                case 0:
                    FrontInstructionFragment frontFragment = new FrontInstructionFragment();
                    ft.add(R.id.fragmentContainer, frontFragment);
                    break;
                // The switch has no default branch, so an ordinal other than 0, 1 or 2 adds no
                // fragment, and the empty transaction is still committed.
                case 2:
                    CameraInstructionFragment fragment = new CameraInstructionFragment();
                    ft.add(R.id.fragmentContainer, fragment);
                    break;
            }
            ft.commit();
        }

        // DoNotShow CheckBox color
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{} // any other state
        };
        // ColorStateList uses the first state set that matches. The checked box therefore gets the
        // background color, and the empty set acts as the fallback, giving the surface color in
        // every other state.
        int[] colorsArray = new int[]{
                colors.getBackgroundColor(this),
                colors.getSurfaceColor(this)
        };
        ColorStateList cslist = new ColorStateList(states, colorsArray);
        CompoundButtonCompat.setButtonTintList(checkDoNotShow, cslist);

        switch (instructionKind.ordinal()) {
            case 2:
                // The general kind hides the box with INVISIBLE, which keeps its layout space,
                // unlike GONE.
                checkDoNotShow.setVisibility(View.INVISIBLE);
                break;
            case 0:
            case 1:
                // Mode 0 is MODE_PRIVATE. prefs is final so that the listener below can capture
                // it.
                final SharedPreferences prefs = getSharedPreferences("RDCSettings", 0);
                String key = "settings.deposit.showBackInstruction";
                if (instructionKind == RDCInstructionKind.FRONT) {
                    key = "settings.deposit.showFrontInstruction";
                }
                // The preference stores "show" while the box means "do not show", so the value is
                // inverted. With the key absent, the default true leaves the box unchecked.
                boolean checked = !prefs.getBoolean(key, true);
                // The box is set before the listener is attached, so restoring the saved state
                // neither logs an event nor rewrites the preference.
                checkDoNotShow.setChecked(checked);

                checkDoNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // React to toggle
                        if (isChecked) {
                            EventManager.logEvent(instructionKind == RDCInstructionKind.FRONT ?
                                    EventManager.RDCUserEvents.setFrontInstructionDoNotShowOn :
                                    EventManager.RDCUserEvents.setBackInstructionDoNotShowOn);
                        } else {
                            EventManager.logEvent(instructionKind == RDCInstructionKind.FRONT ?
                                    EventManager.RDCUserEvents.setFrontInstructionDoNotShowOff :
                                    EventManager.RDCUserEvents.setBackInstructionDoNotShowOff);
                        }

                        // Same key choice as above: FRONT uses the front flag, and every other
                        // kind reaching this listener uses the back flag.
                        String key = "settings.deposit.showBackInstruction";
                        if (instructionKind == RDCInstructionKind.FRONT) {
                            key = "settings.deposit.showFrontInstruction";
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        // Checking the box stores false and unchecking stores true. apply writes
                        // to disk in the background without blocking the UI thread.
                        editor.putBoolean(key, !isChecked);
                        editor.apply();
                    }
                });
                break;
        }

        // Single Item Deposit
        if (DepositModel.getInstance().singleDeposit) {
            checkDoNotShow.setVisibility(View.INVISIBLE);
        }

        Button buttonContinue = (Button) root.findViewById(R.id.buttonContinue);
        buttonContinue.setTextColor(colors.getAccentColor(this));
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without a result, returning to the caller.
                finish();
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu is empty.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar home item closes the screen just like Continue; other items go to the
        // default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
