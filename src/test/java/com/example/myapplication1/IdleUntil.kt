/*
 * Gives a condition 400 tries 25 ms apart, about ten seconds, before failing with AssertionError.
 */
package com.example.myapplication1

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, with short waits for other threads, until the condition holds. */
fun idleUntil(condition: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
