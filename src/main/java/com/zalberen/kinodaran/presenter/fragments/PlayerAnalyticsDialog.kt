/*
 * Full-screen dialog that shows the player analytics log held in a shared PlayerAnalyticsWrapper:
 * recorded actions and player logs in two lists, and total durations as text. The share button
 * serializes the whole log to JSON with Moshi. It writes the JSON to a fixed file in the app's
 * external documents directory and opens a chooser with a FileProvider URI to that file. On
 * destroy the dialog resets the wrapper's scene and log and deletes the file, so the next run
 * starts with an empty log.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import com.squareup.moshi.Moshi
import com.zalberen.kinodaran.PlayerTestLogsAdapter
import com.zalberen.kinodaran.adapters.PlayerTestActionsAdapter
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsLog
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.databinding.FragmentPlayerAnalyticsDialogBinding
import org.koin.android.ext.android.getKoinScope
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter

class PlayerAnalyticsDialog: DialogFragment() {

    /**
     * Resolved lazily from the fragment's Koin scope on first use; this dialog both reads the
     * wrapper's log and resets it in onDestroy.
     */
    private val playerAnalyticsWrapper: PlayerAnalyticsWrapper by lazy {
        getKoinScope().get()
    }

    private val moshi: Moshi by lazy {
        getKoinScope().get()
    }

    /**
     * Set in onCreateView; every use goes through ?. calls, so code that runs without a view does
     * nothing.
     */
    private var binding: FragmentPlayerAnalyticsDialogBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayerAnalyticsDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionsAdapter()
        initLogsAdapter()
        initTotalInfo()
        binding?.share?.setOnClickListener {
            // Reads playerAnalyticsWrapper.log at click time, so entries added after the dialog
            // opened are included.
            val jsonData = moshi.adapter(PlayerAnalyticsLog::class.java).toJson(playerAnalyticsWrapper.log)
            saveData(jsonData)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog and its window exist, to stretch the window to match
        // the screen in both directions.
        dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * FileWriter without an append flag replaces earlier content. On any exception the stack trace
     * is printed and no share intent is sent.
     */
    private fun saveData(txtData: String) {
        val requiredFile = getTempFile()
        try {
            val writer = FileWriter(requiredFile)
            writer.append(txtData)
            writer.flush()
            writer.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        sendEmail(requiredFile)
    }

    /**
     * Returns the same path on every call, so the file written by saveData is the one onDestroy
     * deletes.
     */
    private fun getTempFile(): File {
        val document =
                requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        return File(document, "player-time-analytics.txt")
    }

    /**
     * The authority is the package name plus ".provider". It has to match a FileProvider
     * configured for the app, or getUriForFile throws.
     */
    private fun sendEmail(path: File) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/*"
            val uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName + ".provider",
                    path
            )
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(sendIntent, "share file with"))
    }

    private fun initActionsAdapter() {
        val actions = playerAnalyticsWrapper.log.actions
        // The adapter is attached only when there are actions; otherwise the RecyclerView keeps no
        // adapter.
        if (actions != null && !actions.isNullOrEmpty()) {
            binding?.actionsRv?.adapter = PlayerTestActionsAdapter(actions)
        }
    }

    private fun initLogsAdapter() {
        val logs = playerAnalyticsWrapper.log.playerLogs
        // With no player logs the share button is hidden, so the log cannot be exported from this
        // screen even if it has actions.
        if (logs != null && !logs.isNullOrEmpty()) {
            binding?.logsRv?.adapter = PlayerTestLogsAdapter(logs)
        } else {
            binding?.share?.isGone = true
        }
    }

    private fun initTotalInfo() {
        val totalInfo = playerAnalyticsWrapper.log.totalInfo
        // Without totalInfo the three text views keep their layout text.
        if (totalInfo != null) {
            binding?.playbackDuration?.text = "playback_duration: ${totalInfo.playbackDuration}"
            binding?.sessionDuration?.text = "session_duration: ${totalInfo.sessionDuration}"
            binding?.startEndTime?.text = "start_end_total: ${totalInfo.startEndTotal}"
        }
    }

    /**
     * Clears the scene and replaces the log with a new empty one, then deletes the exported file
     * if it exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerAnalyticsWrapper.scene = null
        playerAnalyticsWrapper.log = PlayerAnalyticsLog()
        val requiredFile = getTempFile()
        if (requiredFile.exists()) requiredFile.delete()
    }
}
