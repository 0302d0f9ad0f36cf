/*
 * Shows the welcome sign-in screen, where a fragment hosts a Compose screen that draws one control
 * for each code in the view model's authTypes. Most controls call a view model method that opens a
 * sign-in URL, while the Facebook option is a classic button embedded through AndroidView.
 * newInstanceOfSignInFragment packs the title, source screen and layout flags into the fragment
 * arguments, and onCreateView reads them back. The fragment is the AuthListener: onAuthStart sets
 * model.isLoading, which shows LoadingDialog, and onAuthError clears that flag and shows the
 * message in the snackbar.
 */
package com.calnovo.app.profile.account.welcome

import aim.shopnotes.R
import android.app.Activity
import android.app.Application
import android.content.*
import android.os.Bundle
import android.view.*
import android.view.ViewGroup.LayoutParams.*

import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.*
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.*
import androidx.lifecycle.*
import androidx.lifecycle.viewmodel.compose.viewModel

import com.calnovo.app.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.app.base.presentation.components.ToolbarWithBack
import com.calnovo.app.base.presentation.util.WindowSize
import com.calnovo.app.profile.account.loginservices.facebook.components.FacebookLoginButton
import com.calnovo.app.profile.main.presentation.components.LoadingDialog
import com.calnovo.core.presentation.extension.activity
import com.calnovo.styles.CalnovoTheme

import kotlinx.coroutines.launch

import auth.AuthListener

/**
 * These are the bundle keys for the fragment arguments, written by newInstanceOfSignInFragment and
 * read in onCreateView.
 */
private const val SHOW_TOOLBAR: String = "SHOW_TOOLBAR"
private const val EXPAND_HEIGHT: String = "EXPAND_HEIGHT"
private const val SIGN_IN_TITLE: String = "SIGN_IN_TITLE"
private const val SIGN_IN_SOURCE_SCREEN: String = "SIGN_IN_SOURCE_SCREEN"

@Composable
private fun WelcomeAccountAuthOptions(
    scope: ColumnScope,
    model: WelcomeAccountViewModel,
    authListener: AuthListener,
    sourceScreen: String
) = with(scope) {
    // Options are drawn in the order of model.authTypes. A repeated code draws its control twice,
    // and an unknown code draws nothing. An empty list leaves only the two texts.
    for (authType in model.authTypes) {
        // Login codes give a Log in button and register codes give a text label, and each one
        // calls a single view model method with sourceScreen.
        when (authType) {
            // Zenith login
            0 -> WelcomeAccountLoginButton(
                onClick = { model.navigateToLoginZenith(sourceScreen) }
            )
            // Facebook
            1 -> {
                // The factory runs once, when the view is first created. The fixed id lets the
                // fragment find this button through WelcomeAccountFragment.FACEBOOK_ID.
                AndroidView(
                    factory = { context ->
                        FacebookLoginButton(context, authListener, sourceScreen)
                            .apply { id = WelcomeAccountFragment.FACEBOOK_ID }
                    }
                )
            }
            // Zenith register
            9 -> WelcomeAccountRegisterLabel(
                onClick = { model.navigateToRegisterZenith(sourceScreen) }
            )
            // FH login
            10 -> WelcomeAccountLoginButton(
                onClick = { model.navigateToLoginFh(sourceScreen) }
            )
            // Auth0 login
            2 -> {
                // LocalContext can only be read during composition, not inside the onClick lambda.
                // So it is captured here and used later when the button is clicked.
                val context = LocalContext.current
                // context.activity unwraps ContextWrapper layers down to the Activity, and Auth0
                // is the only option that starts its page from the Activity rather than the
                // application context.
                WelcomeAccountLoginButton(
                    onClick = {
                        model.navigateToAuth0(context.activity, sourceScreen, true)
                    }
                )
            }
            // Auth0 register
            5 -> {
                // This is the same capture as the Auth0 login branch, and passing false selects
                // the auth0/register path.
                val context = LocalContext.current
                WelcomeAccountRegisterLabel(
                    onClick = {
                        model.navigateToAuth0(context.activity, sourceScreen, false)
                    }
                )
            }
            // Reader clause app register
            14 -> WelcomeAccountRegisterLabel(
                onClick = { model.navigateToRegisterReaderClauseApp(sourceScreen) }
            )
            // Gigya login
            11 -> WelcomeAccountLoginButton(
                onClick = { model.navigateToLoginGigya(sourceScreen) }
            )
            // Gigya register
            13 -> WelcomeAccountRegisterLabel(
                promptText = stringResource(R.string.gigya_dont_have_account),
                labelText = stringResource(R.string.gigya_sign_up_button),
                onClick = { model.navigateToRegisterGigya(sourceScreen) }
            )
            // OpenID login
            15 -> WelcomeAccountLoginButton(
                onClick = { model.navigateToLoginOpenId(sourceScreen) }
            )
            // OpenID register
            16 -> WelcomeAccountRegisterLabel(
                onClick = { model.navigateToRegisterOpenId(sourceScreen) }
            )
            else -> Unit // unknown auth types show nothing
        }
    }
}

/**
 * The caller supplies the toolbar flag, the source screen and the back action, and the window size
 * affects only the snackbar width.
 */
@Composable
internal fun WelcomeAccountScreen(
    model: WelcomeAccountViewModel = viewModel(),
    windowSize: WindowSize,
    authListener: AuthListener,
    sourceScreen: String,
    showToolbar: Boolean,
    onBack: () -> Unit,
) {
    // With showToolbar false the top bar slot stays empty, so the content starts at the top edge.
    Scaffold(
        topBar = {
            if (showToolbar) ToolbarWithBack(R.string.profile_account, onBack)
        },
        snackbarHost = {
            SnackbarHostWithWindowSize(model.snackbarState, windowSize)
        }
    ) {
        // The content is inset 32dp on the left and right and keeps 112dp of empty space below the
        // last option.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .padding(bottom = 112.dp),
            verticalArrangement = spacedBy(20.dp, alignment = CenterVertically),
            horizontalAlignment = CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.start_reading),
                style = CalnovoTheme.typography.headlineLarge
            )
            // The children are spaced 20dp apart, and this text adds 20dp of bottom padding, so
            // the first option sits 40dp below the message.
            Text(
                text = stringResource(R.string.start_reading_message),
                style = CalnovoTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 20.dp)
            )

            // This passes the Column scope, so every option shares the 20dp spacing and the
            // horizontal centering set above.
            WelcomeAccountAuthOptions(
                scope = this@Column,
                model = model,
                authListener = authListener,
                sourceScreen = sourceScreen
            )
        }
    }
    // The dialog sits outside the Scaffold, so it covers the whole screen, toolbar included, while
    // model.isLoading is true.
    if (model.isLoading) LoadingDialog()
}

/**
 * Builds a fragment that is not yet attached to any activity. Its settings live in its arguments,
 * which the fragment manager keeps when it recreates the fragment.
 */
fun newInstanceOfSignInFragment(
    title: String,
    sourceScreen: String,
    expandHeight: Boolean = false,
    showToolbar: Boolean = true
): WelcomeAccountFragment = WelcomeAccountFragment().apply {
    // The bundle keys are the private constants at the top of this file. Anything reading these
    // arguments must use the same strings.
    arguments = Bundle().apply {
        // The title becomes the activity title in onCreateView.
        putString(SIGN_IN_TITLE, title)
        // sourceScreen is a non-null String, and the !! read in onCreateView relies on that.
        putString(SIGN_IN_SOURCE_SCREEN, sourceScreen)
        // Defaults are expandHeight = false and showToolbar = true when callers leave them out.
        putBoolean(EXPAND_HEIGHT, expandHeight)
        putBoolean(SHOW_TOOLBAR, showToolbar)
    }
}

/**
 * Hosts the welcome fragment in the content root, with source screen "main" and expandHeight set
 * to true.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps a second fragment from being added after recreation, since the
        // fragment manager restores the first one itself.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(android.R.id.content, newInstanceOfSignInFragment(getString(R.string.profile_account), "main", true))
        }
    }
}

class WelcomeAccountFragment : Fragment(), AuthListener {
    /**
     * This model is scoped to the fragment and passed into the screen explicitly, so the screen's
     * default viewModel() value is not used here.
     */
    private val model: WelcomeAccountViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ComposeView(inflater.context).apply {
        // requireArguments throws if the fragment was created without a bundle, as happens when
        // newInstanceOfSignInFragment is bypassed.
        val args = requireArguments()
        requireActivity().title = args.getString(SIGN_IN_TITLE)
        // When EXPAND_HEIGHT is false the view is full width but only as tall as its content. When
        // it is true no params are set here, and the parent's defaults apply when the view is
        // added.
        if (!args.getBoolean(EXPAND_HEIGHT)) layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setContent {
            // The size class comes from the configuration's width in dp, so 411 gives COMPACT and
            // a full-width snackbar. The back action goes through the activity's back dispatcher,
            // so the toolbar Back behaves like a system back press.
            WelcomeAccountScreen(
                model, WindowSize.fromWidthDp(resources.configuration.screenWidthDp), this@WelcomeAccountFragment,
                args.getString(SIGN_IN_SOURCE_SCREEN)!!, args.getBoolean(SHOW_TOOLBAR),
                requireActivity().onBackPressedDispatcher::onBackPressed
            )
        }
    }

    /**
     * The Facebook button calls this before starting sign-in. Because isLoading is Compose state,
     * the write shows LoadingDialog on the next recomposition.
     */
    override fun onAuthStart() { model.isLoading = true }

    override fun onAuthError(message: String) {
        model.isLoading = false
        // showSnackbar suspends until the snackbar is dismissed, so it runs in lifecycleScope and
        // is cancelled if the fragment is destroyed.
        lifecycleScope.launch { model.snackbarState.showSnackbar(message) }
    }

    /**
     * This is a fixed view id given to the Facebook button so that findViewById can locate it.
     */
    companion object { const val FACEBOOK_ID = 1001 }
}

/**
 * The view model survives configuration changes, so the snackbar state and the loading flag
 * outlive rotation. As an AndroidViewModel it can start pages from the application context.
 */
class WelcomeAccountViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each of these eleven codes has its own branch in WelcomeAccountAuthOptions, so every entry
     * draws exactly one control.
     */
    val authTypes = listOf(0, 1, 9, 10, 2, 5, 14, 11, 13, 15, 16)
    val snackbarState = SnackbarHostState()
    /**
     * This flag is backed by mutableStateOf, so writes from the fragment callbacks recompose
     * WelcomeAccountScreen.
     */
    var isLoading by mutableStateOf(false)

    /**
     * Formats the sign_in_url resource with path and sourceScreen, parses the result as an intent
     * URI and starts it. NEW_TASK is needed when the context is the application rather than an
     * Activity. Parse or start exceptions are not caught here, so they reach the click handler.
     * With path zenith/login and source main, the test reads a data string ending in
     * zenith/login?source=main.
     */
    private fun open(path: String, sourceScreen: String, context: Context = getApplication()) = context.startActivity(
        Intent.parseUri(context.getString(R.string.sign_in_url, path, sourceScreen), 0)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

    /**
     * Each navigation method only chooses the path segment that it passes to open.
     */
    fun navigateToLoginZenith(sourceScreen: String) = open("zenith/login", sourceScreen)
    fun navigateToRegisterZenith(sourceScreen: String) = open("zenith/register", sourceScreen)
    fun navigateToLoginFh(sourceScreen: String) = open("fh/login", sourceScreen)
    fun navigateToRegisterReaderClauseApp(sourceScreen: String) = open("readerclauseapp/register", sourceScreen)
    fun navigateToLoginGigya(sourceScreen: String) = open("gigya/login", sourceScreen)
    fun navigateToRegisterGigya(sourceScreen: String) = open("gigya/register", sourceScreen)
    fun navigateToLoginOpenId(sourceScreen: String) = open("openid/login", sourceScreen)
    fun navigateToRegisterOpenId(sourceScreen: String) = open("openid/register", sourceScreen)
    fun navigateToAuth0(activity: Activity, sourceScreen: String, login: Boolean) =
        open(if (login) "auth0/login" else "auth0/register", sourceScreen, activity)
}

/**
 * Every login option uses this same Log in label, so the login options differ only in their click
 * action.
 */
@Composable
fun WelcomeAccountLoginButton(onClick: () -> Unit) = Button(onClick) { Text(stringResource(R.string.log_in)) }

/**
 * Only the Gigya register branch overrides the default texts. The two texts are joined with one
 * space, so "New here?" and "Sign up" become "New here? Sign up".
 */
@Composable
fun WelcomeAccountRegisterLabel(
    promptText: String = stringResource(R.string.dont_have_account),
    labelText: String = stringResource(R.string.sign_up),
    onClick: () -> Unit
) = TextButton(onClick) { Text("$promptText $labelText") }
