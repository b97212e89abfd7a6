/*
 * Predicate that compares an element with a target string: in mode 0 it compares a ListItem's id,
 * and in any other mode a Map.Entry's value.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.Map;
import java.util.function.Predicate;

import items.ListItem;

public final class IdOrValueMatcher implements Predicate {
    public final int mode;
    public final String target;
    public IdOrValueMatcher(String target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean test(Object t) {
        // The element's type must fit the mode, or the cast throws ClassCastException.
        switch(mode) {
            case 0:
                return ((ListItem) t).getId().equals(target);
            default:
                Map.Entry<String, String> entry = (Map.Entry<String, String>)t;
                return entry.getValue().equals(target);
        }
    }
}
