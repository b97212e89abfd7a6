package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.activities.CameraActivity;
import com.alvetec.rdcframework.model.DepositModel;

import threading.AppExecutors;

import java.util.Locale;

import oe.CaptureCountdown;
import oe.IconLoader;
import oe.MotionSensorListener;

import app.deposit.ui.ThemeColors;

import re.CornerTracker;

/**
 * Camera overlay that displays the user camera preview with helper information.  Calculates the status of
 * whether the user has aligned the camera on the corners of a check/piece of paper.
 */

public class CameraOverlay extends View implements View.OnTouchListener {

	public Paint paint;
	public float density;
	public CameraActivity activity;  // parent
	public int viewWidth, viewHeight;  // dimensions
	public int guideLeft, guideRight, guideTop, guideBottom;
	public Rect guideRect;
	public Bitmap lightbulbOn, lightbulbOff, focusOn, focusOff;
	public Bitmap gyroOn, gyroOff;
	// Text that display whether the user has aligned the corners of a check yet
	public String alignCheckText, manualMessage, autoMessage;
	public int cornerFillColor, cornerStrokeColor;
	public Bitmap modeIcon;
	public int cameraMode;  // capture mode: 0 = auto, 1 = manual, 2 = pause
	public Point touchDown; // On ACTION_DOWN this is where the user touched.
	public boolean hasGuidance;  // Whether or not to display guidance to the user
	public String message;
	public boolean photoTaken = false;
	public Typeface typeface;
	public int actionTextSize, cancelTextSize, countdownTextSize;
	public int alignOffsetY = 0;
	public int textColor;
	public int shadowColor;
	public String cancelText;
	public float strokeWidth;
	public int messageOffset;
	public int messageY;
	public boolean touchEnabled;
	public ThemeColors config;
	public Path innerPath;
	public Path outerPath;

	// Keeps track of the corners for the check
	public final CornerTracker corners = new CornerTracker();

	/**
	 * Counts consecutive frames without a full set of corners.
	 */
	public int lostFrames = 0;

	/**
	 * Holds orientation data from the accelerometer and gyroscope.
	 */
	public MotionSensorListener orientationMonitor;

	/**
	 * Last pitch value passed to updateCorners().
	 */
	public float pitch = 0;

	/**
	 * Last roll value passed to updateCorners().
	 */
	public float roll = 0;

	/**
	 * Counts down to take the picture after the phone has been held steady for long enough.
	 */
	public CaptureCountdown countdown;

	/**
	 * Initializes bitmaps, colors, etc.
	 */
	public final void initialize(Context context) {

		// The context must be a CameraActivity; any other context makes this cast throw, so the
		// overlay can only be created by that activity.
		this.activity = (CameraActivity) context;
		this.config = ThemeColors.InstanceHolder.INSTANCE;

		setOnTouchListener(this);

		message = "";
		hasGuidance = false;
		cameraMode = 1;
		touchDown = new Point(0, 0);
		touchEnabled = true;

		cancelText = activity.getResources().getString(R.string.rdc_auto_cancel);
		actionTextSize = (int) context.getResources().getDimension(R.dimen.rdcFontAction);
		cancelTextSize = (int) context.getResources().getDimension(R.dimen.rdcFontCancel);
		countdownTextSize = (int) context.getResources().getDimension(R.dimen.rdcFontCountdown);

		density = ThemeColors.getScreenDensity(context);
		strokeWidth = 2.0f * density;

		lightbulbOn = IconLoader.loadBitmap(activity, R.drawable.rdc_lightbulb, (int) (18.0f * density), (int) (18.0f * density));
		lightbulbOff = IconLoader.loadBitmap(activity, R.drawable.rdc_lightbulb_off, (int) (18.0f * density), (int) (18.0f * density));
		focusOn = IconLoader.loadBitmap(activity, R.drawable.rdc_focus, (int) (18.0f * density), (int) (18.0f * density));
		focusOff = IconLoader.loadBitmap(activity, R.drawable.rdc_focus_off, (int) (18.0f * density), (int) (18.0f * density));
		gyroOn = IconLoader.loadBitmap(activity, R.drawable.rdc_gyroscope, (int) (18.0f * density), (int) (18.0f * density));
		gyroOff = IconLoader.loadBitmap(activity, R.drawable.rdc_gyroscope_off, (int) (18.0f * density), (int) (18.0f * density));

		// Size is read once from the activity's preview rect. The guide geometry in onDraw and
		// onMeasure both rely on these values, so a later change to the preview is not picked up.
		viewWidth = activity.previewRect.width();
		viewHeight = activity.previewRect.height();

		textColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayText);
		cornerFillColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayCornerFill);
		cornerStrokeColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayCornerStroke);
		shadowColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayShadow);

		alignCheckText = context.getResources().getString(R.string.rdc_align_check);
		manualMessage = context.getResources().getString(R.string.rdc_camera_manual_message);
		autoMessage = context.getResources().getString(R.string.rdc_camera_auto_message);
		
		setContentDescription(alignCheckText);
		
		this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

				int toolbarSize = (int) getResources().getDimension(R.dimen.rdcToolbarHeight);
				int[] p = new int[2];
				CameraOverlay.this.getLocationOnScreen(p);
				int y = p[1];

				int buttonRadius = lightbulbOn.getHeight() / 2;
				// Places the status icons just below the toolbar, measured from this view's own
				// top on screen. For example, a 56 px toolbar, an icon 54 px tall (radius 27) and
				// a view top at y = 100 give an offset of -17.
				alignOffsetY = toolbarSize + buttonRadius - y;
			}
		});
	}

	public CameraOverlay(Context context) {
		super(context);
		initialize(context);
	}
	
	public CameraOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}
	
	public CameraOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public final void applyMessagePaint() {
		paint.setAlpha(224);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(actionTextSize);
		paint.setShadowLayer(4.0f * density, 1.0f, -1.0f, shadowColor);
	}

	public final void applyCancelPaint() {
		paint.setAlpha(224);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(cancelTextSize);
		paint.setShadowLayer(4.0f * density, 1.0f, -1.0f, shadowColor);
	}
	
	public final void applyCountdownPaint() {
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.YELLOW);
		paint.setTextSize(countdownTextSize);
	}

	/**
	 * Shows the "Taking Picture" message and the hold-steady icon.
	 */
	public final void showTakingPicture() {
		message = activity.getResources().getString(R.string.rdc_camera_taking_picture);
		modeIcon = IconLoader.loadBitmap(activity, R.drawable.rdc_hold_steady, (int) (64.0f * density), (int) (64.0f * density));
		photoTaken = true;
	}

	/**
	 * Resumes the accelerometer / gyroscope listener
	 */
	public final void startOrientation() {
		// Lazily creates the monitor under the same lock that stopOrientation uses. This keeps two
		// calls from creating two listeners.
		synchronized (this) {
			if (orientationMonitor == null) {
				orientationMonitor = new MotionSensorListener(activity);
			}
		}

		// Registers the sensor listener after a short delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MotionSensorListener monitor = orientationMonitor;
				if (monitor != null) {
					Sensor sensor = monitor.sensor;
					if (sensor != null) {
						monitor.sensorManager.registerListener(monitor, sensor, SensorManager.SENSOR_DELAY_UI);
						monitor.listening = true;
					}
				}
			}
		}, 500L);
	}

	/**
	 * Pauses the accelerometer / gyroscope listener
	 */
	public final void stopOrientation() {
		synchronized (this) {
			MotionSensorListener monitor = orientationMonitor;
			if (monitor != null) {
				// listening is cleared before unregistering. Nulling the field also makes the
				// onDraw steadiness check fall back to steady = true.
				monitor.listening = false;
				monitor.sensorManager.unregisterListener(monitor);
				orientationMonitor = null;
			}
		}
	}

	/**
	 * Averages the detected corners into those of the same corners detected in previous
	 * frames. This helps produce a stronger, more steady alignment indicator in the view.
	 * The corners are reset after more than five frames without a full set.
	 */
	public final void updateCorners(Point tl, Point tr, Point bl, Point br, float pitch, float roll) {
		// Average the points in with previous points

		if (tl.x > 0 && bl.x > 0 && tr.x > 0 && br.x > 0 && tl.y > 0 && bl.y > 0 && tr.y > 0 && br.y > 0) {
			// Each coordinate is an exponential moving average with half weight on the new value.
			// After a reset to 0, an input x of 200 gives 100, then 150, then 175, so a freshly
			// found check takes a few frames to settle.
			this.corners.topLeft.x = (int) ((0.5f * tl.x) + (0.5f * this.corners.topLeft.x));
			this.corners.topLeft.y = (int) ((0.5f * tl.y) + (0.5f * this.corners.topLeft.y));

			this.corners.topRight.x = (int) ((0.5f * tr.x) + (0.5f * this.corners.topRight.x));
			this.corners.topRight.y = (int) ((0.5f * tr.y) + (0.5f * this.corners.topRight.y));

			this.corners.bottomLeft.x = (int) ((0.5f * bl.x) + (0.5f * this.corners.bottomLeft.x));
			this.corners.bottomLeft.y = (int) ((0.5f * bl.y) + (0.5f * this.corners.bottomLeft.y));

			this.corners.bottomRight.x = (int) ((0.5f * br.x) + (0.5f * this.corners.bottomRight.x));
			this.corners.bottomRight.y = (int) ((0.5f * br.y) + (0.5f * this.corners.bottomRight.y));

			this.lostFrames = 0;

		} else {
			// The sixth consecutive incomplete frame zeroes all corners. A single complete frame
			// in between resets the count.
			if (++this.lostFrames > 5) {				
				this.lostFrames = 0;
				this.corners.topLeft.x = 0;
				this.corners.topLeft.y = 0;				
				this.corners.topRight.x = 0;
				this.corners.topRight.y = 0;
				this.corners.bottomLeft.x = 0;
				this.corners.bottomLeft.y = 0;
				this.corners.bottomRight.x = 0;
				this.corners.bottomRight.y = 0;
			}
		}

		this.pitch = pitch;
		this.roll = roll;
	}

	/**
	 * Renders the user interface on top of the camera preview view.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	public final void onDraw(Canvas canvas) {

		try {
			// A null paint marks the first draw. Guide geometry, paths and typeface are built only
			// then, so changing alignRectF later has no effect.
			if (paint == null) {
				paint = new Paint();

				guideLeft = (int) (viewWidth * activity.alignRectF.left);
				guideRight = (int) (viewWidth * activity.alignRectF.right);
				guideTop = (int) (viewHeight * activity.alignRectF.top);
				guideBottom = (int) (viewHeight * activity.alignRectF.bottom);
				
				guideRect = new Rect();
				// Inner target box inset by 20% horizontally and 30% vertically. For example, a
				// guide from 100 to 900 becomes 260 to 740, and one from 200 to 600 becomes 320 to
				// 480. Each detected corner must lie outside its own corner of this box.
				guideRect.left = guideLeft + (int) ((guideRight - guideLeft) * 0.2);
				guideRect.right = guideRight - (int) ((guideRight - guideLeft) * 0.2);
				guideRect.top = guideTop + (int) ((guideBottom - guideTop) * 0.3); 
				guideRect.bottom = guideBottom - (int) ((guideBottom - guideTop) * 0.3);
				
				innerPath = new Path();

				outerPath = new Path();
				outerPath.addRect(new RectF(guideLeft, guideTop, guideRight, guideBottom), Path.Direction.CW);

				typeface = Typeface.create("Helvetica", 0);

				messageOffset = (int) (8.0 * density);
				// Message baseline sits one action text height plus 8 dp below the vertical
				// centre.
				messageY = viewHeight / 2 + actionTextSize + messageOffset;
			}

			synchronized (this) {
				// Stays true outside auto mode or without a monitor, so the gyro icon shows as on
				// in those cases.
				boolean steady = true;

				if (cameraMode == 0) {
					if (orientationMonitor != null) {

						steady = orientationMonitor.isSteady();

						// Starts a countdown only when steady and both pitch and roll are past
						// their thresholds. Losing any one condition cancels the timer and
						// discards the countdown, so a fresh one starts from the beginning.
						if (steady && pitch >= 64.0f && roll >= 46.0f) {
							if (countdown == null) {
								countdown = new CaptureCountdown(countdownListener);
							}
						} else if (countdown != null){	
							countdown.timer.cancel();				
							countdown = null;							 	
						}						
					}
				}

				// Icons are laid out right to left with 4 dp gaps. The gyro position uses the
				// focus icon's width, which assumes all icons share one size.
				int lightbulbX = viewWidth - lightbulbOn.getWidth() - (int) (4.0f * density);
				if (pitch >= 64.0f) {
					canvas.drawBitmap(lightbulbOn, lightbulbX, alignOffsetY, paint);
				} else {
					canvas.drawBitmap(lightbulbOff, lightbulbX, alignOffsetY, paint);
				}

				int focusX = lightbulbX - (focusOn.getWidth() + (int) (4.0f * density));
				if (roll >= 46.0f) {
					canvas.drawBitmap(focusOn, focusX, alignOffsetY, paint);
				} else {
					canvas.drawBitmap(focusOff, focusX, alignOffsetY, paint);
				}

				int gyroX = focusX - (focusOn.getWidth() + (int) (4.0f * density));
				if (steady) {
					canvas.drawBitmap(gyroOn, gyroX, alignOffsetY, paint);
				} else {
					canvas.drawBitmap(gyroOff, gyroX, alignOffsetY, paint);
				}

				// When steady but the angles are not yet met, only the icons are drawn. When not
				// steady, drawing continues to the guidance section.
				if (steady) {
					if (!(roll >= 46.0f && pitch >= 64.0f)) {						
						return;
					}
				}

				if (hasGuidance) {

					// Throw away clearly incorrect points

					// TopLeft
					int tlCount = 0;
					// Zero coordinates are excluded, so corners cleared by updateCorners never
					// count toward the four quadrants.
					if (this.corners.topLeft.x > 0 && this.corners.topLeft.y > 0 && (this.corners.topLeft.x <= guideRect.left && this.corners.topLeft.y <= guideRect.top)) {
						tlCount++;
					}

					// BottomLeft
					int blCount = 0;
					if (this.corners.bottomLeft.x > 0 && this.corners.bottomLeft.y > 0 && (this.corners.bottomLeft.x <= guideRect.left && this.corners.bottomLeft.y >= guideRect.bottom)) {
						blCount++;
					}

					// TopRight
					int trCount = 0;
					if (this.corners.topRight.x > 0 && this.corners.topRight.y > 0 && (this.corners.topRight.x >= guideRect.right && this.corners.topRight.y <= guideRect.top)) {
						trCount++;
					}

					// BottomRight
					int brCount = 0;
					if (this.corners.bottomRight.x > 0 && this.corners.bottomRight.y > 0 && (this.corners.bottomRight.x >= guideRect.right && this.corners.bottomRight.y >= guideRect.bottom)) {
						brCount++;
					}

					// Each angle is measured at the first point between its two neighbours on the
					// quadrilateral.
					double topLeftAngle = CornerTracker.cornerAngle(this.corners.topLeft, this.corners.topRight, this.corners.bottomLeft);
					double topRightAngle = CornerTracker.cornerAngle(this.corners.topRight, this.corners.topLeft, this.corners.bottomRight);
					double bottomLeftAngle = CornerTracker.cornerAngle(this.corners.bottomLeft, this.corners.topLeft, this.corners.bottomRight);
					double bottomRightAngle = CornerTracker.cornerAngle(this.corners.bottomRight, this.corners.topRight, this.corners.bottomLeft);

					// Accept or reject the corners we have. Thresholds are set that 4 corners need to exist in 4 quadrants in relation
					// to the previously represented guide box, and that the angles between the corner points are approximately 90 degrees.
					if (tlCount + blCount + trCount + brCount != 4 || topLeftAngle < 85.0 || topLeftAngle > 95.0 || topRightAngle < 85.0 || topRightAngle > 95.0 || bottomRightAngle < 85.0
							|| bottomRightAngle > 95.0 || bottomLeftAngle < 85.0 || bottomLeftAngle > 95.0) {

						setContentDescription(alignCheckText);
						
						// In manual mode, or in auto mode with no countdown, nothing else is drawn
						// on rejection. With a running countdown, the cancel hint is shown, and
						// the countdown digits are drawn just below.
						if (cameraMode == 1 || (cameraMode == 0 && countdown == null)) {
							// Nothing more to draw until the corners line up
							return;
						} else {
							if (cameraMode == 0) {
								applyCancelPaint();
								canvas.drawText(cancelText, viewWidth / 2.0f, messageY, paint);
							}							
						}
					}

					if (cameraMode == 0 && countdown != null) {
						applyCountdownPaint();
						canvas.drawText(String.format(Locale.US, "%d", countdown.secondsLeft), viewWidth / 2.0f, viewHeight / 2.0f - messageOffset, paint);
					}
					
					// Highlight the check outline if it fits within certain parameters
					if (tlCount + blCount + trCount + brCount == 4 && topLeftAngle >= 85.0 && topLeftAngle <= 95.0 && topRightAngle >= 85.0 && topRightAngle <= 95.0 && bottomRightAngle >= 85.0
							&& bottomRightAngle <= 95.0 && bottomLeftAngle >= 85.0 && bottomLeftAngle <= 95.0) {

						// Tell user to press capture
						setContentDescription(cameraMode == 0 ? autoMessage : manualMessage);
						
						String tmpMessage = message;
						// The message is only drawn once a countdown is running, a photo has been
						// taken, or round corners are configured.
						if (tmpMessage.length() > 0 && (countdown != null || config.useRoundCorners || photoTaken)) {
							applyMessagePaint();
							canvas.drawText(tmpMessage, viewWidth / 2.0f, messageY, paint);
						}

						// Draw the mode icon
						if (modeIcon != null && countdown == null) {
							if (config.useRoundCorners || photoTaken) {
								canvas.drawBitmap(modeIcon, viewWidth / 2.0f - modeIcon.getWidth() / 2.0f, viewHeight / 2.0f - modeIcon.getHeight() - messageOffset, paint);
							}
						}

						paint.setColor(cornerFillColor);
						paint.setStyle(Paint.Style.FILL);
						
						// Clipping out the detected quadrilateral makes the fill cover the guide
						// area everywhere except inside the check. The clip is not restored, so
						// later drawing in this pass is also excluded from the check interior.
						innerPath.reset();
						innerPath.moveTo(this.corners.topLeft.x, this.corners.topLeft.y);
						innerPath.lineTo(this.corners.topRight.x, this.corners.topRight.y);
						innerPath.lineTo(this.corners.bottomRight.x, this.corners.bottomRight.y);
						innerPath.lineTo(this.corners.bottomLeft.x, this.corners.bottomLeft.y);
						innerPath.lineTo(this.corners.topLeft.x, this.corners.topLeft.y);
						innerPath.close();						
						canvas.clipPath(innerPath, Region.Op.DIFFERENCE);
						
						canvas.drawPath(outerPath, paint);
						
						paint.setColor(cornerStrokeColor);

						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(strokeWidth);

						// The outline is pushed outward by half the stroke width. This keeps the
						// stroke outside the clipped-out interior, so it stays fully visible.
						float halfStroke = strokeWidth / 2.0f;
						innerPath.reset();
						innerPath.moveTo(this.corners.topLeft.x - halfStroke, this.corners.topLeft.y - halfStroke);
						innerPath.lineTo(this.corners.topRight.x + halfStroke, this.corners.topRight.y - halfStroke);
						innerPath.lineTo(this.corners.bottomRight.x + halfStroke, this.corners.bottomRight.y + halfStroke);
						innerPath.lineTo(this.corners.bottomLeft.x - halfStroke, this.corners.bottomLeft.y + halfStroke);
						innerPath.lineTo(this.corners.topLeft.x - halfStroke, this.corners.topLeft.y - halfStroke);
						innerPath.close();

						canvas.drawPath(innerPath, paint);
					} else {
						// Reached only when the corners were rejected. Paint state is left from
						// applyCancelPaint, so only colour and size are changed here.
						if (cameraMode == 0 && countdown != null) {
							paint.setColor(Color.YELLOW);
							paint.setTextSize(countdownTextSize);
							canvas.drawText(String.format(Locale.US, "%d", countdown.secondsLeft), viewWidth / 2.0f, viewHeight / 2.0f - messageOffset, paint);
						}
					}					
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDraw(canvas);
	}

	/**
	 * Overrides the onMeasure function to size the view the same as the preview
	 * that it sits on top of.
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored; the view always takes the preview size captured in
		// initialize.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * Handles touch events on the view. This is used when the app is in manual capture mode
	 * and the user touches the screen to both capture and focus the camera.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		// The touch is still consumed while disabled, so it never reaches views underneath.
		if (!touchEnabled) {
			return true;
		}

		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			touchDown.x = (int) event.getX();
			touchDown.y = (int) event.getY();
			break;
		}

		case MotionEvent.ACTION_UP: {
			// A tap must start inside the guide area and move no more than 12 dp in either axis.
			// At density 3 that is 36 px.
			if (touchDown.x > guideLeft && touchDown.x < guideRight && touchDown.y > guideTop && touchDown.y < guideBottom && Math.abs(touchDown.x - (int) event.getX()) <= 12.0f * density
					&& Math.abs(touchDown.y - (int) event.getY()) <= 12.0f * density) {
				// Touch is disabled right away so a second tap cannot trigger another capture
				// until setEnableTouch is called.
				touchEnabled = false;
				showTakingPicture();
				performClick();
				activity.focusOnTouch(event);
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			touchDown.x = 0;
			touchDown.y = 0;
			break;
		}
		}

		return true;
	}

	@Override
	public final boolean performClick() {
		super.performClick();
		return true;
	}

	/**
	 * Called when a capture countdown successfully completes.
	 */
	public final DepositModel.DepositListener countdownListener = new DepositModel.DepositListener() {		
		@Override
		public void onCountdownFinished() {
			// Clears the countdown under the lock that onDraw and setCameraMode use, so neither of
			// them tries to cancel a finished timer.
			synchronized (CameraOverlay.this) {
				countdown = null;
			}
			showTakingPicture();
			stopOrientation();
			// Focusing and capture are posted to the main thread rather than run on the calling thread.
			AppExecutors.getInstance().executor.execute(new Runnable() {
				@Override
				public void run() {
					activity.focusOnTouch(null);	
				}				
			});			
		}
	};

	/**
	 * Sets the current camera view mode, which changes the way the UI appears
	 * with additional text, icons or animation.
	 * 
	 * @param mode 0 = auto, 1 = manual, 2 = pause
	 */
	public void setCameraMode(int mode) {
		switch (mode) {
			case 0:
				hasGuidance = true;
				message = activity.getResources().getString(R.string.rdc_camera_auto_message);
				modeIcon = IconLoader.loadBitmap(activity, R.drawable.rdc_hold_steady, (int) (64.0f * density), (int) (64.0f * density));
				touchEnabled = false;
				startOrientation();
				break;
	
			case 1:
				hasGuidance = true;
				message = activity.getResources().getString(R.string.rdc_camera_manual_message);
				modeIcon = IconLoader.loadBitmap(activity, R.drawable.rdc_touch_app, (int) (64.0f * density), (int) (64.0f * density));
				touchEnabled = true;
				stopOrientation();
				break;
	
			case 2:
				// Pausing from auto mode keeps the guidance and the message. The check reads the
				// previous mode, so cameraMode must only be assigned after this switch.
				if (cameraMode != 0) {
					hasGuidance = false;
					message = "";
				}
				touchEnabled = false;
				stopOrientation();
				break;
		}
		
		// Unknown modes still get stored here and reset photoTaken, though they change nothing
		// else.
		cameraMode = mode;
		photoTaken = false;
		
		// Every mode change cancels a running countdown, so switching modes never carries a
		// capture into the new mode.
		synchronized (this) {
			if (countdown != null) {				
				countdown.timer.cancel();
				countdown = null;
			}
		}		
		
		invalidate();
	}

	/**
	 * Re-enables touches on the view for manual image capture.
	 */
	public void setEnableTouch() {
		touchEnabled = true;
	}
}
