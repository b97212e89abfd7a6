package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.List;
import java.util.Map;

/**
 * The alert types offered by default, per account category and per account type.
 */
public class AlertsConfiguration {

    public Map<String, List<String>> alertsByCategory;
    public Map<String, List<String>> alertsByAccountType;

    public Map<String, List<String>> getAlertsByCategory() {
        return alertsByCategory;
    }

    public Map<String, List<String>> getAlertsByAccountType() {
        return alertsByAccountType;
    }
}
