package com.banking.bankinglibrary.activities;

/**
 * The capture screen used without on-device processing (KEY_IS_VERTIFY false): the same camera
 * screen, whose picture goes to the review as taken.
 */
public class MiSnapActivity extends CameraActivity {
}
