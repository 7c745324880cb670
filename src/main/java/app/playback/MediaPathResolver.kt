package app.playback

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Encapsulates path/URI resolution: converts content://media URIs to filesystem paths.
 */
class MediaPathResolver(
    private val appContext: Context
) {
    // ====================================================================
    // URI → Path Resolution
    // ====================================================================

    /**
     * Resolve a URI or path string to a canonical path.
     * For content://media URIs, queries MediaStore to get the actual file path.
     * For plain paths (or null), returns as-is.
     */
    fun resolvePath(path: String?): String? {
        try {
            if (path != null && path.startsWith("content://media")) {
                val uri = Uri.parse(path)
                // If there is not exactly one matching row, this yields null and the original
                // string is returned.
                return queryColumn(uri, MediaStore.MediaColumns.DATA) ?: path
            }
        } catch (e: Throwable) {
            // Never crash in resolver
        }
        // Also reached after any thrown error, so failures return the input unchanged.
        return path
    }

    /**
     * Resolve a file path for sidecars/seekpoints.
     * Same as resolvePath but named differently for clarity at call sites.
     */
    fun resolveFilePath(path: String?): String? = resolvePath(path)

    // ====================================================================
    // Internal helpers
    // ====================================================================

    private fun queryColumn(uri: Uri, column: String): String? {
        return appContext.contentResolver?.query(
            uri,
            arrayOf(column),
            null,
            null,
            null
        )?.use { cursor ->
            cursor.takeIf { it.count == 1 }?.run {
                moveToFirst()
                // Exits queryColumn with the value from the sole row; any other row count gives
                // null.
                return getString(cursor.getColumnIndex(column))
            }
        }
    }
}
