/*
 * Pairs recognized shift dictionary items with schedule items; both lists start empty.
 */
package cn.eldalio.workplan.module.schedule.model

data class RecognizeResultDO(
    var shifts: MutableList<ShiftDictItemDO> = mutableListOf(),
    var schedule: MutableList<ScheduleItemDO> = mutableListOf()
)
