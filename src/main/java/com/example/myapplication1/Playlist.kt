/*
 * One catalogue entry, filled by Gson from JSON keys that match these property names.
 */
package com.example.myapplication1

data class Playlist(
    val title: String,
    val imageUrl: String,
    val m3uLink: String
)
