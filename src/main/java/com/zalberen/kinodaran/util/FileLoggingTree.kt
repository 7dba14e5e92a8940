/*
 * A Timber tree that appends each message to a log file obtained from FileManager, doing the write
 * in a coroutine on the IO dispatcher. At construction it starts rotating the file if it exceeds
 * Constants.LOG_FILE_MAX_SIZE.
 */
package com.zalberen.kinodaran.util

import android.content.Context
import android.util.Log
import com.zalberen.kinodaran.common.manager.FileManager
import com.zalberen.kinodaran.common.util.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class FileLoggingTree(context: Context) : Timber.Tree() {

    private val fileManager = FileManager(context)
    private val logFile = fileManager.getLogFile()

    init {
        rotateLogIfNeeded()
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        CoroutineScope(Dispatchers.IO).launch {
            // Each line is written as "tag:message", followed by the stack trace when present and
            // a trailing newline. An empty or null tag drops the prefix.
            val sb = StringBuffer()
            if (!tag.isNullOrEmpty()) {
                sb.append("$tag:")
            }
            sb.append(message)
            if (t != null) {
                sb.append('\n').append(Log.getStackTraceString(t))
            }
            sb.append('\n')
            fileManager.appendLog(logFile, sb.toString())
        }
    }

    private fun rotateLogIfNeeded() {
        // With no log file, no rotation is attempted.
        logFile?.let {
            if (it.length() > Constants.LOG_FILE_MAX_SIZE) { // If log file is larger than 5MB
                CoroutineScope(Dispatchers.IO).launch {
                    fileManager.rotateLog(logFile)
                }
            }
        }
    }
}
