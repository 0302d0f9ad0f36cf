/*
 * A Robolectric test that launches MainActivity and checks the activity title and the fragment
 * height. It then clicks the Facebook button and checks the loading window, and finally clicks
 * every clickable semantics node, pairing each label with the page that it opened.
 */
package com.calnovo.app.profile.account.welcome

import android.os.*
import android.view.*
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeAccountTest {
    @Test
    fun startShowsTheScreenAndEachOptionWorks() {
        // The main looper is paused, so posted tasks run only when the test runs them or idles the
        // looper.
        val looper = shadowOf(Looper.getMainLooper())
        val activity = Robolectric.setupActivity(MainActivity::class.java).also { looper.idle() }
        val screen = activity.supportFragmentManager.fragments[0].view as ViewGroup
        assertEquals("Account", activity.title)
        // The height is MATCH_PARENT because MainActivity passes expandHeight as true.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.layoutParams.height)

        // Facebook: a loading dialog window until the stand-in fails
        fun windows() = WindowManagerGlobal.getInstance().windowViews.size
        activity.findViewById<View>(WelcomeAccountFragment.FACEBOOK_ID)!!.performClick()
        repeat(2) { looper.runOneTask() }
        // After two tasks the loading dialog has added a second window on top of the activity
        // window.
        assertEquals(2, windows())
        looper.idle()
        // Idling runs the delayed failure, whose onAuthError clears isLoading and removes the
        // dialog window.
        assertEquals(1, windows())

        // Each text, clicked if clickable and followed by the page it opened
        val texts = (screen.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true).mapNotNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            // Reading the next started activity after each click ties each label to its page, and
            // trimming the data string leaves only the path.
            val page = shadowOf(activity.application).nextStartedActivity?.dataString
                ?.substringAfter("8080/")?.removeSuffix("?source=main")
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.plus(page?.let { " $it" } ?: "")
        }
        assertEquals(
            "Start reading, Sign in to read., Log in zenith/login, New here? Sign up zenith/register, " +
                "Log in fh/login, Log in auth0/login, New here? Sign up auth0/register, " +
                "New here? Sign up readerclauseapp/register, Log in gigya/login, New to Gigya? Join gigya/register, " +
                "Log in openid/login, New here? Sign up openid/register, Back, Account, Facebook sign-in failed",
            texts.joinToString()
        )
        // The Back node's click runs the back dispatcher, which finishes the activity because the
        // fragment was added without a back stack entry.
        assertTrue(activity.isFinishing)
    }
}
