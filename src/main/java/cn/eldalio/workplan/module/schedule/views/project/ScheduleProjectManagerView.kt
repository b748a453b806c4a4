package cn.eldalio.workplan.module.schedule.views.project

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.vm.ScheduleProjectViewModel
import cn.eldalio.workplan.ui.component.form.BottomDialogView
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.LongCancelButton
import cn.eldalio.workplan.ui.component.form.LongDeleteButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SortDialogView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.component.nav.TagView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.component.nav.VerticalRow
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.ifv

/**
 * 排班项目管理 (route ScheduleRouter.ProjectManage): list the projects, tap one to rename or delete
 * it, set the current one, add one, sort them.
 */
@Composable
fun ScheduleProjectManagerView(nav: NavHostController) {
    val vm = hiltViewModel<ScheduleProjectViewModel>()
    vm.tryReload()
    PageView(nav, "项目管理") {
        vm.datalist.forEach { p ->
            GroupView(modifier = Modifier.clickable {
                vm.editItem = p.copy()
                vm.formType = FormType("edit")
            }) {
                TwoColumnView {
                    VerticalRow {
                        Text(p.name)
                        Blank()
                        if (p.uuid == vm.currentProjectId) TagView("当前")
                    }
                    if (p.uuid != vm.currentProjectId) {
                        TagView("设为当前", onClick = {
                            vm.editItem = p
                            vm.makeCurrentProject()
                        })
                    }
                }
            }
        }
        LongOkButton("添加项目") {
            vm.editItem = ScheduleProject()
            vm.formType = FormType("edit")
        }
        if (vm.datalist.size > 1) {
            LongCancelButton("项目排序", action = { vm.formType = FormType.sort() })
        }
    }
    if (vm.formType.isForm("edit")) {
        BottomDialogView(title = ifv(vm.editItem.isAdd(), "添加项目", "编辑项目"), showNeg = true, onClose = { vm.resetForm() }) {
            InputItemView(label = "项目名称", value = vm.editItem.name, onChange = { vm.editItem = vm.editItem.copy(name = it) })
            LongOkButton("保存") { vm.save() }
            // The last project cannot be deleted: the calendar always needs a current one.
            if (!vm.editItem.isAdd() && vm.datalist.size > 1) {
                LongDeleteButton { vm.formType = FormType.delete() }
            }
        }
    }
    if (vm.formType.isDelete) {
        DeleteDialog(
            message = "删除项目「${vm.editItem.name}」及其全部班次、轮班、排班和提醒？",
            onConfirm = { vm.doDelete() },
            onDismiss = { vm.resetForm() },
        )
    }
    if (vm.formType.isSort()) {
        SortDialogView(
            title = "项目排序",
            list = vm.datalist.map { it.toSelect() },
            onSubmit = {
                vm.doSort(it)
                vm.resetForm()
            },
            onDismiss = { vm.resetForm() },
        )
    }
}
