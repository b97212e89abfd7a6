/*
 * Runs the analyzer on the preview bitmap with the chosen contrast and collects its error keys
 * into the caller's list. The back side passes a rectangle of the item's width and height, the
 * front side passes null, and the full frame rectangle always goes along. The images are restored
 * from the result only when the list stays empty.
 */
package com.alvetec.rdcframework.activities;

import android.graphics.Rect;

import com.alvetec.rdcframework.model.DepositModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import threading.AppExecutors;

/**
 * Makes the black and white image again with the contrast chosen on the slider and shows it.
 */
public final class ImageAnalysisTask implements Runnable {
    public final CameraActivity activity;
    /** Filled with the analyzer's error keys. */
    public final ArrayList results;
    public final float contrast;

    public ImageAnalysisTask(CameraActivity activity, ArrayList results, float contrast) {
        this.activity = activity;
        this.results = results;
        this.contrast = contrast;
    }

    @Override
    public void run() {
        try {
            if (activity.previewBitmap == null) {
                // With no preview the list is left untouched and nothing is shown.
                return;
            }
            JSONObject result = activity.vipLibrary.analyzeImage(activity.previewBitmap,
                    activity.imageSide == DepositModel.RDCImageSide.FRONT ? null
                            : new Rect(0, 0, activity.depositItem.width, activity.depositItem.height),
                    activity.fullRectF, contrast);
            JSONArray errors = result.getJSONArray("errors");
            for (int i = 0; i < errors.length(); i++) {
                results.add(errors.getString(i));
            }
            // The whole list is checked, so keys it held before this run also block the update.
            if (results.isEmpty()) {
                CameraActivity.restoreImages(activity, result);
                // The view is updated through the same executor the model uses for main-thread
                // callbacks.
                AppExecutors.getInstance().executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        activity.zoomImage.setImageBitmap(activity.bwBitmap);
                    }
                });
            }
        } catch (Exception e) {
            // A failure is only logged, and the list may already hold some of the keys.
            e.printStackTrace();
        }
    }
}
