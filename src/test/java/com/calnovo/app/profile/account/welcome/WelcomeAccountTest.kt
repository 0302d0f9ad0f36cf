package com.calnovo.app.profile.account.welcome

import android.os.Looper.getMainLooper
import android.view.*
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import com.calnovo.app.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeAccountTest {
    private val looper = shadowOf(getMainLooper())

    private fun start() = Robolectric.setupActivity(MainActivity::class.java).also { looper.idle() }

    // The screen's texts in order; each clickable one is clicked and followed by the page that it opened.
    private fun MainActivity.clickThrough() = ((supportFragmentManager.fragments[0].view as ViewGroup).getChildAt(0) as RootForTest)
        .semanticsOwner.getAllSemanticsNodes(true).mapNotNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.dataString?.substringAfter("8080")
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.plus(page?.let { " $it" } ?: "")
        }.joinToString()

    @Test
    fun startShowsTheOptionsInOrderEachOpensItsPageAndBackLeaves() = with(start()) {
        assertEquals(
            "Start reading, Sign in to read., Log in /zenith/login?source=main, New here?, Sign up /zenith/register?source=main, " +
                "Log in /fh/login?source=main, Log in /auth0/login?source=main, New here?, Sign up /auth0/register?source=main, " +
                "New here?, Sign up /readerclauseapp/register?source=main, Log in /gigya/login?source=main, New to Gigya?, " +
                "Join /gigya/register?source=main, Log in /openid/login?source=main, New here?, Sign up /openid/register?source=main, " +
                "Back, Account",
            clickThrough()
        )
        assertTrue(isFinishing)
    }

    @Test
    fun argumentsTakeEffect() = with(start()) {
        val fragment = newInstanceOfSignInFragment("Sign in", "settings", expandHeight = true, showToolbar = false)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        looper.idle()
        assertEquals("Sign in", title)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fragment.view!!.layoutParams.height)
        assertTrue(clickThrough().endsWith("Sign up /openid/register?source=settings"))
    }

    @Test
    fun facebookShowsLoadingThenTheError() = with(start()) {
        fun windows() = WindowManagerGlobal.getInstance().windowViews.size
        findViewById<View>(WelcomeAccountFragment.FACEBOOK_ID)!!.performClick()
        repeat(9) { if (windows() == 1) looper.runOneTask() }
        assertEquals(2, windows())
        looper.idle()
        assertEquals(1, windows())
        assertTrue(xf.FacebookSignIn.ERROR in clickThrough())
    }
}
