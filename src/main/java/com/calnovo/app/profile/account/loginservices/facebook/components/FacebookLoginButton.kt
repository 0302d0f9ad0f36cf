/*
 * A classic Android button that, on each click, first tells the listener that sign-in has started
 * and then hands sourceScreen and the same listener to auth.FacebookSignIn.signIn.
 */
package com.calnovo.app.profile.account.loginservices.facebook.components

import aim.shopnotes.R
import android.content.Context
import android.widget.Button

class FacebookLoginButton(context: Context, authListener: auth.AuthListener, sourceScreen: String) : Button(context) {
    init {
        setText(R.string.facebook_log_in)
        setOnClickListener {
            authListener.onAuthStart()
            auth.FacebookSignIn.signIn(sourceScreen, authListener)
        }
    }
}
