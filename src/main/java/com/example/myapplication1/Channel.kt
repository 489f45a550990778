package com.example.myapplication1

import java.io.Serializable

/**
 * One channel of an M3U playlist. It travels to PlayerActivity as the Serializable extra "CHANNEL"
 * and is stored by Gson among the favourites.
 */
data class Channel(
    val name: String,
    val url: String,
    val logo: String? = null,
    val category: String? = null,
    val userAgent: String? = null,
    val cookie: String? = null,
    val referer: String? = null,
    val drmLicenseUrl: String? = null
) : Serializable
