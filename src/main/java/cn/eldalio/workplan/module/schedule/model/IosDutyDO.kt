/*
 * Holds one duty entry for a project day, with two work-plan slots.
 */
package cn.eldalio.workplan.module.schedule.model

/**
 * Every field has a default, so instances can be built with no arguments.
 */
data class IosDutyDO(
    var uuid: String = "",
    var projectUuid: String = "",
    var day: String = "",
    var planUuid: String = "",
    var gmtBed: String = "",   // 到床时间
    var gmtSign: String = "",  // 到班时间
    var gmtExit: String = "",  // 退勤时间
    var remark: String = "",
    var secondPlanUuid: String = "",
    var refSecondPlan: IosWorkPlanDO = IosWorkPlanDO(),
    var refPlan: IosWorkPlanDO = IosWorkPlanDO()

)
