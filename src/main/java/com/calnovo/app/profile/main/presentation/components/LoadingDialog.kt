/*
 * A spinner in a dialog whose dismiss request does nothing, so the dialog stays open until the
 * caller stops composing it.
 */
package com.calnovo.app.profile.main.presentation.components

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

@Composable
fun LoadingDialog() = Dialog({}) { CircularProgressIndicator() }
