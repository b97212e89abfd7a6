package androidx.core.view;

import android.content.Context;
import android.database.Cursor;

/**
 * Application context, the demo-responses flag, and a cursor column read.
 */
public final class w0_2 {

    /** The application context, set when the application is created. */
    public static Context w;

    /** True when the demo responses were parsed and requests are answered from them. */
    public static boolean x;

    private w0_2() {
    }

    /** The string in the named column of the cursor's current row. */
    public static String j(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
