/*
 * Network plan record converted to the local SchedulePlan model.
 */
package cn.eldalio.workplan.api.dto

import cn.eldalio.workplan.module.schedule.model.SchedulePlan

/**
 * 计划网络传输类
 */
data class PlanDTO(var id: Int, var uuid: String, var projectUuid: String, var name: String, var detail: String) {

    fun toPlan(): SchedulePlan {
        // id and detail are dropped; only uuid, name and projectUuid carry over.
        return SchedulePlan(uuid = uuid, name = name, projectUuid = projectUuid)
    }

}
