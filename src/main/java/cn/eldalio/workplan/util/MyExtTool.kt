/*
 * Receiver-style wrappers that delegate to the same-named top-level functions, plus a few Compose
 * and Glance modifier shortcuts.
 */
package cn.eldalio.workplan.util

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.navigation.NavHostController
import java.util.Date

// Extension forms of the helpers in MyTool.kt.

fun Date.dateStr(): String = dateStr(this)

fun Date.gapDay(n: Int): Date = gapDay(this, n)

fun String.toIntData(): Int = toIntData(this)

fun String.isOk(): Boolean = isOk(this)

fun String.color(): Color = color(this)

fun Boolean.focusColor(): Color = focusColor(this)

/**
 * Clips the content itself. mainBg, by contrast, only paints a rounded background and leaves its
 * children unclipped.
 */
fun Modifier.radius(r: Dp): Modifier = this.clip(RoundedCornerShape(r))

fun GlanceModifier.radius(r: Dp): GlanceModifier = this.cornerRadius(r)

/**
 * The default is black with a small alpha, which lays a faint shade over whatever is behind it.
 */
fun Modifier.mainBg(radius: Dp, color: Color = Color(0x0F000000)): Modifier =
    this.background(color, RoundedCornerShape(radius))

fun NavHostController.goBack() = goBack(this)

/**
 * Unlike the other wrappers here, this calls navigate directly instead of a function in MyTool.kt.
 */
fun NavHostController.toPage(route: String) {
    navigate(route)
}
