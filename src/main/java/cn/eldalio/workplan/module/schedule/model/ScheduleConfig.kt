/*
 * Holds one set of schedule-calendar display settings (sizes, visibility switches, week start,
 * remark colour) plus record bookkeeping fields, with small helpers that read the identifier and
 * the week-start value.
 */
package cn.eldalio.workplan.module.schedule.model

/**
 * Numeric settings such as day count, font sizes and radius are kept as strings; all fields are
 * mutable, and data-class equality compares every one of them.
 */
data class ScheduleConfig(
        var uuid: String = "only",

        var autoDay: String = "90",   //在日期上方显示的天数
        var beginDay: String = "monday", //一周开始日 monday sunday
        var dateFontSize: String = "17",    //日期字体大小
        var workFontSize: String = "11",    //任务字体大小
        var timeFontSize: String = "11",    //时间字体大小
        var workRadius: String = "4",   //任务圆角半径

        var showLunar: Boolean = true,    //显示阴历
        var showFestival: Boolean = true,    //显示节日
        var showBeginTime: Boolean = false,    //显示任务开始时间
        var showEndTime: Boolean = false,    //显示任务结束时间
        var showHLine: Boolean = true,    //显示横线
        var fillCalendar: Boolean = false,   //填充整版日历
        var showRemark: Boolean = false,    //显示备注图标
        var remarkColor: String = "",   //备注底色
        var showRemarkBubble: Boolean = true,    //显示备注小气泡
        var showStat: Boolean = true,   //显示统计
        var protectMode: Boolean = true,   //保护模式

        var extField1: String = "",
        var extField2: String = "",
        var extField3: String = "",
        var extField4: String = "",
        var extField5: String = "",

        var projectUuid: String = "",
        var remark: String = "",
        var gmtCreate: String = "",
        var cc: Int = 0,
        var cid: String = ""
) {
    /**
     * True only for an empty uuid, so an instance built with the default "only" reports false.
     */
    fun isAdd(): Boolean {
        return uuid == ""
    }

    /**
     * Exact, case-sensitive match: "Monday", "sunday" or any other text gives false.
     */
    fun isMondayFirst():Boolean{
        return "monday"==beginDay;
    }

    /**
     * Returns "ok" for every instance without reading any field.
     */
    fun isValid(): String {
        return "ok"
    }
}
