package cn.eldalio.workplan.module.schedule.model

// 每一天排班信息
data class ScheduleItemDO(
    // 日期
    var date: String = "",
    // 班次
    var shift: String = ""
)
