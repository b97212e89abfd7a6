/*
 * Listens for touches on a dialog's decor view and treats only the inset content area as inside.
 * Touches there pass through untouched. Any other touch is copied, rewritten as an outside touch,
 * and given to Dialog.onTouchEvent, whose return value becomes the listener's result.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * Only the left and top insets are kept. Right and bottom follow from the content view's width
     * and height.
     */
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);
        // For example, content left 0 and width 300 with a left inset of 16 give an inside span of
        // x 16 to 316.
        int left = contentView.getLeft() + this.left;
        int right = contentView.getWidth() + left;
        int top = contentView.getTop() + this.top;
        int bottom = contentView.getHeight() + top;
        if (new RectF(left, top, right, bottom).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        // An ACTION_UP outside the content becomes ACTION_OUTSIDE in the copy.
        if (motionEvent.getAction() == 1) {
            outsideEvent.setAction(4);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Place the event beyond the touch slop so the dialog sees it as an outside touch.
            outsideEvent.setAction(0);
            outsideEvent.setLocation((-this.touchSlop) - 1, (-this.touchSlop) - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
