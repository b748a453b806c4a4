/*
 * Builds the screen for sharing the current schedule project as a secret and importing a project
 * from one. A single ScheduleShareViewModel obtained through Hilt drives every part of the screen.
 * The segment picker at the top writes the view model's page value, and that value decides whether
 * the share or the import content is composed beneath it. Share content shows the generated secret
 * once the view model reports it has shared. Import content collects a secret and a project name,
 * then hands a navigation callback to doImport.
 */
package cn.eldalio.workplan.module.schedule.views.share

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.module.schedule.vm.ScheduleShareViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.LongCancelButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SegmentPickerView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.theme.getThemeColor
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.SelectDO

@Composable
fun ScheduleShareView(navHostController: NavHostController) {
    val viewModel: ScheduleShareViewModel = hiltViewModel()
    // Called from the composable body, so it runs on every recomposition and not just when the
    // screen first appears.
    viewModel.tryReload("ScheduleShareView")
    PageView(navHostController, "分享与导入排班") {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
            SegmentPickerView(viewModel.page,
                items = listOf(SelectDO(text="分享", value = "share"),
                    SelectDO(text="导入", value = "import")
                ), width = 92.dp) {
                // Storing the picked value in the view model makes the page choice survive
                // recomposition, and it is the only place the page changes here.
                viewModel.page = it
            }
        }
        // Any page value other than "share" falls through to the import content, so the two picker
        // values map onto exactly these two branches.
        if (viewModel.page == "share") {
            ShareContent(viewModel)
        }else{
            ImportContent(viewModel, navHostController)
        }
    }
}

@Composable
private fun ShareContent(viewModel: ScheduleShareViewModel) {
    GroupView() {
        Text(
            text = "当前项目：${viewModel.currentProjectName}",
            fontSize = 14.sp
        )
        Blank(4.dp)
        Text(
            text = "排班数据默认只保存在当前手机本地。换手机、换系统，或想把当前排班给家人同事使用时，可以先在这里分享当前项目，生成一个 6 位秘钥。",
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
        Blank(4.dp)
        Text(
            text = "拿到秘钥后，可以在 Android 或 iOS 端的「导入」里恢复成一个新的排班项目；后续鸿蒙版本也会使用同一套秘钥格式。",
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }
    // Before sharing, only the share button shows. Once shared is true, the secret and a copy
    // button replace it.
    if (viewModel.shared) {
        GroupView {
            Text(
                text = "分享秘钥",
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 13.sp
            )
            Text(
                text = viewModel.shareSecret,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                color = getThemeColor(),
                fontSize = 26.sp,
                textAlign = TextAlign.Center
            )
        }
        LongCancelButton(text = "复制秘钥") {
            viewModel.copySecret()
        }
    }else{
        LongOkButton(text = "分享排班数据") {
            viewModel.doShare()
        }
    }
}

@Composable
private fun ImportContent(viewModel: ScheduleShareViewModel, navController: NavHostController) {
    GroupView {
        ScheduleShareTips()
    }
    GroupView {
        InputItemView(
            label = "秘钥",
            defaultValue = viewModel.importSecret
        ) {
            // Surrounding whitespace, such as from a pasted secret, is stripped before storing.
            // The project name below is stored exactly as typed.
            viewModel.importSecret = it.trim()
        }
        InputItemView(
            label = "项目命名",
            defaultValue = viewModel.newProjectName
        ) {
            viewModel.newProjectName = it
        }
    }
    LongOkButton(text = "确定导入") {
        // Navigation is passed in as a lambda, so the screen leaves only when doImport invokes it.
        viewModel.doImport {
            // Back to home, keeping the home entry on the back stack
            navController.navigate(Router.Home.route) {
                // With inclusive false, entries above home are popped but home itself stays.
                // launchSingleTop then stops a second home copy from being pushed on top.
                popUpTo(Router.Home.route) {
                    inclusive = false
                }
                launchSingleTop = true
            }
        }
    }
}

@Composable
fun ScheduleShareTips() {
    Text(
        "如果你在旧手机、iPhone、Android 或未来鸿蒙设备上已经分享过排班数据，把分享秘钥填到这里即可导入。",
        color = MaterialTheme.colorScheme.secondary,
        fontSize = 13.sp,
        lineHeight = 20.sp
    )
    Blank(4.dp)
    Text(
        "导入会新建一个排班项目，不会覆盖当前手机里已有的数据。导入成功后会自动回到首页，并切换到刚导入的项目。",
        color = MaterialTheme.colorScheme.secondary,
        fontSize = 13.sp,
        lineHeight = 20.sp
    )
}
