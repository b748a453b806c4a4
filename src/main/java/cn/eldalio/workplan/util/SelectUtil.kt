/*
 * Option lists for pickers, held as text/value pairs built either from literal pairs or from a
 * number range. Lookups map a stored value back to its label or its index.
 */
package cn.eldalio.workplan.util

data class SelectDO(var text: String = "", var value: String = "") {
    val label: String get() = text
}

object SelectUtil {
    val VIP_TYPES = initValues("月度会员", "month", "年度会员", "year", "永久会员", "forever")
    val BEFORE_NOTIFY_DAYS = initValues("前一天", "-1", "当天", "0", "后一天", "1")
    val CHOOSE_FONT_SIZES = initWithUnit("", "", 8, 24)
    val MONDAY_OR_SUNDAY = initValues("周一", "monday", "周日", "sunday")
    val THEMES = initValues("跟随系统", "auto", "浅色", "light", "深色", "dark")
    val WORK_TYPES = initValues("普通班次", "simple", "组合班次", "combine")

    fun getLabel(list: List<SelectDO>, value: String): String = list.find { it.value == value }?.text ?: ""

    // Pairs of text and value: initValues("a", "1", "b", "2").
    fun initValues(vararg textValuePairs: String): List<SelectDO> =
        textValuePairs.toList().chunked(2).map { SelectDO(it[0], it[1]) }

    fun initWithUnit(prefix: String, unit: String, from: Int, to: Int): List<SelectDO> =
        (from..to).map { SelectDO("$prefix$it$unit", "$it") }

    /**
     * Returns -1 when no option has the value. Duplicate values resolve to the first match, as
     * they also do in getLabel.
     */
    fun getDefaultIdx(list: List<SelectDO>, value: String): Int = list.indexOfFirst { it.value == value }
}
