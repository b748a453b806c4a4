/*
 * Lists the stored WebDAV accounts and opens the edit page for a new account or a chosen one. Both
 * composables get WebDAVUserViewModel through hiltViewModel in the same destination, so the
 * make-master action on a row reloads the same datalist the page reads. The selected account
 * travels to the edit page as fastjson2 text under "model".
 */
package cn.eldalio.workplan.module.base.views.webdav

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.router.WebDAVRouter
import cn.eldalio.workplan.module.base.vm.WebDAVUserViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.SmallButton
import cn.eldalio.workplan.util.toPage
import com.alibaba.fastjson2.JSON

/**
 * 用户管理：WebDAV账号列表（如坚果云），备份使用主账号
 */
@Composable
fun WebDAVUserManageView(navHostController: NavHostController) {
    val viewModel: WebDAVUserViewModel = hiltViewModel()
    // This runs on every composition. Save and delete on the edit page call repository.reload, and
    // that is what makes this list refresh when the user comes back.
    viewModel.tryReload("WebDAVUserManageView")
    PageView(navHostController, "WebDAV账号") {
        GroupView {
            // With no accounts, this hint is the only content of the group.
            if (viewModel.datalist.isEmpty()) {
                Text("还没有账号，添加一个WebDAV账号（如坚果云）用于备份", fontSize = 14.sp)
            }
            // Rows keep the order that dao.list() returns; nothing sorts them here.
            viewModel.datalist.forEach { user ->
                // 用户管理-内容区
                TwoColumnView(space = 6.dp) {
                    UserManageDetail(user = user, navHostController = navHostController)
                }
            }
        }
        // 用户管理-编辑-跳转新增/编辑页面
        LongOkButton("添加账号") {
            // Passes a default WebDAVUser serialized to JSON under the "model" key, so the edit page
            // starts from a blank user.
            navHostController.navigateTo(
                WebDAVRouter.UserEdit.route,
                bundleOf("model" to JSON.toJSONString(WebDAVUser()))
            )
        }
        LinkText("查看WebDAV上的备份", vPadding = 10.dp) { navHostController.toPage(Router.WebDAV.route) }
    }
}

/**
 * One account: tap to edit it; the master one is marked, the others can be made master.
 */
@Composable
fun UserManageDetail(user: WebDAVUser, navHostController: NavHostController) {
    val viewModel: WebDAVUserViewModel = hiltViewModel()
    Column(Modifier.clickable {
        // The tapped account is passed whole, uuid included, and that uuid is what makes the edit
        // page treat it as an existing account.
        navHostController.navigateTo(WebDAVRouter.UserEdit.route, bundleOf("model" to JSON.toJSONString(user)))
    }) {
        Text(user.name, fontSize = 15.sp)
        Text(user.url, fontSize = 12.sp, color = MaterialTheme.colorScheme.secondary)
    }
    if (user.master) {
        Text("主账号", fontSize = 13.sp, color = themeColor)
    } else {
        // makeMaster stores a copy with master set. insert then clears the flag on every other
        // account, and the list reloads.
        SmallButton("设为主账号") { viewModel.makeMaster(user) }
    }
}
