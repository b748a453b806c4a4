/*
 * Mutable record pairing a name with a thumbPath string, both empty by default.
 */
package cn.eldalio.workplan.module.schedule.model

data class ImportHistoryItemDO(
    var name: String = "",
    var thumbPath: String = ""
)
