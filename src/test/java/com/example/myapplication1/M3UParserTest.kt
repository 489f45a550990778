/*
 * Parses small inline playlists and compares whole Channel lists, so the data class equals catches
 * any extra, missing or misplaced field.
 */
package com.example.myapplication1

import org.junit.Assert.assertEquals
import org.junit.Test

class M3UParserTest {

    @Test
    fun readsTagsOfEachChannelUpToItsUrl() {
        // Several edge cases are covered. The orphan URL before any #EXTINF is dropped. The comma
        // in the logo checks that the name is cut after the last quote. The licence type and blank
        // lines are skipped, and the empty group-title becomes null.
        val channels = M3UParser.parse(
            """
            #EXTM3U
            http://orphan.example/no-extinf.m3u8
            #EXTINF:-1 tvg-logo="http://logo.example/a,b.png" group-title="News",News, One
            #EXTVLCOPT:http-user-agent=Agent/1.0
            #EXTVLCOPT:http-referrer=http://ref.example/
            #EXTHTTP:{"Cookie":"session=abc"}
            #KODIPROP:inputstream.adaptive.license_type=clearkey
            #KODIPROP:inputstream.adaptive.license_key=http://license.example/key

            http://stream.example/news.m3u8
            #EXTINF:-1 group-title="",Plain
            http://stream.example/plain.mpd
            """.trimIndent()
        )
        assertEquals(
            listOf(
                Channel("News, One", "http://stream.example/news.m3u8", "http://logo.example/a,b.png", "News",
                    "Agent/1.0", "session=abc", "http://ref.example/", "http://license.example/key"),
                Channel("Plain", "http://stream.example/plain.mpd")
            ),
            channels
        )
    }

    @Test
    fun badHeaderJsonLeavesTheCookieOut() {
        // The parse error stays inside cookie(), so the channel survives with a null cookie.
        val channels = M3UParser.parse("#EXTINF:-1,A\n#EXTHTTP:{not json\nhttp://a.example/a.m3u8")
        assertEquals(listOf(Channel("A", "http://a.example/a.m3u8")), channels)
    }
}
