/*
 * Builds and updates the settings that a MiSnap check-capture screen reads from its launch Intent.
 * prepareCaptureIntent probes the camera once (open, read parameters, release) to learn whether
 * flash and autofocus are usable. It combines that with stored preferences to write job settings
 * JSON, workflow settings JSON and tutorial flags as extras. applyAutoCapture and
 * applyManualCapture later rewrite the capture and torch modes inside the existing job settings
 * extra, and saveCaptureSettings stores the choices returned in a result Intent. The static
 * captureMode field holds the mode most recently set by these methods, and isAutoCaptureMode reads
 * it.
 */
package app.core;

import app.util.PreferenceStore;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.utils.Utils;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiSnapSettings
{
  /**
   * Immutable holder that pairs MiSnap frame check results with blur and glare scores and a
   * steadiness flag.
   */
  public static final class FrameCheckData
  {
    public final int blurScore;
    public final int glareScore;
    public final boolean isSteady;
    public final MiSnapAnalyzerResult.FrameChecks frameChecks;

    public FrameCheckData(MiSnapAnalyzerResult.FrameChecks frameChecks, int blurScore, int glareScore, boolean isSteady)
    {
      this.frameChecks = frameChecks;
      this.blurScore = blurScore;
      this.glareScore = glareScore;
      this.isSteady = isSteady;
    }
  }

  // capture mode last written to the job settings: 1 manual, 2 auto
  public static volatile int captureMode;

  public static boolean isAutoCaptureMode()
  {
    return captureMode == 2;
  }

  /**
   * Parses the job settings JSON already in the intent, sets capture mode 2, and sets torch mode 2
   * when flash is on or 0 otherwise. It then writes the JSON back under the same key. captureMode
   * and the extra change only after every JSON edit succeeds, so a JSONException leaves both as
   * they were.
   */
  public static void applyAutoCapture(Intent intent, boolean isFlashOn)
  {
    try
    {
      final JSONObject jobSettings = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
      jobSettings.remove("MiSnapCaptureMode");
      jobSettings.put("MiSnapCaptureMode", 2);

      jobSettings.remove("MiSnapTorchMode");
      jobSettings.put("MiSnapTorchMode", isFlashOn ? 2 : 0);

      captureMode = 2;

      intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
    }
    catch (JSONException e)
    {
      Utils.reportError();
    }
  }

  /**
   * Same steps as applyAutoCapture, but sets capture mode 1 in both the JSON and captureMode.
   */
  public static void applyManualCapture(Intent intent, boolean isFlashOn)
  {
    try
    {
      final JSONObject jobSettings = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
      jobSettings.remove("MiSnapCaptureMode");
      jobSettings.put("MiSnapCaptureMode", 1);

      jobSettings.remove("MiSnapTorchMode");
      jobSettings.put("MiSnapTorchMode", isFlashOn ? 2 : 0);

      captureMode = 1;

      intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
    }
    catch (JSONException e)
    {
      Utils.reportError();
    }
  }


  /**
   * Any failure while probing the camera (no camera feature, open failure or another exception)
   * goes to the outer catch and is reported. flashAvailable and supportsAutoFocus then stay false,
   * so the intent is still built, in manual mode and without flash.
   */
  public static void prepareCaptureIntent(FragmentActivity activity, Intent intent, int requestCode)
  {
    boolean isFlashSupported = false;
    boolean flashAvailable = false;
    boolean supportsAutoFocus = false;
    JSONObject jobSettings = new JSONObject();
    Camera camera = null;
    try
    {
      if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
      {
        throw new Exception("MiSnap: Camera Hardware does not exits");
      }

      try
      {
        // The opened camera is released after the probe, or in the outer catch if a later step
        // throws, so the probe never keeps it open.
        camera = Camera.open();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw new Exception("MiSnap: Trouble starting native Camera");
      }

      final Camera.Parameters parameters = camera.getParameters();
      final boolean camera1080P;
      if (parameters != null)
      {
        final List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        final boolean isResolution1080PSupported;
        final boolean isResolution720PSupported;

        if (sizes != null && !sizes.isEmpty())
        {
          // Camera.Size equality compares width and height, so contains matches a listed size with
          // the same dimensions. Either 1920x1080 or 1280x720 is enough to go on to the focus
          // check.
          Camera.Size size1080P = camera.new Size(1920, 1080);
          Camera.Size size720P = camera.new Size(1280, 720);

          isResolution1080PSupported = sizes.contains(size1080P);
          isResolution720PSupported = sizes.contains(size720P);
        }
        else
        {
          isResolution1080PSupported = false;
          isResolution720PSupported = false;
        }

        camera1080P = isResolution1080PSupported || isResolution720PSupported;
      }
      else
      {
        camera1080P = false;
      }

      final boolean cameraAutoFocus;
      // Focus modes are read only when one of those preview sizes exists; otherwise
      // cameraAutoFocus is false and auto capture is never chosen.
      if (camera1080P)
      {
        final Camera.Parameters parameters1 = camera.getParameters();
        boolean supportsAutoMode = false;
        boolean supportsContinuousVideo = false;
        boolean supportsContinuousPicture = false;
        boolean result = false;

        if (parameters1 != null)
        {
          final List<String> supportedFocusModes = parameters1.getSupportedFocusModes();
          if (supportedFocusModes != null)
          {
            final boolean supportsAutoFocus1;
            final boolean supportsAutoFocus2;
            supportsAutoFocus1 = supportedFocusModes.contains("auto");

            // When "auto" is not a listed focus mode, the package manager autofocus feature is
            // used instead. Any one of auto, continuous-video or continuous-picture makes result
            // true.
            if (!supportsAutoFocus1)
            {
              supportsAutoFocus2 = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
            }
            else
            {
              supportsAutoFocus2 = true;
            }

            supportsAutoMode = supportsAutoFocus2;
            supportsContinuousVideo = supportedFocusModes.contains("continuous-video");
            supportsContinuousPicture = supportedFocusModes.contains("continuous-picture");
          }
          if (supportsAutoMode || supportsContinuousVideo || supportsContinuousPicture)
          {
            result = true;
          }

          cameraAutoFocus = result;
        }
        else
        {
          cameraAutoFocus = false;
        }
      }
      else
      {
        cameraAutoFocus = false;
      }

      Camera.Parameters parameters2 = camera.getParameters();
      final String flashMode = parameters2.getFlashMode();
      if (flashMode != null)
      {
        final List<String> supportedFlashModes = parameters2.getSupportedFlashModes();
        // Flash counts as supported when a current flash mode exists and the supported list is
        // non-empty and is not just "off". For example, ["off", "torch"] gives true and ["off"]
        // gives false.
        if (supportedFlashModes != null && !supportedFlashModes.isEmpty() && (supportedFlashModes.size() != 1 || !supportedFlashModes.get(0).equals(android.hardware.Camera.Parameters.FLASH_MODE_OFF)))
        {
          isFlashSupported = true;
        }
      }

      try
      {
        camera.release();
      }
      catch (Exception ignored)
      {
      }

      // These are copied only after every probe step has run, so an exception anywhere above keeps
      // both false.
      flashAvailable = isFlashSupported;
      supportsAutoFocus = cameraAutoFocus;
    }
    catch (Exception e)
    {
      if (camera != null)
      {
        try
        {
          camera.release();
        }
        catch (Exception ignored)
        {
        }
      }
      Utils.reportError();
    }

    try
    {
      // Request code 1001 selects the check front; any other code selects the back.
      jobSettings.put("MiSnapDocumentType", 1001 == requestCode ? "CheckFront" : "CheckBack");

      // auto capture only when the camera allows it and the stored setting asks for it
      int captureModeTemp = 1;
      if (supportsAutoFocus)
      {
        // A missing preference counts as true. For example, with autofocus available and no stored
        // value, captureModeTemp becomes 2.
        captureModeTemp = new PrefsStore(androidx.appcompat.widget.k_2.i0()).readBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", true) ? 2 : 1;
      }

      captureMode = captureModeTemp;

      jobSettings.put("MiSnapCaptureMode", captureMode);
      captureMode = captureMode;

      // only the known torch modes 1 and 2 are passed on, anything else is off
      int flashMode = 0;
      if (PreferenceStore.contains("RDC_flash_mode"))
      {
        switch (PreferenceStore.readInt("RDC_flash_mode"))
        {
          case 1:
            flashMode = 1;
            break;
          case 2:
            flashMode = 2;
            break;
        }
      }
      // With no stored flash mode, or a value other than 1 or 2, the torch mode written is 0.
      jobSettings.put("MiSnapTorchMode", flashMode);

      jobSettings.put("MiSnapAllowScreenshots", 1);
    }
    catch (JSONException e)
    {
      Utils.reportError();
    }
    // Workflow settings are built in their own try, so a JSONException in the job settings block
    // does not stop glare tracking from being set.
    JSONObject workflowSettings = new JSONObject();
    try
    {
      workflowSettings.put("MiSnapTrackGlare", 1);
    }
    catch (JSONException e)
    {
      Utils.reportError();
    }
    // The extras are written even after a reported JSONException, so they carry whatever was put
    // before the failure. Each tutorial flag is true until a false value has been stored.
    intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
    intent.putExtra("MiSnapWorkflowSettings", workflowSettings.toString());
    intent.putExtra("KEY_MISNAP_SUPPORTS_FLASH", flashAvailable);
    intent.putExtra("KEY_MISNAP_AUTO_TUTORIAL", new PrefsStore(androidx.appcompat.widget.k_2.i0()).readBoolean("KEY_MISNAP_AUTO_TUTORIAL", true));
    intent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL", new PrefsStore(androidx.appcompat.widget.k_2.i0()).readBoolean("KEY_MISNAP_MANUAL_TUTORIAL", true));
    intent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", new PrefsStore(androidx.appcompat.widget.k_2.i0()).readBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", true));
  }

  /**
   * Stores the values the capture screen hands back. Each key is written only when the intent has
   * it, so absent keys keep their stored value; a null intent changes nothing.
   */
  public static void saveCaptureSettings(Intent intent)
  {
    if (intent != null)
    {
      if (intent.hasExtra("KEY_MISNAP_MISNAP_AUTO_MODE"))
      {
        new PrefsStore(androidx.appcompat.widget.k_2.i0()).writeBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", intent.getBooleanExtra("KEY_MISNAP_MISNAP_AUTO_MODE", true));
      }
      if (intent.hasExtra("KEY_MISNAP_AUTO_TUTORIAL"))
      {
        new PrefsStore(androidx.appcompat.widget.k_2.i0()).writeBoolean("KEY_MISNAP_AUTO_TUTORIAL", intent.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", true));
      }
      if (intent.hasExtra("KEY_MISNAP_MANUAL_TUTORIAL"))
      {
        new PrefsStore(androidx.appcompat.widget.k_2.i0()).writeBoolean("KEY_MISNAP_MANUAL_TUTORIAL", intent.getBooleanExtra("KEY_MISNAP_MANUAL_TUTORIAL", true));
      }
      if (intent.hasExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL"))
      {
        new PrefsStore(androidx.appcompat.widget.k_2.i0()).writeBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", intent.getBooleanExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", true));
      }
      if (intent.hasExtra("KEY_MISNAP_FLASH_MODE"))
      {
        // Limits the value as prepareCaptureIntent does: 1 and 2 are kept and anything else is
        // stored as 0, so 5 becomes 0.
        int flashMode = intent.getIntExtra("KEY_MISNAP_FLASH_MODE", 0);
        int flash = 0;
        switch (flashMode)
        {
          case 1:
            flash = 1;
            break;
          case 2:
            flash = 2;
            break;
        }
        PreferenceStore.writeInt(flash, "RDC_flash_mode");
      }
    }
  }
}
