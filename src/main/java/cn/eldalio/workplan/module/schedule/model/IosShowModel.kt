package cn.eldalio.workplan.module.schedule.model

/**
 * Every parameter has a default, so the class can be built with no arguments. All fields are var
 * and feed the generated equals and hashCode, so changing one alters equality and hash after
 * construction.
 */
data class IosShowModel(
    var showLunar: Boolean = true,//显示农历
    var showFestival: Boolean = true,//显示节日
    var showRemark: Boolean = false,//显示备注
    var showHLine: Boolean = false,//显示横线
    var beginDay: String = "monday",

    var partnerUuid: String = "",//选定的合作
    var autoIcloud: Boolean = false,//自动同步icloud
    var exportRemark: Boolean = true,//导出备注
    var exportCenter: Boolean = false,//导出到移动看板
    var showWorkDurationStat: Boolean = false, //显示工时统计
    var showNextDuty: Boolean = true, //显示下次值班

    var screenshotMode: Boolean = false,//截图模式
    var allowCalendar: Boolean = true,//允许日历链接

    var disableAppAlarm: Boolean = false, //禁用应用提醒
    var showProjectName: Boolean = false, //显示项目名
    var showSecondPlan: Boolean = true, //显示计划二

    var showBeginTime: Boolean = false, //显示开始时间
    var showEndTime: Boolean = false, //显示结束时间
    var hideStat: Boolean = false, //隐藏计划统计
    var exportCalendar: Boolean = false, //时间类日历使用计划
    var optimizeNotify: Boolean = false, //优化提醒
    var bigSize: Boolean = false, //大尺寸widget
    var needPartnerProject: Boolean = false, //需要合作项目
    var transparentWidgetMode: Boolean = false, //透明小组件模式

    var partnerProjectUuid: String = "", //已选择的项目
    var lines: Int = 2,

    )
