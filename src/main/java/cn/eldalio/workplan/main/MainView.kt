/*
 * Shows the schedule main screen and, until the app settings model's startApp flag is true, covers
 * it with a full-screen layer asking the user to first read and agree to the privacy policy. The
 * Box stacks both children at the top start, and the overlay's high z-index keeps it drawn above
 * the schedule view.
 */
package cn.eldalio.workplan.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.schedule.views.ScheduleMainView
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.vm.AppSettingViewModel

/**
 * 底层视图：显示日程主界面，首次启动时在其上覆盖一层提示
 */
@Composable
fun MainView(navHostController: NavHostController, activity: MainActivity) {
    val model = hiltViewModel<AppSettingViewModel>()
    // Called before startApp is read below, so the check uses whatever state tryReload leaves on
    // the model.
    model.tryReload()

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        ScheduleMainView(navHostController, activity)
        // 第一次进入隐私政策提示页面
        if (!model.startApp){
            // The overlay is opaque, using the theme background colour over the whole screen, so
            // the schedule view behind it is hidden.
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxSize()
                    .zIndex(1000f),
                contentAlignment = Alignment.TopStart
            ) {
                // The prompt row sits 20dp above the bottom edge of the overlay.
                CenterRow(modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 20.dp)){
                    Text(text = "请先阅读并同意隐私政策")
                }
            }
        }
    }
}
