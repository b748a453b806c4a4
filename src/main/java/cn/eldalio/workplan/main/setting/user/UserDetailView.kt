/*
 * User page. When signed out it shows only a notice; otherwise it shows the account, days of use
 * and VIP state from BaseRepository, with links to become a supporter and to sign out.
 */
package cn.eldalio.workplan.main.setting.user

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.goBack
import cn.eldalio.workplan.vm.AppSettingViewModel

/** 用户信息：the signed-in user, the VIP state and sign-out. */
@Composable
fun UserDetailView(navHostController: NavHostController) {
    val vm = hiltViewModel<AppSettingViewModel>()
    val repo = vm.baseRepository
    val user = repo.loginUser
    PageView(navHostController, "用户信息") {
        // return@PageView ends the page content early, so nothing below it is drawn for a
        // signed-out user.
        if (!repo.isLogin()) {
            GroupView { Text("未登录", fontSize = 15.sp) }
            return@PageView
        }
        GroupView {
            Text("账号：${user.username}", fontSize = 15.sp)
            Text("用户ID：${user.uuid}", fontSize = 13.sp)
            Text("已使用：${user.registDay}天", fontSize = 13.sp)
            // Shows the expiry date only when isRealVip() is true; otherwise the page reports no
            // membership, even if vipDate holds an old date.
            Text(if (repo.isRealVip()) "会员到期：${user.vipDate}" else "会员：未开通", fontSize = 13.sp)
        }
        GroupView {
            if (!repo.isRealVip()) {
                LinkText("成为支持者") { navHostController.navigate(Router.Vip.route) }
            }
            // Going back is left to the callback passed to doLogout.
            LinkText("退出登录") { vm.doLogout { goBack(navHostController) } }
        }
    }
}
