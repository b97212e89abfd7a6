package app.bridge

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Display names of picked files. */
object ResourceCustomHandler {
    /** The file's display name from its provider, else the last segment of its path. */
    fun getFileName(uri: Uri, context: Context): String? {
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) return cursor.getString(0)
            }
        }
        return uri.lastPathSegment
    }
}
