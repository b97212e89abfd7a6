package deposit;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Helpers for the error message names and for the comma-separated lists stored in the database.
 */
public final class DepositErrorUtils {

    /**
     * Keys are error values and values are string resource names. Most are identical, except
     * MICRLocate, which maps to a side-specific name.
     */
    public static final HashMap<String, String> frontErrorMessages = new HashMap<>();
    public static final HashMap<String, String> backErrorMessages;

    static {
        // Build the map of front check error messages
        frontErrorMessages.put("OutOfMemory", "OutOfMemory");
        frontErrorMessages.put("SystemError", "SystemError");
        frontErrorMessages.put("ConnectionError", "ConnectionError");
        frontErrorMessages.put("FramingError", "FramingError");
        frontErrorMessages.put("FoldedCorners", "FoldedCorners");
        frontErrorMessages.put("TooDark", "TooDark");
        frontErrorMessages.put("TooLight", "TooLight");
        frontErrorMessages.put("BelowMinSize", "BelowMinSize");
        frontErrorMessages.put("AboveMaxSize", "AboveMaxSize");
        frontErrorMessages.put("UndersizedImage", "UndersizedImage");
        frontErrorMessages.put("OversizedImage", "OversizedImage");
        frontErrorMessages.put("SpotNoise", "SpotNoise");
        frontErrorMessages.put("CropError", "CropError");
        frontErrorMessages.put("OutOfFocus", "OutOfFocus");
        frontErrorMessages.put("MICRLocate", "FrontMICRLocate");
        frontErrorMessages.put("DupSuspectUsability", "DupSuspectUsability");
        frontErrorMessages.put("DateUsability", "DateUsability");
        frontErrorMessages.put("SignatureUsability", "SignatureUsability");
        frontErrorMessages.put("PayeeUsability", "PayeeUsability");
        frontErrorMessages.put("PayorUsability", "PayorUsability");
        frontErrorMessages.put("MICRUsability", "MICRUsability");
        frontErrorMessages.put("CARUsability", "CARUsability");

        // Build the map of back check error messages
        backErrorMessages = new HashMap<>();
        backErrorMessages.put("OutOfMemory", "OutOfMemory");
        backErrorMessages.put("SystemError", "SystemError");
        backErrorMessages.put("ConnectionError", "ConnectionError");
        // KeyValidation, RearEndorsement, OutOfScale and EndorsementUsability appear only for the
        // back. The front-only usability checks appear only in the front map.
        backErrorMessages.put("KeyValidation", "KeyValidation");
        backErrorMessages.put("FramingError", "FramingError");
        backErrorMessages.put("FoldedCorners", "FoldedCorners");
        backErrorMessages.put("TooDark", "TooDark");
        backErrorMessages.put("TooLight", "TooLight");
        backErrorMessages.put("BelowMinSize", "BelowMinSize");
        backErrorMessages.put("AboveMaxSize", "AboveMaxSize");
        backErrorMessages.put("UndersizedImage", "UndersizedImage");
        backErrorMessages.put("OversizedImage", "OversizedImage");
        backErrorMessages.put("SpotNoise", "SpotNoise");
        backErrorMessages.put("CropError", "CropError");
        backErrorMessages.put("OutOfFocus", "OutOfFocus");
        backErrorMessages.put("MICRLocate", "BackMICRLocate");
        backErrorMessages.put("RearEndorsement", "RearEndorsement");
        backErrorMessages.put("OutOfScale", "OutOfScale");
        backErrorMessages.put("EndorsementUsability", "EndorsementUsability");
    }

    /**
     * Returns a comma-separated version of this list.
     * @param list The list of strings to join.
     * @return The comma-separated list, delimited <em>without</em> spaces.
     */
    public static String joinList(ArrayList<String> list) {
        // Items that contain commas cannot be split back apart by splitList.
        return TextUtils.join(",", list);
    }

    /**
     * Returns an {@link ArrayList} of strings, retrieved from the given comma-separated list.
     * @param separatedList The comma-separated list of strings delimited <em>without spaces</em>.
     * @return The list of strings, empty for a null or empty input.
     */
    public static ArrayList<String> splitList(String separatedList) {
        ArrayList<String> list = new ArrayList<>();
        if ((separatedList != null) && (separatedList.length() != 0)) {
            // The -1 limit keeps trailing empty fields: "a,,b," gives ["a","","b",""]. Null or ""
            // gives an empty list, not [""].
            list.addAll(Arrays.asList(separatedList.split(",", -1)));
        }
        return list;
    }

    /**
     * Returns the user-readable message for the given error from the string resources.
     *
     * @param context The context used to access the resources.
     * @param value The error value on the side (front or back).
     * @param front Whether the error is on the front or back of the check.
     * @return The error message, if found, else an empty string.
     */
    public static String errorMessage(Context context, String value, boolean front) {
        String packageName = context.getPackageName();
        String name;
        // Map the error to its resource name for the given side
        HashMap<String, String> messages = (front ?
                frontErrorMessages :
                backErrorMessages
        );
        // An unknown value falls back to the SystemError resource rather than returning empty
        // text.
        String messageName = messages.get(value);
        if (messageName == null) {
            messageName = "SystemError";// Default to system error if missing
        }
        // Get the resource id from the name found above
        int nameID = context.getResources().getIdentifier(messageName, "string", packageName);
        if (nameID > 0) {
            // Load string after getting the identifier
            name = context.getResources().getString(nameID);

            // Keep only the text before the separator, if present
            if (name.contains(" - ")) {
                // "Too dark - retake" becomes "Too dark". Only the first separator matters.
                name = name.substring(0, name.indexOf(" - "));
            }
        } else {
            // No such resource
            name = "";
        }
        return name;
    }

    /**
     * Checks if the given error string represents a usability error.
     *
     * @param value The error to check.
     * @return {@code true} for usability errors, and {@code false} otherwise.
     */
    public static boolean isUsabilityError(String value) {
        // All usability error names end with the string "Usability".
        return value.endsWith("Usability");
    }
}
