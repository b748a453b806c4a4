/*
 * Holds a begin/end pair whose validity compares strings, which orders fixed-width yyyy-MM-dd
 * dates correctly.
 */
package cn.eldalio.workplan.ui.component.model.kt

/** A date range, both ends "yyyy-MM-dd"; empty until chosen. */
data class RangeDate(var beginDate: String = "", var endDate: String = "") {
    fun isValid(): Boolean = beginDate != "" && endDate != "" && beginDate <= endDate
}
