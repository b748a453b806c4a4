/*
 * Holds a named schedule plan tied to one project through projectUuid.
 */
package cn.eldalio.workplan.module.schedule.model

data class IosSchedulePlanDO(
    var uuid: String = "",
    var projectUuid: String = "",
    var name: String = "",
    var detail: String = ""
)
