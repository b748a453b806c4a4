/*
 * Turns one server tip into display decisions. It checks the server's own switch and text, then
 * today's date against the tip's window, then the user's ad status through BaseRepository. It also
 * derives the key of the tip's closed flag and the colour it is drawn in.
 */
package cn.eldalio.workplan.api.dto

import androidx.compose.ui.graphics.Color
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.util.dateStr
import java.util.Date

/**
 * One entry of the server's tip list. The entry named "app_config" carries the global settings;
 * the others are banners shown on the home tab until the user closes them.
 */
data class AppTipInfo(
    var name: String = "",
    var show: Boolean = false,
    var message: String = "",
    var color: String = "#F97D1C",
    var newPage: String = "", // "web" | "purchase"
    var url: String = "",
    var beginDate: String = "",
    var endDate: String = "",
    var showPurchase: Boolean = false,
    var minVipDay: Int = 5,
    var openScreenAds: Boolean = false,
    var screenAdsGapMinute: Int = 0,
    var adsValue: String = "",
    var openRecover: Boolean = false,
    var recoverAdsValue: String = "",
    var needStat: Boolean = false
) {
    /** Within its date window (yyyy-MM-dd, blank = open), and a purchase tip only for users who still see ads. */
    fun isShown(repo: BaseRepository): Boolean {
        val today = dateStr(Date())
        // Dates compare as strings, so both bounds are inclusive: a tip whose beginDate and
        // endDate are both today is shown for that whole day.
        return (beginDate == "" || beginDate <= today) && (endDate == "" || today <= endDate) &&
            !(newPage == "purchase" && repo.isAdVip())
    }

    /** Cache key of the "closed" flag; a changed message counts as a new tip. */
    fun uid(): String = "tip_${name}_${message.hashCode()}"

    /**
     * An empty message hides the tip even when show is true, but a message of only spaces still
     * counts as text.
     */
    fun isShow(): Boolean = show && message != ""

    /**
     * Any colour string that parseColor rejects, such as a blank one or a hex value without its
     * leading hash, falls back to the same orange as the field's default.
     */
    fun showColor(): Color = try {
        Color(android.graphics.Color.parseColor(color))
    } catch (e: Exception) {
        Color(0xFFF97D1C)
    }
}
