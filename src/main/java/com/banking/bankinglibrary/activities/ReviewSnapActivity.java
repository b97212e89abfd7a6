package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.ActivityConfig;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.VertifyHardErrors;

/**
 * Shows a check side's image: one just processed (action KEY_PROCESS_IMAGE, the image in
 * KEY_IMAGE_DATA and any processing errors) or the one already held. "Use" keeps the image for the
 * deposit and returns to the deposit form with the side, whether it was processed and its error;
 * "Retake" drops it and opens the camera again.
 */
public class ReviewSnapActivity extends IFSActivityController {

    private int checkSide;
    private boolean processed;
    private VertifyHardErrors hardError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.rdc_review_snap_activity, false, null);
        Intent intent = getIntent();
        checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
        processed = "KEY_PROCESS_IMAGE".equals(intent.getAction());
        if (processed) {
            keepProcessedImage(intent);
            hardError = firstHardError(intent.getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR"));
        } else {
            hardError = (VertifyHardErrors) intent.getSerializableExtra("KEY_VERTIFY_ERRORS");
        }
        ((ImageView) findViewById(R.id.rdc_review_image)).setImageBitmap(ActivityConfig.getCheckImage(checkSide));
        if (hardError != null) {
            VertifyHardErrors.loadUserMessages(this);
            TextView errorView = findViewById(R.id.rdc_review_error);
            errorView.setText(hardError.mStrUserErrorMessage);
            errorView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.rdc_review_use).setOnClickListener(v -> returnToDeposit());
        findViewById(R.id.rdc_review_retake).setOnClickListener(v -> retake());
        // The screen hosts no fragment, so a headless one answers the toolbar's Log Out.
        addSessionFragment(R.id.dynamic_content);
    }

    /** The processed image and its extra image become the side's check image. */
    private void keepProcessedImage(Intent intent) {
        byte[] imageData = intent.getByteArrayExtra("KEY_IMAGE_DATA");
        byte[] additional = intent.getByteArrayExtra("KEY_ADDITIONAL_IMAGE_DATA");
        ActivityConfig.releaseCheckImage(checkSide);
        Bitmap image = imageData == null ? null : BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        if (checkSide == 1002) {
            ActivityConfig.backCheckImage = image;
            ActivityConfig.backImageData = imageData;
            ActivityConfig.backAdditionalImageData = additional;
        } else {
            ActivityConfig.frontCheckImage = image;
            ActivityConfig.frontImageData = imageData;
            ActivityConfig.frontAdditionalImageData = additional;
        }
    }

    /** The error of highest priority (lowest ordinal) among the reported keys. */
    private static VertifyHardErrors firstHardError(String[] keys) {
        VertifyHardErrors first = null;
        if (keys != null) {
            for (String key : keys) {
                for (VertifyHardErrors error : VertifyHardErrors.values()) {
                    if (error.name().equals(key) && (first == null || error.ordinal() < first.ordinal())) {
                        first = error;
                    }
                }
            }
        }
        return first;
    }

    private void returnToDeposit() {
        Intent intent = new Intent(this, DepositCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_CHECK_SIDE", checkSide);
        intent.putExtra("KEY_IMAGE_PROCESSED", processed);
        intent.putExtra("KEY_CHECK_ERROR", hardError != null);
        intent.putExtra("KEY_VERTIFY_ERRORS", hardError);
        startActivity(intent);
        finish();
    }

    private void retake() {
        ActivityConfig.releaseCheckImage(checkSide);
        ActivityConfig.releaseImageData(checkSide);
        Intent intent = new Intent(this, ActivityConfig.isVertify ? CameraActivity.class : MiSnapActivity.class);
        intent.putExtra("KEY_CHECK_SIDE", checkSide);
        intent.putExtra("KEY_IS_VERTIFY", ActivityConfig.isVertify);
        startActivity(intent);
        finish();
    }
}
