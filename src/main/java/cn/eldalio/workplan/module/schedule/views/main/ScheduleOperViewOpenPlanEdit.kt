package cn.eldalio.workplan.module.schedule.views.main

import androidx.core.os.bundleOf
import androidx.navigation.NavHostController

import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter

import com.alibaba.fastjson2.JSON

internal class ScheduleOperViewOpenPlanEdit(private val navHostController: NavHostController):Function0<Unit> {
    override fun invoke() {
        // Opens plan edit with a default SchedulePlan serialized to JSON under "model", so the
        // editor starts from a new plan.
        navHostController.navigateTo(
            ScheduleRouter.PlanEdit.route, bundleOf(
                "model" to JSON.toJSONString(
                    SchedulePlan()
                )
            )
        )
    }
}
