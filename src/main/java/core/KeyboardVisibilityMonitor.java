package core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a root view's visible height and tells listeners when the soft keyboard opens (with
 * its height) or closes.
 */
public class KeyboardVisibilityMonitor implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardVisibilityListener {
        void onKeyboardShown(int keyboardHeightInPixels);

        void onKeyboardHidden();
    }

    private final View rootView;
    private final List<KeyboardVisibilityListener> listeners = new ArrayList<>();
    private boolean keyboardShown;

    public KeyboardVisibilityMonitor(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardVisibilityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int heightDiff = rootView.getRootView().getHeight() - visible.height();
        // More than a quarter of the screen hidden is taken as the keyboard.
        boolean shown = heightDiff > rootView.getRootView().getHeight() / 4;
        if (shown && !keyboardShown) {
            keyboardShown = true;
            for (KeyboardVisibilityListener listener : listeners) {
                listener.onKeyboardShown(heightDiff);
            }
        } else if (!shown && keyboardShown) {
            keyboardShown = false;
            for (KeyboardVisibilityListener listener : listeners) {
                listener.onKeyboardHidden();
            }
        }
    }
}
