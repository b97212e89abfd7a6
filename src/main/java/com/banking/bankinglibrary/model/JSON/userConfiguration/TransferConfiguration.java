package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transfer settings: the confirmation text, Reg-D counting, the scheduled tab, same-day cutoff
 * times and the loan overpayment options with their labels.
 */
public class TransferConfiguration {

    /** A cutoff time ("HH:mm") for the listed days ("MONDAY", ...). */
    public static class CutoffTimeConfig {
        public List<String> days = new ArrayList<>();
        public String time;
    }

    public LocalizationLabel confirmationMessage = new LocalizationLabel();
    public boolean useTotalTransferCountForRegD;
    public boolean scheduledTransfersEnabled;
    /** Whether expired scheduled transfers get a section header. */
    public boolean showExpiredHeader;
    public List<CutoffTimeConfig> cutoffTimes = new ArrayList<>();
    public LocalizationLabel cutoffMessage = new LocalizationLabel();
    public boolean loanOverpaymentEnabled;
    /** Option names offered for a loan (REGULAR, PRINCIPAL, PAYOFF); REGULAR alone when empty. */
    public List<String> loanOverpaymentOptions = new ArrayList<>();
    /** Label of each option by its name. */
    public Map<String, LocalizationLabel> loanOverpaymentLabels = new HashMap<>();

    public boolean shouldUseTotalTransferCountForRegD() {
        return useTotalTransferCountForRegD;
    }
}
