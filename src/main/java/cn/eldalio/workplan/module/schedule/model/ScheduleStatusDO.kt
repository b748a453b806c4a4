/*
 * Holds status fields; limit defaults to 1, while active and failCnt start at 0.
 */
package cn.eldalio.workplan.module.schedule.model

data class ScheduleStatusDO(
    var ok: Boolean = false,
    var status: String = "",
    var active: Int = 0,
    var limit: Int = 1,
    var failCnt: Int = 0
)
