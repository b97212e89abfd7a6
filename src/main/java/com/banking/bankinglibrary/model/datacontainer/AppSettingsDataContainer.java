package com.banking.bankinglibrary.model.datacontainer;

/**
 * The customer's app settings (AppSettingsRequest); null until they have been loaded.
 */
public class AppSettingsDataContainer {

    private static AppSettingsDataContainer instance;

    /** The Reg DD footnote shown under the account list and in Quick Balance. */
    public String regDDText;

    public static AppSettingsDataContainer getInstance() {
        return instance;
    }

    public static void setInstance(AppSettingsDataContainer settings) {
        instance = settings;
    }

    public String getRegDDText() {
        return regDDText;
    }
}
