/*
 * Scans the trimmed lines once, holding the channel being built in current. #EXTINF starts a new
 * one and drops any unfinished one. Each known tag swaps in a copy with one field set. The first
 * plain line emits the channel with that line as url and clears current, so lines before the next
 * #EXTINF are skipped.
 */
package com.example.myapplication1

import com.google.gson.JsonParser

/**
 * Reads the channels of an M3U playlist. Each #EXTINF line starts a channel, the tag lines after it
 * add its headers and ClearKey licence, and the next line that is not a tag is its URL.
 */
object M3UParser {

    fun parse(text: String): List<Channel> {
        val channels = mutableListOf<Channel>()
        var current: Channel? = null
        for (line in text.lines().map { it.trim() }) {
            val channel = current
            when {
                line.startsWith("#EXTINF") -> {
                    // The name follows the first comma after the last quoted attribute.
                    val name = line.substring(line.lastIndexOf('"') + 1).substringAfter(',').trim()
                    // For the cut above, ...News",News, One leaves ",News, One", so the name is
                    // "News, One". With no quote, -1 + 1 keeps the whole line.
                    current = Channel(name, "", attribute(line, "tvg-logo"), attribute(line, "group-title"))
                }
                channel == null || line.isEmpty() -> {}
                // Values split at the first '=' only, so a value of a=b stays a=b.
                line.startsWith("#EXTVLCOPT:http-user-agent=", true) ->
                    current = channel.copy(userAgent = line.substringAfter('='))
                line.startsWith("#EXTVLCOPT:http-referrer=", true) ->
                    current = channel.copy(referer = line.substringAfter('='))
                line.startsWith("#EXTHTTP:", true) ->
                    current = channel.copy(cookie = cookie(line.substringAfter(':')))
                line.startsWith("#KODIPROP:inputstream.adaptive.license_key=", true) ->
                    current = channel.copy(drmLicenseUrl = line.substringAfter('='))
                line.startsWith("#") -> {}
                else -> {
                    channels.add(channel.copy(url = line))
                    current = null
                }
            }
        }
        return channels
    }

    /**
     * An empty value such as group-title="" counts as absent.
     */
    private fun attribute(line: String, key: String): String? =
        Regex("""$key="([^"]*)"""").find(line)?.groupValues?.get(1)?.takeIf { it.isNotEmpty() }

    /** #EXTHTTP carries a JSON object of headers, such as {"cookie":"a=b"}. */
    private fun cookie(json: String): String? = runCatching {
        // Bad JSON or a non-string value throws inside runCatching and yields null.
        JsonParser.parseString(json).asJsonObject.entrySet()
            .firstOrNull { it.key.equals("cookie", true) }?.value?.asString
    }.getOrNull()
}
