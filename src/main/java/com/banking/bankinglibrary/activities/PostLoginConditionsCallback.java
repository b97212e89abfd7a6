/*
 * A single-method callback that hands over a PostLoginConditionsActivity once it is ready.
 */
package com.banking.bankinglibrary.activities;

public interface PostLoginConditionsCallback {
    void onPostLoginConditionsReady(PostLoginConditionsActivity result);
}
