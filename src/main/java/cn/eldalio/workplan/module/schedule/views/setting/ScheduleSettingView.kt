/*
 * Renders the schedule settings screen as a stack of setting groups: account, membership offer,
 * data, app and info links, followed by a loading dialog and a version label. ScheduleSettingView
 * gets three view models through Hilt and passes them to the private group builders and to two
 * item classes, which act as composables through their invoke operators. Two pieces of state
 * control the overlays drawn in the outer Box above the page. appViewModel.formType opens the
 * login dialog, and the local showUpdateIntro flag, which ScheduleSettingAppItems sets, opens the
 * update notes dialog.
 */
package cn.eldalio.workplan.module.schedule.views.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.main.setting.local.LocalBackupViewModel
import cn.eldalio.workplan.main.setting.user.LoginDialog
import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.LinkItemView
import cn.eldalio.workplan.ui.component.form.LoadingDialog
import cn.eldalio.workplan.ui.component.form.SettingGroupView
import cn.eldalio.workplan.ui.component.form.UpdateIntroDialog
import cn.eldalio.workplan.ui.component.nav.SimpleSubAppPageView
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.toPage
import cn.eldalio.workplan.util.toVipPage
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import cn.eldalio.workplan.vm.AppSettingViewModel
import cn.eldalio.workplan.ui.component.form.SelectItemView
import cn.eldalio.workplan.util.SelectUtil
import android.content.Intent
import android.net.Uri
import cn.eldalio.workplan.util.ifv

/**
 * 排班设置界面
 */
@Composable
fun ScheduleSettingView(navHostController: NavHostController, activity: MainActivity) {
    // hiltViewModel resolves each model for the current navigation destination. Anything else on
    // this back stack entry that asks for the same type gets the same instance.
    val appViewModel = hiltViewModel<AppSettingViewModel>()
    val viewModel = hiltViewModel<ScheduleMasterViewModel>()
    val localBackupViewModel = hiltViewModel<LocalBackupViewModel>()
    // remember keeps the flag across recompositions. It is created here rather than inside
    // ScheduleSettingAppItems so its dialog can be drawn at Box level, and it starts again at
    // false when this view re-enters composition.
    val showUpdateIntro = remember { mutableStateOf(false) }
    val updateIntroMessage = MainActivity.UPDATE_INTRO_MESSAGE
    // Both reloads are called directly in the composable body rather than in an effect, so they
    // run again on every recomposition of this function.
    localBackupViewModel.tryReload()
    viewModel.tryReload()
    // The Box lets the dialogs declared after SimpleSubAppPageView draw on top of the page
    // content.
    Box() {
        SimpleSubAppPageView("排班设置") {
            SettingGroupView(
                Modifier.clickable {
                    // Login state is checked at click time. A signed-in user goes to the user
                    // detail page; otherwise formType becomes "login", which the check at the end
                    // of the Box turns into a LoginDialog.
                    if (viewModel.baseRepository.isLogin()) {
                        navHostController.toPage(Router.UserDetail.route)
                    } else {
                        appViewModel.formType = FormType("login")
                    }
                },
            ) {
                userSettingContent(viewModel)
            }
            // The membership group is left out entirely when isRealVip returns true, and the
            // groups below move up.
            if (!appViewModel.baseRepository.isRealVip()) {
                SettingGroupView(
                    Modifier.clickable {
                        vipSettingOnClick(navHostController)
                    }
                ) {
                    vipSettingContent()
                }
            }
            SettingGroupView {
                dataSettingContent(viewModel, localBackupViewModel, navHostController)
            }
            SettingGroupView {
                appSettingContent(appViewModel, showUpdateIntro, navHostController)
            }
            SettingGroupView {
                infoSettingContent(viewModel, navHostController)
            }
            // LoadingDialog takes no arguments, so whether it shows is decided inside it.
            LoadingDialog()
            Blank()
            Text(
                "v4.2.1",
                Modifier.fillMaxWidth().padding(bottom = 12.dp),
                color = Color.Gray,
                fontSize = 12.sp, textAlign = TextAlign.Center
            )

        }
        // Only the "login" form type opens a dialog here; any other value of formType shows
        // nothing from this view.
        if (appViewModel.formType.isForm("login")) {
            LoginDialog(appViewModel)
        }
        // The "本次更新说明" item sets this flag. The dialog's callback clears it, which removes the
        // dialog on the next recomposition.
        if (showUpdateIntro.value) {
            UpdateIntroDialog(updateIntroMessage) {
                showUpdateIntro.value = false
            }
        }
    }
}

// 用户: the signed-in user and the VIP date, or the sign-in prompt.
@Composable
private fun userSettingContent(viewModel: ScheduleMasterViewModel) {
    // user is read before the login check, but its fields are used only in the signed-in branch.
    val user = viewModel.baseRepository.loginUser
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        if (viewModel.baseRepository.isLogin()) {
            Text(user.username, fontSize = 16.sp)
            // Members see the date from user.vipDate, while signed-in non-members get the plain
            // user label instead.
            Text(
                if (viewModel.baseRepository.isRealVip()) "会员有效期至 ${user.vipDate}" else "普通用户",
                color = Color.Gray, fontSize = 12.sp
            )
        } else {
            Text("登录 / 注册", fontSize = 16.sp)
            Text("登录后可使用会员与云端功能", color = Color.Gray, fontSize = 12.sp)
        }
    }
}

/**
 * The click handler above only names the action; toVipPage does the navigation.
 */
private fun vipSettingOnClick(navHostController: NavHostController) = toVipPage(navHostController)

// 会员 (only shown to users who are not VIP)
@Composable
private fun vipSettingContent() {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text("开通会员", fontSize = 16.sp)
        Text("去除广告，支持开发者持续更新", color = Color.Gray, fontSize = 12.sp)
    }
}

// 数据: projects, backups (restore, local, WebDAV), sharing and reminders.
@Composable
private fun dataSettingContent(
    viewModel: ScheduleMasterViewModel,
    localBackupViewModel: LocalBackupViewModel,
    navHostController: NavHostController
) {
    // Routes from ScheduleRouter go through navigateTo with an empty bundle, while routes from
    // Router use toPage. The items below follow that split.
    LinkItemView("项目管理（当前：${viewModel.currentProjectName}）") { navHostController.navigateTo(ScheduleRouter.ProjectManage.route, bundleOf()) }
    LinkItemView("备份与恢复") { navHostController.navigateTo(ScheduleRouter.CloudManage.route, bundleOf()) }
    // tryReload above keeps the count of local backups and the current project fresh
    LinkItemView("本地备份（${localBackupViewModel.datalist.size}份）") { navHostController.toPage(Router.LocalBackup.route) }
    LinkItemView("WebDAV云备份") { navHostController.toPage(Router.WebDAVManage.route) }
    LinkItemView("迁移 / 分享排班数据") { navHostController.navigateTo(ScheduleRouter.ShareData.route, bundleOf()) }
    LinkItemView("通知设置") { navHostController.toPage(Router.NotifySetting.route) }
}

/**
 * Each composition builds a fresh ScheduleSettingAppItems and calls it at once, so the class keeps
 * nothing between recompositions. The update flag stays owned by ScheduleSettingView.
 */
@Composable
private fun appSettingContent(
    appViewModel: AppSettingViewModel,
    showUpdateIntro: MutableState<Boolean>,
    navHostController: NavHostController
) = ScheduleSettingAppItems(appViewModel, showUpdateIntro, navHostController)()

/**
 * As with the app items, a new ScheduleSettingInfoItems is built and invoked on every composition.
 */
@Composable
private fun infoSettingContent(viewModel: ScheduleMasterViewModel, navHostController: NavHostController) =
    ScheduleSettingInfoItems(viewModel, navHostController)()

//一些APP相关设置
class ScheduleSettingAppItems(
    private val appViewModel: AppSettingViewModel,
    private val showUpdateIntro: MutableState<Boolean>,
    private val navHostController: NavHostController
) {
    // Choosing a theme replaces appConfig with a copy that differs only in appTheme, then calls
    // makeChanged after that assignment. The selectable values come from SelectUtil.THEMES.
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
        // These two links call navigate directly instead of toPage.
        LinkItemView("桌面小组件配置") { navHostController.navigate(Router.Widget.route) }
        LinkItemView("导入小程序排班") { navHostController.navigate(Router.Wechat.route) }
        // This item only flips the flag it was given; ScheduleSettingView draws the dialog itself.
        LinkItemView("本次更新说明") { showUpdateIntro.value = true }
    }
}

/**
 * Groups the help, feedback and policy links. Like ScheduleSettingAppItems, it is rebuilt on each
 * composition and holds no state beyond its constructor arguments.
 */
class ScheduleSettingInfoItems(
    private val viewModel: ScheduleMasterViewModel,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke() {
        LinkItemView("常见问题解答") { navHostController.navigate(Router.Question.route) }
        LinkItemView("用户在线反馈") {
            // The feedback page opens through an ACTION_VIEW intent, which goes to whichever app
            // handles the URI.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://feedback.example/products/100001")
            ).apply {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from baseRepository.context even
                // when that context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            viewModel.baseRepository.context.startActivity(intent)
        }
        // The label and the copied group number come from the same isRealVip check, so members and
        // non-members are sent to different groups.
        LinkItemView(if (viewModel.baseRepository.isRealVip()) "QQ专属会员群" else "QQ用户反馈群") {
            val p = ifv(viewModel.baseRepository.isRealVip(), "100000001", "100000002")
            // No link is opened here: the number goes to copyData and a toast tells the user to
            // search for the group themselves.
            viewModel.baseRepository.copyData(p)
            viewModel.baseRepository.toast("QQ群号已复制，请自行搜索QQ群")
        }
        // Both policy pages are in-app routes opened with navigate.
        LinkItemView("用户使用协议") { navHostController.navigate(Router.UserPolicy.route) }
        LinkItemView("应用隐私政策") { navHostController.navigate(Router.PrivatePolicy.route) }
    }
}
