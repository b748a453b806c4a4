/*
 * Holds the cached user and derives days since registration and VIP status from the current date.
 */
package cn.eldalio.workplan.main.setting.user

import cn.eldalio.workplan.util.dateStr
import java.util.Date

/**
 * The app's user, cached as JSON under "uu". vipDate is "yyyy-MM-dd" (compared as text with
 * dateStr); registTime is the registration time in milliseconds.
 */
data class User(
    var uuid: String = "",
    var username: String = "",
    var vipDate: String = "",
    var registTime: Long = 0,
    var gmtCreate: String = ""
) {
    /** Whole days since registration; 0 before registering. */
    val registDay: Int
        get() = if (registTime <= 0) 0 else ((System.currentTimeMillis() - registTime) / 86_400_000L).toInt()

    /**
     * A vipDate equal to today still counts, so VIP lasts through its last day.
     */
    fun isVip(): Boolean = vipDate != "" && vipDate >= dateStr(Date())
}
