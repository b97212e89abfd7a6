package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * The app's text fonts by index, in the Roboto order: thin, light, regular, medium, bold and black,
 * each upright then italic (0 to 11), then condensed regular, italic, bold and bold italic (12 to
 * 15). Each typeface is created once from the device's sans-serif families and then reused.
 */
public final class FontLoader {

    private static final String[] FAMILIES = {
            "sans-serif-thin", "sans-serif-thin", "sans-serif-light", "sans-serif-light",
            "sans-serif", "sans-serif", "sans-serif-medium", "sans-serif-medium",
            "sans-serif", "sans-serif", "sans-serif-black", "sans-serif-black",
            "sans-serif-condensed", "sans-serif-condensed", "sans-serif-condensed", "sans-serif-condensed"};

    private static final int[] STYLES = {
            Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC, Typeface.BOLD, Typeface.BOLD_ITALIC};

    private static final SparseArray<Typeface> CACHE = new SparseArray<>();

    private FontLoader() {}

    public static synchronized Typeface getTypeface(Context context, int index) {
        Typeface typeface = CACHE.get(index);
        if (typeface == null) {
            typeface = Typeface.create(FAMILIES[index], STYLES[index]);
            CACHE.put(index, typeface);
        }
        return typeface;
    }

    public static Typeface load(Context context, int index) {
        return getTypeface(context, index);
    }
}
