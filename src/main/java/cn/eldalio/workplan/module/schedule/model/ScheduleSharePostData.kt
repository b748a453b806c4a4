/*
 * Holds the fields of one posted record as mutable properties, with no logic of its own.
 */
package cn.eldalio.workplan.module.schedule.model

/**
 * All fields default to empty or false, allowing a no-argument constructor.
 */
data class ScheduleSharePostData(
    var uuid: String = "",
    var appId: String = "",
    var appCode: String = "",
    var shareId: String = "",
    var compress: Boolean = false,
    var name: String = "",
    var remark: String = "",
    var content: String = "",
    var userUuid: String = "",
    var checked: Boolean = false,
    var common: Boolean = false,
    var groupUuid: String = "",
    var gmtCreate: String = ""
)
