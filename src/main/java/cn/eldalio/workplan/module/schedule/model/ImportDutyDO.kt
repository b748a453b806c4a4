/*
 * Mutable record holding a day, two work names and a remark, each defaulting empty.
 */
package cn.eldalio.workplan.module.schedule.model

data class ImportDutyDO(
    var day: String = "",
    var workName: String = "",
    var secondWorkName: String = "",
    var remark: String = ""
)
