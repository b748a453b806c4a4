/*
 * Hosts the app's single activity, which starts app setup, checks photo import on launch and then
 * shows the Compose screen built by MainScreen. MainScreen owns one NavController whose NavHost
 * maps every route to its screen, and can jump once to a route passed in the launching intent. It
 * layers two dialogs over the navigation: a welcome dialog until the user agrees, and an update
 * notice that is shown once per intro key. BaseRepository carries the state these share (the
 * registered flag, the register day and cached booleans).
 */
package cn.eldalio.workplan.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.base.PrivatePolicy
import cn.eldalio.workplan.main.base.UserPolicy
import cn.eldalio.workplan.main.question.QuestionView
import cn.eldalio.workplan.main.setting.local.LocalBackupView
import cn.eldalio.workplan.main.setting.notify.NotifySettingView
import cn.eldalio.workplan.main.setting.user.UserDetailView
import cn.eldalio.workplan.main.setting.vip.VipPage
import cn.eldalio.workplan.module.base.router.WebDAVRouter
import cn.eldalio.workplan.module.base.views.webdav.WebDAVUserEditView
import cn.eldalio.workplan.module.base.views.webdav.WebDAVUserManageView
import cn.eldalio.workplan.module.base.views.webdav.WebDavDataView
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.module.schedule.views.ScheduleMainView
import cn.eldalio.workplan.module.schedule.views.alarm.ScheduleAlarmEditView
import cn.eldalio.workplan.module.schedule.views.cloud.ScheduleCloudManageView
import cn.eldalio.workplan.module.schedule.views.import_.SchedulePhotoImportView
import cn.eldalio.workplan.module.schedule.views.plan.SchedulePlanEditView
import cn.eldalio.workplan.module.schedule.views.project.ScheduleProjectManagerView
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService
import cn.eldalio.workplan.module.schedule.views.share.ScheduleShareView
import cn.eldalio.workplan.module.schedule.views.wechat.WechatView
import cn.eldalio.workplan.module.schedule.views.work.ScheduleWorkEditView
import cn.eldalio.workplan.ui.component.form.UpdateIntroDialog
import cn.eldalio.workplan.ui.component.form.WelcomeDialog
import cn.eldalio.workplan.ui.theme.WorkplanTheme
import cn.eldalio.workplan.vm.AppSettingViewModel
import cn.eldalio.workplan.widget.config.WidgetConfigView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var baseRepository: BaseRepository

    @Inject
    lateinit var photoImportService: PhotoImportService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // App setup runs in a coroutine tied to the activity lifecycle, so setContent below is not
        // held back waiting for it.
        lifecycleScope.launch { baseRepository.initApp() }
        // The photo import check is made before any UI is set.
        photoImportService.checkPhotoImportStoppedOnLaunch()
        setContent { MainScreen(baseRepository, this) }
    }

    companion object {
        /**
         * Text shown in the update dialog; it is paired with UPDATE_INTRO_KEY, which records
         * whether this notice was already dismissed.
         */
        const val UPDATE_INTRO_MESSAGE: String = "本次更新：\n· 拍照导入排班，识别后可逐日修改再导入\n· 桌面小组件可配置颜色、字体和背景\n· 支持 WebDAV 备份与恢复"
    }
}

/**
 * The dismissed flag is stored and looked up under this key, so a new key makes the update dialog
 * appear again after the next launch.
 */
private const val UPDATE_INTRO_KEY = "update_intro_20261105_v5"

/**
 * Needs the activity so that screens can use it and so that it can read and clear the launching
 * intent.
 */
@Composable
fun MainScreen(baseRepository: BaseRepository, activity: MainActivity) {
    val navController = rememberNavController()
    val model = hiltViewModel<AppSettingViewModel>()
    // This runs on every recomposition of MainScreen, not just the first one.
    model.tryReload()
    // The intent is read again on each recomposition; once the extra is removed, this becomes
    // null, the effect restarts with a null key and does nothing.
    val targetRoute = activity.intent?.getStringExtra("target_route")
    // The starting value comes from the repository only on first composition; after that, only
    // onAgreeRegist changes it.
    var hasRegist by remember {
        mutableStateOf(baseRepository.hasRegist())
    }
    var showUpdateIntro by remember {
        mutableStateOf(false)
    }

    // Open the route handed over by the launching intent once, then drop it from the intent
    LaunchedEffect(targetRoute) {
        if (!targetRoute.isNullOrEmpty()) {
            // Navigation throws IllegalArgumentException if no destination below matches this
            // route, so the launching intent must use one of the routes registered in the NavHost.
            // The NavHost sets its graph in the Scaffold's layout pass, after this effect starts:
            // wait for its start destination first.
            navController.currentBackStackEntryFlow.first()
            navController.navigate(targetRoute)
            activity.intent?.removeExtra("target_route")
        }
    }

    // This restarts whenever the repository's registDay value changes; no notice is shown while
    // the register day is 0 or less, so a new install first gets the welcome dialog only.
    LaunchedEffect(baseRepository.registDay) {
        if (baseRepository.getRegistDay() > 0) {
            showUpdateIntro = !baseRepository.booleanCache(UPDATE_INTRO_KEY)
        }
    }
    // The flag is set before makeRegist runs, so the welcome dialog closes at once and does not
    // wait for the save.
    fun onAgreeRegist() {
        MainScope().launch {
            hasRegist = true
            baseRepository.makeRegist()
        }
    }

    // The flag is written to the cache first and the dialog is hidden after that, so the notice
    // stays closed on later launches.
    fun dismissUpdateIntro() {
        MainScope().launch {
            baseRepository.cacheBoolean(UPDATE_INTRO_KEY, true)
            showUpdateIntro = false
        }
    }
    WorkplanTheme(
        darkTheme = model.appConfig.darkTheme,
    ) {
        // innerPadding is not used; the NavHost gets zero padding, so each screen handles its own
        // insets.
        Scaffold { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = Router.Home.route,
                modifier = Modifier.padding(0.dp)
            ) {
                composable(route = Router.Home.route) {
                    MainView(navController, activity)
                }
                composable(route = Router.Schedule.route) {
                    ScheduleMainView(navController, activity)
                }
                composable(route = ScheduleRouter.ProjectManage.route) {
                    ScheduleProjectManagerView(navController)
                }
                // Routes that carry arguments pass the entry's arguments Bundle through to their
                // screen; screens without arguments take only the NavController.
                composable(ScheduleRouter.WorkEdit.route) { backStackEntry ->
                    ScheduleWorkEditView(navController, backStackEntry.arguments)
                }
                composable(ScheduleRouter.PlanEdit.route) { backStackEntry ->
                    SchedulePlanEditView(navController, backStackEntry.arguments)
                }
                composable(ScheduleRouter.AlarmEdit.route) { backStackEntry ->
                    ScheduleAlarmEditView(navController, backStackEntry.arguments)
                }
                composable(route = ScheduleRouter.CloudManage.route) {
                    ScheduleCloudManageView(navController)
                }
                composable(route = ScheduleRouter.ShareData.route) {
                    ScheduleShareView(navController)
                }
                composable(route = ScheduleRouter.PhotoImport.route) {
                    SchedulePhotoImportView(navController, it.arguments)
                }
                composable(Router.Question.route) { backStackEntry ->
                    QuestionView(navController, backStackEntry.arguments)
                }
                composable(route = Router.UserPolicy.route) {
                    UserPolicy(navController)
                }
                composable(route = Router.Wechat.route) {
                    WechatView(navController)
                }
                composable(route = Router.Widget.route) {
                    WidgetConfigView(navController)
                }
                composable(route = Router.PrivatePolicy.route) {
                    PrivatePolicy(navController)
                }
                composable(route = Router.UserDetail.route) {
                    UserDetailView(navController)
                }
                composable(Router.WebDAV.route) { backStackEntry ->
                    WebDavDataView(navController, backStackEntry.arguments)
                }
                composable(Router.WebDAVManage.route) {
                    WebDAVUserManageView(navController)
                }
                composable(WebDAVRouter.UserEdit.route) { backStackEntry ->
                    WebDAVUserEditView(navController, backStackEntry.arguments)
                }
                composable(route = Router.LocalBackup.route) {
                    LocalBackupView(navController)
                }
                composable(route = Router.NotifySetting.route) {
                    NotifySettingView(navController)
                }
                composable(route = Router.Vip.route) {
                    VipPage(navController, activity)
                }
            }
        }
        // Both dialogs come after the Scaffold inside the theme, so they draw over whatever screen
        // is current.
        if (!hasRegist) {
            WelcomeDialog(::onAgreeRegist)
        }
        // With countdownSeconds set to 0 the notice has no countdown, and it closes only through
        // dismissUpdateIntro.
        if (showUpdateIntro) {
            UpdateIntroDialog(
                message = MainActivity.UPDATE_INTRO_MESSAGE,
                countdownSeconds = 0,
                onDismiss = ::dismissUpdateIntro
            )
        }
    }

}
