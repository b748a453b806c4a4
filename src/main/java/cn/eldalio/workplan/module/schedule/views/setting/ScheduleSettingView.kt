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
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.LoadingDialog
import cn.eldalio.workplan.ui.component.form.SettingGroupView
import cn.eldalio.workplan.ui.component.form.UpdateIntroDialog
import cn.eldalio.workplan.ui.component.nav.SimpleSubAppPageView
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.toPage
import cn.eldalio.workplan.vm.AppSettingViewModel

/**
 * 排班设置界面
 */
@Composable
fun ScheduleSettingView(navHostController: NavHostController, activity: MainActivity) {
    val appViewModel = hiltViewModel<AppSettingViewModel>()
    val viewModel = hiltViewModel<ScheduleMasterViewModel>()
    val localBackupViewModel = hiltViewModel<LocalBackupViewModel>()
    // Because this uses remember, the flag survives recomposition but resets when the composable
    // leaves composition.
    val showUpdateIntro = remember { mutableStateOf(false) }
    val updateIntroMessage = MainActivity.UPDATE_INTRO_MESSAGE
    // This runs on every recomposition, not just on first display, because it sits directly in the
    // composable body rather than in an effect.
    localBackupViewModel.tryReload()
    Box() {
        SimpleSubAppPageView("排班设置") {
            SettingGroupView(
                Modifier.clickable {
                    // Logged-in users open the user detail page, and everyone else gets the login
                    // dialog.
                    if (viewModel.baseRepository.isLogin()) {
                        navHostController.toPage(Router.UserDetail.route)
                    } else {
                        // Setting the form type to "login" makes the check below show LoginDialog.
                        appViewModel.formType = FormType("login")
                    }
                },
            ) {
                settingContent2(viewModel)
            }
            // This group is hidden for real VIP users.
            if (!appViewModel.baseRepository.isRealVip()) {
                SettingGroupView(
                    Modifier.clickable {
                        settingOnClick3(navHostController)
                    }
                ) {
                    settingContent3()
                }
            }
            SettingGroupView {
                settingContent4(viewModel, localBackupViewModel, navHostController)
            }
            SettingGroupView {
                settingContent5(appViewModel, showUpdateIntro, navHostController)
            }
            SettingGroupView {
                settingContent6(viewModel, navHostController)
            }
            LoadingDialog()
            Blank()
            Text(
                "v4.2.1",
                Modifier.fillMaxWidth().padding(bottom = 12.dp),
                color = Color.Gray,
                fontSize = 12.sp, textAlign = TextAlign.Center
            )

        }
        // Both dialogs come after the page inside the Box, so they draw on top of it.
        if (appViewModel.formType.isForm("login")) {
            LoginDialog(appViewModel)
        }
        if (showUpdateIntro.value) {
            // Dismissing the dialog clears the flag, which removes the dialog.
            UpdateIntroDialog(updateIntroMessage) {
                showUpdateIntro.value = false
            }
        }
    }
}
