package cn.eldalio.workplan.module.base.views.webdav

import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.router.WebDAVRouter
import com.alibaba.fastjson2.JSON
import kotlin.jvm.functions.Function0

/**
 * 用户管理-编辑-跳转新增/编辑页面
 */
internal class UserEditClick(private val navHostController: NavHostController) : Function0<Unit> {

    override fun invoke() {
        // Passes a default WebDAVUser serialized to JSON under the "model" key, so the edit page
        // starts from a blank user.
        navHostController.navigateTo(
            WebDAVRouter.UserEdit.route,
            bundleOf("model" to JSON.toJSONString(WebDAVUser()))
        )
    }
}
