/*
 * Runs the menu option at the clicked position against the menu's host, then tells the host that
 * an option was selected.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import handlers.MenuOption;

public final class OptionSelectListener implements AdapterView.OnItemClickListener {

    public final OptionsMenu owner;

    public OptionSelectListener(final OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions past the end of options and null entries are ignored, so neither call is made
        // for them.
        if (position < owner.options.size()) {
            final MenuOption option = (MenuOption) owner.options.get(position);
            if (option != null) {
                option.execute(owner.host);
                owner.host.handleOptionSelected();
            }
        }
    }

}
