/*
 * Gives Gson the full List<Playlist> type for parsing the catalogue JSON.
 */
package com.example.myapplication1

import com.google.gson.reflect.TypeToken

class PlaylistListTypeToken : TypeToken<List<Playlist>>()
