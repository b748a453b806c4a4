/*
 * Shows a schedule plan's works as wrapping items inside a group box, in a read-only form and an
 * editable form. Both get the works from fetchPlans. In the editable form, tapping a work builds a
 * copy of the plan whose config is the JSON of the remaining works, then passes that copy to the
 * caller. The given plan is not changed, so the caller must keep the copy for the removal to
 * appear.
 */
package cn.eldalio.workplan.module.schedule.views.plan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.views.work.EditWorkItemView
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.util.ifv
import com.alibaba.fastjson2.JSON

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PlanItemView(plan:SchedulePlan, modifier: Modifier = Modifier) {
    GroupView(
        modifier,
        headerPadding = ifv(plan.config == "", 20.dp, 10.dp)
    ) {
            // With no limit on items per row, a new row starts only when the width runs out.
            FlowRow(
                horizontalArrangement =Arrangement.Start,
                verticalArrangement =Arrangement.Top,
                maxItemsInEachRow =Int.MAX_VALUE,
            ) {
                for (work in plan.fetchPlans()) {
                    WorkItemView(
                        work,
                        size = Size.normal,
                        padding = 5.dp,
                        vpadding = 3.dp
                    )
                }
            }
    }
}

/**
 * The callback receives the updated plan, not the work that was tapped.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EditPlanItemView(plan:SchedulePlan, modifier: Modifier = Modifier,onClick: (SchedulePlan) -> Unit) {
    GroupView(
        modifier,
        headerPadding = ifv(plan.config == "", 20.dp, 10.dp)
    ) {
        FlowRow(
            horizontalArrangement =Arrangement.Start,
            verticalArrangement =Arrangement.Top,
            maxItemsInEachRow =Int.MAX_VALUE,
        ) {
            // The click removes the work at this composition's index from the list that fetchPlans
            // returns at click time.
            plan.fetchPlans().onEachIndexed { index, work ->
                EditWorkItemView(work, Size.normal, 5.dp, onClick = {
                    // Drop this work from the plan and report the updated copy
                    val list = plan.fetchPlans().toMutableList()
                    list.removeAt(index)
                    val s = JSON.toJSONString(list)
                    plan.copy(config = s).also { onClick(it) }
                })
            }
        }
    }
}
