/*
 * Parses "H:mm" clock texts into minutes and combines them. toMinutes feeds minusTime and the
 * top-level timeToFloat, and a part that is not a number counts as zero.
 */
package cn.eldalio.workplan.util

import java.math.BigDecimal
import java.math.RoundingMode

object MyDataTool {
    fun toInteger(v: CharSequence?, default: Int): Int = v?.toString()?.trim()?.toIntOrNull() ?: default

    // end - begin as "H:mm"; crossDay adds 24 hours to end.
    fun minusTime(end: String, begin: String, crossDay: Boolean): String {
        // Example with crossDay: end "8:30" and begin "22:00" give 510 - 1320 + 1440 = 630
        // minutes, printed as "10:30".
        var minutes = toMinutes(end) - toMinutes(begin)
        if (crossDay) minutes += 24 * 60
        return "${minutes / 60}:${(minutes % 60).toString().padStart(2, '0')}"
    }

    fun toMinutes(hhmm: String): Int {
        val parts = hhmm.split(":")
        return toInteger(parts[0], 0) * 60 + toInteger(parts.getOrNull(1), 0)
    }
}

// "7:30" -> 7.5, rounded to scale decimals.
fun timeToFloat(time: String, scale: Int): Float =
    BigDecimal(MyDataTool.toMinutes(time) / 60.0).setScale(scale, RoundingMode.HALF_UP).toFloat()
