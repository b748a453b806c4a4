/*
 * Holds one reminder's settings, with helpers that check required fields, map stored codes to
 * display text and compute a sort key.
 */
package cn.eldalio.workplan.module.schedule.model

import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.SelectUtil

data class ScheduleAlarm(
    var uuid:String = "",
    var name: String = "",
    var type: String = "alarm",
    var beforeDay: String = "0",
    var notifyTime: String = "",
    var workUuid: String = "",
    var projectUuid: String = "",
    var alarm: Boolean = false,
    var opened: Boolean = false,
    var nextTime: String = "",
    var remark: String = "",
    var gmtCreate: String = "",
    var extField1: String = "",
    var extField2: String = "",
    var extField3: String = "",
    var cc: Int = 0 ,
    var cid: String = ""
) {
    var refWork: ScheduleWork? = null
    var nextAlertTime: String = ""

    fun isAdd(): Boolean {
        // An empty uuid alone marks the record as new.
        return this.uuid == ""
    }

    /**
     * Reports the first missing field in the order checked, or ok when all three are set.
     */
    fun isValid(): String {
        if (this.beforeDay == "") {
            return "什么时候提醒不能为空"
        }
        if (this.notifyTime == "") {
            return "提醒时间不能为空"
        }
        if (this.workUuid == "") {
            return "提醒班次不能为空"
        }
        return "ok"
    }

    fun beforeInfo(): String {
        // An unmatched beforeDay code yields the fixed error text.
        return SelectUtil.BEFORE_NOTIFY_DAYS.find { it.value == this.beforeDay }?.label ?: "错误"
    }

    fun beforeDayName(): String {
        // Only codes 0 and -1 get a name; others give an empty string.
        if (this.beforeDay == "0") {
            return "今天"
        }
        if (this.beforeDay == "-1") {
            return "明天"
        }
        return ""
    }

    fun realRemark(): String {
        if (this.remark == "") {
            return "来自计划师提醒"
        }
        return this.remark
    }

    fun nextTimeInfo(): String {
        if (nextTime == "") {
            return "近7天无提醒"
        }
        return "${nextTime}提醒"
    }

    fun fetchOrder(): Int {
        // Closed entries get the largest value, and open ones without an alert time get the next
        // largest.
        if (!this.opened) {
            return 1000000
        } else if (nextAlertTime == "") { // 下次提醒时间不存在
            return 100000
        } else {
            // Whole minutes until nextAlertTime, truncated toward zero, so a time 90 seconds in
            // the past gives -1.
            return ((MyDateTool.parseShortDateTimeString(nextAlertTime).time - System.currentTimeMillis()) / 1000 / 60).toInt()
        }
    }
}
