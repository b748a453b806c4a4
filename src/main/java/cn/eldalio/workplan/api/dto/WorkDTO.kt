/*
 * Maps a shift received from the server onto the app's ScheduleWork model.
 */
package cn.eldalio.workplan.api.dto

import cn.eldalio.workplan.module.schedule.model.ScheduleWork

/**
 * 班次网络传输类
 */
data class WorkDTO(
    var uuid: String = "",
    var projectUuid: String = "",
    var name: String = "",
    var gmtBegin: String = "",
    var gmtEnd: String = "",
    var theme: String = "",
    var remark: String = ""
) {
    fun toWork(): ScheduleWork {
        // A shift lacking either its begin or its end time becomes all-day: gmtBegin set and
        // gmtEnd "" gives fullDay = true.
        return ScheduleWork(uuid = uuid, name = name, gmtBegin = gmtBegin, gmtEnd = gmtEnd, remark = remark,
            theme = theme, projectUuid = projectUuid, fullDay = gmtBegin == "" || gmtEnd == "")
    }
}
