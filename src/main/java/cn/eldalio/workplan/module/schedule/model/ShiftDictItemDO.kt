/*
 * Holds a shift name together with its begin and end times.
 */
package cn.eldalio.workplan.module.schedule.model

data class ShiftDictItemDO(
    var name: String = "",
    var beginTime: String = "",
    var endTime: String = ""
)
