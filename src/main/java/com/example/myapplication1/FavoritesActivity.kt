/*
 * Reads the stored favourites once in onCreate, decodes them with Gson into Channel objects and
 * shows them in a three-column ChannelAdapter grid. An empty-state label shows when there are
 * none. A tapped card's Channel goes to PlayerActivity as the Serializable "CHANNEL" extra.
 */
package com.example.myapplication1

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

/**
 * Shows the favourites that PlaylistActivity stored ("favorites_list" in "favorites_pref"). A tap
 * plays the channel.
 */
class FavoritesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)

        val json = getSharedPreferences("favorites_pref", MODE_PRIVATE).getString("favorites_list", null)
        // A missing key returns null, so before anything is stored Gson is skipped and the list is
        // empty.
        val favorites: List<Channel> =
            if (json != null) Gson().fromJson(json, ChannelListTypeToken().type) else emptyList()

        findViewById<TextView>(R.id.emptyFavorites).visibility =
            if (favorites.isEmpty()) View.VISIBLE else View.GONE
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewFavorites)
        // Nothing here reloads the list, so favourites added elsewhere appear only when this
        // screen is created again.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = ChannelAdapter(favorites,
            onItemClick = { channel ->
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("CHANNEL", channel)
                startActivity(intent)
            },
            onLongPress = {})
    }
}
