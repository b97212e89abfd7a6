/*
 * Runs the image check for a photo captured in CameraActivity and then passes the outcome to a UI
 * step. It calls analyzeImage on the preview bitmap and collects any "errors" strings into the
 * results list. It restores images only when that list stays empty. A nested Runnable posted to
 * the AppExecutors executor then dismisses the loading dialog. For the front side, or whenever
 * errors came back, it shows the preview with its buttons and lists the errors in an alert; a
 * clean back image finishes capture directly. An exception during analysis dismisses the dialog
 * and returns to the camera view.
 */
package com.alvetec.rdcframework.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.utility.EventManager;

import deposit.DepositErrorUtils;
import dialogs.LoadingDialog;
import threading.AppExecutors;
import app.deposit.ui.ThemeColors;
import app.deposit.ui.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks the captured image for errors, then shows the preview and any reported error messages.
 */
public final class ImageProcessingTask implements Runnable {
    /**
     * The list the caller passes in is cleared and refilled by run, so the caller sees the same
     * error strings afterwards.
     */
    public final ArrayList results;
    public final LoadingDialog loadingDialog;
    public final CameraActivity activity;
    public ImageProcessingTask(CameraActivity activity, ArrayList results, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.results = results;
        this.loadingDialog = loadingDialog;
    }
    @Override
    public final void run() {
        // Copied to a final local so the posted Runnable below can read it after run returns.
        final ArrayList finalResults = this.results;
        CameraActivity cameraActivity = this.activity;
        try {
            // With no preview bitmap nothing is analysed and nothing is posted to the executor.
            if (cameraActivity.previewBitmap != null) {
                finalResults.clear();
                // The front image is analysed without a crop rectangle. The back image is limited
                // to a rectangle from the origin to the deposit item's stored size; for example, a
                // width of 1200 and a height of 540 give Rect(0, 0, 1200, 540).
                JSONObject result = cameraActivity.vipLibrary.analyzeImage(cameraActivity.previewBitmap,
                        cameraActivity.imageSide == DepositModel.RDCImageSide.FRONT ? null :
                                new Rect(0, 0, cameraActivity.depositItem.width, cameraActivity.depositItem.height)
                        , cameraActivity.fullRectF, 0.5f);
                // A result without an "errors" key is treated the same as an empty error array.
                JSONArray errors = result.has("errors") ? result.getJSONArray("errors") : null;
                if (errors != null) {
                    for (int i = 0; i < errors.length(); i++) {
                        finalResults.add(errors.getString(i));
                    }
                }

                // Images are restored only for a clean result, so a failed capture leaves the
                // stored images untouched.
                if (finalResults.size() == 0) {
                    CameraActivity.restoreImages(cameraActivity, result);
                }
                // The color bitmap is preferred for the scaled preview; the preview bitmap is used
                // only when no color bitmap exists.
                final Bitmap sourceBitmap = cameraActivity.colorBitmap == null ? cameraActivity.previewBitmap : cameraActivity.colorBitmap;
                AppExecutors.getInstance().executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The front side always gets a preview, while the back side gets one only
                        // when errors were reported.
                        if (activity.imageSide == DepositModel.RDCImageSide.FRONT || finalResults.size() > 0) {
                            try {
                                if (activity.bwBitmap != null) {
                                    activity.showPreview(activity.bwBitmap);
                                } else {
                                    float density = ThemeColors.getScreenDensity(activity);
                                    // Fit the preview to the screen width without scaling it up
                                    float scale = ThemeColors.getScreenSize(activity).x * density / sourceBitmap.getWidth();
                                    // Clamping keeps small images at their own size; for example,
                                    // a screen width of 1080 at density 2 and a bitmap width of
                                    // 1600 give 1.35, which becomes 1.
                                    if (scale > 1) {
                                        scale = 1;
                                    }

                                    final int width;
                                    // Casting to int truncates; for example, a 3000x1400 bitmap at
                                    // scale 0.72 becomes 2160x1008.
                                    width = (int) (sourceBitmap.getWidth() * scale);
                                    final int height = (int) (sourceBitmap.getHeight() * scale);
                                    // This scales sourceBitmap using its own dimensions.
                                    activity.showPreview(Bitmap.createScaledBitmap(sourceBitmap, width, height, false));
                                }
                                // The listeners are set again on every run, and each call replaces
                                // the listener bound by the previous capture.
                                activity.infoPreviewButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.openInstructions(RDCInstructionKind.PREVIEW);
                                    }
                                });
                                activity.deleteButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventManager.logEvent(EventManager.RDCUserEvents.takePhotosDelete);
                                        // Deleting returns to the camera view so the side can be
                                        // photographed again.
                                        activity.showCameraView(true);
                                    }
                                });
                                activity.acceptButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventManager.logEvent(EventManager.RDCUserEvents.takePhotosAccept);
                                        // Accepting hands off to finishCapture; for the front side
                                        // this is the only way forward from a clean preview.
                                        CameraActivity.finishCapture(activity);
                                    }
                                });
                            }
                            catch (Exception e) {
                            }
                        }

                        // Runs even if building the preview threw, because that exception is
                        // caught inside the block above.
                        if (finalResults.size() > 0) {
                            String packageName = activity.getPackageName();
                            StringBuilder allErrors = new StringBuilder();

                            // Each error string is looked up in the front or back message table,
                            // depending on the side. An unknown string falls back to the
                            // "SystemError" resource name. getIdentifier returns 0 when no string
                            // resource matches, so such errors are left out of the message.
                            for (Object error1 : finalResults) {
                                String error = (String) error1;
                                int viewId = -1;
                                String errorKey;
                                errorKey = DepositErrorUtils.frontErrorMessages.get(error);


                                String errorKeyBack;
                                errorKeyBack = DepositErrorUtils.backErrorMessages.get(error);

                                if (activity.imageSide == DepositModel.RDCImageSide.FRONT)
                                    viewId = activity.getResources().getIdentifier(errorKey != null ? errorKey : "SystemError", "string", packageName);
                                else
                                    viewId = activity.getResources().getIdentifier(errorKeyBack != null ? errorKeyBack : "SystemError", "string", packageName);
                                if (viewId > 0) {
                                    String errorText = activity.getResources().getString(viewId);

                                    // Each message ends with a line break, and the list is then
                                    // followed by a blank line and the retake prompt, all parsed
                                    // by Html.fromHtml in legacy mode.
                                    allErrors.append(String.format("%s<br />", errorText));
                                }
                            }
                            allErrors.append("<br />");
                            allErrors.append(activity.getResources().getString(R.string.rdc_take_new_photo));
                            Spanned messages;
                            messages = Html.fromHtml(allErrors.toString(), Html.FROM_HTML_MODE_LEGACY);

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getResources().getString(R.string.rdc_error));
                            builder.setMessage(messages);
                            builder.setIcon(ViewUtils.getTintedDrawable(activity, R.drawable.rdc_caution, activity.themeHelper.getWarningColor(activity)));
                            // The dialog cannot be cancelled, so the OK button is the only way
                            // out, and it returns to the camera view.
                            builder.setCancelable(false);
                            builder.setPositiveButton(activity.getResources().getString(R.string.rdc_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    activity.showCameraView(true);
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (activity.imageSide == DepositModel.RDCImageSide.BACK)
                            CameraActivity.finishCapture(activity);
                    }
                });
            }
        } catch (Exception ignore) {
            // Covers analysis and JSON errors such as a non-string entry in "errors"; the posted
            // Runnable dismisses the dialog and reopens the camera.
            ignore.printStackTrace();
            AppExecutors.getInstance().executor.execute(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    activity.showCameraView(true);
                }
            });
        }
    }
}
