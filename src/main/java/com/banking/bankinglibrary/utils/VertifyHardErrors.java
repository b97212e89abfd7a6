/*
 * Lists the image-check error kinds with priorities 1 to 29 in declaration order. loadUserMessages
 * gives each constant its user message from a string array resource, once per process.
 */
package com.banking.bankinglibrary.utils;

import android.content.Context;

import com.banking.bankinglibrary.R;

public enum VertifyHardErrors {
    TooDark      		(1),
    TooLight     		(2),
    SpotNoise    		(3),
    UndersizedImage 	(4),
    OversizedImage 		(5),
    FoldedCorners 		(6),
    ExcessSkew   		(7),
    BelowMinSize 		(8),
    AboveMaxSize 		(9),
    FrontRecognition	(10),
    BackTooDark         (11),
    BackTooLight        (12),
    OutOfScale 			(13),
    BackUndersizedImage	(14),
    BackOversizedImage	(15),
    BackBelowMinSize	(16),
    BackAboveMaxSize	(17),
    BackRecognition		(18),
    CropError			(19),
    BackCropError		(20),
    SystemError			(21),
    General				(22),
    RearEndorsement		(23),
    MICRLocate			(24),
    BackMICRLocate		(25),
    OutOfFocus          (26),
    UpsideDown          (27),
    FramingError        (28),
    DupSuspectUsability (29);

    private int mIntPriority;
    public String mStrUserErrorMessage;

    public static boolean	  messagesLoaded	= false;

    VertifyHardErrors(int priority)
    {
        mIntPriority   = priority;
    }

    public static void loadUserMessages(Context context) {

        // The guard makes later calls no-ops, so messages keep the resources of the first context,
        // even after its locale changes.
        if (!messagesLoaded) {
            String[] error_user_messages = context.getResources().getStringArray(R.array.error_user_message);

            VertifyHardErrors[] errors = VertifyHardErrors.values();
            // Array index i goes to the constant with ordinal i. A shorter array leaves the
            // remaining messages null; more than 29 entries throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < error_user_messages.length; i++) {
                errors[i].mStrUserErrorMessage = error_user_messages[i];
            }

            messagesLoaded = true;
        }
    }

}
