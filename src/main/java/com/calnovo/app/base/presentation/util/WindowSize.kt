/*
 * Buckets a width in dp: below 600 is COMPACT, below 840 is MEDIUM, and anything else is EXPANDED.
 */
package com.calnovo.app.base.presentation.util

enum class WindowSize {
    COMPACT, MEDIUM, EXPANDED;

    companion object {
        fun fromWidthDp(widthDp: Int) = if (widthDp < 600) COMPACT else if (widthDp < 840) MEDIUM else EXPANDED
    }
}
