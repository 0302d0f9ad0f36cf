/*
 * Two shared Compose pieces: a top bar whose navigation slot is a Back text button that calls
 * onBack, and a snackbar host whose width follows the window size class.
 */
package com.calnovo.app.base.presentation.components

import aim.shopnotes.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calnovo.app.base.presentation.util.WindowSize

@Composable
fun ToolbarWithBack(titleRes: Int, onBack: () -> Unit) = TopAppBar(
    { Text(stringResource(titleRes)) },
    navigationIcon = { IconButton(onBack) { Text(stringResource(R.string.back)) } }
)

/**
 * COMPACT windows give the snackbar the full width, while MEDIUM and EXPANDED give it 60 percent.
 */
@Composable
fun SnackbarHostWithWindowSize(state: SnackbarHostState, windowSize: WindowSize) =
    SnackbarHost(state, Modifier.fillMaxWidth(if (windowSize == WindowSize.COMPACT) 1f else 0.6f))
