/*
 * Edit screen for one rotation plan. It reads a SchedulePlan from the "model" navigation argument
 * and hands it to SchedulePlanViewModel.initModel. From then on it works only on
 * viewModel.editItem. Name edits, chip taps, EditPlanItemView and the sort dialog each replace
 * editItem with a new copy. The cycle of shifts lives in editItem.config as a JSON list, which
 * fetchPlans reads back. formType decides which overlay is drawn over the form, the delete
 * confirmation or the sort dialog, and both close by resetting it. Save and delete are handed the
 * NavHostController along with the view model.
 */
package cn.eldalio.workplan.module.schedule.views.plan

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.module.schedule.vm.SchedulePlanViewModel
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.LongDeleteButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SortDialogView
import cn.eldalio.workplan.ui.component.nav.HeaderView
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.goBack
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.uuid
import com.alibaba.fastjson2.JSON

/**
 * arguments may be null. In that case, or whenever parsing yields null, a default SchedulePlan is
 * used, which is the same default the home panel sends for a new plan.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SchedulePlanEditView(
    navHostController: NavHostController,
    arguments: Bundle?
) {
    // hiltViewModel keys the view model to this navigation entry, so editItem outlives
    // recompositions while the screen stays on the back stack.
    val viewModel = hiltViewModel<SchedulePlanViewModel>()
    // The plan arrives as a JSON string under the "model" argument. It is parsed again and passed
    // to initModel on every recomposition of this view.
    val plan =
        JSON.parseObject(arguments?.getString("model"), SchedulePlan::class.java) ?: SchedulePlan()
    viewModel.initModel(plan)
    Scaffold { paddingValues ->
        Box(
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title follows the uuid of the plan passed in, not editItem. An empty uuid
                // means adding, anything else means editing. The back action leaves without
                // saving.
                HeaderView(title = ifv(plan.uuid == "", "添加轮班", "编辑轮班")) { navHostController.goBack() }
                // The 80dp bottom padding sits inside the scroll modifier, so it adds space after
                // the last button rather than shrinking the viewport.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 25.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 80.dp)
                ) {
                    LeadingHintView(text = "基本信息")
                    GroupView {
                        // Each keystroke replaces editItem with a copy carrying the new name. The
                        // field always shows editItem.name.
                        InputItemView(
                            "轮班名称",
                            inputValue = viewModel.editItem.name,
                            onInputChange = {
                                viewModel.editItem =
                                    viewModel.editItem.copy(name = it)
                            }
                        )
                    }
                    LeadingHintView(text = "周期轮班") {
                        // Tapping "排序" sets a sort FormType, which composes the SortDialogView
                        // further down.
                        SmallTipText(msg = "排序") {
                            viewModel.formType = FormType.sort()
                        }
                    }
                    // The current cycle is drawn from editItem. Whatever plan the component
                    // reports back replaces editItem wholesale.
                    EditPlanItemView(
                        plan = viewModel.editItem,
                        onClick = {
                            viewModel.editItem = it
                        }
                    )
                    LeadingHintView(text = "选择下列班次加入周期轮班")
                    GroupView(
                        spacing = 15.dp
                    ) {
                        FlowRow(
                            horizontalArrangement = Arrangement.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // One chip per available shift. Tapping it appends a copy of that
                            // shift to the end of the cycle.
                            viewModel.works.forEach {
                                WorkItemView(
                                    work = it,
                                    size = Size.normal,
                                    modifier = Modifier.clickable {
                                        // Plans are stored as a JSON string, so an append means
                                        // decode, add, then encode back into a copy of editItem.
                                        // Each added shift gets a fresh subId, so the same shift
                                        // can appear several times in the cycle and each entry
                                        // stays separately identifiable.
                                        var cycleWorks = viewModel.editItem.fetchPlans().toMutableList()
                                        cycleWorks.add(it.copy(subId = uuid()))
                                        viewModel.editItem =
                                            viewModel.editItem.copy(config = JSON.toJSONString(cycleWorks))
                                    },
                                    padding = 5.dp,
                                    vpadding = 3.dp
                                )
                            }
                            // The blank slot shown here and the one appended on click each get
                            // their own uuid. Every click therefore adds a distinct entry.
                            WorkItemView(
                                work = ScheduleWork(uuid = "empty", name = "空", theme = "#999999", subId = uuid()),
                                size = Size.normal, modifier = Modifier.clickable {
                                    // The fixed uuid "empty" and grey theme tell a blank day apart
                                    // from real shifts, while the new subId keeps each blank entry
                                    // distinct.
                                    var cycleWorks = viewModel.editItem.fetchPlans().toMutableList()
                                    cycleWorks.add(ScheduleWork(uuid = "empty", name = "空", theme = "#999999", subId = uuid()))
                                    viewModel.editItem =
                                        viewModel.editItem.copy(config = JSON.toJSONString(cycleWorks))
                                },
                                padding = 5.dp,
                                vpadding = 3.dp
                            )
                        }
                    }
                    LongOkButton(text = "保存") {
                        // Saving passes the NavHostController along with editItem's state held in
                        // the view model.
                        viewModel.save(navHostController)
                    }
                    // Delete is offered only when editItem is not a new plan.
                    if (!viewModel.editItem.isAdd()) {
                        // Blank puts space between the save and delete buttons.
                        Blank()
                        LongDeleteButton {
                            viewModel.formType = FormType.delete()
                        }
                    }
                }
            }
            // The dialogs are declared after the main Column inside the Box, so they draw over the
            // form.
            if (viewModel.formType.isDelete) {
                // Confirming calls doDelete with the NavHostController. Dismissing calls
                // resetForm, which drops the delete overlay.
                DeleteDialog(
                    onConfirm = {
                        viewModel.doDelete(navHostController)
                    }, onDismiss = {
                        viewModel.resetForm()
                    }
                )
            }
            if (viewModel.formType.isSort()) {
                // The sort list is rebuilt from the current editItem, so entries added above show
                // up the next time the dialog opens.
                var sdItems = viewModel.editItem.fetchPlans().map {
                    // Each cycle entry becomes one sortable item. Its id is the entry's subId,
                    // which the renderer below looks up again.
                    it.toSubSelect()
                }
                // Sorting works on subId. The item renderer looks entries up with first, which
                // throws if a subId from the dialog is no longer in editItem's plans.
                SortDialogView("轮班排序",
                    sdItems,
                    { id ->
                        val it = viewModel.editItem.fetchPlans().first { it.subId == id }
                        // Sorted entries are drawn with the same size and padding as the chips in
                        // the picker, so they look the same in both places.
                        WorkItemView(
                            work = it,
                            size = Size.normal,
                            padding = 5.dp,
                            vpadding = 3.dp
                        )
                    },
                    { data ->
                        viewModel.doSortWork(data)
                        // Applying the sort also resets formType, which closes the dialog.
                        // Dismissing resets it without sorting.
                        viewModel.formType = FormType()
                    },
                    onDismiss = {
                        viewModel.formType = FormType()
                    })
            }
        }

    }
}
