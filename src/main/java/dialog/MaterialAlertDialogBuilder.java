/*
 * Builds Material-styled alert dialogs on top of the c_2.a_2 builder. The constructor wraps the
 * context with the materialAlertDialogTheme overlay and reads the four background insets, with
 * library dimen defaults, mirroring them for right-to-left layouts. It then prepares a g_2
 * background filled with colorSurface, and on API 28 and later applies the theme's
 * dialogCornerRadius. a() creates the dialog, installs that background inset by the same rect, and
 * attaches an OutsideTouchListener built from those insets. The extra setters let fingerprint and
 * option click listeners be passed to the superclass button methods.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.c_2;
import androidx.core.view.j0_2;

import com.banking.bankinglibrary.activities.fragment.DialogClickListener;
import com.banking.bankinglibrary.activities.fragment.FingerprintDialogClickListener;
import com.google.android.material.R;
import com.google.android.material.internal.s_2;

import fb.g_2;

public final class MaterialAlertDialogBuilder extends c_2.a_2 {
    /**
     * The style attribute and default style are used both to read the inset attributes and to
     * build the background drawable, so both stay consistent with one style.
     */
    public static final int alertDialogStyleAttr = R.attr.alertDialogStyle;
    public static final int defaultStyleRes = R.style.MaterialAlertDialog_MaterialComponents;
    public static final int themeAttr = R.attr.materialAlertDialogTheme;
    /**
     * Stored in physical left, top, right, bottom order after any RTL swap, and shared by the
     * InsetDrawable and the touch listener in a().
     */
    public final Rect backgroundInsets;
    public final g_2 background;

    public MaterialAlertDialogBuilder(Context context) {
        // The superclass gets the overlay-wrapped context plus the overlay theme id, which is 0
        // when themeAttr does not resolve.
        super(createThemedContext(context), resolveOverlayTheme(context));
        Context themedContext = this.a.a;
        Resources.Theme theme = themedContext.getTheme();
        TypedArray attributes = s_2.d(themedContext, null, R.styleable.MaterialAlertDialog, alertDialogStyleAttr, defaultStyleRes);
        Resources resources = themedContext.getResources();
        // Each inset falls back to the matching mtrl_alert_dialog dimen when the style does not
        // set the attribute.
        int insetStart = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, resources.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, resources.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, resources.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, resources.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        attributes.recycle();
        // A layout direction of 1 is right-to-left, so start and end are swapped into right and
        // left. For example, start 24 and end 16 become left 16 and right 24.
        if (resources.getConfiguration().getLayoutDirection() == 1) {
            int swap = insetEnd;
            insetEnd = insetStart;
            insetStart = swap;
        }
        Rect rect = new Rect(insetStart, insetTop, insetEnd, insetBottom);
        this.backgroundInsets = rect;
        int surfaceColor = ua.a_2.d(themedContext, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        g_2 drawable = new g_2(themedContext, null, alertDialogStyleAttr, defaultStyleRes);
        drawable.k(themedContext);
        drawable.n(ColorStateList.valueOf(surfaceColor));
        // On API 28 and later the platform dialogCornerRadius overrides the shape's corners. It
        // applies only when it resolves to a dimension (type 5) that is zero or greater, so an
        // unset or negative value keeps the style's shape.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(this.a.a.getResources().getDisplayMetrics());
            if (typedValue.type == 5 && dimension >= 0.0f) {
                drawable.setShapeAppearanceModel(drawable.a.a.f(dimension));
            }
        }
        this.background = drawable;
    }

    /**
     * Wraps the context in i.c_2 with the overlay theme when themeAttr resolves to a non-zero id.
     * Otherwise it returns the wrapped context unchanged.
     */
    private static Context createThemedContext(Context context) {
        TypedValue value = cb.b_2.a(context, themeAttr);
        int overlayTheme = value == null ? 0 : value.data;
        Context wrapped = ib.a_2.a(context, null, alertDialogStyleAttr, defaultStyleRes);
        return overlayTheme != 0 ? new i.c_2(wrapped, overlayTheme) : wrapped;
    }

    /**
     * Repeats the lookup from createThemedContext because the super call needs the theme id as a
     * separate argument.
     */
    private static int resolveOverlayTheme(Context context) {
        TypedValue value = cb.b_2.a(context, themeAttr);
        return value == null ? 0 : value.data;
    }

    @Override
    public final c_2 a() {
        // The superclass builds the dialog first. Its window background is then replaced, so the
        // visible panel is drawn inset by backgroundInsets. The touch listener gets the same rect,
        // so its inside area matches the drawn panel.
        c_2 dialog = super.a();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        g_2 background = this.background;
        if (background instanceof g_2) {
            background.m(j0_2.i_2.i(decorView));
        }
        Rect insets = this.backgroundInsets;
        window.setBackgroundDrawable(new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom));
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, insets));
        return dialog;
    }

    @Override
    public final void b(CharSequence title) {
        a.f = title;
    }

    @Override
    public final void c(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.c(charSequence, onClickListener);
    }

    @Override
    public final c_2.a_2 d(DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    @Override
    public final void e(String text, DialogInterface.OnClickListener onClickListener) {
        super.e(text, onClickListener);
    }

    @Override
    public final void f(String text) {
        a.d = text;
    }

    /**
     * Passes the fingerprint listener to the same superclass button method that c() uses.
     */
    public final void setButtonWithFragment(String text, FingerprintDialogClickListener click) {
        super.c(text, click);
    }

    /**
     * Passes the option listener to the same superclass button method that e() uses.
     */
    public final void setOptionButton(String text, DialogClickListener click) {
        super.e(text, click);
    }
}
