/*
 * Wraps the activity's support action bar, fetched lazily and cached by bar(); each setter stores
 * its wish and changes the bar only when one exists. Menu item states live in itemStates keyed by
 * item id and are pushed onto the menu field, which the caller sets, and onto any action views by
 * refreshMenuItems and refreshActionViews. Many setters only forward to setBackEnabled,
 * setNavigationMode, setItemVisible or setItemEnabled. A custom layout change is flagged with
 * customLayoutChanged and applied by whichever of refresh or onMenuCreated runs first with a bar
 * present.
 */
package com.banking.bankinglibrary.components;

import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import callbacks.ActionBarHost;
import callbacks.ActionListenerView;

/**
 * The screen's support action bar: title, back arrow, visibility, custom layout and the menu
 * (menuResId) whose items keep the visible/enabled state set here across re-inflation. Item
 * actions go to the registered ActionBarHost listeners.
 */
public class ActionBarWrapper implements ActionBarHost {

    /** The state of one menu item, kept while the menu is inflated again. */
    public static class ItemState {
        /**
         * Items start shown and enabled, so only changed items need an entry.
         */
        public boolean visible = true;
        public boolean enabled = true;
        /**
         * When set, refreshActionViews mirrors the item's state onto this view, using GONE when
         * hidden.
         */
        public ActionListenerView actionView;
    }

    public final AppCompatActivity activity;
    /**
     * Filled by bar() on first use.
     */
    public ActionBar actionBar;
    /**
     * While null, refreshMenuItems does nothing and the states wait in itemStates.
     */
    public Menu menu;
    /**
     * -1 marks no menu, item or layout in these three fields.
     */
    public int menuResId = -1;
    public int logoutItemId = -1;
    public int customLayoutResId = -1;
    public boolean customLayoutChanged;
    public boolean actionBarShown = true;
    public boolean menuVisible = true;
    /**
     * Entries are cast to ActionBarHost on selection, so anything else added here throws a
     * ClassCastException then.
     */
    public final ArrayList<Object> actionListeners = new ArrayList<>();
    public final SparseArray<ItemState> itemStates = new SparseArray<>();
    /**
     * Kept apart from the bar so isBackEnabled reports the last request even when there is no bar.
     */
    private boolean backEnabled;

    public ActionBarWrapper(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result is not cached, so the activity is asked again on the next call; setters check
     * bar() and then use the field it has just filled.
     */
    private ActionBar bar() {
        if (actionBar == null) {
            actionBar = activity.getSupportActionBar();
        }
        return actionBar;
    }

    /**
     * States are created on demand, so a setting for an id not yet in a menu is kept and applied
     * once a menu with that id is set.
     */
    private ItemState itemState(int itemId) {
        ItemState state = itemStates.get(itemId);
        if (state == null) {
            state = new ItemState();
            itemStates.put(itemId, state);
        }
        return state;
    }

    @Override
    public boolean onActionItemSelected(int itemId) {
        // Listeners are tried in registration order; the first to return true consumes the item,
        // and later listeners never see it.
        for (Object listener : actionListeners) {
            if (((ActionBarHost) listener).onActionItemSelected(itemId)) {
                return true;
            }
        }
        return false;
    }

    public void setVisible(boolean visible) {
        actionBarShown = visible;
        if (bar() != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public void setTitle(String title) {
        if (bar() != null) {
            actionBar.setTitle(title);
        }
    }

    public void setTitle(int titleRes) {
        setTitle(activity.getString(titleRes));
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    /** Shows or hides the back (home-as-up) arrow. */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        if (bar() != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setHomeAsUp(boolean enabled) {
        setBackEnabled(enabled);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        setBackEnabled(enabled);
    }

    public void setBackButtonVisible(boolean visible) {
        setBackEnabled(visible);
    }

    public void setBackVisible(boolean visible) {
        setBackEnabled(visible);
    }

    public void showBackButton(boolean show) {
        setBackEnabled(show);
    }

    public void setHomeButtonVisible(boolean visible) {
        setBackEnabled(visible);
    }

    /**
     * Only VISIBLE shows the arrow; INVISIBLE and GONE both hide it.
     */
    public void setBackVisibility(int visibility) {
        setBackEnabled(visibility == View.VISIBLE);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        if (bar() != null) {
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public void setHomeEnabled(boolean enabled) {
        setHomeButtonEnabled(enabled);
    }

    public void setHomeIcon(int drawableRes) {
        if (bar() != null) {
            actionBar.setHomeAsUpIndicator(drawableRes);
        }
    }

    /** 0 is the standard header. */
    public void setNavigationMode(int mode) {
        if (bar() != null) {
            actionBar.setNavigationMode(mode);
        }
    }

    public void setStyle(int mode) {
        setNavigationMode(mode);
    }

    public void setActionBarHeaderMode(int mode) {
        setNavigationMode(mode);
    }

    public void setItemVisible(int itemId, boolean visible) {
        itemState(itemId).visible = visible;
        refreshMenuItems();
        refreshActionViews();
    }

    public void setMenuItemVisible(int itemId, boolean visible) {
        setItemVisible(itemId, visible);
    }

    public void setItemEnabled(int itemId, boolean enabled) {
        itemState(itemId).enabled = enabled;
        refreshMenuItems();
        refreshActionViews();
    }

    public void setMenuItemEnabled(int itemId, boolean enabled) {
        setItemEnabled(itemId, enabled);
    }

    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        refreshMenuItems();
    }

    public void setLogoutVisibility(int visibility) {
        setItemVisible(logoutItemId, visibility == View.VISIBLE);
    }

    /** Applies the kept states to the inflated menu. */
    public void refreshMenuItems() {
        if (menu == null) {
            return;
        }
        // The loop runs over the kept states, not the menu, so items without a state keep their
        // inflated settings and states for ids missing from this menu are skipped.
        for (int i = 0; i < itemStates.size(); i++) {
            MenuItem item = menu.findItem(itemStates.keyAt(i));
            if (item != null) {
                // Both flags must be true: with menuVisible false, an item whose own state is
                // visible is still hidden.
                item.setVisible(menuVisible && itemStates.valueAt(i).visible);
                item.setEnabled(itemStates.valueAt(i).enabled);
            }
        }
    }

    public void refreshActionViews() {
        for (int i = 0; i < itemStates.size(); i++) {
            ItemState state = itemStates.valueAt(i);
            if (state.actionView != null) {
                state.actionView.setVisibility(menuVisible && state.visible ? View.VISIBLE : View.GONE);
                state.actionView.setEnabled(state.enabled);
            }
        }
    }

    /** Puts a changed custom layout in place and rebuilds the menu. */
    public void refresh() {
        // The custom view is set only for a real layout id, while custom display is switched off
        // when the id is -1.
        if (customLayoutChanged && bar() != null) {
            if (customLayoutResId != -1) {
                actionBar.setCustomView(customLayoutResId);
            }
            actionBar.setDisplayShowCustomEnabled(customLayoutResId != -1);
            // The flag is cleared only inside this branch, so without a bar the change stays
            // pending.
            customLayoutChanged = false;
        }
        // The options menu is rebuilt on every call, even when no layout changed.
        activity.invalidateOptionsMenu();
    }

    /** Called once the menu is inflated: a pending custom layout is put in place. */
    public void onMenuCreated() {
        // Same layout step as refresh, but without invalidating the menu, since invalidating from
        // menu creation would ask for yet another menu.
        if (customLayoutChanged && bar() != null) {
            if (customLayoutResId != -1) {
                actionBar.setCustomView(customLayoutResId);
            }
            actionBar.setDisplayShowCustomEnabled(customLayoutResId != -1);
            customLayoutChanged = false;
        }
    }
}
