package com.calnovo.app.base.presentation.util

enum class WindowSize {
    COMPACT, MEDIUM, EXPANDED;

    companion object {
        fun fromWidthDp(widthDp: Int) = when {
            widthDp < 600 -> COMPACT
            widthDp < 840 -> MEDIUM
            else -> EXPANDED
        }
    }
}
