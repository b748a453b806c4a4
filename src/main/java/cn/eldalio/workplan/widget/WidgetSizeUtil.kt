package cn.eldalio.workplan.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.LocalSize

private val COMPACT_HEIGHT_THRESHOLD = 90.dp
private val NARROW_WIDTH_THRESHOLD = 180.dp

/** Fallback size used when LocalSize reports a non-positive width or height. */
private val DEFAULT_WIDGET_SIZE = DpSize(320.dp, 110.dp)

@Composable
fun currentWidgetSize(): DpSize {
    val raw = LocalSize.current
    // If either dimension is non-positive, the whole fallback replaces it, so reported and default
    // values are never mixed.
    return if (raw.height <= 0.dp || raw.width <= 0.dp) DEFAULT_WIDGET_SIZE else raw
}

/**
 * Strict less-than: a height of exactly 90.dp is not compact.
 */
@Composable fun isCompactHeight(): Boolean = currentWidgetSize().height < COMPACT_HEIGHT_THRESHOLD
@Composable fun isNarrowWidth():   Boolean = currentWidgetSize().width  < NARROW_WIDTH_THRESHOLD

// Actual sizes – use these to drive size-aware layouts.
@Composable fun currentHeight(): Dp = currentWidgetSize().height
@Composable fun currentWidth():  Dp = currentWidgetSize().width
