/*
 * Renders the add or edit screen for one shift (ScheduleWork). It reads the shift as JSON from the
 * navigation arguments, passes it to the view model, and then draws one of two forms. The plain
 * form covers name, full day, times, rest and colour. The combined form has a name and lets the
 * user pick plain shifts from vm.datalist. Every input replaces vm.editItem with a copy instead of
 * changing it in place. Saving and deleting go through the view model together with the
 * NavHostController. Deleting takes two steps: the button sets formType to delete, which shows
 * DeleteDialog, and the dialog then either resets the form or calls doDelete.
 */
package cn.eldalio.workplan.module.schedule.views.work

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.ui.component.form.CenterGroupView
import cn.eldalio.workplan.ui.component.form.ColorSelectItemView
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.LongDeleteButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SwitchItemView
import cn.eldalio.workplan.ui.component.form.TimePickerItemView
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.ui.component.nav.HeaderView
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.PanelView
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.ifv
import com.alibaba.fastjson2.JSON
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.component.form.SegmentPickerView
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.ui.component.nav.BoxView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.theme.themeColor

@Composable
fun ScheduleWorkEditView(navHostController: NavHostController, arguments: Bundle?) {
    val vm = hiltViewModel<ScheduleWorkViewModel>()
    // When parsing gives null, a default ScheduleWork() is used in its place.
    val model =
        JSON.parseObject(arguments?.getString("model"), ScheduleWork::class.java) ?: ScheduleWork()
    // This sits in the composable body rather than in an effect, so it runs on every recomposition
    // with a newly parsed model. What it keeps of earlier edits depends on initModel.
    vm.initModel(model)

    Scaffold {
        // BottomCenter lets the Box stack the delete dialog over the form.
        Box(contentAlignment = Alignment.BottomCenter) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                HeaderView(
                    ifv(vm.editItem.isAdd(), "添加班次", "编辑班次"),
                    { navHostController.popBackStack() }
                )

                // The padding after verticalScroll pads the scrolled content, not the viewport.
                // This leaves 80dp of space below the last button at the end of the scroll.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 25.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 80.dp)
                ) {
                    //添加部分
                    if (vm.editItem.isAdd()) {
                        CenterRow(gap = 10.dp) {
                            addSectionContent(vm)
                        }
                    }

                    // complex chooses the layout. On this screen it can only be switched through
                    // WorkTypePicker, which is shown only when adding, so an existing shift keeps
                    // its type.
                    if (vm.editItem.complex){
                        PanelView(content = { panelContent() }, title = "了解组合班次?")

                        GroupView {
                            complexGroupContent(vm)
                        }

                        LeadingHintView("从已有普通班次中选择两个")

                        // Only plain shifts are offered, so a combined shift cannot contain
                        // another combined one. Tapping a row toggles that shift's uuid through
                        // ToggleWorkAction.
                        vm.datalist.filter { !it.complex }.forEach {
                            GroupView(modifier = Modifier.clickable { selectItemAction(vm, it) }, mt = 20.dp, content = { itemGroupContent(it, vm) })
                        }

                        LeadingHintView("样式预览")
                        CenterRow(gap = 20.dp) { previewContent(vm) }
                    } else{
                        LeadingHintView("基本信息")
                        GroupView {
                            basicInfoContent(vm)
                        }

                        LeadingHintView("样式预览")
                        CenterGroupView(mt = 20.dp) { simpleGroupContent(vm) }
                    }

                    // The nav controller is passed along so that the view model can leave the
                    // screen after saving.
                    LongOkButton(text = "保存", onClick = { saveAction(navHostController, vm) })
                    // Delete is offered only for a shift that already exists.
                    if (!vm.editItem.isAdd()) {
                        Blank()
                        LongDeleteButton(onClick = { deleteAction(vm) })
                    }
                }
            }

            // The dialog stays on screen only while formType reports isDelete, so changing
            // formType is what opens and closes it.
            if (vm.formType.isDelete) {
                DeleteDialog(
                    cancelAction = { deleteCancelAction(vm) },
                    confirmAction = {
                        deleteConfirmAction(
                            vm,
                            navHostController
                        )
                    }
                )
            }
        }
    }
}

// The pieces of ScheduleWorkEditView; most call the split-out classes further down in this file.

// 普通 / 组合 segment, shown only when adding.
@Composable
private fun addSectionContent(vm: ScheduleWorkViewModel) = WorkTypePicker(vm)()

@Composable
private fun panelContent() = CombinedWorkHelp.content()

@Composable
private fun complexGroupContent(vm: ScheduleWorkViewModel) = WorkNameInput(vm)()

private fun selectItemAction(vm: ScheduleWorkViewModel, work: ScheduleWork) = ToggleWorkAction(vm, work)()

@Composable
private fun itemGroupContent(work: ScheduleWork, vm: ScheduleWorkViewModel) = WorkRow(work, vm)()

// The two chosen plain shifts side by side.
@Composable
private fun previewContent(vm: ScheduleWorkViewModel) {
    // Both previews show begin and end times, one for each shift the view model reports as chosen
    // first and second.
    WorkItemView(vm.fetchFirstWork(), showBeginTime = true, showEndTime = true)
    WorkItemView(vm.fetchSecondWork(), showBeginTime = true, showEndTime = true)
}

// Name, full day, begin / end, rest time (extField1, "H:mm", taken off the duration in statistics) and colour.
@Composable
private fun basicInfoContent(vm: ScheduleWorkViewModel) {
    // Each change builds a new copy of editItem and assigns it back, rather than changing fields
    // on the current object.
    InputItemView("班次名称", value = vm.editItem.name, onChange = { vm.editItem = vm.editItem.copy(name = it) })
    SwitchItemView("全天班次", vm.editItem.fullDay, { vm.editItem = vm.editItem.copy(fullDay = it) })
    // For a full-day shift the time pickers are hidden, but any earlier gmtBegin, gmtEnd and
    // extField1 values stay in editItem.
    if (!vm.editItem.fullDay) {
        TimePickerItemView("上班时间", vm.editItem.gmtBegin, { vm.editItem = vm.editItem.copy(gmtBegin = it) })
        TimePickerItemView("下班时间", vm.editItem.gmtEnd, { vm.editItem = vm.editItem.copy(gmtEnd = it) })
        TimePickerItemView("休息时长", vm.editItem.extField1, { vm.editItem = vm.editItem.copy(extField1 = it) })
    }
    ColorSelectItemView(label = "班次颜色", dataColor = vm.editItem.theme, onItemSelected = {
        // The picker reports "" when dismissed.
        if (it != "") vm.editItem = vm.editItem.copy(theme = it)
    })
}

@Composable
private fun simpleGroupContent(vm: ScheduleWorkViewModel) =
    WorkItemView(vm.editItem, showBeginTime = true, showEndTime = true)

private fun saveAction(nav: NavHostController, vm: ScheduleWorkViewModel) = vm.save(nav)

/**
 * This only changes the form state; the dialog at the bottom of ScheduleWorkEditView then appears
 * because isDelete is checked there.
 */
private fun deleteAction(vm: ScheduleWorkViewModel) {
    vm.formType = FormType.delete()
}

/**
 * Once resetForm leaves formType no longer reporting isDelete, the dialog goes away without
 * deleting anything.
 */
private fun deleteCancelAction(vm: ScheduleWorkViewModel) = vm.resetForm()

private fun deleteConfirmAction(vm: ScheduleWorkViewModel, nav: NavHostController) = vm.doDelete(nav)

/**
 * The help text is held as a composable lambda value, so panelContent passes it on by invoking it.
 */
internal object CombinedWorkHelp {
    // Help text explaining combined shifts
    val content: @Composable () -> Unit = {
        Text("由两个普通班次组成的班次我们称为组合班次", fontSize = 14.sp)
        Blank()
        Text("组合班次创建好后，就可以一次性在某一天设置2个班次了，同时组合班次也可以适用于周期轮班", fontSize = 14.sp)
        Blank()
        Text("比如：张三班次有A、B、C班，平时偶尔有A、B班同时上，B、C班同时上的情况，这个时候建两个组合班次就可以在主页一次性设置2个班次了", fontSize = 14.sp)
    }
}

/**
 * Maps the segment key to editItem.complex. Only "combine" sets it to true, and any other key sets
 * it to false; picking "simple", for example, gives complex = false and switches back to the plain
 * form.
 */
class WorkTypePicker(private val viewModel: ScheduleWorkViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SegmentPickerView(ifv(viewModel.editItem.complex, "combine", "simple"),
            keys = SelectUtil.WORK_TYPES, onChange = {
                viewModel.editItem = viewModel.editItem.copy(complex = (it == "combine"))
            })
    }


}

/**
 * Edits the same name field as the plain form's name input, under a label for combined shifts.
 */
class WorkNameInput(private val viewModel: ScheduleWorkViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InputItemView("组合班次命名",
            value = viewModel.editItem.name, onChange = { it ->
                viewModel.editItem = viewModel.editItem.copy(name = it)
            })
    }
}

/**
 * Holds the shift it was built for and passes only its uuid to toggleWork, which decides whether
 * to add or remove it.
 */
class ToggleWorkAction(private val viewModel: ScheduleWorkViewModel, private val work: ScheduleWork) : () -> Unit {
    override fun invoke() {
        viewModel.toggleWork(work.uuid)
    }
}

/**
 * Draws one selectable plain shift and, if it is chosen, a badge with its 1-based place in
 * choosedWorks. For example, the second uuid in the list shows "2". A shift that is not chosen
 * shows no badge.
 */
class WorkRow(private val work: ScheduleWork, private val viewModel: ScheduleWorkViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TwoColumnView {
            WorkItemView(work)
            // Shows the 1-based position of this work among the chosen ones
            if (viewModel.choosedWorks.contains(work.uuid)) {
                BoxView((viewModel.choosedWorks.indexOf(work.uuid) + 1).toString(),
                    size = 20.dp, height = 20.dp,
                    backgroundColor = themeColor,
                    corner = 5.dp)
            }
        }
    }
}
