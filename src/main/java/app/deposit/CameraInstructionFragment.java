/*
 * Builds a looping camera preview tutorial from two ViewFlippers, one cycling instruction texts
 * and the other cycling front-check animations. onCreateView starts each flipper with the layout's
 * own view. It then adds one text page and one check page per preview state, colouring the phrase
 * each state refers to. Both flippers share fade animations and a flip interval, so their pages
 * change together. A PreviewPulseListener on the fade-in adds a pulse, and flipping runs only
 * between onResume and onPause.
 */
package app.deposit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.deposit.ui.ThemeColors;
import app.deposit.ui.ViewUtils;
import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.CameraInstructionStates;
import com.alvetec.rdcframework.views.FrontCheckView;

/**
 * Shows the camera preview instructions. The instruction text and the matching check animations are flipped
 * through in turn, with the relevant part of the instruction text highlighted for each step.
 */
public class CameraInstructionFragment extends Fragment {
    public AppCompatActivity activity;
    public ThemeColors palette;
    public ViewFlipper instructionsFlipper;
    public ViewFlipper checkFlipper;
    /**
     * Colour of the highlighted phrase, set to red in onCreateView.
     */
    public int highlightColor;

    /**
     * Creates the fragment for the first time.
     *
     * @param savedInstanceState the bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for onCreateView, which passes it to every view it builds and to the tinting
        // helper.
        activity = (AppCompatActivity) getActivity();
        palette = ThemeColors.InstanceHolder.INSTANCE;
    }

    /**
     * Creates the view at startup.
     *
     * @param inflater           the layout inflater to use
     * @param container          the container to attach the view to
     * @param savedInstanceState the bundle
     * @return the view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout view = (ConstraintLayout) inflater.inflate(R.layout.rdc_fragment_camera_instruction_preview, container, false);

        palette = ThemeColors.InstanceHolder.INSTANCE;
        palette.getTextColor(activity);

        highlightColor = Color.RED;
        instructionsFlipper = view.findViewById(R.id.instructionsFlipper);
        AppCompatTextView instructionsText = view.findViewById(R.id.instructions);
        // Converts the px text size to sp to cap uniform autosizing: 48 px at a scaledDensity of 3
        // gives 16, so the text can shrink from 16 sp down to 8 sp in 1 sp steps.
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                instructionsText, 8, (int) Math.ceil(instructionsText.getTextSize() / getResources().getDisplayMetrics().scaledDensity), 1, android.util.TypedValue.COMPLEX_UNIT_SP
        );

        checkFlipper = view.findViewById(R.id.checkViewFlipper);
        checkFlipper.setBackgroundColor(Color.WHITE);

        // The plain step text is the first page; its size, layout params and colours are read so
        // the generated pages match it.
        String uiText = getString(R.string.rdc_preview_instruction_step1);
        AppCompatTextView firstScreen = view.findViewById(R.id.instructions);
        firstScreen.setText(uiText);
        ViewGroup.LayoutParams instructionParams = firstScreen.getLayoutParams();
        double textSize = Math.ceil(firstScreen.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        ColorStateList textColors = firstScreen.getTextColors();

        FrontCheckView firstCheckView = view.findViewById(R.id.checkView);
        // The layout's check view is the first check page and shows the normal state, paired with
        // the plain first text page.
        firstCheckView.setAnimationState(CameraInstructionStates.INSTRUCTION_STATE_BW_NORMAL);
        ViewGroup.LayoutParams layoutParams = firstCheckView.getLayoutParams();

        // Walks the state ids from PREVIEW_1 to PREVIEW_2 inclusive, adding one text page and one
        // check page per id, so both flippers keep the same page count and order.
        for (int x = CameraInstructionStates.INSTRUCTION_STATE_BW_PREVIEW_1.getId(); x <= CameraInstructionStates.INSTRUCTION_STATE_BW_PREVIEW_2.getId(); x++) {
            AppCompatTextView newTextView = new AppCompatTextView(activity);
            CameraInstructionStates frag = CameraInstructionStates.fromId(x);

            // Each phrase is looked up inside the step text and must occur there, as indexOf gives
            // -1 otherwise and setSpan rejects the negative start; a phrase at index 10 with
            // length 6 is coloured over [10, 16).
            int firstHightlightStart = uiText.indexOf(getString(R.string.rdc_preview_instruction_step1_animate1));
            int firstHightlightInc = getString(R.string.rdc_preview_instruction_step1_animate1).length();
            int firstHighlightEnd = firstHightlightStart + firstHightlightInc;
            int secondHightlightStart = uiText.indexOf(getString(R.string.rdc_preview_instruction_step1_animate2));
            int secondHightlightInc = getString(R.string.rdc_preview_instruction_step1_animate2).length();
            int secondHighlightEnd = secondHightlightStart + secondHightlightInc;

            SpannableStringBuilder sb = new SpannableStringBuilder(uiText);
            // Each page colours only its own state's phrase; any other id in the range keeps plain
            // text.
            switch (frag) {
                case INSTRUCTION_STATE_BW_PREVIEW_1:
                    sb.setSpan(new ForegroundColorSpan(highlightColor), firstHightlightStart, firstHighlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case INSTRUCTION_STATE_BW_PREVIEW_2:
                    sb.setSpan(new ForegroundColorSpan(highlightColor), secondHightlightStart, secondHighlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
            }
            newTextView.setText(sb);
            newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textSize);
            newTextView.setLayoutParams(instructionParams);
            newTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    newTextView, 1, (int) textSize, 1, android.util.TypedValue.COMPLEX_UNIT_SP
            );
            newTextView.setTextColor(textColors);
            instructionsFlipper.addView(newTextView);

            // Each check page gets the same state as the text page added with it.
            FrontCheckView checkAnimation = new FrontCheckView(activity, true);
            checkAnimation.setAnimationState(frag);
            checkAnimation.setLayoutParams(layoutParams);
            checkFlipper.addView(checkAnimation);
        }

        Animation fadeInAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);

        // Both flippers share one 500 ms fade-in and one fade-out and flip every 3000 ms, so text
        // and check pages change together.
        fadeInAnimation.setDuration(500);
        fadeOutAnimation.setDuration(500);

        instructionsFlipper.setInAnimation(fadeInAnimation);
        checkFlipper.setInAnimation(fadeInAnimation);
        instructionsFlipper.setOutAnimation(fadeOutAnimation);
        checkFlipper.setOutAnimation(fadeOutAnimation);
        instructionsFlipper.setFlipInterval(3000);
        checkFlipper.setFlipInterval(3000);
        // The pulse listener sits on the fade-in shared by both flippers and runs each time it
        // starts.
        checkFlipper.getInAnimation().setAnimationListener(new PreviewPulseListener(this));

        ImageView info = view.findViewById(R.id.info);
        info.setImageDrawable(ViewUtils.getTintedDrawable(activity, R.drawable.rdc_info, palette.getTextColor(activity)));
        return view;
    }

    /**
     * Stops the animation when pausing
     */
    @Override
    public final void onPause() {
        // Flipping stops before the fragment pauses and restarts in onResume, so pages cycle only
        // while the screen is in the foreground.
        instructionsFlipper.stopFlipping();
        checkFlipper.stopFlipping();
        super.onPause();
    }

    /**
     * Starts the animation when resuming
     */
    @Override
    public final void onResume() {
        super.onResume();
        instructionsFlipper.startFlipping();
        checkFlipper.startFlipping();
    }
}
