/*
 * Holds one shift record and the helpers that show, check and colour it. A composite shift keeps
 * its two sub-shifts as a JSON array in config, which the fetch methods parse again on every call.
 * A non-composite shift counts as its own first part. An empty uuid marks a record that has not
 * been saved yet.
 */
package cn.eldalio.workplan.module.schedule.model

import androidx.compose.ui.graphics.Brush
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.SelectDO
import cn.eldalio.workplan.util.color
import com.alibaba.fastjson2.JSON

data class ScheduleWork(
    // 排班uuid
    var uuid: String = "",
    // 名称
    var name: String = "",
    // 用户id
    var userId: String = "",
    var gmtBegin: String = "",
    var gmtEnd: String = "",
    // 备注
    var remark: String = "",
    // 班次样式
    var theme: String = "",
    var projectUuid: String = "",
    // 是否复合班
    var complex: Boolean = false,
    // 复合班次具体配置
    var config: String = "",
    var ordinal: Int = 0,
    // 是否全天
    var fullDay: Boolean = false,
    // 状态
    var state: Int = 0,
    var gmtCreate: String = "",
    // 复合班sub编号
    var subId: String = "",
    var extField1: String = "",
    var extField2: String = "",
    var extField3: String = "",
    var cc: Int = 0,
    var cid: String = ""
) {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, copy and toString
     * ignore it.
     */
    var cnt: Int = 0

    fun isAdd(): Boolean {
        return uuid == ""
    }

    fun toSelect(): SelectDO {
        return SelectDO(this.name, this.uuid)
    }

    fun toSubSelect(): SelectDO {
        return SelectDO(this.name, this.subId)
    }

    fun fetchShownTime(): String {
        if (this.uuid == "") return ""
        if (this.fullDay) return "全天"
        // Times are compared as strings, so zero-padded values such as 22:00 and 06:00 give begin
        // > end, and the end is then shown as next day ("次日").
        return if (this.gmtBegin <= this.gmtEnd) {
            "${this.gmtBegin}~${this.gmtEnd}"
        } else {
            "${this.gmtBegin}~次日${this.gmtEnd}"
        }
    }

    fun fetchBeginTime(): String {
        return if (this.fullDay) "全天" else this.gmtBegin
    }

    fun fetchEndTime(): String {
        return if (this.fullDay) "全天" else this.gmtEnd
    }

    /**
     * Returns "ok" on success, otherwise the message of the first rule that fails. For a composite
     * shift only the name is checked, because its times and theme live in config.
     */
    fun isValid(): String {
        if (this.name == "") return "班次不能为空"
        if (this.name.length > 5) return "班次名字不能超过5个字"
        if (!this.complex) {
            if (!this.fullDay) {
                if (this.gmtBegin == "") return "开始时间不能为空"
                if (this.gmtEnd == "") return "结束时间不能为空"
            }
            if (this.theme == "") return "班次样式不能为空"
        }
        return "ok"
    }

    fun fetchFirstWork(): ScheduleWork {
        if (!this.complex) return this
        if (this.config == "") return ScheduleWork()
        // config must parse to an array with at least one element.
        return JSON.parseArray(this.config, ScheduleWork::class.java)[0]
    }

    fun fetchSecondWork(): ScheduleWork {
        if (!this.complex) return ScheduleWork()
        if (this.config == "") return ScheduleWork()
        // config must hold at least two elements; index 1 is the second sub-shift.
        return JSON.parseArray(this.config, ScheduleWork::class.java)[1]
    }

    fun fetchFirstWorkUuid(): String {
        return fetchFirstWork().uuid
    }

    fun fetchSecondWorkUuid(): String {
        return fetchSecondWork().uuid
    }

    fun fetchCombineColor(): Brush {
        // Using the same colour at both ends gives a solid fill wrapped in a Brush, so callers
        // treat both shift kinds alike.
        if (!this.complex) return Brush.horizontalGradient(listOf(this.theme.color(), this.theme.color()))
        // A composite shift with no config gets a fully transparent gradient.
        if (this.config == "") return Brush.horizontalGradient(listOf(themeColor.copy(alpha = 0f), themeColor.copy(alpha = 0f)))
        val theme = JSON.parseArray(this.config, ScheduleWork::class.java)
        // The gradient runs left to right, from the first sub-shift's theme colour to the
        // second's.
        return Brush.horizontalGradient(listOf(theme[0].theme.color(), theme[1].theme.color()))
    }
}
