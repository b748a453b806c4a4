package cn.eldalio.workplan.module.schedule.model

import java.util.UUID

/**
 * 日程/ 班次
 */
data class IosWorkPlanDO(
    var id: String = UUID.randomUUID().toString(),
    var uuid: String = "",
    var projectUuid: String = "",
    var name: String = "",
    var color: String = "#ffffff",
    var bgColor: String = "",
    var gmtBegin: String = "",
    var gmtEnd: String = "",
    var remind: Boolean = false,
    var ordinal: Int = 0,
    var fullDay: Boolean = false,        // 是否全天
    var beforeMinute: String = "",       // 提前 N 分钟
    var enableNewNotify: Boolean = false,
    var remindConfig: String = "",
    var workIds: List<String> = emptyList(),
    var type: String = "",
    var refGroups: List<IosWorkPlanDO> = emptyList(),
    var total: Int = 0
)
