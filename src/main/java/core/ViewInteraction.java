package core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns touch interaction of a view tree on or off: mode 0 enables it, any other mode disables it.
 */
public final class ViewInteraction {

    public static void setInteractionMode(View view, int mode) {
        setInteractionModeExcept(view, mode, View.NO_ID);
    }

    /** As setInteractionMode, but the view with exceptId (and its children) keeps its state. */
    public static void setInteractionModeExcept(View view, int mode, int exceptId) {
        if (view == null || (exceptId != View.NO_ID && view.getId() == exceptId)) {
            return;
        }
        view.setEnabled(mode == 0);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setInteractionModeExcept(group.getChildAt(i), mode, exceptId);
            }
        }
    }
}
