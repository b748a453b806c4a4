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
import cn.eldalio.workplan.ui.component.form.CenterGroupView
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LongDeleteButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.ui.component.nav.HeaderView
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.PanelView
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.ifv
import com.alibaba.fastjson2.JSON

@Composable
fun ScheduleWorkEditView(navHostController: NavHostController, arguments: Bundle?) {
    val vm = hiltViewModel<ScheduleWorkViewModel>()
    // The item to edit arrives as a JSON string under the "model" navigation argument and is
    // handed to the view model before anything reads editItem.
    val model =
        JSON.parseObject(arguments?.getString("model"), ScheduleWork::class.java)
    vm.initModel(model)

    Scaffold {
        // The Box lets the delete dialog, drawn after the form, sit on top of it.
        Box(contentAlignment = Alignment.BottomCenter) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                HeaderView(
                    ifv(vm.editItem.isAdd, "添加班次", "编辑班次"),
                    { navHostController.popBackStack() }
                )

                // The first padding sits outside the scroll area. The bottom padding comes after
                // verticalScroll, so it pads the scrolled content and leaves 80dp of room below
                // the last button.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 25.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 80.dp)
                ) {
                    //添加部分
                    if (vm.editItem.isAdd) {
                        CenterRow(gap = 10.dp) {
                            addSectionContent(vm)
                        }
                    }

                    // A combined shift shows a picker and a preview instead of the basic info
                    // form.
                    if (vm.editItem.complex){
                        PanelView(content = { panelContent() }, title = "了解组合班次?")

                        GroupView {
                            complexGroupContent(vm)
                        }

                        LeadingHintView("从已有普通班次中选择两个")

                        // Only plain shifts are listed, so a combined shift is always built from
                        // non-combined ones.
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

                    LongOkButton(text = "保存", onClick = { saveAction(navHostController, vm) })
                    // Delete is offered only when editing an existing shift.
                    if (!vm.editItem.isAdd) {
                        Blank()
                        LongDeleteButton(onClick = { deleteAction(vm) })
                    }
                }
            }

            // The dialog is shown only while the form is in delete mode. Cancel and confirm both
            // go back through the view model.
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
