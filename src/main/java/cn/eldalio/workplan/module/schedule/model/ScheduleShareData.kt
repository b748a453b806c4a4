package cn.eldalio.workplan.module.schedule.model

import com.alibaba.fastjson2.JSON

data class ScheduleShareData(
    var newProjectName: String = "",//新项目名称
    var partner: Boolean = false,//是否分享项目给合作者
    var cover: Boolean = false,//是否覆盖
    var partnerUuid: String = "",//与送信人的合作的uuid
    var gmtCreate: String = "",//创建时间
    var projects: List<IosProjectDO> = listOf(),//分享的项目
    var duties: List<IosDutyDO> = listOf(),//分享的项目的责任
    var workPlans: List<IosWorkPlanDO> = listOf(),//分享的项目的工作
    var schedulePlans: List<IosSchedulePlanDO> = listOf(),//分享的项目的日程
    var alarms: List<IosAlarmDO> = listOf(),//分享的项目的提醒
    var showModel: IosShowModel = IosShowModel(),//显示模式
    var currentProject: String= "",//默认选择的项目
) {
    /**
     * Serializes the whole object with fastjson2, producing the text that parse reads back.
     */
    fun toJson(): String {
        return JSON.toJSONString(this);
    }

    companion object {
        /**
         * Returns null instead of throwing on malformed or mismatched JSON, since every Throwable
         * is caught.
         */
        fun parse(content: String): ScheduleShareData? {
            return try {
                JSON.parseObject(content, ScheduleShareData::class.java);
            } catch (e: Throwable) {
                null;
            }
        }
    }
}
