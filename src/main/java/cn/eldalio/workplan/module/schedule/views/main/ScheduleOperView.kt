/*
 * Builds the bottom edit panel of the schedule home tab and routes every tap to a small handler
 * class that forwards to ScheduleMasterViewModel. The composable reads formType, currentDateStr,
 * config.autoDay, plans, works and the clear flag from the view model. From these it renders
 * either the rotation ("plan") controls or the single-day ("self") controls. The handlers write
 * back into that same view model, and those writes drive the next recomposition. Each handler
 * implements Function0 or Function1 and captures only what it needs: the view model, one plan, one
 * shift or the NavHostController.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.SegmentPickerView
import cn.eldalio.workplan.ui.component.form.SelectItemView
import cn.eldalio.workplan.ui.component.nav.TagView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.component.nav.VerticalRow
import cn.eldalio.workplan.ui.theme.deleteColor
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import androidx.core.os.bundleOf
import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import com.alibaba.fastjson2.JSON
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.model.FormType

/**
 * The edit overlay at the bottom of the home tab while homeEdit is on. "self": tap a shift to mark
 * the chosen day (the day then steps on), step days, remove the day, finish. "plan": apply a
 * rotation over autoDay days from the chosen day, add a rotation, or clear that range.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ScheduleOperView(navHostController: NavHostController, viewModel: ScheduleMasterViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TwoColumnView {
            // initValues pairs each label with a key, "self" or "plan". onChange maps only "plan"
            // to the plan form and sends every other key to the self form. The handler objects are
            // built and invoked on the spot rather than kept.
            SegmentPickerView(
                viewModel.formType.type,
                values = SelectUtil.initValues("排班", "self", "轮班", "plan"),
                onChange = {
                    if (it == "plan") ScheduleOperViewSetPlanFormType(viewModel)() else ScheduleOperViewSetSelfFormType(viewModel)()
                },
            )
            // The tag only displays the chosen date; it gets the shared no-op action, so tapping
            // it does nothing.
            TagView(viewModel.currentDateStr, onClick = ScheduleOperViewEmptyAction)
        }
        // Only the "plan" key shows the rotation controls. Any other formType value, not just
        // "self", falls through to the day controls in the else branch.
        if (viewModel.formType.isForm("plan")) {
            // The picked value reaches ScheduleOperViewSaveAutoDay as a String, which writes it
            // into config and then calls changeConfig.
            SelectItemView(
                label = "轮班天数",
                selected = viewModel.config.autoDay,
                onSelected = ScheduleOperViewSaveAutoDay(viewModel),
                dialogData = SelectUtil.initWithUnit("", "天", 7, 365),
            )
            // One row per plan. Each row builds its own handler around its plan, so a tap applies
            // that row's plan and no other.
            viewModel.plans.forEach { plan ->
                TwoColumnView { ScheduleOperViewPlanDutyTag(plan, viewModel) }
            }
            VerticalRow {
                // Always opens the editor on a new, default plan. Existing plans are not edited
                // from this panel.
                TagView("添加轮班", onClick = ScheduleOperViewOpenPlanEdit(navHostController))
                // This tag only raises the clear flag. The dialog below asks for confirmation
                // before anything is removed.
                TagView("清空周期内班次", color = deleteColor, onClick = ScheduleOperViewClearAction(viewModel))
            }
            // The dialog stays composed while clear is true. Dismissing lowers the flag, and
            // confirming hands the work to makeClean. The message is built from the same
            // currentDateStr and autoDay the panel shows.
            if (viewModel.clear) {
                DeleteDialog(
                    message = "清空${viewModel.currentDateStr}起${viewModel.config.autoDay}天内的班次？",
                    onConfirm = { viewModel.makeClean() },
                    onDismiss = { viewModel.clear = false },
                )
            }
        } else {
            // Shift chips wrap onto as many rows as the width needs, with 6dp gaps both ways.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                viewModel.works.forEach {
                    // Each chip gets its own handler carrying that shift, so a tap marks the
                    // chosen day with exactly this shift.
                    WorkItemView(it, modifier = Modifier.clickable(onClick = ScheduleOperViewMakeDuty(viewModel, it)))
                }
            }
            TwoColumnView {
                // Previous and next pass -1 and +1 to goDay, so the date tag above follows each
                // step.
                TagView("前一天", onClick = ScheduleOperViewGoPreviousDay(viewModel))
                TagView("删除当天", color = deleteColor, onClick = ScheduleOperViewRemoveCurrentDay(viewModel))
                TagView("后一天", onClick = ScheduleOperViewGoNextDay(viewModel))
                TagView("完成", filled = true, onClick = ScheduleOperViewFinish(viewModel))
            }
        }
    }
}

/**
 * Click handler that raises the view model's clear flag when tapped.
 */
internal class ScheduleOperViewClearAction(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        // Raising the flag is enough to compose the DeleteDialog on the next recomposition.
        // Nothing is removed here.
        viewModel.clear = true
    }
}

/**
 * Shared no-op callback for places that require a Function0 but do nothing.
 */
internal object ScheduleOperViewEmptyAction : Function0<Unit> {
    /**
     * Intentionally empty: invoking it has no effect.
     */
    override fun invoke() {
    }
}

/**
 * Click handler that hands finishing to the view model and keeps no state.
 */
internal class ScheduleOperViewFinish(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.finish()
    }
}

/**
 * Steps the shown day forward by one, with offset +1 to goDay.
 */
internal class ScheduleOperViewGoNextDay(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.goDay(1)
    }
}

/**
 * Steps the shown day back by one, since goDay takes a signed offset.
 */
internal class ScheduleOperViewGoPreviousDay(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.goDay(-1)
    }
}

/**
 * Tap handler for one shift chip in the "self" form. It captures the view model and that one
 * shift.
 */
internal class ScheduleOperViewMakeDuty(private val viewModel: ScheduleMasterViewModel, private val work: ScheduleWork):Function0<Unit> {
    override fun invoke() {
        // While adding is set, repeat taps only show a toast, so makeDuty is not called twice.
        if (viewModel.adding) {
            viewModel.toast("不要太着急了")
        } else {
            viewModel.makeDuty(work)
        }
    }
}

/**
 * Captures one plan so that each tag applies its own plan when tapped.
 */
internal class ScheduleOperViewMakePlanDuty(private val viewModel: ScheduleMasterViewModel, private val plan: SchedulePlan):Function0<Unit> {
    override fun invoke() {
        viewModel.makePlanDuty(plan)
    }
}

/**
 * Handler for the "添加轮班" tag. It needs only the NavHostController because it always starts a new
 * plan. SchedulePlanEditView reads the same "model" key back with JSON.parseObject.
 */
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

// Plan name followed by a tag that applies this plan
@Composable
internal fun ScheduleOperViewPlanDutyTag(plan: SchedulePlan, viewModel: ScheduleMasterViewModel) {
    // The plan's name sits in the first column, and the apply tag below fills the second column of
    // the TwoColumnView.
    SmallTipText(plan.name)
    // A new handler is built on each recomposition; it carries only the view model and the plan.
    TagView("使用此轮班", onClick = ScheduleOperViewMakePlanDuty(viewModel, plan))
}

/**
 * Click handler that hands removal of the current day to the view model.
 */
internal class ScheduleOperViewRemoveCurrentDay(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.removeCurrentDay()
    }
}

/**
 * Takes a String because SelectItemView reports the picked value as a String. autoDay is stored in
 * config as that String.
 */
internal class ScheduleOperViewSaveAutoDay(private val viewModel: ScheduleMasterViewModel):Function1<String, Unit> {
    override fun invoke(autoDay: String) {
        // The day count is stored first, so changeConfig runs after the config already carries it.
        viewModel.config = viewModel.config.copy(autoDay = autoDay)
        viewModel.changeConfig()
    }
}

/**
 * Switches the form to the "plan" type held by the view model.
 */
internal class ScheduleOperViewSetPlanFormType(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        // Replacing formType with a new FormType("plan") makes the composable take the plan branch
        // on its next recomposition.
        viewModel.formType = FormType("plan")
    }
}

/**
 * Switches the form to the "self" type held by the view model.
 */
internal class ScheduleOperViewSetSelfFormType(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.formType = FormType("self")
    }
}
