/*
 * Unwraps ContextWrapper base contexts recursively until it reaches an Activity. A context that is
 * neither throws ClassCastException.
 */
package com.calnovo.core.presentation.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

val Context.activity: Activity
    get() = this as? Activity ?: (this as ContextWrapper).baseContext.activity
