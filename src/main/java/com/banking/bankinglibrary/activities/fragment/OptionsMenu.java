package com.banking.bankinglibrary.activities.fragment;

import java.util.List;

import handlers.MenuOption;

/**
 * A list of menu options offered on behalf of a host, which is told when one of them has run.
 */
public class OptionsMenu {

    public interface Host {
        void handleOptionSelected();
    }

    public final Host host;
    public final List<MenuOption> options;

    public OptionsMenu(Host host, List<MenuOption> options) {
        this.host = host;
        this.options = options;
    }
}
