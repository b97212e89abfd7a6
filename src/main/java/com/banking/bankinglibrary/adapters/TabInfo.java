/*
 * Immutable description of one pager tab: its id, title, the fragment class to build and the
 * arguments to build it with.
 */
package com.banking.bankinglibrary.adapters;

import android.os.Bundle;

public final class TabInfo
{
    public final String title;
    public final Class<?> fragmentClass;
    public final Bundle arguments;
    public final int tabId;
    public TabInfo(int tabId, Bundle arguments, Class<?> fragmentClass, String title) {
        this.tabId = tabId;
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
