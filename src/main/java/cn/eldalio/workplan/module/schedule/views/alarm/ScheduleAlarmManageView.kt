/*
 * Shows the shift reminder list and lets the user open, toggle or add reminders, but only after
 * both calendar permissions are granted. Each composition reloads the view model, then checks the
 * permission state. When both permissions are granted, it stores a cache flag, draws one card per
 * alarm and adds a button that opens the edit route. Otherwise it draws one grant button for each
 * permission still denied. Each button first asks the system and later sends the user to the app
 * settings page. The footer text shows in both cases.
 */
package cn.eldalio.workplan.module.schedule.views.alarm

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SingleSwitch
import cn.eldalio.workplan.ui.component.nav.EmptyIconDataView
import cn.eldalio.workplan.ui.component.nav.OnlySmallTipText
import cn.eldalio.workplan.ui.component.nav.SimpleSubAppPageView
import cn.eldalio.workplan.ui.component.nav.TagView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.component.nav.VerticalRow
import cn.eldalio.workplan.ui.theme.deleteColor
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.radius
import com.alibaba.fastjson2.JSON
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.launch

/**
 * The accompanist permissions API is marked experimental, so the opt-in is required to call
 * rememberMultiplePermissionsState.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScheduleAlarmManageView(navHostController: NavHostController) {
    val viewModel = hiltViewModel<ScheduleAlarmViewModel>()
    // This call sits directly in the composable body, so it runs on every recomposition of this
    // screen, not just the first.
    viewModel.tryReload()
    val context = LocalContext.current
    // List order matters. Index 0 is WRITE_CALENDAR and index 1 is READ_CALENDAR. The two buttons
    // below read permissions[0] and permissions[1], so reordering this list would swap which
    // permission each button asks for.
    val calendarPermission = rememberMultiplePermissionsState(
        listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
    )
    // Before its first request a permission has no rationale either, so the first tap on each
    // button always asks the system.
    val requested = remember { mutableStateListOf(false, false) }
    SimpleSubAppPageView(title = "班次提醒", content = {
        if (calendarPermission.permissions.all { it.status == PermissionStatus.Granted }) {
            // With the Unit key, this effect runs once each time the granted branch enters
            // composition. It launches into viewModelScope instead of the effect's own scope, so
            // leaving composition does not cancel the cache write of "1" under "calendarA".
            LaunchedEffect(Unit) {
                viewModel.viewModelScope.launch {
                    viewModel.baseRepository.cache("calendarA", "1")
                }
            }

            // The empty view depends on newSize, while the cards are drawn from datalist.
            if (viewModel.newSize == 0) {
                EmptyIconDataView("暂无提醒")
            } else {
                // Each alarm becomes a clickable card followed by a 10dp gap. No key is given, so
                // items are matched by position.
                viewModel.datalist.forEach { alarm ->
                    GroupView(modifier = Modifier.clickable {
                        // The alarm goes to the edit route as a fastjson2 JSON string under
                        // "model". The edit screen gets serialized data, not this list's object.
                        navHostController.navigateTo(
                            ScheduleRouter.AlarmEdit.route,
                            bundleOf(
                                "model" to JSON.toJSONString(
                                    alarm
                                )
                            )
                        )
                    }, padding = 20.dp) {
                        TwoColumnView(content = {
                            Column {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The time text shows the opened state: primary color with no
                                    // decoration when open, gray with a strike-through when
                                    // closed.
                                    Text(
                                        alarm.notifyTime, color = ifv(
                                            alarm.opened,
                                            MaterialTheme.colorScheme.primary,
                                            Color.Gray
                                        ), fontSize = 20.sp, fontWeight = FontWeight.Medium,
                                        textDecoration = ifv(
                                            alarm.opened,
                                            TextDecoration.None,
                                            TextDecoration.LineThrough
                                        )
                                    )
                                    // refWork may be null. In that case the row shows only the
                                    // notify time, with no work badge or shift time.
                                    alarm.refWork?.let { workItem ->
                                        Blank(8.dp)
                                        WorkItemView(workItem, size = Size.small)
                                        Blank(3.dp)
                                        Text(
                                            workItem.fetchShownTime(),
                                            color = Color.Gray,
                                            fontSize = 11.sp
                                        )
                                    }

                                }
                                Blank(5.dp)
                                // The first tag reads strong reminder or normal reminder depending
                                // on alarm.alarm. Its color comes from nested checks: closed is
                                // gray, open with alarm set is deleteColor, and open without it is
                                // themeColor.
                                VerticalRow(content = {
                                    TagView(
                                        ifv(alarm.alarm, "强提醒", "普通提醒"),
                                        color = ifv(
                                            alarm.opened, ifv(
                                                alarm.alarm,
                                                deleteColor,
                                                themeColor
                                            ), Color.Gray
                                        ),
                                        filled = true
                                    )
                                    Blank(3.dp)
                                    TagView(
                                        alarm.beforeInfo(),
                                        color = Color.Gray,
                                        filled = true
                                    )
                                    Blank(3.dp)
                                    Text(alarm.remark, color = Color.Gray, fontSize = 12.sp)
                                })

                                // nextTimeInfo() is converted with toString() before display. It
                                // is shown only for open alarms; closed ones show a fixed closed
                                // label instead.
                                if (alarm.opened) {
                                    OnlySmallTipText(alarm.nextTimeInfo().toString())
                                } else {
                                    Text(
                                        "提醒已关闭",
                                        color = Color.Gray,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                            SingleSwitch(alarm.opened) {
                                // The switch draws alarm.opened and only passes the new value to
                                // the view model. The visible state changes only when the view
                                // model's update leads to a recomposition with a changed alarm.
                                viewModel.doChangeState(alarm, it)
                            }
                        })
                    }
                    Blank(10.dp)
                }
            }
            // The add button appears below the list whether or not the list is empty. It uses the
            // same route and "model" key as editing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .radius(10.dp)
                    .clickable {
                        // A freshly constructed ScheduleAlarm is serialized, so the edit screen
                        // opens with default values.
                        navHostController.navigateTo(
                            ScheduleRouter.AlarmEdit.route,
                            bundleOf("model" to JSON.toJSONString(ScheduleAlarm()))
                        )
                    }
                    .background(MaterialTheme.colorScheme.surface),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("添加提醒")
            }
        } else {
            // This branch is reached when at least one of the two permissions is not granted. Each
            // button below appears only for its own denied permission.
            Column {
                // "is Denied" covers both the rationale and no-rationale cases, so the button
                // stays visible until the permission is granted.
                if (calendarPermission.permissions[0].status is PermissionStatus.Denied) {
                    // On the first tap, or when shouldShowRationale is true, the system dialog is
                    // shown; otherwise the app details settings page is opened so the user can
                    // grant the permission there.
                    LongOkButton(content = "授权极简排班操作您的日历（更新数据）", onClick = {
                        if (!requested[0] || calendarPermission.permissions[0].status.shouldShowRationale) {
                            // 告诉用户，你需要授权
                            requested[0] = true
                            // Example: on the first tap requested[0] is false, so the system
                            // dialog opens. If the user denies once, shouldShowRationale becomes
                            // true and the next tap asks again. If the system later reports no
                            // rationale while requested[0] is true, the tap opens settings
                            // instead. The requested list is held with remember, so it resets when
                            // this screen leaves composition.
                            calendarPermission.permissions[0].launchPermissionRequest()
                        } else {
                            // 跳转到系统设置页
                            viewModel.baseRepository.toast("请前往系统设置页面允许极简排班访问您的日历")
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                            // composition's context is not an Activity.
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action =
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // A "package" scheme URI with this app's package name points the
                            // details settings screen at this app.
                            val uri = Uri.fromParts(
                                "package",
                                context.packageName,
                                null
                            )
                            intent.data = uri
                            context.startActivity(intent)
                        }
                    })
                }
                // Separates the two grant buttons. It is drawn even when only one of them is
                // visible.
                Blank()
                // Same request-then-settings flow as the write button above, using index 1
                // (READ_CALENDAR) and requested[1].
                if (calendarPermission.permissions[1].status is PermissionStatus.Denied) {
                    LongOkButton(content = "授权极简排班查询您的日历（查询数据）", onClick = {
                        if (!requested[1] || calendarPermission.permissions[1].status.shouldShowRationale) {
                            // 告诉用户，你需要授权
                            requested[1] = true
                            calendarPermission.permissions[1].launchPermissionRequest()
                        } else {
                            // 跳转到系统设置页
                            viewModel.baseRepository.toast("请前往系统设置页面允许极简排班访问您的日历")
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action =
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts(
                                "package",
                                context.packageName,
                                null
                            )
                            intent.data = uri
                            context.startActivity(intent)
                        }
                    })
                }
            }
        }
        Blank()
        GroupView(padding = 0.dp) {
            // The footer sits outside the permission check, so it shows both in the list view and
            // in the grant view.
            Text(
                text = "用班次提醒 | 准志提醒 | 无忧当班",
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
    )
}
