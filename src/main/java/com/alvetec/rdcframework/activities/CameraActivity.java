/*
 * Runs the capture screen for one side of a deposit item. onCreate binds and themes the views,
 * wires the flash button, mode toggle, contrast slider and info button, and waits for the deposit
 * LiveData to pick the item before setupOverlay either opens the instructions or plays the
 * alignment guide. focusOnTouch turns a point into a camera focus area and starts focusing or a
 * direct capture, the CaptureListener callbacks stop the preview and hand work to background
 * executors, showPreview displays a captured bitmap, and finishCapture submits the images and then
 * either moves on to the back side in auto mode or returns result code 1. Views, images and mode
 * flags live in public fields that the listener and runnable classes beside this one and the
 * background tasks read through the activity.
 */
package com.alvetec.rdcframework.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import camera.BackCaptureTask;
import camera.CaptureListener;
import camera.FrontCaptureTask;

import com.google.android.material.slider.Slider;
import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.model.DepositModel.RDCImageSide;
import com.alvetec.rdcframework.utility.EventManager;
import com.alvetec.rdcframework.views.CameraOverlay;
import com.alvetec.rdcframework.views.CameraPreview;
import com.alvetec.rdcframework.views.FocusRectView;
import com.alvetec.rdcframework.views.FrontCheckView;
import com.alvetec.rdcframework.views.RearCheckView;
import com.alvetec.viplibrary.VIPLibrary;

import deposit.ImageSizeTask;
import deposit.ScaledImageTask;

import threading.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ui.AutoFocusRunnable;
import ui.DelayedFocusRunnable;
import app.deposit.ui.ThemeColors;
import app.deposit.ui.ViewUtils;

import viewmodel.DepositViewModel;

import dialogs.LoadingDialog;
import tooltip.TooltipHelper;

/**
 * Most fields are public because the listener and runnable classes in this package reach views and
 * state through them; for example, CenterFocusRunnable reads cameraModeToggle and cameraPreview.
 */
public class CameraActivity extends AppCompatActivity implements CaptureListener {

    /**
     * Read from the intent. When true, finishing the front side switches this same screen to the
     * back side instead of returning, and the flag is then cleared so the back side returns
     * normally.
     */
    public boolean autoMode = false;
    /**
     * Selects the order the flash button tries modes in: 0 tries auto first, 1 tries on first and
     * 2 tries off first. It starts at 0, which matches the off icon set in onCreate.
     */
    public int flashModeIndex = 0;
    public static final int DEFAULT_CODE = 0;

    // Theme helper
    public ThemeColors themeHelper;

    // View Objects
    public RDCImageSide imageSide;
    /**
     * Set by FadeOutAnimationListener when the tooltip is shown. It is dismissed and cleared on
     * the first focus touch, and dismissed in onDestroy.
     */
    public TooltipHelper tooltipPopup;
    /**
     * The captured image arrays and bitmaps. restoreImages fills them, and submitImages passes the
     * arrays to a background task and then nulls all four fields.
     */
    public byte[] colorImageData;
    public byte[] bwImageData;
    public Bitmap colorBitmap;
    public Bitmap bwBitmap;
    public VIPLibrary vipLibrary;
    public SharedPreferences settingsPrefs;
    public RelativeLayout rootLayout;
    public ConstraintLayout alignmentLayout;
    public RelativeLayout topToolbar;
    public TextView label;
    public ImageButton flashButton;
    public ToggleButton cameraModeToggle;
    public ImageButton infoButton;
    public RelativeLayout cameraToolbar;
    public RelativeLayout previewToolbar;
    public Button acceptButton;
    public ImageButton infoPreviewButton;
    public ImageButton deleteButton;
    public FocusRectView focusRectView;
    public Slider contrastSlider;
    public CameraOverlay cameraOverlay;
    public CameraPreview cameraPreview;
    public ImageView zoomImage;
    /**
     * Released in finishCapture, which first detaches it from zoomImage.
     */
    public Bitmap previewBitmap;
    public DepositModel depositModel;
    public DepositViewModel viewModel;
    public DepositItem depositItem;
    public Rect fullRect;
    /**
     * previewRect holds the screen size in pixels and alignRectF holds the guide as fractions from
     * 0 to 1 of it. Both are set once in setupOverlay and multiplied together in
     * showAlignmentGuide.
     */
    public Rect previewRect;
    public RectF fullRectF;
    public RectF alignRectF;
    /**
     * Registered in onCreate, because AndroidX requires registration before the activity is
     * started. Every result, including a cancelled one, runs showAlignmentGuide.
     */
    public ActivityResultLauncher<Intent> cameraResultLauncher;


    /**
     * Builds the screen inside one try block. Any exception along the way only shows a toast, so
     * the activity stays open with whatever had been set up before the failure.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {

            // setup camera window frame and initial view
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Fullscreen hides the status bar and KEEP_SCREEN_ON stops the display sleeping while
            // the camera is open. The window is configured here, before super.onCreate and
            // setContentView, because requestWindowFeature must be called before content is set.
            Window currentWindow = getWindow();
            currentWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onCreate(savedInstanceState);

            // Shared singleton. Its debug and alwaysShowInstructions flags are read here and in
            // setupOverlay.
            depositModel = DepositModel.getInstance();

            themeHelper = ThemeColors.InstanceHolder.INSTANCE;
            // A defaultIndex of 0 or less keeps the manifest theme. It must be applied before
            // setContentView so inflated views pick it up.
            if (themeHelper.defaultIndex > 0) {
                setTheme(themeHelper.defaultIndex);
            }

            setContentView(R.layout.rdc_activity_camera);

            // The ViewModel is scoped to this activity, so it survives configuration changes.
            viewModel = new ViewModelProvider(this).get(DepositViewModel.class);

            // LiveData delivers to this observer only once the activity is at least started, which
            // is after onCreate has bound every view below. That is why setupOverlay can rely on
            // label, cameraPreview and rootLayout being set.
            viewModel.getDeposit().observe(this, new Observer<Deposit>() {

                @Override
                public void onChanged(Deposit currentDeposit) {
                    if (currentDeposit != null) {
                        // Removing the observer makes it fire once: later changes to the deposit
                        // neither reselect the item nor rerun this setup.
                        viewModel.getDeposit().removeObserver(this);
                        // The item index comes from the launching intent. An index outside the
                        // items list throws here.
                        depositItem = (DepositItem) currentDeposit.items.get(getIntent().getExtras().getInt("com.alvetec.deposit.selectedItemIndex"));
                        if (depositModel.debug) {
                            String debugFormat = "CameraActivity: selected=%d depositItem=%d hasFront=%s";
                            String extra = String.format(debugFormat, getIntent().getExtras().getInt("com.alvetec.deposit.selectedItemIndex"),
                                            depositItem.timestamp, depositItem.hasImageSize() ? "YES" : "NO");
                        }
                        // setup and hook-up the overlay
                        setupOverlay(CameraActivity.this, false);
                    }
                }
            });

            // Defaults to false when the extra is absent.
            autoMode = getIntent().getBooleanExtra("com.alvetec.deposit.autoMode", false);

            // verify which side of image
            boolean isFront = getIntent().getExtras().getBoolean("com.alvetec.deposit.isFront", true);
            // isFront defaults to true, so an intent without the extra captures the front.
            imageSide = isFront ? RDCImageSide.FRONT : RDCImageSide.BACK;

            vipLibrary = new VIPLibrary();

            // Private preferences file holding the camera mode and the per-side instruction and
            // tooltip flags.
            settingsPrefs = getSharedPreferences("RDCSettings", MODE_PRIVATE);

            rootLayout = findViewById(R.id.layoutView);
            // Looked up under rootLayout. The alignment listener classes animate this layout and
            // hide it.
            alignmentLayout = rootLayout.findViewById(R.id.layoutAlignment);
            topToolbar = findViewById(R.id.layoutToolbarTop);
            cameraToolbar = findViewById(R.id.layoutToolbarCamera);
            previewToolbar = findViewById(R.id.layoutToolbarPreview);
            label = findViewById(R.id.textLabel);
            flashButton = findViewById(R.id.buttonFlash);
            cameraModeToggle = findViewById(R.id.switchCameraMode);
            infoButton = findViewById(R.id.buttonInfo);
            cameraPreview = findViewById(R.id.cameraPreview);
            zoomImage = findViewById(R.id.imageZoom);
            acceptButton = findViewById(R.id.buttonAcceptPreview);
            deleteButton = findViewById(R.id.buttonDeletePreview);
            infoPreviewButton = findViewById(R.id.buttonInfoPreview);
            contrastSlider = this.findViewById(R.id.contrastSlider);
            ImageView sliderLeftImage = this.findViewById(R.id.sliderLeftImage);
            ImageView sliderRightImage = this.findViewById(R.id.sliderRightImage);

            // apply theme colors
            topToolbar.setBackgroundColor(themeHelper.getInfoColor(this));
            // Toolbars use the info colour, icons and toggle text use the accent colour, and
            // labels and slider icons use the surface colour.
            cameraToolbar.setBackgroundColor(themeHelper.getInfoColor(this));
            previewToolbar.setBackgroundColor(themeHelper.getInfoColor(this));

            cameraModeToggle.setTextColor(themeHelper.getAccentColor(this));
            label.setTextColor(themeHelper.getSurfaceColor(this));
            TextView labelInfo = this.findViewById(R.id.textLabelInfo);
            labelInfo.setTextColor(themeHelper.getSurfaceColor(this));
            // The initial flash icon is the off image, matching flashModeIndex 0, whose first try
            // is auto.
            flashButton.setImageDrawable(ViewUtils.getTintedDrawable(this, R.drawable.rdc_flash_off, themeHelper.getAccentColor(this)));
            infoButton.setImageDrawable(ViewUtils.getTintedDrawable(this, R.drawable.rdc_info, themeHelper.getAccentColor(this)));


            infoPreviewButton.setImageDrawable(ViewUtils.getTintedDrawable(this, R.drawable.rdc_info, themeHelper.getAccentColor(this)));
            deleteButton.setImageDrawable(ViewUtils.getTintedDrawable(this, R.drawable.rdc_delete, themeHelper.getAccentColor(this)));
            acceptButton.setTextColor(themeHelper.getAccentColor(this));
            sliderLeftImage.setImageDrawable(ViewUtils.getTintedDrawable(this, R.drawable.rdc_darkness, themeHelper.getSurfaceColor(this)));
            sliderRightImage.setImageDrawable(ViewUtils.getTintedDrawable(this, R.drawable.rdc_brightness, themeHelper.getSurfaceColor(this)));

            // slider tint colors
            ColorStateList thumbColors = new ColorStateList(new int[][]{new int[0]}, new int[]{themeHelper.getAccentColor(this)});
            // A ColorStateList with a single empty state set matches every state, so each of these
            // lists is one fixed colour.
            ColorStateList activeTrackColors = new ColorStateList(new int[][]{new int[0]}, new int[]{themeHelper.getHighlightColor(this)});
            ColorStateList inactiveTrackColors = new ColorStateList(new int[][]{new int[0]},
                    new int[]{ContextCompat.getColor(this, R.color.rdcSliderTrackInactive)});
            contrastSlider.setThumbTintList(thumbColors);
            contrastSlider.setTrackActiveTintList(activeTrackColors);
            contrastSlider.setTrackInactiveTintList(inactiveTrackColors);

            // configure flash button
            flashButton.setOnClickListener(new View.OnClickListener() {
                // Each tap tries up to three flash modes in the order chosen by flashModeIndex and
                // keeps the first one the camera accepts, which gives the cycle off, auto, on,
                // off. Example: at index 0 auto is tried first; if the camera lists it, auto is
                // applied and the index becomes 1, so the next tap tries on, then off, then auto.
                @Override
                public void onClick(View v) {
                    EventManager.RDCUserEvents flashEvents[];
                    String flashModes[];
                    int imageResource[];
                    String imageLabel[];
                    // Stays 1 when auto is applied; it is overwritten below with 0 for off or 2
                    // for on.
                    int nextFlashModeIndex = 1;
                    switch (flashModeIndex) {
                        case 0:
                            flashEvents = new EventManager.RDCUserEvents[]{
                                    EventManager.RDCUserEvents.setCameraFlashAuto,
                                    EventManager.RDCUserEvents.setCameraFlashOn,
                                    EventManager.RDCUserEvents.setCameraFlashOff
                            };
                            flashModes = new String[]{
                                    Camera.Parameters.FLASH_MODE_AUTO,
                                    Camera.Parameters.FLASH_MODE_ON,
                                    Camera.Parameters.FLASH_MODE_OFF
                            };
                            imageResource = new int[]{
                                    R.drawable.rdc_flash_auto,
                                    R.drawable.rdc_flash_on,
                                    R.drawable.rdc_flash_off
                            };
                            imageLabel = new String[]{
                                    getResources().getString(R.string.rdc_flash_mode_auto),
                                    getResources().getString(R.string.rdc_flash_mode_on),
                                    getResources().getString(R.string.rdc_flash_mode_off)
                            };
                            break;
                        case 1:
                            flashEvents = new EventManager.RDCUserEvents[]{
                                    EventManager.RDCUserEvents.setCameraFlashOn,
                                    EventManager.RDCUserEvents.setCameraFlashOff,
                                    EventManager.RDCUserEvents.setCameraFlashAuto
                            };
                            flashModes = new String[]{
                                    Camera.Parameters.FLASH_MODE_ON,
                                    Camera.Parameters.FLASH_MODE_OFF,
                                    Camera.Parameters.FLASH_MODE_AUTO
                            };
                            imageResource = new int[]{
                                    R.drawable.rdc_flash_on,
                                    R.drawable.rdc_flash_off,
                                    R.drawable.rdc_flash_auto
                            };
                            imageLabel = new String[]{
                                    getResources().getString(R.string.rdc_flash_mode_on),
                                    getResources().getString(R.string.rdc_flash_mode_off),
                                    getResources().getString(R.string.rdc_flash_mode_auto)
                            };
                            break;
                        case 2:
                            flashEvents = new EventManager.RDCUserEvents[]{
                                    EventManager.RDCUserEvents.setCameraFlashOff,
                                    EventManager.RDCUserEvents.setCameraFlashAuto,
                                    EventManager.RDCUserEvents.setCameraFlashOn
                            };
                            flashModes = new String[]{
                                    Camera.Parameters.FLASH_MODE_OFF,
                                    Camera.Parameters.FLASH_MODE_AUTO,
                                    Camera.Parameters.FLASH_MODE_ON
                            };
                            imageResource = new int[]{
                                    R.drawable.rdc_flash_off,
                                    R.drawable.rdc_flash_auto,
                                    R.drawable.rdc_flash_on
                            };
                            imageLabel = new String[]{
                                    getResources().getString(R.string.rdc_flash_mode_off),
                                    getResources().getString(R.string.rdc_flash_mode_auto),
                                    getResources().getString(R.string.rdc_flash_mode_on)
                            };
                            break;
                        default:
                            // Any other index leaves the flash and the button unchanged.
                            return;
                    }
                    // Parameters are fetched fresh for each candidate, so a mode that fails leaves
                    // nothing half-applied for the next one.
                    for (int i = 0; i < flashModes.length; i++) {
                        // try to apply the flash mode to the camera
                        boolean success;
                        try {
                            Camera.Parameters parameters = cameraPreview.camera.getParameters();
                            // A mode that is already active counts as success without touching the
                            // camera.
                            if (!parameters.getFlashMode().equals(flashModes[i])) {
                                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                                // A null list means the camera reports no flash control. In that
                                // case every candidate fails, and the icon and index stay as they
                                // were.
                                if (supportedFlashModes == null || !supportedFlashModes.contains(flashModes[i])) {
                                    success = false;
                                } else {
                                    parameters.setFlashMode(flashModes[i]);
                                    cameraPreview.camera.setParameters(parameters);
                                    // Mirrors the applied mode on the preview object.
                                    cameraPreview.flashMode = flashModes[i];
                                    success = true;
                                }
                            } else {
                                success = true;
                            }
                        } catch (Exception e) {
                            // A camera error counts as a failure, and the loop moves on to the
                            // next candidate.
                            e.printStackTrace();
                            success = false;
                        }
                        if (success) {
                            EventManager.logEvent(flashEvents[i]);
                            // accentColor is used as a colour resource id. A value of 0 means none
                            // is set, and the focusColor value is used directly instead.
                            int iconColorRes = themeHelper.accentColor;
                            flashButton.setImageDrawable(ViewUtils.getTintedDrawable(CameraActivity.this, imageResource[i],
                                    iconColorRes == 0 ? themeHelper.focusColor : ContextCompat.getColor(CameraActivity.this, iconColorRes)));
                            flashButton.setContentDescription(imageLabel[i]);
                            // The next index follows from the mode just applied: off leads to 0
                            // (try auto next), on leads to 2 (try off next), and auto keeps 1 (try
                            // on next).
                            if (flashModes[i].equals(Camera.Parameters.FLASH_MODE_OFF)) {
                                nextFlashModeIndex = 0;
                            } else if (!flashModes[i].equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                                nextFlashModeIndex = 2;
                            }
                            flashModeIndex = nextFlashModeIndex;
                            // Stop at the first mode that took effect.
                            break;
                        }
                    }
                }
            });

            // set default camera view mode
            int defaultCameraMode = settingsPrefs.getInt("settings.deposit.cameraMode", 1);
            // Mode 0 is shown as the checked state, so the stored default of 1 leaves the toggle
            // unchecked. The state is set before the listener is attached, so it neither logs an
            // event nor rewrites the preference.
            cameraModeToggle.setChecked(defaultCameraMode == 0);
            cameraModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Checked stores and applies mode 0 with the automatic-mode event; unchecked
                // stores mode 1 with the manual-mode event. The overlay is still null until
                // setupOverlay has run, hence the null checks.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferences.Editor editor = settingsPrefs.edit();
                    if (isChecked) {
                        EventManager.logEvent(EventManager.RDCUserEvents.setCameraModeAutomatic);
                        editor.putInt("settings.deposit.cameraMode", 0);
                        if (cameraOverlay != null) {
                            cameraOverlay.setCameraMode(0);
                        }
                    } else {
                        EventManager.logEvent(EventManager.RDCUserEvents.setCameraModeManual);
                        editor.putInt("settings.deposit.cameraMode", 1);
                        if (cameraOverlay != null) {
                            cameraOverlay.setCameraMode(1);
                        }
                    }
                    // apply writes the preference asynchronously without blocking the UI thread.
                    editor.apply();
                }
            });

            settingsPrefs.getInt("settings.deposit.cameraMode", 1);

            // setup contrast slider listener
            contrastSlider.addOnChangeListener(new Slider.OnChangeListener() {
                // Only user drags start a reanalysis. setValue calls, such as the reset in
                // showPreview, arrive with fromUser false and are ignored.
                @Override
                public void onValueChange(Slider slider, float value, boolean fromUser) {
                    if (fromUser) {
                        // reprocess the image with the new slider value
                        ArrayList pixels = new ArrayList();
                        // Each reported drag value queues its own ImageAnalysisTask, with a new
                        // empty list, on the processing executor.
                        AppExecutors.getInstance().processingExecutor.execute(new ImageAnalysisTask(CameraActivity.this, pixels, value));
                    }
                }
            });

            // setup up offscreen rectangle for future use
            focusRectView = new FocusRectView(this);
            // The indicator is 72 by 72 pixels, parked at the top-left and invisible.
            // showFocusIndicator moves it by changing these margins.
            RelativeLayout.LayoutParams focusSize = new RelativeLayout.LayoutParams(72, 72);
            focusSize.leftMargin = 0;
            focusSize.topMargin = 0;
            focusRectView.setLayoutParams(focusSize);
            focusRectView.setVisibility(View.INVISIBLE);
            // Added after the layout is inflated, so it sits above the earlier children of
            // rootLayout; showFocusIndicator still brings it to the front each time.
            rootLayout.addView(focusRectView);

            // setup instructions button
            infoButton.setOnClickListener(new View.OnClickListener() {
                // Opening the instructions by hand turns off that side's tooltip preference, so
                // FadeOutAnimationListener will not offer the tooltip for that side again.
                @Override
                public void onClick(View view) {
                    TooltipHelper.disableTooltip(CameraActivity.this, imageSide == RDCImageSide.FRONT ? "settings.deposit.showFrontTooltip" : "settings.deposit.showBackTooltip");
                    openInstructions(imageSide == RDCImageSide.FRONT ? RDCInstructionKind.FRONT : RDCInstructionKind.BACK);
                }
            });

            // setup callback registration for instructions
            cameraResultLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        // Any return from the instructions screen replays the alignment guide.
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            showAlignmentGuide();
                        }
                    });

        } catch (Exception e) {
            // Errors are reported only as a short toast carrying the exception message.
            Toast.makeText(this, "Error Loading Camera Window: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Called from the deposit observer and at the end of showCameraView's overlay fade-in. The
     * overlay and the guide geometry are created only on the first call. Every call then chooses
     * between the instructions and the alignment guide, sets the side label and brings the top
     * controls forward.
     */
    public static void setupOverlay(CameraActivity activity, boolean skipInstructions) {
        // setup camera preview overlay
        if (activity.cameraOverlay == null) {
            // The preview fills the screen; the check guide is a check's shape (2.2 to 1) across
            // 80% of its width, centred, in fractions of the preview.
            Point screen = ThemeColors.getScreenSize(activity);
            activity.previewRect = new Rect(0, 0, screen.x, screen.y);
            // Example on a 1080 by 2340 screen: 0.8 * 1080 = 864 px wide, and 864 / 2.2 is about
            // 393 px high. That is 0.168 of 2340, which halves to 0.084, so the guide spans 0.416
            // to 0.584 vertically.
            float halfHeight = 0.8f * screen.x / 2.2f / screen.y / 2;
            activity.alignRectF = new RectF(0.1f, 0.5f - halfHeight, 0.9f, 0.5f + halfHeight);
            activity.cameraOverlay = new CameraOverlay(activity);
            // The overlay is given the preview's own layout params object, so it covers the same
            // area.
            ViewGroup.LayoutParams cameraFrame = activity.cameraPreview.getLayoutParams();
            activity.cameraOverlay.setLayoutParams(cameraFrame);
            // Added to rootLayout after the preview, so it draws over it.
            activity.rootLayout.addView(activity.cameraOverlay);
        }

        // check to see if should display instructions
        boolean showInstructions = activity.depositModel.alwaysShowInstructions;
        // The per-side preference is read only when the model does not force the instructions. It
        // defaults to true, so the instructions show until that flag is turned off.
        if (showInstructions == false) {
            showInstructions = activity.settingsPrefs.getBoolean(activity.imageSide == RDCImageSide.FRONT
                    ? "settings.deposit.showFrontInstruction" : "settings.deposit.showBackInstruction", true);
        }

        // skipInstructions overrides both settings. Otherwise the guide runs either now or after
        // the instructions screen returns through cameraResultLauncher.
        if ((!skipInstructions) && (showInstructions)) {
            activity.openInstructions(activity.imageSide == RDCImageSide.FRONT ? RDCInstructionKind.FRONT : RDCInstructionKind.BACK);
        } else {
            activity.showAlignmentGuide();
        }

        activity.label.setText(activity.imageSide == RDCImageSide.FRONT ? activity.getResources().getString(R.string.rdc_front_label) : activity.getResources().getString(R.string.rdc_back_label));
        // Raised after the overlay was added, so the label and controls stay on top of it.
        activity.label.bringToFront();
        activity.flashButton.bringToFront();
        activity.cameraModeToggle.bringToFront();
    }


    /**
     * Shows a toast, then after 2 seconds on the main looper re-enables touch and restores the
     * overlay mode from the toggle: 0 when checked, 1 when unchecked.
     */
    @Override
    public final void onFocusFailed() {
        Toast.makeText(CameraActivity.this, getResources().getString(R.string.rdc_focus_failed), Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraOverlay.setEnableTouch();
                cameraOverlay.setCameraMode(cameraModeToggle.isChecked() ? 0 : 1);
            }
        }, 2000);
    }


    /**
     * Puts the overlay in mode 2 and stops the preview before showing the busy dialog. It then
     * hands the dialog to an ImageProcessingTask on the processing executor; the dialog is not
     * dismissed in this method.
     */
    @Override
    public final void startProcessing() {
        try {

            cameraOverlay.setCameraMode(2);
            cameraPreview.stopPreview();

            // show modal busy dialog
            LoadingDialog busyDialog = new LoadingDialog(this, getResources().getString(R.string.rdc_processing));
            busyDialog.show();

            // process image on background thread
            ArrayList pixels = new ArrayList();
            AppExecutors.getInstance().processingExecutor.execute(new ImageProcessingTask(this, pixels, busyDialog));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Ends one side. For the front, it submits the images and starts FrontCaptureTask; in auto
     * mode it then switches to the back side on this screen and returns early. In every other case
     * it starts the matching task, sets result code 1 and finishes.
     */
    public static void finishCapture(CameraActivity activity) {
        try {
            // clean-up and free up memory used by zoom view
            activity.zoomImage.setImageBitmap(null);
            if (activity.previewBitmap != null) {
                activity.previewBitmap.recycle();
                activity.previewBitmap = null;
                System.gc();
            }
            // Must be read before submitImages, which nulls colorBitmap. For the back side the
            // colour bitmap is carried into BackCaptureTask; for the front it is not kept.
            Bitmap previousImage = activity.imageSide == RDCImageSide.BACK ? activity.colorBitmap : null;

            // send images to deposit items
            activity.submitImages();

            if (activity.imageSide == RDCImageSide.FRONT) {
                // finish the front capture in the background
                AppExecutors.getInstance().diskIO.execute(new FrontCaptureTask(activity));
                if (activity.autoMode) {
                    activity.imageSide = RDCImageSide.BACK;
                    // Cleared so that finishing the back side takes the normal path below and
                    // closes the activity.
                    activity.autoMode = false;
                    // Passing false lets setupOverlay show the back side's instructions if its
                    // preference asks for them.
                    activity.showCameraView(false);
                    return;
                }
            } else {
                // finish the back capture in the background
                AppExecutors.getInstance().diskIO.execute(new BackCaptureTask(activity, previousImage));
            }

            // notify caller of image completion
            Intent i = new Intent("com.alvetec.deposit.image");
            // Result code 1, with an intent whose action names the image event.
            activity.setResult(1, i);
            activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all four image fields first, so any value missing from stateValues ends up null
     * rather than keeping an old image.
     */
    public static void restoreImages(CameraActivity theActivity, JSONObject stateValues) {
        try {

            // restore captured images from the given values
            theActivity.bwBitmap = null;
            theActivity.colorBitmap = null;
            theActivity.bwImageData = null;
            theActivity.colorImageData = null;

            // Each value is cast to its expected type. A value of another type throws and is
            // caught, which leaves the fields assigned before it set and the rest null. Example: a
            // wrong imageBW keeps colorBitmap but leaves bwBitmap and both arrays null.
            if (stateValues.has("imageColor") == true) {
                theActivity.colorBitmap = (Bitmap) stateValues.get("imageColor");
            }
            if (stateValues.has("imageBW") == true) {
                theActivity.bwBitmap = (Bitmap) stateValues.get("imageBW");
            }
            if (stateValues.has("imageColorData") == true) {
                theActivity.colorImageData = (byte[]) stateValues.get("imageColorData");
            }
            if (stateValues.has("imageBWData") == true) {
                theActivity.bwImageData = (byte[]) stateValues.get("imageBWData");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onBackPressed() {
        // The cancel event is logged before the default back handling runs.
        EventManager.logEvent(EventManager.RDCUserEvents.takePhotosCancel);
        super.onBackPressed();
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Dismisses a tooltip popup that is still showing before the window goes away, and drops the
     * VIPLibrary reference.
     */
    @Override
    public final void onDestroy() {
        if (tooltipPopup != null) {
            tooltipPopup.dismiss();
        }
        vipLibrary = null;
        super.onDestroy();
    }


    /**
     * Stops the camera preview and orientation monitoring. Either one may be absent if onCreate
     * failed part way or the overlay has not been created yet.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.stopPreview();
        }
        if (cameraOverlay != null) {
            cameraOverlay.stopOrientation();
        }
    }


    /**
     * Restarts orientation monitoring only when a monitor exists and is not already listening, so
     * it is never started twice. This method does not restart the camera preview.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (cameraOverlay != null &&
                ((cameraOverlay.orientationMonitor != null) && (cameraOverlay.orientationMonitor.listening == false))
        ) {
            cameraOverlay.startOrientation();
        }
    }

    //
    // internal worker methods
    //

    public final void showCameraView(boolean skipInstructions) {
        // show main camera view
        if (zoomImage.getVisibility() != View.INVISIBLE) {
            // The captured image fades out over 400 ms, and it is cleared and hidden only when
            // that fade ends.
            Animation imageFadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            imageFadeAnimation.setDuration(400);

            imageFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animator) {
                }

                @Override
                public void onAnimationRepeat(Animation animator) {
                }

                @Override
                public void onAnimationEnd(Animation animator) {
                    zoomImage.setImageBitmap(null);
                    zoomImage.setVisibility(View.INVISIBLE);
                }
            });
            zoomImage.startAnimation(imageFadeAnimation);
        }
        cameraPreview.startPreview(true);

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(600);
        // One animation object drives the fade-in of both the top toolbar and the preview.
        topToolbar.startAnimation(alphaAnimation);
        cameraPreview.startAnimation(alphaAnimation);

        // fade in the overlay and camera controls
        Animation alphaAnimationOverlay = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimationOverlay.setDuration(800);

        // When the overlay fade-in starts, the camera controls come back. When it ends,
        // setupOverlay shows the instructions or the alignment guide, depending on
        // skipInstructions and the preferences.
        alphaAnimationOverlay.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animator) {
                cameraOverlay.setVisibility(View.VISIBLE);
                topToolbar.setVisibility(View.VISIBLE);
                cameraOverlay.setEnableTouch();
                cameraToolbar.setVisibility(View.VISIBLE);
                // previewToolbar is hidden here and shown again by showPreview.
                previewToolbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animator) {
            }

            @Override
            public void onAnimationEnd(Animation animator) {
                setupOverlay(CameraActivity.this, skipInstructions);
            }
        });
        cameraOverlay.startAnimation(alphaAnimationOverlay);
    }


    /**
     * Queues the current images for the item on the disk executor, clearing that side's messages
     * first: the front uses ScaledImageTask and the back uses ImageSizeTask. The task receives the
     * arrays as constructor arguments before the fields are nulled, so nulling only drops this
     * activity's references.
     */
    public final void submitImages() {
        try {
            if (imageSide == RDCImageSide.FRONT) {
                // save images
                this.depositItem.frontMessages.clear();
                AppExecutors.getInstance().diskIO.execute(new ScaledImageTask(bwImageData, this.depositItem, colorImageData));
            } else {
                // save image
                this.depositItem.backMessages.clear();
                AppExecutors.getInstance().diskIO.execute(new ImageSizeTask(bwImageData, this.depositItem, colorImageData));
            }

            // free up memory used for images
            bwBitmap = null;
            colorBitmap = null;
            bwImageData = null;
            colorImageData = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plays the grow-and-fade-in of the alignment layout with a check outline for the current
     * side. The listener chain in AlignmentAnimationListener and FadeOutAnimationListener then
     * fades the layout out and restores the overlay mode.
     */
    public final void showAlignmentGuide() {
        // do not show guide if camera overlay has not been setup
        if (cameraOverlay == null) {
            // This can be reached through cameraResultLauncher before the deposit observer has
            // created the overlay; in that case nothing is shown.
            return;
        }

        // display alignment feedback
        cameraOverlay.setCameraMode(2);

        // enable touch focus UI display
        if (!cameraModeToggle.isChecked()) {
            // In manual mode (toggle unchecked), touch focus is enabled straight away.
            cameraOverlay.setEnableTouch();
        }

        // Converts the guide fractions to pixels. Example with a 1080 by 2340 preview and the
        // guide from setupOverlay: left 108, right 972, top 973 and bottom 1366, so adjWidth is
        // 864 and adjHeight is 393.
        int adjLeft = (int) (previewRect.width() * alignRectF.left);
        int adjRight = (int) (previewRect.width() * alignRectF.right);
        int adjTop = (int) (previewRect.height() * alignRectF.top);
        int adjBottom = (int) (previewRect.height() * alignRectF.bottom);
        int adjWidth = adjRight - adjLeft;
        int adjHeight = adjBottom - adjTop;

        // setup rectangle label text and image
        TextView rectangleLabel = rootLayout.findViewById(R.id.textAlign);

        // put the correct type of alignment check over the image
        if (imageSide == RDCImageSide.FRONT) {
            // The front uses the fit message and a FrontCheckView; the back uses the signing
            // message and a RearCheckView. Both outlines are drawn at half opacity.
            rectangleLabel.setText(R.string.rdc_align_fit);
            FrameLayout overlay = rootLayout.findViewById(R.id.checkOverlay);
            FrontCheckView checkView = new FrontCheckView(this, false);
            checkView.setAlpha(0.5f);
            // Clearing first means repeated calls replace the outline rather than stacking new
            // ones.
            overlay.removeAllViews();
            overlay.addView(checkView);
        } else {
            rectangleLabel.setText(R.string.rdc_sign_align);
            FrameLayout overlay = rootLayout.findViewById(R.id.checkOverlay);
            RearCheckView checkView = new RearCheckView(this);
            checkView.setAlpha(0.5f);
            overlay.removeAllViews();
            overlay.addView(checkView);
        }

        // perform alignment assistant animation effect
        AnimationSet align_anim_set = new AnimationSet(true);
        // Scales from 60% to full size about a pivot given in pixels from the layout's top-left,
        // for example (432, 196.5) with the sizes above, while the layout fades in.
        ScaleAnimation grow = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, adjWidth / 2.0f, adjHeight / 2.0f);
        AlphaAnimation fade_in = new AlphaAnimation(0.0f, 1.0f);
        align_anim_set.addAnimation(grow);
        align_anim_set.addAnimation(fade_in);
        // The set's duration applies to both child animations, and true makes them share the set's
        // interpolator.
        align_anim_set.setDuration(400);

        AlignmentAnimationListener alignmentListener = new AlignmentAnimationListener(this);
        // When this 400 ms step ends, the listener starts the fade-out that later restores the
        // overlay mode.
        align_anim_set.setAnimationListener(alignmentListener);

        alignmentLayout.startAnimation(align_anim_set);
    }


    /**
     * Starts CameraInstructionActivity with the kind's name as an extra. Ordinals 0 and 1 launch
     * through cameraResultLauncher, so the alignment guide replays on return. Ordinal 0 logs the
     * front event and falls through into that launch, and the back event is logged only for BACK.
     * Ordinal 2 starts the screen with a scene transition and no result callback; any other
     * ordinal starts nothing.
     */
    public final void openInstructions(RDCInstructionKind instructionKind) {

        Intent instructionIntent = new Intent(CameraActivity.this, CameraInstructionActivity.class);
        instructionIntent.putExtra("com.alvetec.deposit.instructionKind", instructionKind.toString());

        switch (instructionKind.ordinal()) {
            case 0:
                EventManager.logEvent(EventManager.RDCUserEvents.viewCameraInstructionFront);
            case 1:
                if (instructionKind == RDCInstructionKind.BACK) {
                    EventManager.logEvent(EventManager.RDCUserEvents.viewCameraInstructionBack);
                }
                // launch instructions, the alignment guide is shown on return
                cameraResultLauncher.launch(instructionIntent);
                break;
            case 2:
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                startActivity(instructionIntent, options.toBundle());
                break;
        }

    }


    /**
     * Centres focusRectView on a point given in cameraPreview coordinates, fades it in over 1000
     * ms and then out over 400 ms. Example: with the preview at (0, 0), a point at (540, 1170) and
     * the 72 px view, the margins become 504 and 1134.
     */
    public final void showFocusIndicator(Point location, boolean animate) {
        try {
            // Before the view's first layout pass its width and height are 0, so the margins would
            // place its corner on the point instead of its centre.
            RelativeLayout.LayoutParams focusArea = (RelativeLayout.LayoutParams) focusRectView.getLayoutParams();
            focusArea.leftMargin = cameraPreview.getLeft() + location.x - focusRectView.getWidth() / 2;
            focusArea.topMargin = cameraPreview.getTop() + location.y - focusRectView.getHeight() / 2;
            focusRectView.setLayoutParams(focusArea);
            focusRectView.bringToFront();

            AlphaAnimation fade_in = new AlphaAnimation(0.0f, 1.0f);
            fade_in.setDuration(1000);
            fade_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // For non-animated calls in manual mode, such as the centre hint from
                    // CenterFocusRunnable, touch on the overlay is re-enabled as well; in every
                    // case the view is shown.
                    if ((animate) || (cameraModeToggle.isChecked())) {
                        focusRectView.setVisibility(View.VISIBLE);
                    } else {
                        cameraOverlay.setEnableTouch();
                        focusRectView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The fade-out is started from the fade-in's end, so it begins only after the
                    // fade-in finishes.
                    AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.0f);
                    fade_out.setDuration(400);
                    fade_out.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            focusRectView.setVisibility(View.INVISIBLE);
                        }
                    });
                    focusRectView.startAnimation(fade_out);
                }
            });

            focusRectView.startAnimation(fade_in);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches from the live camera to a captured image. The camera toolbars and overlay fade out
     * over 400 ms while the image fades in on zoomImage, and the preview toolbar appears when the
     * fade-out ends.
     */
    public final void showPreview(Bitmap previewImage) {

        EventManager.logEvent(EventManager.RDCUserEvents.viewCameraPreview);

        // Resetting the slider from code does not queue an analysis, because the change listener
        // acts only on user input.
        try {
            // set analysis slider to onscreen value
            contrastSlider.setValue(0.5f);

            // hide camera controls - overlay and buttons
            AlphaAnimation fade_in = new AlphaAnimation(0.0f, 1.0f);
            fade_in.setDuration(400);

            AlphaAnimation fade_preview_out = new AlphaAnimation(1.0f, 0.0f);
            fade_preview_out.setDuration(400);
            // One fade-out object runs on both toolbars and, below, on the overlay. Its single
            // listener hides all three and shows previewToolbar when it ends.
            topToolbar.startAnimation(fade_preview_out);
            cameraToolbar.startAnimation(fade_preview_out);

            fade_preview_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animator) {
                }

                @Override
                public void onAnimationRepeat(Animation animator) {
                }

                @Override
                public void onAnimationEnd(Animation animator) {
                    cameraOverlay.setVisibility(View.INVISIBLE);
                    topToolbar.setVisibility(View.INVISIBLE);
                    cameraToolbar.setVisibility(View.INVISIBLE);
                    previewToolbar.setVisibility(View.VISIBLE);
                }
            });

            // show the captured image
            zoomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The bitmap is shown fitted and centred. showCameraView clears it again, and
            // finishCapture clears the view before recycling previewBitmap.
            zoomImage.setImageBitmap(previewImage);
            zoomImage.startAnimation(fade_in);
            zoomImage.setVisibility(View.VISIBLE);
            // Brought in front of the preview and the overlay.
            zoomImage.bringToFront();

            cameraOverlay.startAnimation(fade_preview_out);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a touch, or a default point when event is null, to a camera focus area and starts a
     * focus cycle; if the camera cannot focus, it takes the picture at once. The camera is left
     * alone while a focus or capture is already under way.
     */
    public final void focusOnTouch(MotionEvent event) {
        Rect focusRect;

        Point location;
        if (event != null) {
            location = new Point((int) event.getX(), (int) event.getY());
        } else {
            // Without an event, the point is 80% of the way across and halfway down the preview.
            location = new Point((int) (cameraPreview.getWidth() * .8), cameraPreview.getHeight() / 2);
        }

        // hide tooltip
        if (tooltipPopup != null) {
            // Any open tooltip is dismissed on the first focus and then forgotten.
            if (tooltipPopup.isShowing()) {
                tooltipPopup.dismiss();
            }
            tooltipPopup = null;
        }

        // map the touch point to camera area coordinates (-1000..1000)
        int x, y, left, top, right, bottom;
        // Camera.Area uses -1000 to 1000 on both axes across the preview. Example: with a width of
        // 1080, x 540 gives 0 and x 1080 gives 1000.
        int rectX = (int) (((float) location.x) / ((float) this.cameraPreview.getWidth()) * 2000.0f - 1000.0f);
        int rectY = (int) (((float) location.y) / ((float) this.cameraPreview.getHeight()) * 2000.0f - 1000.0f);
        x = rectX;
        y = rectY;
        // Builds a 200 by 200 box around the point, clamped so it stays inside the range. rectX
        // 950 gives left min(850, 800) = 800 and right 1000; rectX -980 gives left -1000 and right
        // -800.
        left = Math.min(Math.max(x - 100, -1000), 800);
        top = Math.min(Math.max(y - 100, -1000), 800);
        right = left + 200;
        bottom = top + 200;
        focusRect = new Rect(left, top, right, bottom);

        // flash focus rect and focus on rectangle
        showFocusIndicator(location, true);
        CameraPreview preview = this.cameraPreview;
        try {
            // The camera work is skipped while focusing or taking a picture, although the
            // indicator above has already been shown.
            if (!preview.focusing && !preview.takingPicture) {
                // Each accepted touch starts the preview's retry count again from 0.
                preview.focusRetryCount = 0;
                ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                // A weight of 1000 is the largest the Camera API allows; with a single area it
                // only needs to be positive.
                focusAreas.add(new Camera.Area(focusRect, 1000));
                Camera.Parameters parameters = preview.camera.getParameters();
                // When the preview asks for a reset, any running autofocus is cancelled and a
                // touch-capable mode is chosen, AUTO before MACRO. If the camera lists no focus
                // modes, the parameters are left alone and the flag stays set.
                if (preview.resetFocusMode) {
                    preview.camera.cancelAutoFocus();
                    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                    if (supportedFocusModes != null) {
                        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                        }
                        if (parameters.getMaxNumFocusAreas() > 0) {
                            parameters.setFocusAreas(focusAreas);
                        }
                        preview.camera.setParameters(parameters);
                        preview.resetFocusMode = false;
                    }
                    // Marked as focusing before the delayed start, so further touches skip the
                    // camera work. DelayedFocusRunnable runs after 1 second on the calling
                    // thread's looper.
                    preview.focusing = true;
                    new Handler().postDelayed(new DelayedFocusRunnable(preview), 1000);
                } else {
                    // Focus areas are set only when the camera supports at least one.
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        parameters.setFocusAreas(focusAreas);
                        preview.camera.setParameters(parameters);
                    }
                    // FIXED and INFINITY cannot focus on a point, so they skip the focus step.
                    // Every other mode runs AutoFocusRunnable after 100 ms.
                    if (!parameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_FIXED)
                            && !parameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                        preview.focusing = true;
                        new Handler().postDelayed(new AutoFocusRunnable(preview), 100);
                    } else {
                        // camera cannot focus, capture directly
                        preview.takingPicture = true;
                        // takingPicture is set first so touches during the capture skip the camera
                        // work. The result arrives in the preview's pictureCallback.
                        preview.camera.takePicture(null, null, preview.pictureCallback);
                    }
                }
            }
        } catch (Exception e) {
            // Camera errors are printed, and nothing else is done for this touch.
            e.printStackTrace();
            if (e.getMessage() != null) {
                e.getMessage();
            }
        }

    }

}
