/*
 * Mutable record of a name, a color string and an integer catalog defaulting to zero.
 */
package cn.eldalio.workplan.module.schedule.model

data class ImportColorDO(
    var name: String = "",
    var color: String = "",
    var catalog: Int = 0
)
