/*
 * Pairs a rectangle with a color index that defaults to 0, compared by value.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.ui.geometry.Rect

data class EditMaskStroke(
    val rect: Rect,
    val colorIdx: Int = 0,
)
