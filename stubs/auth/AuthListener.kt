// Stand-in for Facebook's sign-in library: it fails each sign-in a second later.
package auth

import android.os.*

interface AuthListener {
    fun onAuthStart()
    fun onAuthError(message: String)
}

object FacebookSignIn {
    fun signIn(sourceScreen: String, listener: AuthListener) {
        Handler(Looper.getMainLooper()).postDelayed({ listener.onAuthError("Facebook sign-in failed") }, 1000)
    }
}
