/*
 * Shows the backup files on one WebDAV account and lets the user delete them. It first seeds
 * WebDavViewModel with the account passed under "model", if there is one, then relies on tryReload
 * to fetch the account and its listing. A delete takes two steps: the row's button stores the item
 * and sets formType, and the dialog below confirms or resets it.
 */
package cn.eldalio.workplan.module.base.views.webdav

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LoadingDialog
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.SmallButton
import cn.eldalio.workplan.util.toPage

/**
 * WebDAV数据：账号（args["model"]，默认主账号）上的备份文件
 */
@Composable
fun WebDavDataView(navHostController: NavHostController, args: Bundle?) {
    val viewModel: WebDavViewModel = hiltViewModel()
    remember {
        // This must run before tryReload below, because reload checks whether an account was given
        // to decide between that account and the master account.
        viewModel.initUser(args?.getString("model"))
        true
    }
    viewModel.tryReload("WebDavDataView")
    PageView(navHostController, "WebDAV数据") {
        val user = viewModel.user
        GroupView {
            // user stays null until the first reload has set it. It also stays null when no
            // account was given and none is stored.
            if (user == null) {
                Text("还没有WebDAV账号", fontSize = 14.sp)
                LinkText("添加账号") { navHostController.toPage(Router.WebDAVManage.route) }
            } else {
                Text("${user.name}：${user.url}", fontSize = 14.sp)
                Text("共 ${viewModel.datalist.size} 个文件", fontSize = 12.sp, color = MaterialTheme.colorScheme.secondary)
            }
        }
        GroupView {
            viewModel.datalist.forEach { item ->
                TwoColumnView(space = 6.dp) {
                    Column {
                        Text(item.name, fontSize = 13.sp)
                        // The size is rounded up to whole KB: 1 byte shows 1 KB, 1024 shows 1,
                        // 1025 shows 2, and 0 shows 0.
                        Text("${item.time}  ${(item.size + 1023) / 1024} KB", fontSize = 12.sp, color = MaterialTheme.colorScheme.secondary)
                    }
                    SmallButton("删除") {
                        viewModel.current = item
                        viewModel.formType = FormType.delete()
                    }
                }
            }
        }
        LinkText("从备份恢复", vPadding = 10.dp) { navHostController.toPage(ScheduleRouter.CloudManage.route) }
    }
    // The dialog sits outside PageView and shows whenever formType is a delete. Dismiss resets
    // formType at once; confirm resets it after the server call returns.
    if (viewModel.formType.isDelete) {
        DeleteDialog(
            message = "确定要删除 ${viewModel.current.name}",
            onConfirm = { viewModel.delete(viewModel.current) },
            onDismiss = { viewModel.resetForm() },
        )
    }
    LoadingDialog()
}
