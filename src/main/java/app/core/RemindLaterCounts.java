package app.core;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Thresholds used by call to non essential prompts
 */
public final class RemindLaterCounts
{
    /**
     * Constants to identify which threshold used of user
     */
    public static final int NEW_USER = 0;
    /**
     * These values select the branch used in loadThresholds.
     */
    public static final int EXISTING_USER = 1;
    public static final int REMIND_LATER = 2;

    /**
     * Number of BillPay events required before prompting
     */
    public static int billPayThreshold;

    /**
     * Number of transfer events required before prompting
     */
    public static int transferThreshold;

    /**
     * Number of RDC events required before prompting
     */
    public static int rdcThreshold;

    /**
     * Number of login events required before prompting
     */
    public static int loginThreshold;

    /**
     * Number of BillPay login club events required before prompting
     */
    public static int billPayClubThreshold;

    /**
     * Number of transfer login club events required before prompting
     */
    public static int transferClubThreshold;

    /**
     * Number of RDC login club events required before prompting
     */
    public static int rdcClubThreshold;

    /**
     * Flag for whether the prompt has already been shown.
     */
    public static boolean promptShown;

    /**
     * Loads the thresholds of various features
     * from configuration.
     * @param userType - type of user, new or existing
     */
    public static void loadThresholds(final int userType)
    {
        // Any other userType leaves every threshold unchanged.
        switch (userType)
        {
            case NEW_USER:
                billPayThreshold = Utils.getInteger(R.integer.New_NumBillPayEventToPrompt);
                transferThreshold = Utils.getInteger(R.integer.New_NumTransferEventToPrompt);
                rdcThreshold = Utils.getInteger(R.integer.New_NumRDCEventToPrompt);
                billPayClubThreshold = Utils.getInteger(R.integer.New_NumBillPayLoginClubEventsToPrompt);
                transferClubThreshold = Utils.getInteger(R.integer.New_NumTransferLoginClubEventToPrompt);
                rdcClubThreshold = Utils.getInteger(R.integer.New_NumRDCLoginClubEventsToPrompt);
                loginThreshold = Utils.getInteger(R.integer.New_NumLoginEventsToPrompt);
                break;

            // Existing users never set the club thresholds, so those fields keep their previous
            // values.
            case EXISTING_USER:
                billPayThreshold = Utils.getInteger(R.integer.Exist_NumBillPayEventToPrompt);
                transferThreshold = Utils.getInteger(R.integer.Exist_NumTransferEventToPrompt);
                rdcThreshold = Utils.getInteger(R.integer.Exist_NumRDCEventToPrompt);
                loginThreshold = Utils.getInteger(R.integer.Exist_NumLoginEventsToPrompt);
                break;

            case REMIND_LATER:
                billPayThreshold = Utils.getInteger(R.integer.RemindLater_NumBillPayEventToPrompt);
                transferThreshold = Utils.getInteger(R.integer.RemindLater_NumTransferEventToPrompt);
                rdcThreshold = Utils.getInteger(R.integer.RemindLater_NumRDCEventToPrompt);
                billPayClubThreshold = Utils.getInteger(R.integer.RemindLater_NumBillPayLoginClubEventsToPrompt);
                transferClubThreshold = Utils.getInteger(R.integer.RemindLater_NumTransferLoginClubEventToPrompt);
                rdcClubThreshold = Utils.getInteger(R.integer.RemindLater_NumRDCLoginClubEventToPrompt);
                loginThreshold = Utils.getInteger(R.integer.RemindLater_NumLoginEventsToPrompt);
                break;
        }
    }
}
