/*
 * Each entry is filled through setters and has no getters, so its fields are read only by Simple
 * XML, which writes each set field as an element under the globalLog root. No request type is set
 * here.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One analytics log entry sent to the global log service (GlobalLogRequest).
 */
@Root(name = "globalLog", strict = false)
public class GlobalLogInfoObj extends BaseInfoObj {

    @Element(name = "eventId", required = false)
    private String eventId;

    @Element(name = "action", required = false)
    private String action;

    @Element(name = "featureName", required = false)
    private String featureName;

    /**
     * A primitive boolean is never null, so the success element is always written, as false when
     * unset, while the string fields are left out as long as they are null.
     */
    @Element(name = "success", required = false)
    private boolean success;

    @Element(name = "locale", required = false)
    private String locale;

    /**
     * Stored as given; no URL format is checked here.
     */
    @Element(name = "url", required = false)
    private String url;

    @Element(name = "linkName", required = false)
    private String linkName;

    @Element(name = "landingPage", required = false)
    private String landingPage;

    @Element(name = "message", required = false)
    private String message;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
