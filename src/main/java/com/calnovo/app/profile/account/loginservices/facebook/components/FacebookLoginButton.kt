package com.calnovo.app.profile.account.loginservices.facebook.components

import aim.shopnotes.R
import android.content.Context
import android.widget.Button
import xf.AuthListener
import xf.FacebookSignIn

class FacebookLoginButton(context: Context, authListener: AuthListener, sourceScreen: String) : Button(context) {
    init {
        setText(R.string.facebook_log_in)
        setOnClickListener {
            authListener.onAuthStart()
            FacebookSignIn.signIn(sourceScreen, authListener)
        }
    }
}
