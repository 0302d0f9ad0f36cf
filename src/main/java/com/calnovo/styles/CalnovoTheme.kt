/*
 * A fixed typography holder: headlineLarge is 32sp and bodyLarge is 16sp, with every other
 * TextStyle field left at its default.
 */
package com.calnovo.styles

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

class CalnovoTypography(val headlineLarge: TextStyle, val bodyLarge: TextStyle)

object CalnovoTheme {
    val typography = CalnovoTypography(TextStyle(fontSize = 32.sp), TextStyle(fontSize = 16.sp))
}
