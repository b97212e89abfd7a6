/*
 * Turns one string into a bulleted line; for example abc becomes a bullet, a space, abc and a
 * newline. Any input that is not a String throws ClassCastException.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.function.Function;

public final class BulletPrefixFunction implements Function {
    @Override
    public final Object apply(Object object) {
        String str = (String)object;
        return "\u2022 " + str + "\n";
    }
}
