package navigation;

import android.content.Context;

import com.banking.bankinglibrary.controller.IFSActivityController;

import menu.MenuClickListener;

/**
 * The screen that a side menu (MenuAdapter) navigates from: the context that its screens start
 * in, and the controller whose fragments may take the navigation over and which is left.
 */
public class NavigationHost implements MenuClickListener {
    public final Context context;
    public final IFSActivityController controller;

    public NavigationHost(IFSActivityController controller) {
        this.context = controller;
        this.controller = controller;
    }
}
