/*
 * Defines the app's fixed colours and the light and dark Material 3 colour schemes, both built
 * with themeColor as primary and deleteColor as error; WorkplanTheme picks between them.
 */
package cn.eldalio.workplan.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's accent (also the widgets' default header colour). */
val themeColor = Color(0xFF55BB8A)

/** Destructive actions and warnings. */
val deleteColor = Color(0xFFEE4863)

/** Highlights: today in the widgets, the VIP tag. */
val importantColor = Color(0xFFEE4863)

/**
 * Reads primary from the surrounding MaterialTheme; inside WorkplanTheme that is themeColor in
 * both schemes.
 */
@Composable
fun getThemeColor(): Color = MaterialTheme.colorScheme.primary

private val LightColors = lightColorScheme(
    primary = themeColor,
    secondary = Color(0xFF5C6B63),
    tertiary = Color(0xFFE6A23C),
    error = deleteColor,
    background = Color(0xFFF5F6F7),
    surface = Color.White,
)

/**
 * Background and surface are left at the dark-scheme defaults.
 */
private val DarkColors = darkColorScheme(
    primary = themeColor,
    secondary = Color(0xFFB0BDB5),
    tertiary = Color(0xFFE6A23C),
    error = deleteColor,
)

@Composable
fun WorkplanTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Follows the system dark setting unless darkTheme is passed.
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
