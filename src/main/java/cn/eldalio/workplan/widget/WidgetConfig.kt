/*
 * Holds a calendar widget's colour, font-size and display settings as hex strings, numbers and
 * flags, and turns the colours into Glance ColorProvider values for drawing. Each colour string
 * goes through color() before wrapping, and the two background providers take their alpha from
 * headerOpacity and opacity.
 */
package cn.eldalio.workplan.widget

import androidx.glance.unit.ColorProvider
import cn.eldalio.workplan.ui.theme.importantColor
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.color

data class WidgetConfig(
    var headerBg:String="#55BB8A",
    var headerTextColor:String="#FFFFFF",
    var bgColor:String="#FFFFFF",
    var textColor:String="#111111",
    var tintColor:String="#111111",
    var markColor:String="#111111",
    var darkHeaderBg:String="#22352D",
    var darkHeaderTextColor:String="#FFFFFF",
    var darkBgColor:String="#141414",
    var darkTextColor:String="#F5F5F5",
    var darkTintColor:String="#D8D8D8",
    var darkMarkColor:String="#D8D8D8",
    var headerOpacity:Float=1f,
    var opacity:Float=1f,
    var mondayFirst:Boolean=true,
    var showRemark:Boolean=false,
    var showBeginTime:Boolean=false,
    var showEndTime:Boolean=false,
    var showLunar:Boolean=true,
    var showLine:Boolean=false,
    var showFestival:Boolean=true,
    var dateFontSize:String="17",
    var workFontSize:String="11",
    var timeFontSize:String="11",
    var useCustomBg:Boolean=false
){
    /**
     * copy(alpha) replaces any alpha parsed from the hex string rather than scaling it, so
     * headerOpacity 0.5 always gives a half-transparent header.
     */
    fun headerBgProvider(): ColorProvider = ColorProvider(color(headerBg).copy(alpha = headerOpacity))
    fun headerTextProvider(): ColorProvider = ColorProvider(color(headerTextColor))
    fun bodyBgProvider(): ColorProvider = ColorProvider(color(bgColor).copy(alpha = opacity))
    fun textProvider(): ColorProvider = ColorProvider(color(textColor))
    fun tintProvider(): ColorProvider = ColorProvider(color(tintColor))
    fun markProvider(): ColorProvider = ColorProvider(color(markColor))
    /**
     * Both today colours come from theme constants, so no field of this config changes them.
     */
    fun todayProvider(): ColorProvider = ColorProvider(importantColor)
    fun todayCellBgProvider(): ColorProvider = ColorProvider(themeColor.copy(alpha = 0.16f))
    /**
     * Dims the normal text colour, for example #111111 drawn at 0.55 alpha by default.
     */
    fun dimProvider(alpha: Float = 0.55f): ColorProvider = ColorProvider(color(textColor).copy(alpha = alpha))
    fun dimTintProvider(alpha: Float = 0.55f): ColorProvider = ColorProvider(color(tintColor).copy(alpha = alpha))
}
