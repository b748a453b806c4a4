/*
 * Notification settings page with one switch for each entry in NOTIFY_ITEMS. Each switch reads its
 * state from the repository's notifyStatus map and writes changes through
 * AppSettingViewModel.changeNotify.
 */
package cn.eldalio.workplan.main.setting.notify

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.vm.AppSettingViewModel

/** The notification toggles, by key in BaseRepository.notifyStatus; a missing key counts as on. */
val NOTIFY_ITEMS = listOf("Schedule" to "班次提醒")

/** 通知设置 */
@Composable
fun NotifySettingView(navHostController: NavHostController) {
    val vm = hiltViewModel<AppSettingViewModel>()
    // Loads the stored status once, when the page enters composition, not on every recomposition.
    LaunchedEffect(Unit) { vm.baseRepository.getNotifyStatus() }
    val status = vm.baseRepository.notifyStatus
    PageView(navHostController, "通知设置") {
        GroupView {
            NOTIFY_ITEMS.forEach { (key, label) ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(label, Modifier.weight(1f))
                    // The != false test treats a missing key as on: with an empty map the switch
                    // shows checked, and only a stored false turns it off.
                    Switch(checked = status[key] != false, onCheckedChange = { vm.changeNotify(key, it) })
                }
            }
        }
    }
}
