/*
 * Defines the share payload that bundles projects, duties, shift plans, cycle plans and alarms,
 * sent as fastjson2 JSON, along with extension functions that map each Android schedule model to
 * its iOS counterpart and back. On Android, a complex shift nests its sub-shifts as a JSON array
 * in config. On iOS, the same shift carries workIds plus a comma-joined bgColor, and cycle plans
 * hold such arrays in config or detail. Parse failures are absorbed: parse returns null, and
 * nested conversions fall back to empty lists or the raw text.
 */
package cn.eldalio.workplan.module.schedule.model

import java.util.Date
import cn.eldalio.workplan.util.MyDateTool
import com.alibaba.fastjson2.JSON

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor for building an
 * instance from JSON.
 */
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
     * Serializes the whole payload, nested lists included, in the form parse reads back.
     */
    fun toJson(): String {
        return JSON.toJSONString(this);
    }

    companion object {
        /**
         * Catching Throwable turns malformed text, type mismatches or any error raised during
         * parsing into null instead of propagating it.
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


/**
 * 排班数据转换工具
 *
 * 在安卓本地排班数据与 iOS(jjpb) 数据结构之间双向转换
 */

// iOS 排班 appCode
const val SCHEDULE_SHARE_APP_CODE = "android"

// iOS 排班 appId
const val SCHEDULE_SHARE_APP_ID = "jjpb"

// ==================== Android -> iOS 转换 ====================

/** Android 排班项目 -> iOS 项目 */
fun ScheduleProject.toIosProject(): IosProjectDO = IosProjectDO(
    uuid = uuid,
    name = name,
    ordinal = ordinal,
    gmtCreate = gmtCreate
)

/**
 * Android 排班类型 -> iOS 班次
 * 复杂班：解析 config 中的子班次，合并子班次的颜色与 uuid
 * 单班：直接使用主题色
 */
fun ScheduleWork.toIosWorkPlan(): IosWorkPlanDO {
    // A complex shift becomes an iOS "double" plan whose sub-plans come from recursively
    // converting the ScheduleWork array stored in config.
    if (complex) {
        // 拆分复杂班为子班次，解析失败时视为无子班次
        val subRecords = if (config.isNotBlank()) {
            // Any parse or nested conversion failure drops all sub-plans rather than failing the
            // whole conversion.
            runCatching {
                JSON.parseArray(config, ScheduleWork::class.java).map { it.toIosWorkPlan() }
            }.getOrElse { emptyList() }
        } else emptyList()
        // Sub-plan colours are joined with commas in the same order as their uuids, so bgColor
        // slot i matches workIds index i; for example, sub-shifts coloured #f00 and #0f0 give
        // "#f00,#0f0". Only uuids and colours are carried, not the sub-plans themselves.
        return IosWorkPlanDO(
            uuid = uuid,
            projectUuid = projectUuid,
            name = name,
            color = "#ffffff",
            bgColor = subRecords.joinToString(",") { it.bgColor },
            gmtBegin = gmtBegin,
            gmtEnd = gmtEnd,
            ordinal = ordinal,
            fullDay = fullDay,
            workIds = subRecords.map { it.uuid },
            type = "double"
        )
    } else {
        // A single shift passes its theme colour through as bgColor and has no workIds.
        return IosWorkPlanDO(
            uuid = uuid,
            projectUuid = projectUuid,
            name = name,
            color = "#ffffff",
            bgColor = theme,
            gmtBegin = gmtBegin,
            gmtEnd = gmtEnd,
            ordinal = ordinal,
            fullDay = fullDay,
            workIds = emptyList(),
            type = "simple"
        )
    }
}

/** Android 值班 -> iOS 值班 */
fun ScheduleDuty.toIosDuty(): IosDutyDO = IosDutyDO(
    uuid = uuid,
    projectUuid = projectUuid,
    day = day,
    planUuid = workUuid,
    secondPlanUuid = secondWorkUuid,
    remark = remark,
    gmtBed = secondWorkUuid
)

/**
 * Android 循环周期(SchedulePlan) -> iOS 排班计划(IosSchedulePlanDO)
 * iOS detail 字段：多个 IosWorkPlanDO 序列化 JSON
 */
fun SchedulePlan.toIosSchedulePlan(): IosSchedulePlanDO {
    // A config holding a ScheduleWork array is rewritten as a JSON array of iOS plans. If parsing
    // fails, the original config text is passed through unchanged, and a blank config gives an
    // empty detail.
    val detail = if (config.isNotBlank()) {
        runCatching {
            val workList = JSON.parseArray(config, ScheduleWork::class.java)
            JSON.toJSONString(workList.map { it.toIosWorkPlan() })
        }.getOrElse { config }
    } else ""

    return IosSchedulePlanDO(
        uuid = uuid,
        projectUuid = projectUuid,
        name = name,
        detail = detail
    )
}

/** Android 提醒 -> iOS 闹钟 */
fun ScheduleAlarm.toIosAlarm(): IosAlarmDO = IosAlarmDO(
    uuid = uuid,
    projectUuid = projectUuid,
    type = type,
    beforeDay = beforeDay,
    name = name,
    notifyTime = notifyTime,
    planUuid = workUuid,
    remark = remark,
    open = opened
)

// ==================== iOS -> Android 转换 ====================

/** iOS 项目 -> Android 排班项目 */
fun IosProjectDO.toScheduleProject(newProjectName: String = ""): ScheduleProject = ScheduleProject(
    uuid = uuid,
    name = newProjectName.ifBlank { name },
    ordinal = ordinal,
    gmtCreate = gmtCreate.ifBlank { MyDateTool.toDateString(Date()) }
)

/**
 * iOS 班次/IosWorkPlanDO -> Android ScheduleWork
 * - workIds 非空：按子班次生成 config，名称取自 refGroups，颜色按下标取自 bgColor
 * - type="double" 或含子班次时为复杂班
 */
fun IosWorkPlanDO.toScheduleWork(): ScheduleWork {
    // Sub-shifts are rebuilt from workIds. Each takes its name from refGroups at the same index
    // and its colour from the matching comma-separated bgColor slot. When either list is shorter,
    // the name is empty and the colour falls back to the whole bgColor string.
    if (workIds.isNotEmpty()) {
        val subWorks = workIds.mapIndexed { index, workId ->
            IosWorkPlanDO(
                uuid = workId,
                projectUuid = projectUuid,
                name = refGroups.getOrNull(index)?.name ?: "",
                bgColor = bgColor.split(",").getOrNull(index) ?: bgColor
            ).toScheduleWork()
        }
        // The theme takes the first colour, so "#f00,#0f0" yields "#f00", while config stores the
        // sub-shifts as a ScheduleWork JSON array.
        return ScheduleWork(
            uuid = uuid,
            name = name,
            gmtBegin = gmtBegin,
            gmtEnd = gmtEnd,
            projectUuid = projectUuid,
            complex = true,
            config = if (subWorks.isNotEmpty()) JSON.toJSONString(subWorks) else "",
            ordinal = ordinal,
            fullDay = fullDay,
            theme = bgColor.split(",").firstOrNull() ?: ""
        )
    } else {
        // Without workIds, complex depends only on type being "double", and config stays empty, so
        // such a shift arrives with no sub-shifts.
        return ScheduleWork(
            uuid = uuid,
            name = name,
            gmtBegin = gmtBegin,
            gmtEnd = gmtEnd,
            projectUuid = projectUuid,
            complex = type == "double" || workIds.isNotEmpty(),
            config = "",
            ordinal = ordinal,
            fullDay = fullDay,
            theme = bgColor.split(",").firstOrNull() ?: ""
        )
    }
}

/** iOS 值班 -> Android 值班 */
fun IosDutyDO.toScheduleDuty(): ScheduleDuty = ScheduleDuty(
    uuid = uuid.ifBlank { cn.eldalio.workplan.util.uuid() },
    projectUuid = projectUuid,
    day = day,
    workUuid = planUuid,
    secondWorkUuid = secondPlanUuid.ifBlank { gmtBed },
    remark = remark
)

/**
 * iOS 排班计划(IosSchedulePlanDO) -> Android SchedulePlan
 * detail 字段 = JSON.serialize(List<IosWorkPlanDO>)
 */
fun IosSchedulePlanDO.toSchedulePlan(): SchedulePlan {
    // This reverses toIosSchedulePlan: detail is parsed as iOS plans and re-serialized as a
    // ScheduleWork array. Unparseable detail is kept verbatim as config, and a blank detail gives
    // an empty config.
    val config = if (detail.isNotBlank()) {
        runCatching {
            val workList = JSON.parseArray(detail, IosWorkPlanDO::class.java)
            JSON.toJSONString(workList.map { it.toScheduleWork() })
        }.getOrElse { detail }
    } else ""

    return SchedulePlan(
        uuid = uuid,
        name = name,
        projectUuid = projectUuid,
        config = config
    )
}

/** iOS 闹钟 -> Android 提醒 */
fun IosAlarmDO.toScheduleAlarm(): ScheduleAlarm = ScheduleAlarm(
    uuid = uuid.ifBlank { cn.eldalio.workplan.util.uuid() },
    projectUuid = projectUuid,
    type = type,
    beforeDay = beforeDay,
    name = name,
    notifyTime = notifyTime,
    workUuid = planUuid,
    remark = remark,
    opened = open,
    alarm = this.type == "alarm"
)
