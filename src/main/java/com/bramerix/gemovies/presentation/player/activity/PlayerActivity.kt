/*
 * Plays a video in a media3 PlayerView whose player comes from PlayerViewModel, and ties the
 * controller buttons to four dialogs: subtitle choice, audio track choice, a resume prompt and
 * subtitle size settings. onCreate inflates the binding and then calls findViews and setupElement,
 * which must run before the resume prompt's text is set because setupElement builds the dialogs,
 * their views and the adapters. Track choices and local subtitle loading are handed to the view
 * model, and the activity only refreshes lists and redraws adapters. A player listener drives the
 * loading bar and the subtitle button tint, while the lifecycle methods pause, dismiss and detach
 * to match the activity's visibility.
 */
package com.bramerix.gemovies.presentation.player.activity

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.PlayerUtil
import com.bramerix.gemovies.core.utils.longToast
import com.bramerix.gemovies.core.utils.setFullscreen
import com.bramerix.gemovies.databinding.ActivityPlayerBinding
import com.bramerix.gemovies.presentation.player.model.AudioTrackAdapter
import com.bramerix.gemovies.presentation.player.model.OnAdapterItemClick
import com.bramerix.gemovies.presentation.player.model.SubtitleAdapter
import com.bramerix.gemovies.presentation.player.viewmodel.PlayerViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * The Hilt entry point lets the viewModels delegate below obtain a Hilt-provided PlayerViewModel.
 */
@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {
    companion object {
        /**
         * Tags the storage permission request so onRequestPermissionsResult can tell its answer
         * apart.
         */
        private const val STORAGE_PERMISSION_CODE = 23
    }

    /**
     * Every use goes through a safe call, so a call made while this is null does nothing.
     */
    private var binding: ActivityPlayerBinding? = null
    /**
     * These lateinit views are assigned in findViews or setupElement, and reading one before
     * onCreate has run those throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerViewSubtitle: RecyclerView
    private lateinit var recyclerViewAudioTrack: RecyclerView
    private lateinit var buttonBack: AppCompatImageButton
    private lateinit var buttonSubtitle: AppCompatImageButton
    private lateinit var buttonAudioTrack: AppCompatImageButton
    private lateinit var buttonSetting: AppCompatImageButton
    private lateinit var buttonResize: AppCompatImageButton
    private lateinit var textViewTitle: AppCompatTextView
    /**
     * Found inside the resume dialog's layout in setupElement, so onCreate can write its text only
     * after that call.
     */
    private lateinit var titleLastWatchSuggestionDialog: AppCompatTextView

    private val viewModel by viewModels<PlayerViewModel>()
    private lateinit var subtitleAdapter: SubtitleAdapter
    private lateinit var audioTrackAdapter: AudioTrackAdapter

    /**
     * Each dialog is created on first access and gets its content view once in setupElement; later
     * show and dismiss calls reuse that same instance.
     */
    private val subtitleDialog: Dialog by lazy {
        return@lazy Dialog(this@PlayerActivity)
    }
    private val audioTrackDialog: Dialog by lazy {
        return@lazy Dialog(this@PlayerActivity)
    }
    private val lastWatchSuggestionDialog: Dialog by lazy {
        return@lazy Dialog(this@PlayerActivity)
    }
    private val settingDialog: Dialog by lazy {
        return@lazy Dialog(this@PlayerActivity)
    }

    /**
     * Only FIT and FILL are ever stored here; the field is not saved, so a recreated activity
     * starts at FIT again.
     */
    private var resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    /**
     * Size in sp, stepped by 2 within 10 to 32: from 16, taps upward reach 18, 20 and so on up to
     * 32, and taps downward stop at 10.
     */
    private var subtitleFontSize = 16f
    /**
     * Carries across onPause and onResume whether the resume prompt was open.
     */
    private var isLastWatchSuggestionPending = false

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, so returning from the background restores
        // fullscreen.
        setFullscreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        findViews()
        setupElement()
        // Views are wired before the player is attached; onDestroy clears this reference again.
        binding?.playerView?.player = viewModel.player
        // Re-enter fullscreen whenever the controller gets hidden
        binding?.playerView?.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility: Int ->
            if (visibility == View.GONE || visibility == View.INVISIBLE) setFullscreen()
        })

        // When the prompt is skipped, this activity makes no play call of its own; the prompt's
        // two buttons are its only callers of play.
        if (viewModel.lastWatchTime > 0L && !viewModel.isLive) {
            // PlayerUtil turns the saved position into text that fills the msg_lastWatchSuggestion
            // format string.
            titleLastWatchSuggestionDialog.text =
                String.format(
                    getString(R.string.msg_lastWatchSuggestion),
                    PlayerUtil.getPositionString(viewModel.lastWatchTime)
                )
            lastWatchSuggestionDialog.show()
        }
    }

    /**
     * The setting button shows settingDialog, whose content is set later in setupElement, but
     * still inside onCreate and so before any click can arrive.
     */
    private fun findViews() {
        buttonBack = findViewById(R.id.ib_back_playerController)
        textViewTitle = findViewById(R.id.tv_title_playerController)
        buttonSubtitle = findViewById(R.id.ib_subtitle_playerController)
        buttonAudioTrack = findViewById(R.id.ib_audioTrack_playerController)
        buttonSetting = findViewById(R.id.ib_setting_playerController)
        buttonResize = findViewById(R.id.ib_resize_playerController)

        buttonBack.setOnClickListener {
            finish()
        }

        buttonSubtitle.setOnClickListener {
            showSubtitleDialog()
        }

        buttonAudioTrack.setOnClickListener {
            showAudioTrackDialog()
        }

        buttonSetting.setOnClickListener {
            settingDialog.show()
        }

        buttonResize.setOnClickListener {
            toggleResizeScreen()
        }
    }

    private fun setupElement() {
        // A missing extras bundle or key gives an empty title.
        val title = intent.extras?.getString("content_title", "") ?: ""
        textViewTitle.text = title
        // Live items get no playback controls at all.
        binding?.playerView?.useController = !viewModel.isLive
        // Applies the starting 16 sp style before any subtitle is shown.
        configureSubtitleView()

        //region setup subtitle dialog
        subtitleAdapter = SubtitleAdapter(viewModel.subtitleItemViewList)
        // On API 30 and up a different layout is inflated; the add button lookup below uses a safe
        // call, so a layout without that view gets no handler.
        val subtitleDialogView = LayoutInflater.from(this).inflate(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                R.layout.layout_manual_subtitle_dialog
            else R.layout.layout_subtitle_dialog, null, false
        )
        subtitleDialog.setContentView(subtitleDialogView)
        subtitleDialog.setCancelable(true)
        // A transparent window lets the layout's own background show instead of the default dialog
        // frame.
        subtitleDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        recyclerViewSubtitle = subtitleDialogView.findViewById(R.id.recyclerViewSubtitle)
        recyclerViewSubtitle.adapter = subtitleAdapter

        //endregion

        //region setup audio track dialog
        audioTrackAdapter = AudioTrackAdapter(viewModel.audioTrackItemViewList)
        val audioTrackDialogView = LayoutInflater.from(this)
            .inflate(R.layout.layout_audio_track_dialog, null, false)
        audioTrackDialog.setContentView(audioTrackDialogView)
        audioTrackDialog.setCancelable(true)
        audioTrackDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        recyclerViewAudioTrack = audioTrackDialogView.findViewById(R.id.recyclerViewAudioTrack)
        recyclerViewAudioTrack.adapter = audioTrackAdapter
        //endregion

        //region setup last watch suggestion dialog
        val lastWatchSuggestionDialogView = LayoutInflater.from(this)
            .inflate(R.layout.layout_last_watch_suggestion_dialog, null, false)
        lastWatchSuggestionDialog.setContentView(lastWatchSuggestionDialogView)
        // The resume prompt cannot be dismissed by back or an outside tap, so the user must answer
        // with one of its two buttons.
        lastWatchSuggestionDialog.setCancelable(false)
        lastWatchSuggestionDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        titleLastWatchSuggestionDialog =
            lastWatchSuggestionDialogView.findViewById(R.id.tv_title_lastWatchSuggestionDialog)
        //endregion

        //region setup setting dialog
        val settingDialogView = LayoutInflater.from(this)
            .inflate(R.layout.layout_setting_player, null, false)
        settingDialog.setContentView(settingDialogView)
        settingDialog.setCancelable(true)
        settingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //endregion

        subtitleDialogView.findViewById<AppCompatTextView>(R.id.tv_off_subtitleDialog)
            .setOnClickListener {
                viewModel.turnOffSubtitle()
                subtitleDialog.dismiss()
            }

        subtitleDialogView.findViewById<AppCompatTextView>(R.id.tv_add_subtitleDialog)
            ?.setOnClickListener {
                // If access is missing, the request's answer arrives in
                // onRequestPermissionsResult, which opens the picker on grant; the dialog closes
                // either way.
                if (checkStoragePermissions()) {
                    openFileManager()
                } else {
                    requestForStoragePermissions()
                }
                subtitleDialog.dismiss()
            }

        subtitleDialogView.findViewById<AppCompatTextView>(R.id.tv_cancel_subtitleDialog)
            .setOnClickListener {
                subtitleDialog.dismiss()
            }

        // The position is passed straight to the view model and refers to subtitleItemViewList as
        // refreshed just before the dialog opened.
        subtitleAdapter.onItemClick = (object : OnAdapterItemClick {
            override fun onItemClick(position: Int) {
                viewModel.selectSubtitle(position)
                subtitleDialog.dismiss()
            }
        })

        audioTrackDialogView.findViewById<AppCompatTextView>(R.id.tv_off_audioTrackDialog)
            .setOnClickListener {
                viewModel.turnOffAudioTrack()
                audioTrackDialog.dismiss()
            }

        audioTrackDialogView.findViewById<AppCompatTextView>(R.id.tv_cancel_audioTrackDialog)
            .setOnClickListener {
                audioTrackDialog.dismiss()
            }

        audioTrackAdapter.onItemClick = (object : OnAdapterItemClick {
            override fun onItemClick(position: Int) {
                viewModel.selectAudioTrack(position)
                audioTrackDialog.dismiss()
            }
        })

        lastWatchSuggestionDialogView.findViewById<AppCompatTextView>(R.id.tv_no_lastWatchSuggestionDialog)
            .setOnClickListener {
                // Starting over calls play with no position, while continuing passes the saved
                // lastWatchTime.
                viewModel.play()
                lastWatchSuggestionDialog.dismiss()
            }

        lastWatchSuggestionDialogView.findViewById<AppCompatTextView>(R.id.tv_continue_lastWatchSuggestionDialog)
            .setOnClickListener {
                viewModel.play(viewModel.lastWatchTime)
                lastWatchSuggestionDialog.dismiss()
            }

        // Looked up on the dialog, which works because its content view was set above; at 32 a tap
        // changes nothing, and at 30 it moves to 32.
        settingDialog.findViewById<LinearLayout>(R.id.parent_increaseSubtitle_settingPlayer)
            .setOnClickListener {
                if (subtitleFontSize < 32f) {
                    subtitleFontSize += 2f
                    configureSubtitleView()
                }
            }

        settingDialog.findViewById<LinearLayout>(R.id.parent_reduceSubtitle_settingPlayer)
            .setOnClickListener {
                if (subtitleFontSize > 10f) {
                    subtitleFontSize -= 2f
                    configureSubtitleView()
                }
            }

        // The listener is registered through the view model, while onDestroy removes it directly
        // from viewModel.player.
        viewModel.setPlayerListener(playerListener)
    }

    private fun toggleResizeScreen() {
        // Switching to FILL shows the fill icon, and any other mode falls back to FIT with the fit
        // icon.
        var iconResId = R.drawable.ic_resize_fit

        if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            iconResId = R.drawable.ic_resize_fill
        } else resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        // Example: from FIT the first tap sets FILL with the fill icon, and a second tap returns
        // to FIT.
        binding?.playerView?.resizeMode = resizeMode
        buttonResize.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                iconResId
            )
        )
    }

    private fun showSubtitleDialog() {
        // Refreshes the list before redrawing, so each opening shows items freshly rebuilt by the
        // view model.
        viewModel.refreshSubtitleItemViewList()
        subtitleAdapter.notifyDataSetChanged()
        subtitleDialog.show()
    }

    private fun showAudioTrackDialog() {
        viewModel.refreshAudioTrackItemViewList()
        audioTrackAdapter.notifyDataSetChanged()
        audioTrackDialog.show()
    }

    /**
     * Embedded sizes and styles are turned off, so the fixed sp size and this caption style
     * override whatever the subtitle file carries; the 0.1 fraction lifts text off the bottom
     * edge. The method is called at setup and after each size step, and it rebuilds the font and
     * style every time.
     */
    private fun configureSubtitleView() {
        val openSansFont =
            ResourcesCompat.getFont(this@PlayerActivity, R.font.open_sans_medium)
        binding?.playerView?.subtitleView?.setApplyEmbeddedFontSizes(false)
        binding?.playerView?.subtitleView?.setApplyEmbeddedStyles(false)
        binding?.playerView?.subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleFontSize)
        binding?.playerView?.subtitleView?.setBottomPaddingFraction(0.1f)
        // White text on the blackA60 background, using the open_sans_medium font.
        val captionStyle = CaptionStyleCompat(
            Color.WHITE,
            getColor(R.color.blackA60),
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            openSansFont
        )
        binding?.playerView?.subtitleView?.setStyle(captionStyle)
    }

    /**
     * On every state change the subtitle tint is rechecked, and the loading bar shows in every
     * state except READY, so idle, buffering and ended all show it.
     */
    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)

            checkSubtitleExist()

            if (playbackState == Player.STATE_READY) binding?.pbPlayer?.visibility =
                View.INVISIBLE
            else binding?.pbPlayer?.visibility = View.VISIBLE
        }

        // An error only raises a toast and a log line; this listener neither retries nor releases
        // the player.
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            this@PlayerActivity.longToast(R.string.error_labelError)
            Log.i(this@PlayerActivity.javaClass.simpleName, "Player Error : " + error.message)
        }
    }

    /**
     * The button is white while the view model reports a subtitle and red otherwise; it is checked
     * on playback state changes, not on track selection.
     */
    private fun checkSubtitleExist() {
        val isExistSubtitle = viewModel.isExistSubtitle()
        buttonSubtitle.setColorFilter(getColor(if (isExistSubtitle) R.color.white else R.color.red))
    }


    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    private var subtitleFileResult: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { result: Uri? ->
            // A content Uri's path seldom holds the file name, so the provider's display name is
            // read where there is one.
            val pathUrl = result?.let { uri ->
                contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.path
            } ?: ""
            val file = File(pathUrl)
            // A name counts as a subtitle if ".srt" or ".vtt" appears anywhere in it, not only at
            // the end. It is passed as SRT when ".srt" is present and as VTT otherwise. A
            // cancelled pick gives a null Uri, so the path is empty and the toast is shown.
            if (pathUrl.contains(".srt") || pathUrl.contains(".vtt")) {
                // A null Uri never reaches this branch, because its path then holds neither
                // extension. For example, "film.en.srt" goes in as SRT and "clip.vtt" goes in as
                // VTT.
                viewModel.addLocalSubtitle(result!!, file.name, pathUrl.contains(".srt"))
            } else this.longToast(R.string.msg_selectCorrectSubtitleFile)
        }

    private fun openFileManager() {
        // Any MIME type can be picked, and the extension test in the callback does the filtering.
        subtitleFileResult.launch("*/*")
    }

    /**
     * All dialogs are closed and playback paused, so nothing stays on screen or keeps playing
     * while the activity is not in front. A resume prompt still unanswered comes back in onResume.
     */
    override fun onPause() {
        super.onPause()
        binding?.playerView?.onPause()
        subtitleDialog.dismiss()
        audioTrackDialog.dismiss()
        // Must be read before the dismiss below, which would otherwise make it always false.
        isLastWatchSuggestionPending = lastWatchSuggestionDialog.isShowing
        lastWatchSuggestionDialog.dismiss()
        settingDialog.dismiss()
        viewModel.player.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.playerView?.onResume()
        // The prompt comes back only if it was open at pause time.
        if (isLastWatchSuggestionPending) lastWatchSuggestionDialog.show()
    }

    /**
     * The player lives on in the view model, so this activity's view and listener let go of it.
     */
    override fun onDestroy() {
        binding?.playerView?.player = null
        viewModel.player.removeListener(playerListener)
        super.onDestroy()
    }

    private fun checkStoragePermissions(): Boolean {
        // On API 30 and up this checks all-files access; below that, it checks
        // READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
        else ContextCompat.checkSelfPermission(
            this@PlayerActivity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    }

    /**
     * Asks for READ_EXTERNAL_STORAGE on every API level, tagged with STORAGE_PERMISSION_CODE.
     */
    private fun requestForStoragePermissions() {
        ActivityCompat.requestPermissions(
            this@PlayerActivity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            STORAGE_PERMISSION_CODE
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty result array, as when the request is interrupted, does nothing; only the
            // first entry is read because a single permission was requested.
            STORAGE_PERMISSION_CODE -> if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) openFileManager()
                else this.longToast(R.string.error_deniedStoragePermission)
            }
        }
    }
}
