/*
 * Names the schedule module's screens; each singleton carries one fixed route string, so callers
 * pick a screen by object and read its route.
 */
package cn.eldalio.workplan.module.schedule.route

/**
 * Being sealed, every screen is listed here, and each of the seven strings is distinct and starts
 * with "Schedule".
 */
sealed class ScheduleRouter(val route: String) {
    // 计划编辑
    object PlanEdit : ScheduleRouter("SchedulePlanEdit")

    // 工作编辑
    object WorkEdit : ScheduleRouter("ScheduleWorkEdit")

    // 日程提醒设置
    object AlarmEdit : ScheduleRouter("ScheduleAlarmEdit")

    // 照片导入
    object PhotoImport : ScheduleRouter("SchedulePhotoImport")

    // 云端管理
    object CloudManage : ScheduleRouter("ScheduleCloudManage")

    // 共享数据
    object ShareData : ScheduleRouter("ScheduleShareData")

    // 工程项目管理
    object ProjectManage : ScheduleRouter("ScheduleProjectManage")
}
