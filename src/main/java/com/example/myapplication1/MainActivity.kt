/*
 * Shows the playlist catalogue as a two-column grid and wires up the header buttons. When the
 * object is constructed, it compares the current time with a fixed cutoff and throws before
 * onCreate can run once that cutoff has passed. onCreate binds the grid. fetchPlaylists then
 * downloads JSON from SecureURL.mainUrl on an OkHttp background thread, parses it with Gson into
 * Playlist objects, and returns to the UI thread to install a PlaylistAdapter. The refresh button
 * reloads by recreating the activity, which runs this whole path again.
 */
package com.example.myapplication1

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Date

class MainActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Read once when the activity object is built, so each instance keeps the value it saw at that
     * moment.
     */
    private val jsonUrl = SecureURL.mainUrl
    companion object {
        /**
         * Both decode calls slice this one array by offset and length, so each slice must stay
         * within the array's bounds.
         */
        private val encodedStrings = shortArrayOf(
            1909, 1892, 1892, 1812, 1905, 1900, 1892, 1917, 1894, 1905, 1904, 1812, 1818,
            1812, 1909, 1892, 1892, 1812, 1913, 1909, 1904, 1905, 1904, 1812, 1910, 1901, 1812, 1908, 1910, 1917, 1912,
            1912, 1909, 1899, 1888, 1890, 1812, 1818, 1812, 1895, 1905, 1909, 1894, 1911, 1916, 1812, 1915, 1914, 1812,
            1888, 1905, 1912, 1905, 1907, 1894, 1909, 1913, 1245, 1234, 1240, 1230, 1235, 1237, 1240, 1170, 1237, 1234,
            1224, 1241, 1234, 1224, 1170, 1245, 1247, 1224, 1237, 1235, 1234, 1170, 1258, 1269, 1273, 1259, 3107, 3124,
            3122, 3112, 3122, 3133, 3124, 3107, 3079, 3128, 3124, 3110, 711, 712, 719, 709, 759, 712, 708, 726, 739,
            728, 744, 709, 649, 655, 655, 655, 648
        )
    }

    init {
        // Refuse to start after a fixed expiry date
        if (Date().after(Date(0x19bb378cdd8L xor 0x1598L))) {
            // A throw from the constructor means the framework cannot create the activity, so the
            // launch fails rather than showing a screen. The message is entries 0 to 56 decoded
            // with key 1844.
            throw Throwable(
                HexXorDecoderThree.decode(
                    encodedStrings,
                    0,
                    57,
                    1844
                )
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 2) // 2 column grid
        // The request runs asynchronously, so this call returns at once and the grid fills in
        // later from the callback.
        fetchPlaylists()

        // 🔽 Find the header buttons
        val btnFavourite = findViewById<ImageButton>(R.id.btnFavourite)
        val btnRefresh = findViewById<ImageButton>(R.id.btnRefresh)
        val btnTelegram = findViewById<ImageButton>(R.id.btnTelegram)

        // ✅ Favourite button click -> Open FavoritesActivity
        btnFavourite.setOnClickListener {
            val intent = Intent(this, FavoritesActivity::class.java)
            startActivity(intent)
        }

        // ✅ Refresh button click -> Restart this activity to reload data
        btnRefresh.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // Calling finish() before startActivity replaces this instance instead of stacking a
            // second MainActivity on the back stack. The new instance fetches again in its
            // onCreate, and overridePendingTransition(0, 0) makes the swap instant.
            finish()
            startActivity(intent)
            overridePendingTransition(0, 0)
        }

        // ✅ Telegram button click -> Open Telegram link
        btnTelegram.setOnClickListener {
            // The action string is entries 57 to 82, decoded with key 1212.
            val intent = Intent(
                HexXorDecoderThree.decode(
                    encodedStrings,
                    57,
                    26,
                    1212
                ),
                Uri.parse(SecureURL.telegramUrl)
            )
            // startActivity throws ActivityNotFoundException when no installed app can handle this
            // action and URI.
            startActivity(intent)
        }
    }

    private fun fetchPlaylists() {
        // A new client is built on every call, so each fetch, including the one after a refresh,
        // gets its own connection pool.
        val client = OkHttpClient()
        val request = Request.Builder().url(jsonUrl).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failure is logged and shown; the grid stays empty.
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this@MainActivity, "Failed to load playlists", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // An error status is a failure: its body is no playlist list. string() reads the
                // whole body and can only be called once.
                if (!response.isSuccessful) {
                    response.close()
                    return onFailure(call, IOException("HTTP ${response.code}"))
                }
                // This is null only when the response has no body; in that case nothing happens
                // and the grid stays empty.
                val json = response.body?.string()
                if (json != null) {
                    // The TypeToken subclass carries the List<Playlist> type past erasure, so Gson
                    // builds Playlist objects instead of generic maps.
                    val listType = PlaylistListTypeToken().type
                    val playlists = Gson().fromJson<List<Playlist>>(json, listType)

                    // OkHttp callbacks run on a worker thread, and views may only be touched on
                    // the UI thread.
                    runOnUiThread {
                        recyclerView.adapter = PlaylistAdapter(playlists)
                    }
                }
            }
        })
    }
}
