package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick link settings: the configured link tokens with the page each one opens, and the message
 * shown for an expired link.
 */
public class QuickLinksConfiguration {

    /** One configured link: its token (the link's last path segment), page id and name. */
    public static class QuickLink {
        public String token;
        public String pageId;
        public String linkName;

        public String getToken() {
            return token;
        }

        public String getPageId() {
            return pageId;
        }

        public String getLinkName() {
            return linkName;
        }
    }

    public List<QuickLink> tokens = new ArrayList<>();
    public String expiredLinkErrorMessage;

    public List<QuickLink> getTokens() {
        return tokens;
    }

    public String getExpiredLinkErrorMessage() {
        return expiredLinkErrorMessage;
    }
}
