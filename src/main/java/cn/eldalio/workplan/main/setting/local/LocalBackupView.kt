/*
 * Settings page for local backups. It edits the folder, shows the folder actually in use and lists
 * the backups found there, all from LocalBackupViewModel's state.
 */
package cn.eldalio.workplan.main.setting.local

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.toPage

/**
 * 本地备份：备份目录（留空为应用自己的目录）和目录中的备份
 */
@Composable
fun LocalBackupView(navHostController: NavHostController) {
    val viewModel: LocalBackupViewModel = hiltViewModel()
    viewModel.tryReload("LocalBackupView")
    PageView(navHostController, "本地备份") {
        GroupView {
            // Every edit runs changePath, which checks the typed folder, creates it if it can, and
            // saves it only if it is writable.
            InputItemView("备份目录", viewModel.config.path, onChange = { viewModel.changePath(it) })
            // Shows the resolved absolute path, which falls back to the app's own folder when no
            // path is set.
            Text("当前使用：${viewModel.folder}", fontSize = 12.sp, color = MaterialTheme.colorScheme.secondary)
            if (viewModel.config.path != "") {
                LinkText("恢复默认目录", vPadding = 8.dp) { viewModel.changePath("") }
            }
        }
        GroupView {
            Text("已有 ${viewModel.datalist.size} 个备份", fontSize = 14.sp)
            viewModel.datalist.forEach {
                TwoColumnView(space = 4.dp) {
                    Text(it.time, fontSize = 12.sp)
                    // Rounds up to whole kilobytes: 1 byte shows 1 KB, 1024 bytes show 1 KB, 1025
                    // bytes show 2 KB, and an empty file shows 0 KB.
                    Text("${(it.size + 1023) / 1024} KB", fontSize = 12.sp)
                }
            }
        }
        // Leads to the screen that makes and restores backups.
        LinkText("备份与恢复", vPadding = 10.dp) { navHostController.toPage(ScheduleRouter.CloudManage.route) }
    }
}
