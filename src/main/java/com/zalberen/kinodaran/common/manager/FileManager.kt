package com.zalberen.kinodaran.common.manager

import android.content.Context
import android.os.Environment
import com.zalberen.kinodaran.common.util.Constants
import com.zalberen.kinodaran.common.util.MetadataHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.nio.charset.Charset
import timber.log.Timber

/**
 * Writes to application log file.
 * Log file is in external storage dir /Android/data/your.app.id/files/Kinodaran/logs/application.log
 *
 * Receives data that could come from multiple threads. Writes are synchronized on a shared lock
 * to ensure the data is written properly.
 */
class FileManager(private val context: Context) {

    private val lock = Any()

    /**
     * Logs the message into file with date.
     *
     * @param logFile The logFile to which the message should be appended.
     * @param message The message to be logged.
     */
    fun appendLog(logFile: File?, message: String) {
        // Shares the lock with rotateLog, so an append never lands while rotation is copying or
        // renaming the file.
        synchronized(lock) {
            try {
                val date: String =
                    MetadataHelper.convertToLocalDateTime(System.currentTimeMillis())
                // Each entry is one line of the form "<local date time>: <message>", ended by the
                // platform line separator.
                val str = "$date: $message${System.lineSeparator()}"
                if (logFile != null) {
                    try {
                        // Opened in append mode. IO errors are dropped so that logging never
                        // throws to the caller.
                        val fileWriter = FileWriter(logFile, true)
                        fileWriter.use { it.write(str) }
                    } catch (e: IOException) {
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rotates the half of old logEntries
     *
     * @param logFile The file that should be rotated
     */
    fun rotateLog(logFile: File) {
        synchronized(lock) {
            try {
                Timber.i("Starting log rotation")
                val fileSize = logFile.length()
                val tmpFile = File(logFile.absolutePath + ".tmp")
                BufferedReader(FileReader(logFile)).use { bufferedReader ->
                PrintWriter(FileWriter(tmpFile)).use { printWriter ->
                var line: String?
                var bytesCount = 0L
                // Keeps roughly the newer half of the file. For a 1000-byte log, lines are copied
                // once the running byte count reaches 500.
                while (bufferedReader.readLine().also { line = it } != null) {
                    line?.let{
                        // Line terminators are not counted, so the cut-off falls slightly later in
                        // the file than the exact midpoint.
                        bytesCount += it.toByteArray(Charset.defaultCharset()).size
                        if (bytesCount < fileSize / 2) {
                            // Skip lines until half of the file has been read
                            return@let
                        }
                        printWriter.println(line)
                        printWriter.flush()
                    }
                }
                }
                }
                // Counts as done only if the old log is deleted and the temp copy is renamed in
                // its place. Otherwise "failed" is logged.
                if (logFile.delete()) {
                    if (tmpFile.renameTo(logFile)) {
                        Timber.i("Log rotation successful completed")
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Timber.i("Log rotation failed")

        }
    }

    /**
     * Gets the log file.
     *
     * @return the application log file. Or null if the path is not existing and could not been
     * created.
     */
    fun getLogFile(): File? {
        // Null when external storage is not mounted, when there is no external files dir, or when
        // the file could not be created.
        var result: File? = null
        val logFolder: String? = getLogFolderPath()
        logFolder?.let {
            val log = File(it, Constants.LOG_FILE_NAME)

            // Create log file if not exists
            if (!log.exists()) {
                try {
                    if (log.parentFile?.exists() == false) {
                        log.parentFile?.mkdirs()
                    }

                    // Use the file only if it was created
                    if (log.createNewFile()) {
                        result = log
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                // Use the existing log file
                result = log
            }
        }
        return result
    }

    /**
     * Gets the log folder root path.
     * @return the path to the log folder. Null if not possible.
     */
    private fun getLogFolderPath(): String? {

        var result: String? = null

        // Check for writable external storage
        if (isExternalStorageWritable()) {
            // Resolves to the app-specific external dir, ending in files/Kinodaran/logs/.
            val extDir: File? = context.getExternalFilesDir(Constants.APP_FOLDER_NAME)
            if (extDir != null) {
                result = extDir.absolutePath + Constants.LOG_FOLDER_NAME
            }
        }
        return result
    }

    /**
     * Checks if external storage is available for read and write
     *
     * @return True if the external storage is writable. False otherwise
     */
    private fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }
}
