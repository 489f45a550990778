/*
 * Both are const val, so Kotlin inlines them as compile-time strings at each use.
 */
package com.example.myapplication1

/**
 * The two addresses the home screen uses: the JSON list of playlists it shows, and the link that
 * its third header button opens.
 */
object SecureURL {
    const val mainUrl = "http://localhost:8080/playlists.json"
    const val telegramUrl = "https://t.me/"
}
