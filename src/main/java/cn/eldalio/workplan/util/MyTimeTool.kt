/*
 * Wraps in both directions: "23:30" plus 45 gives "00:15", and "00:10" minus 30 gives -20, which
 * the second modulo lifts to "23:40".
 */
package cn.eldalio.workplan.util

object MyTimeTool {
    // "HH:mm" moved by minutes, within the day.
    fun gapTime(hhmm: String, minutes: Int): String {
        val total = ((MyDataTool.toMinutes(hhmm) + minutes) % 1440 + 1440) % 1440
        return "%02d:%02d".format(total / 60, total % 60)
    }
}
