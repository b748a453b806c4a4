/*
 * Date helpers for the calendar screens. They format and parse fixed patterns in the CHINA locale,
 * do day and month arithmetic on a fresh default-zone Calendar for each call, and build the month
 * and two-week grids. getMonthInfo and getTwoWeekInfo align their first day with weekStart and
 * then build each cell with dateInfo. dateInfo looks holidays up by the yyyy-MM-dd text and falls
 * back to getLunarDay. Every call creates its own SimpleDateFormat and Calendar objects, so no
 * formatter state is shared between calls.
 */
package cn.eldalio.workplan.util

import android.icu.util.ChineseCalendar
import cn.eldalio.workplan.api.FestivalData
import cn.eldalio.workplan.model.MonthDateInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object MyDateTool {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first.
     */
    private val WEEK_NAMES = listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val LUNAR_MONTHS = listOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月")
    /**
     * The tens prefix is chosen by day / 10, and NUMBERS supplies the units digit.
     */
    private val LUNAR_DAYS = listOf("初", "十", "廿", "三")
    private val NUMBERS = listOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    fun toDateString(date: Date): String = format(date, "yyyy-MM-dd")

    fun toDateTimeString(date: Date): String = format(date, "yyyy-MM-dd HH:mm:ss")

    fun toMonthString(date: Date): String = format(date, "yyyy-MM")

    fun getCurrentTime(): String = toDateTimeString(Date())

    /**
     * Throws on text that is not in yyyy-MM-dd form, unlike parseDateTimeString, which returns
     * null.
     */
    fun parseDate(s: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s)!!

    fun parseDateTimeString(s: String): Date? =
        try { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s) } catch (e: Exception) { null }

    fun parseShortDateTimeString(s: String): Date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(s)!!

    fun make(year: String, month: String, day: String): Date = calendar(Date()).apply {
        // clear() removes the current time of day, so the result is midnight of the given day. The
        // month is 1-based here and is shifted for Calendar, and a non-numeric part throws
        // NumberFormatException.
        clear()
        set(year.toInt(), month.toInt() - 1, day.toInt())
    }.time

    fun gap(date: Date, field: Int, amount: Int): Date = calendar(date).apply { add(field, amount) }.time

    fun gapDay(date: Date, n: Int): Date = gap(date, Calendar.DATE, n)

    fun gapMonth(date: Date, n: Int): Date = gap(date, Calendar.MONTH, n)

    fun getStartOfDay(date: Date): Date = calendar(date).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    fun getStartDayOfMonth(date: Date): Date = calendar(getStartOfDay(date)).apply { set(Calendar.DAY_OF_MONTH, 1) }.time

    /**
     * Takes the first day of the next month and steps back one day, so month lengths and leap
     * years come from Calendar. The time is midnight.
     */
    fun getLastDayOfMonth(date: Date): Date = gapDay(gapMonth(getStartDayOfMonth(date), 1), -1)

    fun getLastDayStringOfMonth(date: Date): String = toDateString(getLastDayOfMonth(date))

    fun getYear(date: Date): Int = calendar(date).get(Calendar.YEAR)

    fun getWeekdayName(date: Date): String = WEEK_NAMES[calendar(date).get(Calendar.DAY_OF_WEEK) - 1]

    // "今天" / "明天" / "后天", or the month and day.
    fun getDayInfo(date: Date): String {
        // Both ends are midnights. The extra hour keeps a 23-hour day across a daylight-saving
        // change from truncating to one day less.
        val days = ((getStartOfDay(date).time - getStartOfDay(Date()).time + 3600000) / 86400000).toInt()
        return when (days) {
            0 -> "今天"
            1 -> "明天"
            2 -> "后天"
            else -> format(date, "M月d日")
        }
    }

    fun getMonthHeaderInfo(mondayFirst: Boolean): List<String> =
        if (mondayFirst) WEEK_NAMES.drop(1) + WEEK_NAMES[0] else WEEK_NAMES

    // Whole weeks covering the month; days of other months have an empty day text unless fillCalendar.
    fun getMonthInfo(date: Date, mondayFirst: Boolean, holidays: Map<String, FestivalData>, fillCalendar: Boolean): List<List<MonthDateInfo>> {
        val start = getStartDayOfMonth(date)
        val end = getLastDayOfMonth(date)
        val weeks = mutableListOf<List<MonthDateInfo>>()
        var day = weekStart(start, mondayFirst)
        // Stops once a week would start after the month's last day, which gives four to six rows.
        while (!day.after(end)) {
            weeks.add((0 until 7).map { i ->
                val d = gapDay(day, i)
                // start, end and d are all midnights, so this compares whole days.
                val inMonth = !d.before(start) && !d.after(end)
                dateInfo(d, holidays, inMonth, inMonth || fillCalendar)
            })
            day = gapDay(day, 7)
        }
        return weeks
    }

    // This week and the next one.
    fun getTwoWeekInfo(date: Date, mondayFirst: Boolean, holidays: Map<String, FestivalData>): List<List<MonthDateInfo>> {
        val start = weekStart(getStartOfDay(date), mondayFirst)
        // Two rows of seven days from the current week's start. Every cell is shown and counts as
        // the current month.
        return (0 until 2).map { w -> (0 until 7).map { i -> dateInfo(gapDay(start, w * 7 + i), holidays, true, true) } }
    }

    private fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun weekStart(date: Date, mondayFirst: Boolean): Date {
        val weekday = calendar(date).get(Calendar.DAY_OF_WEEK) - 1 // 0 = Sunday
        // Monday first maps Sunday (0) to 6 days back and Monday (1) to 0. For example, a
        // Wednesday (3) goes back 2 days with Monday first, or 3 days with Sunday first.
        return gapDay(date, -ifv(mondayFirst, (weekday + 6) % 7, weekday))
    }

    private fun dateInfo(d: Date, holidays: Map<String, FestivalData>, currentMonth: Boolean, shown: Boolean): MonthDateInfo {
        val key = toDateString(d)
        val festival = holidays[key]
        // ifv evaluates both branches, so the lunar lookup runs even for hidden cells, whose texts
        // then become empty. A blank festival name falls back to the lunar day, and today is found
        // by comparing date strings.
        return MonthDateInfo(
            date = d,
            day = ifv(shown, calendar(d).get(Calendar.DAY_OF_MONTH).toString(), ""),
            today = key == toDateString(Date()),
            holiday = festival != null,
            offDay = festival?.isOffDay ?: false,
            currentMonth = currentMonth,
            lunarDay = ifv(shown, festival?.name?.ifBlank { null } ?: getLunarDay(d), ""),
        )
    }

    // Chinese lunar day text: the month name on its first day ("正月"), else "初二", "十五", "廿三" ...
    fun getLunarDay(date: Date): String {
        val lunar = ChineseCalendar()
        // The lookup uses noon of the given day, well away from both midnight boundaries.
        lunar.timeInMillis = calendar(date).apply { set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        val day = lunar.get(ChineseCalendar.DAY_OF_MONTH)
        if (day == 1) {
            // ChineseCalendar months are 0-based, so 0 selects the first name. A leap month gets
            // the 闰 prefix.
            val month = LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)]
            return ifv(lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1, "闰$month", month)
        }
        // Day 2 is LUNAR_DAYS[0] + NUMBERS[1], and day 23 is LUNAR_DAYS[2] + NUMBERS[2]. The
        // multiples of ten are listed separately because the formula would give them the next tens
        // prefix.
        return when (day) {
            10 -> "初十"
            20 -> "二十"
            30 -> "三十"
            else -> LUNAR_DAYS[day / 10] + NUMBERS[(day - 1) % 10]
        }
    }
}
