/*
 * Holds one alarm record in mutable, defaulted fields, with numeric settings such as beforeDay and
 * sleepMinute stored as strings.
 */
package cn.eldalio.workplan.module.schedule.model

data class IosAlarmDO(
    var uuid : String = "",
    var projectUuid : String = "",
    var type : String = "alarm",
    var beforeDay : String = "0",
    var name : String = "",
    var alarmSound : String = "alarm1",
    var notifySound : String = "default",
    var notifyTime : String = "",
    var times : String = "",
    var planUuid : String = "",
    var remark : String = "",
    var sleep : Boolean = true,
    var sleepMinute : String = "5",
    var open : Boolean = true,
    var refPlan : IosWorkPlanDO = IosWorkPlanDO()
)
