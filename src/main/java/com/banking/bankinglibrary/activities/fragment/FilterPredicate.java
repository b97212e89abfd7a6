/*
 * Predicate whose test depends on kind, with the compared value held in operand. Kind 0 accepts
 * strings contained in an SSOBrowserFragment's current URL, and kind 1 accepts recipients that
 * isSameRecipient matches to a given container. Any other kind accepts strings equal to operand,
 * ignoring case.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;

public final class FilterPredicate implements java.util.function.Predicate {
    public final int kind;
    public final java.lang.Object operand;

    public FilterPredicate(java.lang.Object val, int kind) {
        super();
        this.kind = kind;
        this.operand = val;
    }

    @Override
    public final boolean test(java.lang.Object obj) {
        boolean filterResult = false;
        switch (this.kind) {
            case 0: {
                java.lang.String username = (java.lang.String) obj;
                SSOBrowserFragment ssoFragment = (SSOBrowserFragment) this.operand;
                // Without a current URL nothing matches. Both sides are lower-cased with
                // Locale.ROOT, so the result does not depend on the device language; for example,
                // "Login" matches a URL containing "LOGIN".
                if (ssoFragment.currentUrl != null) {
                    java.util.Locale english = java.util.Locale.ROOT;
                    String origin = ssoFragment.currentUrl;
                    String origin_lower = origin.toLowerCase(english);
                    String val_lower = username.toLowerCase(english);
                    boolean contains = origin_lower.contains(val_lower);
                    filterResult = contains;
                }
                return filterResult;
            }
            case 1: {
                IntraFIRecipientDataContainer received = (IntraFIRecipientDataContainer) obj;
                IntraFIRecipientDataContainer me = (IntraFIRecipientDataContainer) this.operand;
                // The fixed operand is passed first and the tested recipient second.
                return IntraFIRecipientsDataContainer.isSameRecipient(me, received);
            }
            default: {
                java.lang.String received = (java.lang.String) obj;
                String my = (java.lang.String) this.operand;
                return my.equalsIgnoreCase(received);
            }
        }
    }
}
