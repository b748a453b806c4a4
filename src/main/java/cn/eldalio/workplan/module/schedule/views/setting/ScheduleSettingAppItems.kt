package cn.eldalio.workplan.module.schedule.views.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.ui.component.form.LinkItemView
import cn.eldalio.workplan.ui.component.form.SelectItemView
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.vm.AppSettingViewModel

//一些APP相关设置
class ScheduleSettingAppItems(
    private val appViewModel: AppSettingViewModel,
    private val showUpdateIntro: MutableState<Boolean>,
    private val navHostController: NavHostController
) {
    /**
     * Rows render in this order. A theme change replaces appConfig with a copy and then calls
     * makeChanged so the edit is registered.
     */
    @Composable
    operator fun invoke() {
        //主题
        SelectItemView(
            title = "APP风格",
            value = appViewModel.appConfig.appTheme,
            onChange = {
                appViewModel.appConfig = appViewModel.appConfig.copy(appTheme = it)
                appViewModel.makeChanged()
            },
            options = SelectUtil.THEMES
        )
        LinkItemView("桌面小组件配置") { navHostController.navigate(Router.Widget.route) }
        LinkItemView("导入小程序排班") { navHostController.navigate(Router.Wechat.route) }
        // This only sets the flag. Showing the update notes is left to whoever observes
        // showUpdateIntro.
        LinkItemView("本次更新说明") { showUpdateIntro.value = true }
    }
}
