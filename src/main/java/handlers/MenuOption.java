package handlers;

import com.banking.bankinglibrary.activities.fragment.OptionsMenu;

/**
 * An entry of an options menu; selecting it runs its action against the menu's host.
 */
public interface MenuOption {

    void execute(OptionsMenu.Host host);
}
