/*
 * Data for the ring chart; slice values stay strings and are parsed on every use.
 */
package cn.eldalio.workplan.ui.graph.model

/** One slice: a label, its value as text, and its colour as "#RRGGBB". */
data class PieGraphItem(val name: String = "", val value: String = "0", val color: String = "")

data class PieGraphData(
    var title: String = "",
    var unit: String = "",
    var decimals: Int = 0,
    var datalist: List<PieGraphItem> = emptyList(),
    var centerText: String = "",
) {
    /**
     * Non-numbers count as zero and the sum runs through Double: items "2", "x" and "3.5" total
     * 5.5.
     */
    fun total(): Float = datalist.sumOf { (it.value.toFloatOrNull() ?: 0f).toDouble() }.toFloat()

    /** True when there is something to draw. */
    fun isValid(): Boolean = total() > 0f
}

/**
 * Leaves centerText empty, so the chart shows the formatted total.
 */
fun makePieStatData(title: String, unit: String, items: List<PieGraphItem>, decimals: Int = 0): PieGraphData =
    PieGraphData(title = title, unit = unit, decimals = decimals, datalist = items)
