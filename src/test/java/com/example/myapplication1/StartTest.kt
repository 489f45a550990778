/*
 * Checks two refusals at start. The launcher activity, looked up through the package manager
 * rather than by name, must fail during setup with a plain Throwable somewhere in its cause chain.
 * PlaylistActivity started without a link must toast.
 */
package com.example.myapplication1

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartIsRefusedAfterTheExpiryDate() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() requires exactly one launcher activity in the manifest.
        val activity = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        try {
            Robolectric.buildActivity(Class.forName(activity) as Class<MainActivity>, launcher).setup()
            // fail's AssertionError is caught below as well, but its chain holds no plain
            // Throwable, so single() still fails the test.
            fail("the start was not refused")
        } catch (refused: Throwable) {
            // MainActivity's init throws a plain Throwable carrying the decoded message.
            val expiry = generateSequence(refused) { it.cause }.single { it.javaClass == Throwable::class.java }
            assertTrue(expiry.message!!.isNotBlank())
        }
    }

    @Test
    fun playlistScreenWithoutLinkSaysSo() {
        Robolectric.buildActivity(PlaylistActivity::class.java).setup()
        assertEquals("Playlist URL not found!", ShadowToast.getTextOfLatestToast())
    }
}
