/*
 * Predicate over string keys that is true for any key containing updatedUsername, so keys with a
 * prefix or suffix also match.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.function.Predicate;

public final class UpdatedUsernameMatcher implements Predicate {

    public final UsernameUpdateFragment owner;

    public UpdatedUsernameMatcher(final UsernameUpdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(Object o) {
        // Elements that are not strings make this cast throw.
        String key = (String) o;
        return key.contains("updatedUsername");
    }
}
