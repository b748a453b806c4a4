/*
 * Holds one schedule project record; an empty uuid marks it as not yet saved, and toSelect pairs
 * its name with its uuid for a SelectDO.
 */
package cn.eldalio.workplan.module.schedule.model

import cn.eldalio.workplan.util.SelectDO

//日程项目
data class ScheduleProject(
    var uuid: String = "",
    var name: String = "",
    var remark: String = "",
    var userId: String = "",
    var ordinal: Int = 0,
    var state: Int = 0,
    var alarm: Boolean = false,     //是否开启提醒
    var gmtCreate: String = "",
    var extField1: String = "",
    var extField2: String = "",
    var extField3: String = "",
    var cc: Int = 0,
    var cid: String = "",

) {
    fun isAdd(): Boolean {
        return this.uuid == "";
    }

    fun toSelect(): SelectDO {
        return SelectDO(this.name, this.uuid);
    }

    /**
     * Returns the literal "ok" when valid and an error message when the name is empty, so callers
     * must compare the result with "ok".
     */
    fun isValid(): String {
        if (this.name == "") {
            return "项目不能为空";
        }
        return "ok";
    }
}
