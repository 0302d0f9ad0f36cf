// Stand-in for Facebook's sign-in library: it signs nobody in and answers each request a second later with an error.
package xf

import android.os.Handler
import android.os.Looper

interface AuthListener {
    fun onAuthStart()
    fun onAuthError(message: String)
}

object FacebookSignIn {
    const val ERROR = "Facebook sign-in is not available here"

    fun signIn(sourceScreen: String, listener: AuthListener) {
        Handler(Looper.getMainLooper()).postDelayed({ listener.onAuthError(ERROR) }, 1000)
    }
}
