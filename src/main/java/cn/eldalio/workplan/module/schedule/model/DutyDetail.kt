/*
 * Mutable record pairing a day and weekday with a ScheduleWork, duration and remark.
 */
package cn.eldalio.workplan.module.schedule.model

data class DutyDetail(
    var day: String = "",
    var weekday: String = "",
    var work: ScheduleWork = ScheduleWork(),
    var duration: String = "",
    var remark: String = ""
)
