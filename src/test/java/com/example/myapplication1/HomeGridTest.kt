/*
 * Decodes a two-entry JSON array through PlaylistListTypeToken and shows it with PlaylistAdapter
 * in a two-column RecyclerView on a bare Activity. It then checks the titles, the placeholder
 * image and the tap. The tap must start PlaylistActivity carrying the tapped entry's m3uLink, and
 * only that row may be selected.
 */
package com.example.myapplication1

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity refuses every start, so its grid is built here as fetchPlaylists builds it. */
@RunWith(RobolectricTestRunner::class)
class HomeGridTest {

    @Test
    fun gridShowsPlaylistsAndATapOpensTheSelectedOne() {
        val json = """[{"title":"One","imageUrl":"http://localhost:1/one.png","m3uLink":"http://localhost/one.m3u"},
            {"title":"Two","imageUrl":"http://localhost:1/two.png","m3uLink":"http://localhost/two.m3u"}]"""
        val playlists = Gson().fromJson<List<Playlist>>(json, PlaylistListTypeToken().type)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before any row is inflated.
        activity.setTheme(R.style.AppTheme)
        val grid = RecyclerView(activity)
        grid.layoutManager = GridLayoutManager(activity, 2)
        grid.adapter = PlaylistAdapter(playlists)
        activity.setContentView(grid)
        // Layout and binding happen on the main looper, so the rows exist only after idling.
        idleUntil { grid.childCount == 2 }

        assertEquals(listOf("One", "Two"), (0..1).map { grid.getChildAt(it).findViewById<TextView>(R.id.playlistTitle).text.toString() })
        val image = grid.getChildAt(0).findViewById<ImageView>(R.id.playlistImage)
        // createdFromResId reads which resource the shadowed drawable was made from.
        assertEquals(R.drawable.ic_playlist_placeholder, shadowOf(image.drawable).createdFromResId)

        grid.getChildAt(1).performClick()
        idleUntil { grid.getChildAt(1).isSelected }
        // nextStartedActivity pops the intent recorded by startActivity. If none was recorded,
        // component!! fails the test.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlaylistActivity::class.java.name, started.component!!.className)
        assertEquals("http://localhost/two.m3u", started.getStringExtra("m3uLink"))
        assertTrue(!grid.getChildAt(0).isSelected)
    }
}
