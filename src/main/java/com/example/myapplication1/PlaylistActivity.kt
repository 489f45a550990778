/*
 * Shows the channels of one M3U playlist in a three-column grid, with a horizontal category strip
 * and a search box. The playlist URL arrives as the "m3uLink" extra set by PlaylistAdapter. A
 * background thread downloads and parses it and stores the channels and their categories in
 * fields, then installs the adapters and the search listener on the UI thread. Category taps and
 * search edits both filter allChannels from scratch and push the result into the same
 * ChannelAdapter, so each one replaces the other's filter. Tapping a channel opens PlayerActivity,
 * and a long press saves it to favourites in shared preferences.
 */
package com.example.myapplication1

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.net.URL

class PlaylistActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var searchBar: EditText

    /**
     * Written on the loader thread and read by the filters on the UI thread; it stays empty until
     * loading succeeds.
     */
    private var allChannels: List<Channel> = emptyList()
    private var categories: List<String> = emptyList()

    private lateinit var channelAdapter: ChannelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist)

        // UI elements
        recyclerView = findViewById(R.id.recyclerViewChannels)
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView)
        searchBar = findViewById(R.id.searchBar)

        recyclerView.layoutManager = GridLayoutManager(this, 3)
        categoryRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val m3uLink = intent.getStringExtra("m3uLink")
        // If the extra is absent or empty, nothing is loaded: the grid stays empty and the
        // lateinit channelAdapter is never assigned.
        if (!m3uLink.isNullOrEmpty()) {
            loadChannelsFromUrl(m3uLink)
        } else {
            Toast.makeText(this, "Playlist URL not found!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadChannelsFromUrl(url: String) {
        // URL.readText blocks on network I/O, which Android forbids on the main thread, so the
        // download and parse run on a plain thread. That thread is not tied to the activity's
        // lifecycle.
        Thread {
            try {
                val urlText = URL(url).readText()
                allChannels = M3UParser.parse(urlText)

                // Extract unique categories
                categories = allChannels
                    .mapNotNull { it.category }
                    .distinct()

                runOnUiThread {
                    // Setup category list
                    categoryRecyclerView.adapter = CategoryAdapter(categories) { selectedCategory ->
                        Toast.makeText(this, "Filter: $selectedCategory", Toast.LENGTH_SHORT).show()
                        filterByCategory(selectedCategory)
                    }

                    // Setup channel list
                    channelAdapter = ChannelAdapter(allChannels,
                        onItemClick = { channel ->
                            val intent = Intent(this, PlayerActivity::class.java)
                            intent.putExtra("CHANNEL", channel)
                            startActivity(intent)
                        },
                        onLongPress = { channel ->
                            addToFavorites(channel)
                        })
                    recyclerView.adapter = channelAdapter

                    // Set up live search
                    searchBar.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            val query = s.toString()
                            // Searches all channels rather than the category-filtered list, so
                            // starting a search discards any category filter.
                            val filteredList = allChannels.filter {
                                it.name.contains(query, ignoreCase = true)
                            }
                            channelAdapter.updateChannels(filteredList)
                        }
                        override fun afterTextChanged(s: Editable?) {}
                    })
                }

            } catch (e: Exception) {
                // Malformed URLs, network errors and parser exceptions all end here, with a toast
                // and an empty grid.
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this, "Failed to load channels", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun filterByCategory(category: String) {
        // Uses an exact, case-sensitive match. Channels with a null category never match, because
        // the category names passed in come only from non-null categories.
        val filteredList = allChannels.filter { it.category == category }
        channelAdapter.updateChannels(filteredList)
    }

    // Add channel to the favourites stored in shared preferences
    private fun addToFavorites(channel: Channel) {
        // The preference file name and key must match wherever the favourites are read back, or
        // the saved list will not be found.
        val sharedPref = getSharedPreferences("favorites_pref", MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPref.getString("favorites_list", null)
        val type = ChannelListTypeToken().type
        // The whole list is decoded, changed and re-encoded on every call; if nothing is stored
        // yet, it starts empty.
        val favorites: MutableList<Channel> = if (json != null) {
            gson.fromJson(json, type)
        } else {
            mutableListOf()
        }

        // To avoid duplicate favourites
        if (favorites.none { it.name == channel.name }) {
            favorites.add(channel)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            sharedPref.edit().putString("favorites_list", gson.toJson(favorites)).apply()
            Toast.makeText(this, "${channel.name} added to favorites", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "${channel.name} is already in favorites", Toast.LENGTH_SHORT).show()
        }
    }
}
