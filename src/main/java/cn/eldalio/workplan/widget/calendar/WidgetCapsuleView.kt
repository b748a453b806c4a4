/*
 * Draws one schedule work item as a rounded, tinted capsule in a Glance widget. The work's theme
 * color fills the background and also chooses a readable text color through capsuleTextColor. The
 * name sits on one line, with optional begin and end time lines below it, and one alpha value
 * fades background and text together.
 */
package cn.eldalio.workplan.widget.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.util.color
import cn.eldalio.workplan.util.radius

@Composable
fun WidgetCapsuleView(
    work: ScheduleWork,
    fontSize: Int = 11,
    showBeginTime: Boolean = false,
    showEndTime: Boolean = false,
    timeFontSize: Int = 0,
    alpha: Float = 1f,
    radius: Dp = 2.dp,
    horizontalPadding: Dp = 6.dp,
    verticalPadding: Dp = 2.dp,
    modifier: GlanceModifier = GlanceModifier,
) {
    // A work with an empty name renders nothing, so no blank capsule appears.
    if (work.name == "") return
    // Time lines use timeFontSize when it is positive, else two sizes below fontSize but never
    // under 8; the default 11 gives 9, while 9 gives 8.
    val subSize = if (timeFontSize > 0) timeFontSize else (fontSize - 2).coerceAtLeast(8)
    // Padding comes after background in the chain, so the tint also covers the padded area.
    Box(
        modifier = modifier
            .radius(radius)
            .background(
                ColorProvider(
                    color = work.theme.color().copy(alpha = alpha),
                ),
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = work.name,
                style = TextStyle(
                    color = ColorProvider(work.capsuleTextColor().copy(alpha = alpha)),
                    fontSize = fontSize.sp,
                ),
                maxLines = 1,
            )
            // The two time flags are independent; when both are set, the begin time stacks above
            // the end time.
            if (showBeginTime) {
                Text(
                    text = work.fetchBeginTime(),
                    style = TextStyle(
                        color = ColorProvider(work.capsuleTextColor().copy(alpha = alpha)),
                        fontSize = subSize.sp
                    ),
                    maxLines = 1,
                )
            }
            if (showEndTime) {
                Text(
                    text = work.fetchEndTime(),
                    style = TextStyle(
                        color = ColorProvider(work.capsuleTextColor().copy(alpha = alpha)),
                        fontSize = subSize.sp
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}

fun ScheduleWork.capsuleTextColor(): Color {
    val color = theme.color()
    // The weighted sum counts green most and blue least to estimate perceived brightness on the 0
    // to 1 channel scale.
    val luminance = color.red * 0.2126f + color.green * 0.7152f + color.blue * 0.0722f
    // Pure yellow scores 0.9278 and gets near-black text, while pure blue scores 0.0722 and gets
    // white.
    return if (luminance > 0.62f) Color(0xFF1A1A1A) else Color.White
}
