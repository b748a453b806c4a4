/*
 * Network project record with nested works, plans and duties, converted to the local
 * ScheduleProject.
 */
package cn.eldalio.workplan.api.dto

import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.util.mlog

/**
 * 项目网络传输类
 */
data class ProjectDTO(
    var uuid: String,
    var name: String,
    var mark: String = "",
    var works: List<WorkDTO>,
    var plans: List<PlanDTO>,
    var dutys: List<DutyDTO>
) {

    fun toProject(): ScheduleProject {
        mlog("project", uuid, name, mark)
        // mark becomes remark; the works, plans and dutys lists are not converted here.
        return ScheduleProject(uuid = uuid, name = name, remark = mark)
    }
}
