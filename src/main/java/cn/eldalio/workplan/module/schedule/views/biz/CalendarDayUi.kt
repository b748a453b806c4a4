package cn.eldalio.workplan.module.schedule.views.biz

import cn.eldalio.workplan.module.schedule.model.ScheduleWork

/**
 * Holds two works and a remark; equality compares all three fields.
 */
internal data class CalendarDayUi(
    val firstWork: ScheduleWork,
    val secondWork: ScheduleWork,
    val remark: String
)
