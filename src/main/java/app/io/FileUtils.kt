package app.io

import okio.FileSystem
import okio.Path

import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Utility class with methods helpful for working with files.
 */
object FileUtils {
    /**
     * Creates [file] if it doesn't exist yet by opening a sink on it and closing it right away.
     * Checked exceptions thrown while closing are ignored; runtime exceptions are rethrown.
     */
    fun closeQuietly(fileSystem: FileSystem, file: Path) {
        // An existing file returns here untouched, so the truncating sink below only ever creates
        // a missing file.
        if (fileSystem.exists(file)) return

        val closeable: Closeable = fileSystem.sink(file, false)
        try {
            // Closing the sink straight away leaves an empty file behind.
            closeable.close()
        } catch (ignored: RuntimeException) {
            throw ignored
        } catch (ignored: Exception) {
        }
    }

    /**
     * Deletes everything inside a directory. Sub-directories are emptied recursively before they
     * are deleted; the directory itself is kept. Every child is tried, and the first failure is
     * thrown afterwards.
     */
    fun deleteRecursively(fileSystem: FileSystem, file: Path) {
        // A missing directory counts as already empty rather than as an error.
        val files = try {
            fileSystem.list(file)
        } catch (e: FileNotFoundException) {
            // Nothing to delete.
            return
        }

        var firstException: IOException? = null
        for (child in files) {
            try {
                // Sub-directories are emptied first because a non-empty directory cannot be
                // deleted.
                if (fileSystem.metadata(child).isDirectory) {
                    deleteRecursively(fileSystem, child)
                }
                fileSystem.delete(child)
            } catch (e: IOException) {
                // Later failures are dropped, and the loop keeps going so one bad child does not
                // stop the rest.
                if (firstException == null) firstException = e
            }
        }
        firstException?.let { throw it }
    }
}
