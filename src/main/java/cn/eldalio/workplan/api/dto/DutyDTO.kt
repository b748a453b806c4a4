package cn.eldalio.workplan.api.dto

import cn.eldalio.workplan.module.schedule.model.ScheduleDuty

/**
 * 值班网络传输类
 */
data class DutyDTO(var uuid: String, var workUuid: String, var projectUuid: String, var day: String, var mark: String, var state: Int) {

    /**
     * state is not carried over; mark becomes the duty's remark.
     */
    fun toDuty(): ScheduleDuty {
        return ScheduleDuty(uuid = uuid, workUuid = workUuid, day = day, projectUuid = projectUuid, remark = mark)
    }
}
