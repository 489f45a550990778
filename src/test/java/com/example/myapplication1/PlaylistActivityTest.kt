/*
 * Starts PlaylistActivity with an m3uLink extra pointing at a MockWebServer playlist. It then
 * checks the channel grid, the category row, filtering by category and by search, long-press
 * favourites, and what FavoritesActivity reads back. Loading is asynchronous, so every check first
 * waits with idleUntil. Shared preferences written by one activity are read by the next within the
 * same test, which is how the last test hands a favourite across screens.
 */
package com.example.myapplication1

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaylistActivityTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.shutdown()

    private fun open(link: String): PlaylistActivity =
        Robolectric.buildActivity(PlaylistActivity::class.java,
            Intent(app, PlaylistActivity::class.java).putExtra("m3uLink", link)).setup().get()

    private fun openServed(): PlaylistActivity {
        // Three channels but two categories: Loose has no group-title, so it shows among the
        // channels but adds no category. It also carries every header tag for the favourite
        // checks.
        server.enqueue(MockResponse().setBody("""
            #EXTM3U
            #EXTINF:-1 group-title="News",News One
            http://localhost/news.m3u8
            #EXTINF:-1 tvg-logo="http://localhost:1/logo.png",Loose
            #EXTVLCOPT:http-user-agent=Agent
            #EXTVLCOPT:http-referrer=http://localhost/
            #EXTHTTP:{"cookie":"a=b"}
            #KODIPROP:inputstream.adaptive.license_key=http://localhost/licence
            http://localhost/loose.mpd
            #EXTINF:-1 group-title="Sports",Sports
            http://localhost/sports.m3u8
            """.trimIndent()))
        val activity = open(server.url("/list.m3u").toString())
        // Both lists are awaited because they fill only after the download is parsed.
        idleUntil { channels(activity).childCount == 3 && categories(activity).childCount == 2 }
        return activity
    }

    private fun channels(activity: PlaylistActivity) = activity.findViewById<RecyclerView>(R.id.recyclerViewChannels)
    private fun categories(activity: PlaylistActivity) = activity.findViewById<RecyclerView>(R.id.categoryRecyclerView)
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.channelName).text.toString() }

    @Test
    fun showsTheServedChannelsAndTheirCategories() {
        val activity = openServed()
        assertEquals(listOf("News One", "Loose", "Sports"), names(channels(activity)))
        val list = categories(activity)
        // Categories appear in the playlist's order for this input.
        assertEquals(listOf("News", "Sports"), (0..1).map { (list.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun aFailedLoadSaysSo() {
        // Starting and then shutting the server yields a real URL with nothing listening, so the
        // request fails and the failure toast is awaited.
        server.start()
        val link = server.url("/list.m3u").toString()
        server.shutdown()
        open(link)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load channels" }
    }

    @Test
    fun aCategoryTapFiltersTheChannels() {
        val activity = openServed()
        // Child 1 of the category row is Sports; the filter must leave one card and toast its
        // name.
        categories(activity).getChildAt(1).performClick()
        idleUntil { channels(activity).childCount == 1 }
        assertEquals("Filter: Sports", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Sports"), names(channels(activity)))
    }

    @Test
    fun searchFiltersByNameIgnoringCase() {
        val activity = openServed()
        val search = activity.findViewById<EditText>(R.id.searchBar)
        // Mixed case still matches Sports, and clearing the text brings back all three cards.
        search.setText("sPoRt")
        idleUntil { channels(activity).childCount == 1 }
        assertEquals(listOf("Sports"), names(channels(activity)))
        search.setText("")
        idleUntil { channels(activity).childCount == 3 }
    }

    @Test
    fun aLongPressAddsAFavouriteOnce() {
        val activity = openServed()
        // Child 1 is Loose; the second long press must be refused as a duplicate.
        channels(activity).getChildAt(1).performLongClick()
        assertEquals("Loose added to favorites", ShadowToast.getTextOfLatestToast())
        channels(activity).getChildAt(1).performLongClick()
        assertEquals("Loose is already in favorites", ShadowToast.getTextOfLatestToast())
        val stored = app.getSharedPreferences("favorites_pref", Context.MODE_PRIVATE).getString("favorites_list", null)
        // Gson writes one "name" key per stored Channel, so counting them counts the stored
        // favourites.
        assertEquals(1, Regex("\"name\"").findAll(stored!!).count())
    }

    @Test
    fun favouritesScreenShowsTheStoredOnesAndPlaysATappedOne() {
        // With nothing stored yet, the empty label must be visible.
        val empty = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.emptyFavorites).visibility)

        channels(openServed()).getChildAt(1).performLongClick()
        val favourites = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        val list = favourites.findViewById<RecyclerView>(R.id.recyclerViewFavorites)
        idleUntil { list.childCount == 1 }
        assertEquals(View.GONE, favourites.findViewById<View>(R.id.emptyFavorites).visibility)
        list.getChildAt(0).performClick()
        val started = shadowOf(favourites).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        val channel = started.getSerializableExtra("CHANNEL") as Channel
        // Every field must survive the trip through the stored JSON and the Serializable extra,
        // with category null because Loose had no group-title.
        assertEquals(Channel("Loose", "http://localhost/loose.mpd", "http://localhost:1/logo.png", null,
            "Agent", "a=b", "http://localhost/", "http://localhost/licence"), channel)
    }
}
