package cn.eldalio.workplan.module.schedule.model

// 导入数据
data class ScheduleImportData(
    // 所有班次
    var works: List<ImportWorkDO> = ArrayList(),
    // 所有排班
    var dutys: List<ImportDutyDO> = ArrayList()
)
