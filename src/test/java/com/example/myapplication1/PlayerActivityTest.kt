/*
 * Runs PlayerActivity under Robolectric against a MockWebServer. master.m3u8 returns a two-variant
 * HLS master playlist, any other .m3u8 a 30-second VOD media playlist, and everything else 404.
 * Each test starts the activity with a Channel in the "CHANNEL" extra and waits with idleUntil for
 * requests or player state. It then reads the recorded requests, the ExoPlayer taken from the
 * PlayerView, toasts and dialogs. The server is shut down after every test.
 */
package com.example.myapplication1

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    /**
     * Three 10-second segments give a 30 000 ms duration that the seek checks rely on. The .ts
     * segments themselves get 404, so only the playlists load.
     */
    private val media = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n" +
        "#EXTINF:10.0,\na.ts\n#EXTINF:10.0,\nb.ts\n#EXTINF:10.0,\nc.ts\n#EXT-X-ENDLIST\n"
    /**
     * The track dialog turns each variant into resolution plus kbps, e.g. RESOLUTION=640x360 with
     * BANDWIDTH=1280000 becomes 640x360 1280kbps.
     */
    private val master = "#EXTM3U\n" +
        "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\nlow.m3u8\n" +
        "#EXT-X-STREAM-INF:BANDWIDTH=2560000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\"\nhigh.m3u8\n"
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The master check must come first, because master.m3u8 also ends with .m3u8 and would
            // otherwise get the media playlist.
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.endsWith("master.m3u8") -> MockResponse().setBody(master)
                request.path!!.endsWith(".m3u8") -> MockResponse().setBody(media)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @After
    fun stop() = server.shutdown()

    private fun start(channel: Channel): ActivityController<PlayerActivity> =
        Robolectric.buildActivity(PlayerActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            PlayerActivity::class.java).putExtra("CHANNEL", channel)).setup()

    /**
     * Cookie and referer are always set; the user agent is optional.
     */
    private fun served(path: String, userAgent: String? = null) =
        Channel("Served", server.url(path).toString(), userAgent = userAgent, cookie = "a=b", referer = "http://localhost/")

    /**
     * PlayerView exposes a Player, so it is cast to reach ExoPlayer members.
     */
    private fun player(activity: PlayerActivity) = activity.findViewById<PlayerView>(R.id.exoPlayerView).player as ExoPlayer

    /** Tells whether the player has been released since this call. */
    private fun watchRelease(player: ExoPlayer): () -> Boolean {
        var released = false
        // Attach this before the call that releases the player, since only later events are seen.
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
                released = true
            }
        })
        return { released }
    }

    private fun click(activity: PlayerActivity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun playsTheUrlWithItsHeaders() {
        // The |User-Agent=Foo suffix must be cut from the request path, and its value must beat
        // the channel's own userAgent. Cookie and referer must go out as Cookie and Referer
        // headers.
        val activity = start(Channel("Served", server.url("/master.m3u8").toString() + "|User-Agent=Foo",
            userAgent = "Own", cookie = "a=b", referer = "http://localhost/")).get()
        assertEquals("Served", activity.findViewById<TextView>(R.id.titleMoviePlayer).text.toString())
        idleUntil { server.requestCount > 0 }
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/master.m3u8", request.path)
        assertEquals("Foo", request.getHeader("User-Agent"))
        assertEquals("a=b", request.getHeader("Cookie"))
        assertEquals("http://localhost/", request.getHeader("Referer"))
    }

    @Test
    fun choosesTheSourceAndTheAgentByTheUrl() {
        // Without a pipe suffix the channel's userAgent is sent, and the .mpd path is what gets
        // requested first.
        start(served("/live.mpd", userAgent = "Own"))
        idleUntil { server.requestCount > 0 }
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/live.mpd", request.path)
        assertEquals("Own", request.getHeader("User-Agent"))
    }

    @Test
    fun aChannelWithALicencePrepares() {
        // The licence path is served 404, yet the test only needs tracks to map with no player
        // error.
        val activity = start(served("/master.m3u8").copy(drmLicenseUrl = server.url("/licence").toString())).get()
        idleUntil { !player(activity).currentTracks.isEmpty }
        assertNull(player(activity).playerError)
    }

    @Test
    fun anInvalidChannelClosesTheScreen() {
        // An empty URL and an rtmp URL must both toast and finish the activity.
        for (url in listOf("", "rtmp://localhost/live")) {
            val activity = start(Channel("Bad", url)).get()
            assertEquals("Invalid channel data", ShadowToast.getTextOfLatestToast())
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun controlsPauseSeekResizeAndClose() {
        val activity = start(served("/master.m3u8")).get()
        val player = player(activity)
        // 30 000 ms is the sum of the three segment durations, so reaching it means the media
        // playlist has loaded.
        idleUntil { player.duration == 30_000L }

        click(activity, R.id.exo_pause)
        assertEquals(false, player.playWhenReady)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.exo_pause).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.exo_play).visibility)
        click(activity, R.id.exo_play)
        assertEquals(true, player.playWhenReady)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.exo_pause).visibility)

        // Each fwd or rew moves 10 000 ms and is clamped to the media. Two fwd from 0 give 20 000,
        // and one rew gives 10 000. Then 10 000 − 20 000 stops at 0. Four fwd from 0 would reach
        // 40 000 but stop near the 30 000 end.
        repeat(2) { click(activity, R.id.fwd) }
        assertEquals(20_000L, player.currentPosition)
        click(activity, R.id.rew)
        assertEquals(10_000L, player.currentPosition)
        repeat(2) { click(activity, R.id.rew) }
        assertEquals(0L, player.currentPosition)
        repeat(4) { click(activity, R.id.fwd) }
        assertTrue(player.currentPosition in 29_000L..30_000L)

        val view = activity.findViewById<PlayerView>(R.id.exoPlayerView)
        // Each fullscreen tap toggles between FILL and FIT and toasts the new mode.
        click(activity, R.id.fullscreen)
        assertEquals("Fill Screen", ShadowToast.getTextOfLatestToast())
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
        click(activity, R.id.fullscreen)
        assertEquals("Fit to Screen", ShadowToast.getTextOfLatestToast())
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)

        click(activity, R.id.backExo)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun trackDialogListsVariantsAndAppliesTheChosenOne() {
        // A playlist that never loads maps no tracks.
        click(start(served("/gone.php")).get(), R.id.exo_track_selection_view)
        // getLatestDialog can be null here because no earlier dialog exists in this test.
        assertNull(ShadowDialog.getLatestDialog())

        val activity = start(served("/master.m3u8")).get()
        val player = player(activity)
        idleUntil { !player.currentTracks.isEmpty }
        click(activity, R.id.exo_track_selection_view)
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        val pager = dialog.findViewById<ViewPager>(R.id.track_selection_dialog_view_pager)
        // Pages are added to the pager during layout, so they are awaited.
        idleUntil { pager.childCount > 0 }
        // Going to Subtitles and back rebuilds the Video page.
        pager.setCurrentItem(2, false)
        pager.setCurrentItem(0, false)
        // The Video list is found by its kbps labels rather than by child index.
        val video = (0 until pager.childCount).map { pager.getChildAt(it) as ListView }
            .single { it.adapter.getItem(0).toString().endsWith("kbps") }
        val labels = (0 until video.adapter.count).map { video.adapter.getItem(it).toString() }
        assertEquals(setOf("640x360 1280kbps", "1280x720 2560kbps"), labels.toSet())

        val chosen = labels.indexOf("1280x720 2560kbps")
        video.setItemChecked(chosen, true)
        dialog.findViewById<Button>(R.id.track_selection_dialog_ok_button).performClick()
        assertTrue(!dialog.isShowing)
        val selector = player.trackSelector as DefaultTrackSelector
        val groups = selector.currentMappedTrackInfo!!.getTrackGroups(0)
        // The override for renderer 0 must hold exactly the checked row's index, so row order in
        // the list must match track order inside the group.
        assertEquals(chosen, selector.parameters.getSelectionOverride(0, groups)!!.tracks.single())

        click(activity, R.id.exo_track_selection_view)
        val again = ShadowDialog.getLatestDialog() as Dialog
        again.findViewById<Button>(R.id.track_selection_dialog_cancel_button).performClick()
        assertTrue(!again.isShowing)
    }

    @Test
    fun pictureInPictureHidesControlsAndLeavingItCloses() {
        val controller = start(served("/master.m3u8"))
        val activity = controller.get()
        val released = watchRelease(player(activity))
        click(activity, R.id.pipButton)
        assertTrue(activity.isInPictureInPictureMode)

        // The mode callback is called directly with a blank Configuration to drive entering and
        // then leaving picture-in-picture.
        activity.onPictureInPictureModeChanged(true, Configuration())
        for (id in listOf(R.id.exo_play, R.id.exo_pause, R.id.fwd, R.id.rew, R.id.fullscreen,
                R.id.exo_track_selection_view, R.id.pipButton, R.id.titleMoviePlayer, R.id.backExo)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
        // Leaving picture-in-picture must release the player and finish the activity; idleUntil
        // waits for the release.
        activity.onPictureInPictureModeChanged(false, Configuration())
        idleUntil(released)
        assertTrue(activity.isFinishing)

        // Stopping releases the player; coming back builds a new one that plays.
        val stopped = start(served("/master.m3u8"))
        val first = player(stopped.get())
        val firstReleased = watchRelease(first)
        // Pausing then stopping must release the player before the activity is restarted.
        stopped.pause().stop()
        idleUntil(firstReleased)
        stopped.start().resume()
        val again = player(stopped.get())
        // The identity comparison proves a new ExoPlayer was built, and playWhenReady shows it is
        // set to play.
        assertTrue(again !== first && again.playWhenReady)
        val otherReleased = watchRelease(again)
        stopped.pause().stop().destroy()
        idleUntil(otherReleased)
    }
}
