/*
 * Shows a dialog on the right side of the screen where the viewer picks playback speed, maximum
 * video resolution, audio language and subtitle language for the given ExoPlayer. onViewCreated
 * fills four option lists held in fields. The tab listener then swaps which list the shared
 * configRecView shows, and the audio tab also shows the subtitle list in a second view. Each list
 * goes to AudioSettingsAdapter, and after an item click the handler reads whichever entry is
 * enabled and writes it into the player's playback or track selection parameters. Every dismissal
 * runs the supplied callback.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.AudioSettingsAdapter
import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.models.AudioConfig
import com.zalberen.kinodaran.databinding.PlayerSettingsDialogBinding
import java.util.Locale

/**
 * The player may be null, and every access to it is null-safe, so the dialog can still open and
 * show its lists without applying any change.
 */
class PlayerSettingsDialog(
  private val context: Context,
  private val player: ExoPlayer?,
  private val onDismiss: () -> Unit,
) : DialogFragment() {
  /**
   * The fragment manager recreates a dialog that was showing through this constructor, after a
   * configuration change or a process restore. It has no player then, so onCreate closes it.
   */
  constructor() : this(BaseApp.context, null, {})

  /**
   * Stays null until onCreateView inflates the layout, which is why every use goes through safe
   * calls.
   */
  var binding: PlayerSettingsDialogBinding? = null
  /**
   * Read from the constructor's context when the object is built, so it is ready before
   * onCreateView sizes the window.
   */
  private val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)
  /**
   * In each list, the enabled flag marks the current choice; the click handlers look up that
   * flagged entry.
   */
  private val speedConfig = mutableListOf<AudioConfig>()
  private val qualityConfig = mutableListOf<AudioConfig>()
  private val audioLanguageConfig = mutableListOf<AudioConfig>()
  private val audioSubTitleConfig = mutableListOf<AudioConfig>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val screenWidth = resources.displayMetrics.widthPixels
    val screenHeight = resources.displayMetrics.heightPixels

    // With a 1920-pixel-wide screen, a tablet gets 640 and a phone gets 1152; the height always
    // fills the screen.
    val dialogWidth = if (isTablet) screenWidth / 3 else screenWidth * 3 / 5
    val dialogHeight = screenHeight

    val dialog = dialog
    dialog?.window?.setLayout(dialogWidth, dialogHeight)
    dialog?.window?.setGravity(Gravity.END)

    dialog?.setCanceledOnTouchOutside(true)

    binding = PlayerSettingsDialogBinding.inflate(inflater, container, false)
    binding?.tabLayout?.addOnTabSelectedListener(
      object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
          // Tab positions are matched by index, so reordering the tabs in the layout means
          // changing this mapping too.
          when (tab?.position) {
            0 -> showAudioLanguages()
            1 -> showAudioSpeed()
            2 -> showQuality()
          }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
      }
    )
    binding?.close?.setOnClickListener { dismiss() }
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    hideSystemUI()
    // The lists must be built before showAudioLanguages, which shows them; the audio tab is the
    // one shown first.
    initAudioLanguageAndSubtitlesList()
    initSpeedConfigList()
    initQualityConfigList()
    showAudioLanguages()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar)
    // A saved state means the system recreated the dialog without a usable player, so it is closed
    // right away.
    if (savedInstanceState != null) dismiss()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs on every dismissal: the close button, a touch outside, or the restore path in onCreate.
    onDismiss.invoke()
  }

  private fun initQualityConfigList() {
    qualityConfig.clear()
    // Values are "height:width"; showQuality splits on the colon. The first entry is enabled by
    // default.
    qualityConfig.add(
      AudioConfig(
        "2000:4000",
        context.getString(R.string.player_quality_option),
        true,
      )
    )
    qualityConfig.add(
      AudioConfig(
        "1080:1920",
        "1080p",
        false,
      )
    )
    qualityConfig.add(
      AudioConfig(
        "720:1280",
        "720p",
        false,
      )
    )
    qualityConfig.add(
      AudioConfig(
        "480:854",
        "480p",
        false,
      )
    )
    qualityConfig.add(
      AudioConfig(
        "360:640",
        "360p",
        false,
      )
    )
    qualityConfig.add(
      AudioConfig(
        "240:426",
        "240p",
        false,
      )
    )
    qualityConfig.add(
      AudioConfig(
        "144:256",
        "144p",
        false,
      )
    )
  }

  private fun initAudioLanguageAndSubtitlesList() {
    // Reads the tracks once, when the dialog opens. With a null player, both language lists stay
    // empty and the subtitle placeholder is not added.
    val tracks = player?.currentTracks
    tracks?.groups?.let { tracksGroup ->
      audioLanguageConfig.clear()
      audioSubTitleConfig.clear()
      for (i in 0 until tracksGroup.size) {
        // Only the first format of each group is checked for type, language and label.
        val sampleMimeType = tracksGroup[i].getTrackFormat(0).sampleMimeType
        val language = tracksGroup[i].getTrackFormat(0).language
        val label = tracksGroup[i].getTrackFormat(0).label
        if (language != null) {
          // Names the language in that language itself, for example "fr" gives "français".
          val displayLanguageName =
            Locale(language).getDisplayName(Locale(language))

          // An audio track is listed only if it has a label, even though the label is not shown
          // for audio.
          if (sampleMimeType != null && sampleMimeType.contains("audio") &&
            label != null
          ) {
            audioLanguageConfig.add(
              AudioConfig(
                value = language,
                displayName = displayLanguageName,
                enabled = false,
              )
            )
          }
          if (sampleMimeType != null && sampleMimeType.contains("text")) {
            audioSubTitleConfig.add(
              AudioConfig(
                value = language,
                displayName = label ?: displayLanguageName,
                enabled = false,
              )
            )
          }
        }
      }
      // Inserted at index 0 and enabled by default; choosing it sets the preferred text language
      // to an empty string.
      audioSubTitleConfig.add(
        0,
        AudioConfig(
          "",
          context.getString(R.string.player_subtitle_option),
          true,
        ),
      )

      if (audioLanguageConfig.isNotEmpty()) {
        audioLanguageConfig[0].enabled = true
      } else {
        // With no attached activity, the fallback entry is skipped and the audio list stays empty.
        activity?.let {
          audioLanguageConfig.add(
            AudioConfig(
              value = "",
              displayName = it.getString(R.string.original),
              enabled = true,
            )
          )
        }
      }
    }
  }

  private fun initSpeedConfigList() {
    speedConfig.clear()
    speedConfig.add(
      AudioConfig(
        "0.5",
        "0.5x",
        false,
      )
    )
    speedConfig.add(
      AudioConfig(
        "0.75",
        "0.75x",
        false,
      )
    )
    speedConfig.add(
      AudioConfig(
        "1.0",
        context.getString(R.string.player_speed_option),
        true,
      )
    )
    speedConfig.add(
      AudioConfig(
        "1.25",
        "1.25x",
        false,
      )
    )
    speedConfig.add(
      AudioConfig(
        "1.5",
        "1.5x",
        false,
      )
    )
    speedConfig.add(
      AudioConfig(
        "2.0",
        "2x",
        false,
      )
    )
  }

  private fun showAudioSpeed() {
    binding?.configRecView?.visibility = View.VISIBLE
    binding?.subTitleRecView?.visibility = View.GONE
    binding?.subTitle?.visibility = View.GONE
    binding?.configTitle?.setText(R.string.player_speed)
    val selectedSpeed = player?.playbackParameters?.speed
    // The float prints as "1.0" or "2.0", which matches the stored values. A speed not in the
    // list, or a null player giving "null", leaves every entry disabled.
    val currentSpeed = selectedSpeed.toString()
    speedConfig.forEach { it.enabled = it.value == currentSpeed }
    initRecView(binding?.configRecView, speedConfig) {
      speedConfig.find { it.enabled }?.value?.let {
        // The one-argument PlaybackParameters keeps pitch at 1.0.
        player?.playbackParameters =
          PlaybackParameters(it.toFloat())
      }
    }
  }

  private fun showQuality() {
    binding?.configRecView?.visibility = View.VISIBLE
    binding?.subTitleRecView?.visibility = View.GONE
    binding?.subTitle?.visibility = View.GONE
    binding?.configTitle?.setText(R.string.player_quality)
    val currentHeight =
      player?.trackSelectionParameters?.maxVideoHeight
    currentHeight?.let {
      // Heights above 1080, including the unrestricted default, leave the flags unchanged, so the
      // first entry stays selected.
      if (currentHeight <= 1080)
        qualityConfig.forEach {
          // Only the height part is compared: a maxVideoHeight of 720 enables "720:1280".
          it.enabled =
            it.value.split(":")[0] == currentHeight.toString()
        }
    }
    initRecView(binding?.configRecView, qualityConfig) {
      qualityConfig.find { it.enabled }?.value?.let {
        // value is "height:width"
        val params = it.split(":")
        // For "720:1280", the width 1280 goes first and the height 720 second, which is the order
        // setMaxVideoSize expects.
        player?.trackSelectionParameters?.buildUpon()
          ?.setMaxVideoSize(params[1].toInt(), params[0].toInt())
          ?.build()
          ?.let { params -> player.trackSelectionParameters = params }
      }
    }
  }

  private fun showAudioLanguages() {
    binding?.configRecView?.visibility = View.VISIBLE
    binding?.configTitle?.setText(R.string.player_audio)
    val selectedAudioLang =
      player?.trackSelectionParameters?.preferredAudioLanguages?.firstOrNull()
    // If no preferred language is set, the flags from initialisation stay, so the first entry
    // remains selected.
    if (selectedAudioLang?.isNotEmpty() == true) {
      audioLanguageConfig.forEach {
        it.enabled = it.value == selectedAudioLang
      }
    }

    initRecView(binding?.configRecView, audioLanguageConfig) {
      audioLanguageConfig.find { it.enabled }?.value?.let {
        player?.trackSelectionParameters?.buildUpon()
          ?.setPreferredAudioLanguage(it)
          ?.build()
          ?.let { params -> player.trackSelectionParameters = params }
      }
    }

    // Only the audio tab shows the subtitle views; the speed and quality tabs hide them.
    binding?.subTitleRecView?.visibility = View.VISIBLE
    binding?.subTitle?.visibility = View.VISIBLE
    val selectedSubtitleLang =
      player?.trackSelectionParameters?.preferredTextLanguages?.firstOrNull()

    if (selectedSubtitleLang?.isNotEmpty() == true) {
      audioSubTitleConfig.forEach {
        it.enabled = it.value == selectedSubtitleLang
      }
    }

    initRecView(binding?.subTitleRecView, audioSubTitleConfig) {
      audioSubTitleConfig.find { it.enabled }?.value?.let {
        player?.trackSelectionParameters?.buildUpon()
          ?.setPreferredTextLanguage(it)
          ?.build()
          ?.let { params -> player.trackSelectionParameters = params }
      }
    }
  }

  /**
   * Each call installs a new layout manager and adapter, so switching tabs rebuilds the list from
   * the current flags.
   */
  private fun initRecView(
    recView: RecyclerView?,
    configList: List<AudioConfig>,
    onItemClicked: () -> Unit,
  ) {
    val flexboxLayoutManager =
      FlexboxLayoutManager(context).apply {
        // Items stack vertically and start a new column when the view runs out of height.
        flexDirection = FlexDirection.COLUMN
        flexWrap = FlexWrap.WRAP
      }
    recView?.layoutManager = flexboxLayoutManager
    recView?.adapter = AudioSettingsAdapter(
      configList,
      onItemClickListener = { onItemClicked() })
  }

  private fun hideSystemUI() {
    // Hides the status and navigation bars on the dialog's own window. Sticky immersive mode
    // brings them back only briefly after a swipe. This needs the dialog window, which exists by
    // the time onViewCreated runs.
    dialog?.window?.decorView?.systemUiVisibility =
      (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_FULLSCREEN
              or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
  }
}
