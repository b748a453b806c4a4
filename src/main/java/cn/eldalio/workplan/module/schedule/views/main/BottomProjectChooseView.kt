/*
 * Composable bottom sheet listing viewModel.projectList, where each row shows the project name
 * plus a "当前" tag on the row whose uuid equals currentProjectId. Tapping a row calls either
 * changeProject or resetForm, the sheet's reset button also calls resetForm, and the 管理 link
 * navigates to the project management route.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.BottomDialogView
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.nav.ListDataView
import cn.eldalio.workplan.ui.component.nav.SmallLinkText
import cn.eldalio.workplan.ui.component.nav.TagView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.component.nav.VerticalRow
import cn.eldalio.workplan.util.Blank

/**
 * 底部弹窗：选择排班项目，点击当前项目则重置。
 */
@Composable
fun BottomProjectChooseView(
    nav: NavHostController,
    viewModel: ScheduleMasterViewModel,
) {
    BottomDialogView(
        title = "选择排班项目",
        showResetButton = true,
        rightTemplate = {
            SmallLinkText("管理", onClick = { nav.navigate(ScheduleRouter.ProjectManage.route) })
        },
        height = 500.dp,
        onReset = { viewModel.resetForm() }
    ) {
        ListDataView(
            dataSource = viewModel.projectList,
        ) { p ->
            GroupView(
                modifier = Modifier.clickable {
                    // Comparing uuids makes a second tap on the already selected project clear the
                    // selection through resetForm instead of applying the same project again.
                    if (p.uuid == viewModel.currentProjectId) {
                        viewModel.resetForm()
                    } else {
                        viewModel.changeProject(p)
                    }
                },
                true,
            ) {
                TwoColumnView(space = 15.dp) {
                    VerticalRow {
                        Text(p.name)
                        Blank()
                        // Uses the same uuid check as the click handler, so the tag and the
                        // reset-on-tap behaviour always mark the same row.
                        if (p.uuid == viewModel.currentProjectId) {
                            TagView("当前")
                        }
                    }
                }
            }
        }
    }
}
