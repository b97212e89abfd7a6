package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Segmint offers: whether they are shown, and the offer zone of the accounts page.
 */
public class SegmintConfiguration {

    /** One page's offer zone and the most offers to show there (all when null). */
    public static class PageMap {
        public String zoneId;
        public Integer maxCount;
    }

    public boolean enabled;
    public PageMap accountsPageMap;
}
