package com.banking.bankinglibrary.model.JSON;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A configured text in several languages, keyed by language code ("en", "es").
 */
public class LocalizationLabel {

    public Map<String, String> labels = new HashMap<>();

    /** The text for the locale's language, else the default text. */
    public String getStringForLocale(Locale locale) {
        String text = locale == null ? null : labels.get(locale.getLanguage());
        return text != null ? text : getStringForDefaultLocale();
    }

    /** The English text, else any configured one. */
    public String getStringForDefaultLocale() {
        String text = labels.get("en");
        if (text == null && !labels.isEmpty()) {
            text = labels.values().iterator().next();
        }
        return text;
    }

    /** The text for the device's locale. */
    public String getString() {
        return getStringForLocale(Locale.getDefault());
    }

    public boolean isEmpty() {
        return labels.isEmpty();
    }
}
