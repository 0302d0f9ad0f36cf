package com.calnovo.app

import aim.shopnotes.R
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calnovo.app.profile.account.welcome.newInstanceOfSignInFragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, newInstanceOfSignInFragment(getString(R.string.app_name), "main"))
            .commit()
    }
}
