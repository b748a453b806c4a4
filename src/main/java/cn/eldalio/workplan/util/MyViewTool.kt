/*
 * Small Compose building blocks shared by screens and widgets: spacers for app and Glance layouts,
 * clickable coloured texts and a compact text button.
 */
package cn.eldalio.workplan.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.size as glanceSize

// Spacer; the padding form spaces both axes, so it works in a Row and in a Column.
@Composable
fun Blank(padding: Dp = 5.dp, height: Dp? = null) {
    // When height is given, only the vertical size is set, so the spacer takes no width.
    Spacer(if (height != null) Modifier.height(height) else Modifier.size(padding))
}

@Composable
fun GlanceBlank(size: Dp = 5.dp) {
    // A square Glance spacer. Glance layouts need their own Spacer and modifier rather than the
    // Compose ones.
    androidx.glance.layout.Spacer(GlanceModifier.glanceSize(size))
}

@Composable
fun LinkText(text: String, vPadding: Dp = 0.dp, fontSize: TextUnit = 14.sp, onClick: () -> Unit) {
    // clickable comes before padding, so the padded band above and below the text is tappable too.
    // The colour follows the theme's primary colour.
    Text(text, Modifier.clickable(onClick = onClick).padding(vertical = vPadding),
        color = MaterialTheme.colorScheme.primary, fontSize = fontSize)
}

@Composable
fun WarnText(text: String, vPadding: Dp = 0.dp, fontSize: TextUnit = 14.sp, onClick: () -> Unit) {
    // Same layout and tap area as LinkText, but with a fixed colour instead of the theme's.
    Text(text, Modifier.clickable(onClick = onClick).padding(vertical = vPadding),
        color = Color(0xFFE53935), fontSize = fontSize)
}

@Composable
fun SmallButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text, fontSize = 12.sp) }
}
