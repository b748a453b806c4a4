package cn.eldalio.workplan.module.base.views.webdav

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.ui.component.nav.TwoColumnView

/**
 * 用户管理-内容区
 */
internal class UserManageContent(
    private val user: WebDAVUser,
    private val navHostController: NavHostController
) {

    /**
     * The operator invoke lets callers render this content as if the instance were a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        TwoColumnView {
            UserManageDetail(user = user, navHostController = navHostController)
        }
    }
}
