/*
 * Holds a project's name, ordinal, three boolean flags and config text.
 */
package cn.eldalio.workplan.module.schedule.model

/**
 * Only needDuty defaults to true, and config defaults to "{}".
 */
data class IosProjectDO(
    var uuid: String = "",
    var name: String = "",
    var needDuty: Boolean = true,
    var needTime: Boolean = false,
    var needProduct: Boolean = false,
    var ordinal: Int = 0,
    var config: String = "{}",
    var gmtCreate: String = "",
)
