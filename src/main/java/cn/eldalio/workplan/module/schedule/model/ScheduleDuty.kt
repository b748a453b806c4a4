/*
 * Holds one duty record and answers three checks on it: whether it is new, whether it is empty,
 * and whether it passes validation.
 */
package cn.eldalio.workplan.module.schedule.model

data class ScheduleDuty(
    val uuid: String = "",
    var day: String = "",
    var userId: String = "",
    var workUuid: String = "",
    var secondWorkUuid: String = "",
    var projectUuid: String = "",
    var remark: String = "",
    var gmtCreate: String = "",
    var extField1: String = "",
    var extField2: String = "",
    var extField3: String = "",
    var cc: Int = 0,
    var cid: String = ""
) {
    // 是否新增
    fun isAdd(): Boolean {
        // The default uuid is blank, so a record built without one counts as new.
        return uuid == ""
    }

    // 是否空
    fun isEmpty(): Boolean {
        // A workUuid of "empty" counts as empty, just like a blank one.
        return workUuid == "" || workUuid == "empty"
    }

    // 检测输入是否正确
    fun isValid(): String {
        // Returns "ok" or the error text; a workUuid of "empty" passes here even though isEmpty
        // reports true.
        return if (this.workUuid == "") {
            "名称不能为空"
        } else {
            "ok"
        }
    }
}
