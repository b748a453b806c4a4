/*
 * Derives the text colours of one month-grid cell from its flags.
 */
package cn.eldalio.workplan.model

import androidx.compose.ui.graphics.Color
import cn.eldalio.workplan.util.color
import java.util.Date

// One cell of a month grid (MyDateTool.getMonthInfo). day is "" for cells that are not shown.
data class MonthDateInfo(
    var date: Date = Date(),
    var day: String = "",
    var today: Boolean = false,
    var holiday: Boolean = false,
    var offDay: Boolean = false,
    var currentMonth: Boolean = true,
    var lunarDay: String = "",
) {
    /**
     * Order matters: a day outside the current month is gray even when it is a day off.
     */
    fun fetchDayColor(): Color = when {
        !currentMonth -> Color.Gray
        offDay -> Color(0xFFEE4863)
        else -> Color.Unspecified
    }

    /**
     * A holiday's red wins over the tint; otherwise the tint is parsed by color() and drawn at 60%
     * opacity.
     */
    fun fetchLunarColor(tint: String = ""): Color = when {
        holiday -> Color(0xFFEE4863)
        tint.isNotBlank() -> color(tint).copy(alpha = 0.6f)
        else -> Color.Gray
    }

    /** A listed holiday-calendar day that is not a day off: a make-up working day ("调班"). */
    val work: Boolean get() = holiday && !offDay
}
