/*
 * Plays one stream, passed in the launch intent, with ExoPlayer on a landscape, immersive screen
 * that has overlay controls, a track picker and picture-in-picture. onCreate checks the Channel
 * extra and then runs initializePlayer, which builds the data source, media item, media source and
 * player and starts playback; setupControls then binds the overlay buttons to the shared player
 * field. releasePlayer nulls that field on stop (outside PiP), on destroy and on leaving PiP, and
 * onStart rebuilds the player from the same extra whenever it is null. The track dialog reads the
 * mapped track info from trackSelector and writes its overrides back to that same selector, which
 * the current player uses.
 */
package com.example.myapplication1

import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.material.tabs.TabLayout

class PlayerActivity : AppCompatActivity() {

    /**
     * Nullable because releasePlayer sets it to null; every use goes through ?. so a button
     * pressed after release does nothing.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Set in initializePlayer and replaced on each rebuild; showTrackDialog reads it, so that
     * dialog needs initializePlayer to have run first.
     */
    private lateinit var trackSelector: DefaultTrackSelector
    private lateinit var playerView: PlayerView

    private var btnPlay: ImageView? = null
    private var btnPause: ImageView? = null
    private var btnForward: ImageView? = null
    private var btnRewind: ImageView? = null
    private var btnFullscreen: ImageView? = null
    private var btnQuality: ImageView? = null
    private var btnPip: ImageView? = null
    private var titleText: TextView? = null
    private var backBtn: ImageView? = null
    /**
     * Toggle state for btnFullscreen; false matches the RESIZE_MODE_FIT set at the end of
     * initializePlayer.
     */
    private var isFillMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks landscape and hides the status and navigation bars; with IMMERSIVE_STICKY, a swipe
        // shows the bars only for a moment.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )

        setContentView(R.layout.activity_player)

        playerView = findViewById(R.id.exoPlayerView)
        // The controls are looked up inside playerView because they sit in its controller layout;
        // an id not found there gives null, and the ?. calls in setupControls then skip that
        // button.
        btnQuality = playerView.findViewById(R.id.exo_track_selection_view)
        btnFullscreen = playerView.findViewById(R.id.fullscreen)
        btnPlay = playerView.findViewById(R.id.exo_play)
        btnPause = playerView.findViewById(R.id.exo_pause)
        btnForward = playerView.findViewById(R.id.fwd)
        btnRewind = playerView.findViewById(R.id.rew)
        titleText = playerView.findViewById(R.id.titleMoviePlayer)
        backBtn = playerView.findViewById(R.id.backExo)
        btnPip = playerView.findViewById(R.id.pipButton)


        // as? turns a missing or wrongly typed extra into null, which takes the finish branch
        // below instead of throwing.
        val channel = intent.getSerializableExtra("CHANNEL") as? Channel
        // Stops before any player is built; the return keeps setupControls from running on a
        // finishing activity.
        if (channel == null || channel.url.isEmpty() || !channel.url.startsWith("http")) {
            Toast.makeText(this, "Invalid channel data", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        titleText?.text = channel.name ?: "Video Title"
        initializePlayer(channel)
        setupControls()
    }

    private fun initializePlayer(channel: Channel) {
        val urlParts = channel.url.split("|")
        val actualUrl = urlParts[0].trim()
        // Starts from the channel's own agent, or "ExoPlayer", and a User-Agent field in the URL
        // overrides it.
        var userAgent: String = channel.userAgent ?: "ExoPlayer"

        if (urlParts.size > 1) {
            urlParts.drop(1).forEach { header ->
                if (header.startsWith("User-Agent=", ignoreCase = true)) {
                    userAgent = header.substringAfter("=").trim()
                }
            }
        }

        // DefaultDataSource serves local schemes itself and hands http(s) to the wrapped HTTP
        // factory. These three headers go with every request, and a null cookie or referer is sent
        // as an empty string.
        val dataSourceFactory = DefaultDataSource.Factory(
            this,
            DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(
                    mapOf(
                        "User-Agent" to userAgent,
                        "Cookie" to (channel.cookie ?: ""),
                        "Referer" to (channel.referer ?: "")
                    )
                )
        )

        val uri = Uri.parse(actualUrl)
        // A DRM configuration is added only when drmLicenseUrl is non-null, and it always uses the
        // ClearKey scheme with that license URL.
        val mediaItem = MediaItem.Builder().setUri(uri).apply {
            channel.drmLicenseUrl?.let {
                setDrmConfiguration(
                    MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).setLicenseUri(it).build()
                )

            }
        }.build()

        val mediaSource: MediaSource = when {
            actualUrl.contains(".m3u8", true) || actualUrl.contains(".php", true) || actualUrl.contains("id=", true) ->
                HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(mediaItem)

            actualUrl.contains(".mpd", true) ->
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

            else ->
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }

        trackSelector = DefaultTrackSelector(this)
        // PREFER puts extension renderers ahead of the platform decoders when both can play a
        // format.
        val renderersFactory = DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

        player = SimpleExoPlayer.Builder(this, renderersFactory)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                // The source must be set before prepare; playWhenReady makes playback start on its
                // own once enough is buffered.
                setMediaSource(mediaSource)
                prepare()
                playWhenReady = true
            }

        playerView.player = player
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    private fun setupControls() {
        btnQuality?.setOnClickListener { showTrackDialog() }
        // Play and pause hide themselves and show each other, so only one of the two is visible
        // after a tap.
        btnPlay?.setOnClickListener {
            player?.play()
            btnPlay?.visibility = View.GONE
            btnPause?.visibility = View.VISIBLE
        }
        btnPause?.setOnClickListener {
            player?.pause()
            btnPause?.visibility = View.GONE
            btnPlay?.visibility = View.VISIBLE
        }
        btnForward?.setOnClickListener {
            player?.let {
                // Skips ahead 10 s, clamped to the duration once it is known. At 95 s of a 100 s
                // video, it seeks to 100 s.
                it.seekTo((it.currentPosition + 10000).coerceAtMost(if (it.duration == C.TIME_UNSET) Long.MAX_VALUE else it.duration))
            }
        }
        btnRewind?.setOnClickListener {
            player?.let {
                // Goes back 10 s but not below zero: at 4 s it seeks to 0.
                it.seekTo((it.currentPosition - 10000).coerceAtLeast(0))
            }
        }
        btnFullscreen?.setOnClickListener {
        // Each tap switches between FIT and FILL and then flips isFillMode, so the toast names the
        // mode just applied.
        if (isFillMode) {
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            Toast.makeText(this, "Fit to Screen", Toast.LENGTH_SHORT).show()
        } else {
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            Toast.makeText(this, "Fill Screen", Toast.LENGTH_SHORT).show()
        }
        isFillMode = !isFillMode
        }
        btnPip?.setOnClickListener { enterPipMode() }
        backBtn?.setOnClickListener { finish() }
    }

    private fun enterPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The PiP window takes the current on-screen size of the player view as its aspect
            // ratio, e.g. 1920x1080 gives 16:9.
            val aspectRatio = android.util.Rational(playerView.width, playerView.height)
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build()
            enterPictureInPictureMode(params)
        } else {
            Toast.makeText(this, "PIP not supported on this Android version", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Called when the user leaves through Home or Recents; PiP starts then only if the player is
     * playing.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPipIfPossible()
    }

    private fun enterPipIfPossible() {
        // Unlike enterPipMode, this shows no toast and also needs playback to be running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && player?.isPlaying == true) {
            val aspectRatio = android.util.Rational(playerView.width, playerView.height)
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build()
            enterPictureInPictureMode(params)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // In PiP, all overlay controls and the title are hidden; the same list is shown again when
        // PiP ends.
        val visibility = if (isInPictureInPictureMode) View.GONE else View.VISIBLE
        listOf(btnPlay, btnPause, btnForward, btnRewind, btnFullscreen, btnQuality, btnPip, titleText, backBtn)
            .forEach { it?.visibility = visibility }

        // Leaving PiP ends the activity, whether the window is closed or expanded back to full
        // screen.
        if (!isInPictureInPictureMode) {
            releasePlayer()
            finish()
        }
    }

    private fun showTrackDialog() {
        // This stays null until the player has mapped tracks; in that case the dialog is not shown
        // at all.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        val dialog = Dialog(this).apply { setContentView(R.layout.track_selection_dialog) }

        val viewPager = dialog.findViewById<ViewPager>(R.id.track_selection_dialog_view_pager)
        val tabLayout = dialog.findViewById<TabLayout>(R.id.track_selection_dialog_tab_layout)
        val btnCancel = dialog.findViewById<Button>(R.id.track_selection_dialog_cancel_button)
        val btnOk = dialog.findViewById<Button>(R.id.track_selection_dialog_ok_button)

        // Three pages (video, audio, text). Each lists every track of every renderer of that type,
        // flattened in renderer, group, track order.
        val adapter = object : PagerAdapter() {
            private val trackTypes = listOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)
            // Kept by page position, so a page that is rebuilt replaces its old list.
            private val trackMapping = MutableList<List<Triple<Int, Int, Int>>>(trackTypes.size) { emptyList() } // rendererIndex, groupIndex, trackIndex
            private val listViews = arrayOfNulls<ListView>(trackTypes.size)
            fun getTrackMapping(): List<List<Triple<Int, Int, Int>>> = trackMapping
            fun getListViewAt(position: Int): ListView? = listViews.getOrNull(position)

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val listView = ListView(this@PlayerActivity)
                // Kept so the OK handler can read each page's checked row.
                listViews[position] = listView
                val trackType = trackTypes[position]
                val trackItems = mutableListOf<String>()
                val indexMap = mutableListOf<Triple<Int, Int, Int>>()

                (0 until mappedTrackInfo.rendererCount)
                    .filter { mappedTrackInfo.getRendererType(it) == trackType }
                    .forEach { rendererIndex ->
                        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                        for (groupIndex in 0 until trackGroups.length) {
                            val group = trackGroups[groupIndex]
                            for (trackIndex in 0 until group.length) {
                                val format = group.getFormat(trackIndex)
                                // A video track of 1280x720 at 2500000 bps shows "1280x720
                                // 2500kbps". An unknown bitrate (-1) shows "0kbps", because -1 /
                                // 1000 is 0 in integer math.
                                val label = when (trackType) {
                                    C.TRACK_TYPE_AUDIO -> format.language ?: "Audio Track"
                                    C.TRACK_TYPE_TEXT -> format.language ?: "Subtitle"
                                    C.TRACK_TYPE_VIDEO -> "${format.width}x${format.height} ${format.bitrate / 1000}kbps"
                                    else -> "Track $trackIndex"
                                }
                                trackItems.add(label)
                                indexMap.add(Triple(rendererIndex, groupIndex, trackIndex))
                            }
                        }
                    }

                if (trackItems.isEmpty()) trackItems.add("No tracks available")
                // The index of each row in trackItems equals the index in indexMap, which is how
                // the OK handler turns a checked row back into renderer, group and track.
                trackMapping[position] = indexMap

                listView.adapter = ArrayAdapter(this@PlayerActivity, android.R.layout.simple_list_item_single_choice, trackItems)
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE
                container.addView(listView)
                return listView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
            // One page per entry of trackTypes. The titles in getPageTitle must match them.
            override fun getCount(): Int = trackTypes.size
            // Each page object is its own ListView, so the identity check matches a page to its
            // view.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
            override fun getPageTitle(position: Int): CharSequence = when (position) {
                0 -> "Video"; 1 -> "Audio"; 2 -> "Subtitles"; else -> "Track"
            }
        }

        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)

        btnCancel.setOnClickListener { dialog.dismiss() }
        btnOk.setOnClickListener {
            // Pages the ViewPager has not built yet have no ListView and are skipped; a page with
            // nothing checked also keeps its current selection.
            for (pos in 0 until adapter.count) {
                val listView = adapter.getListViewAt(pos) ?: continue
                val checked = listView.checkedItemPosition
                if (checked == ListView.INVALID_POSITION) continue
                // The "No tracks available" placeholder has no mapping entry
                val (rendererIndex, groupIndex, trackIndex) = adapter.getTrackMapping()[pos].getOrNull(checked) ?: continue
                // Clearing first drops any earlier override on this renderer, so only the chosen
                // group and track stay forced. Each page is applied with its own setParameters
                // call.
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .clearSelectionOverrides(rendererIndex)
                        .setSelectionOverride(
                            rendererIndex,
                            mappedTrackInfo.getTrackGroups(rendererIndex),
                            DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
                        )
                        .build()
                )
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onStart() {
        super.onStart()
        // A player released in onStop is built again when the screen comes back.
        if (player == null && !isFinishing) initializePlayer(intent.getSerializableExtra("CHANNEL") as Channel)
    }

    override fun onStop() {
        super.onStop()
        // While in PiP the activity is stopped but still visible in the small window, so the
        // player is kept alive there; otherwise it is released as soon as the screen is hidden,
        // and onStart builds it again.
        if (!isInPictureInPictureMode) releasePlayer()
    }

    /**
     * When onStop already released the player, this call finds player null and does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    /**
     * release comes before nulling, so later ?. calls see no player and onStart knows to rebuild
     * it.
     */
    private fun releasePlayer() {
        player?.release()
        player = null
    }
}
