package com.calnovo.styles

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

class CalnovoTypography(val headlineLarge: TextStyle, val bodyLarge: TextStyle)

object CalnovoTheme {
    val typography = CalnovoTypography(headlineLarge = TextStyle(fontSize = 32.sp), bodyLarge = TextStyle(fontSize = 16.sp))
}
