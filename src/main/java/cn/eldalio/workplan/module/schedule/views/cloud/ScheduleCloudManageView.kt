/*
 * Backup page driven entirely by ScheduleCloudManageViewModel. The segment picker sets backType,
 * which decides whether the settings group links to the local backup directory or shows the WebDAV
 * account with its management link, and the list renders datalist. Tapping an entry passes it to
 * loadBackupData, and the recovery view appears on top while formType's type carries the matching
 * prefix. The page keeps no state of its own.
 */
package cn.eldalio.workplan.module.schedule.views.cloud

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LoadingDialog
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SegmentPickerView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.SelectDO
import cn.eldalio.workplan.util.toPage

/**
 * Backups of the schedule, local or on the master WebDAV account: back up now, or open one to
 * restore from it (ScheduleCloudRecoveryView).
 */
@Composable
fun ScheduleCloudManageView(navHostController: NavHostController) {
    val viewModel: ScheduleCloudManageViewModel = hiltViewModel()
    // Called on every composition, tagged with this screen's name.
    viewModel.tryReload("ScheduleCloudManageView")
    PageView(navHostController, "备份与恢复") {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
            SegmentPickerView(
                viewModel.backType,
                items = listOf(SelectDO(text = "本地", value = "local"), SelectDO(text = "WebDAV", value = "cloud")),
                width = 92.dp
            ) {
                viewModel.changeBackType(it)
            }
        }
        GroupView {
            // Any backType other than "local" takes the WebDAV branch.
            if (viewModel.backType == "local") {
                LinkText("本地备份目录设置") { navHostController.toPage(Router.LocalBackup.route) }
            } else {
                // With no account, webDavUser is null and the fallback text shows.
                Text(viewModel.webDavUser?.let { "WebDAV账号：${it.name}" } ?: "还没有WebDAV账号", fontSize = 14.sp)
                LinkText("管理WebDAV账号") { navHostController.toPage(Router.WebDAVManage.route) }
            }
        }
        LongOkButton("立即备份") { viewModel.doBackup() }
        GroupView {
            if (viewModel.datalist.isEmpty()) {
                Text("暂无备份", color = MaterialTheme.colorScheme.secondary, fontSize = 14.sp)
            }
            viewModel.datalist.forEach { item ->
                // Opening a backup reads it and shows the restore choices.
                TwoColumnView(Modifier.clickable { viewModel.loadBackupData(item) }, space = 8.dp) {
                    Column {
                        Text(item.name, fontSize = 13.sp)
                        Text(item.time, fontSize = 12.sp, color = MaterialTheme.colorScheme.secondary)
                    }
                    // Sizes round up to whole kilobytes: 1 byte shows 1 KB, 1024 shows 1 KB, 1025
                    // shows 2 KB, and 0 shows 0 KB.
                    Text("${(item.size + 1023) / 1024} KB", fontSize = 12.sp)
                }
            }
        }
    }
    // The check uses startsWith, so any type with this prefix shows the recovery view. It is
    // composed after PageView, so it sits above the page.
    if (viewModel.formType.type.startsWith("showBackupData")) {
        ScheduleCloudRecoveryView(viewModel)
    }
    // Composed on every pass, with no condition here.
    LoadingDialog()
}
