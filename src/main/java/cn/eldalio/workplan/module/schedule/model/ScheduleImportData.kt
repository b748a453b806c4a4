package cn.eldalio.workplan.module.schedule.model

// 导入数据
data class ScheduleImportData(
    // 所有班次
    var works: MutableList<ImportWorkDO> = ArrayList(),
    // 所有排班
    var dutys: MutableList<ImportDutyDO> = ArrayList()
)
