/*
 * Launches MainActivity through ActivityScenario and reads the screen through Compose semantics by
 * text. It drives the widget receivers through broadcasts and reads what they stored from Glance
 * state. Tests rely on app data carrying over between launches within one test, such as the
 * consent given on the first launch. Database rows are seeded through TestEnv's scheduleService
 * before launching.
 */
package cn.eldalio.workplan

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.test.core.app.ActivityScenario
import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.main.receiver.AlarmWidgetReceiver
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.widget.MediumWidgetReceiver
import cn.eldalio.workplan.widget.MyAppWidgetReceiver
import cn.eldalio.workplan.widget.SmallWidgetReceiver
import cn.eldalio.workplan.widget.WidgetDataModel
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The app as it starts: HiltApplication's graph, MainActivity, its routes, and the widget receivers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * An empty rule, because the activity is started by ActivityScenario rather than by the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val env = TestEnv()

    /**
     * A null route adds no extra, which opens the default screen.
     */
    private fun launch(route: String? = null) = ActivityScenario.launch<MainActivity>(
        Intent(env.context, MainActivity::class.java).apply { route?.let { putExtra("target_route", it) } })

    /**
     * Matches substrings, so a text counts as shown when it sits inside a longer label.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun firstLaunchAsksForConsentThenShowsTheMonth() {
        launch().use {
            compose.waitForIdle()
            // A fresh install shows both the welcome dialog and the privacy cover.
            assertTrue(shown("欢迎使用") && shown(Launch.PRIVACY_COVER))
            compose.onNodeWithText("同意").performClick()
            compose.waitUntil(10_000) { !shown(Launch.PRIVACY_COVER) }
            assertTrue(shown("上个月") && shown("下个月"))
        }
        // The second launch checks that consent was stored: no welcome, no update notice and no
        // cover.
        launch().use {
            compose.waitForIdle()
            assertFalse(shown("欢迎使用") || shown("本次更新") || shown(Launch.PRIVACY_COVER))
            assertTrue(shown("下个月"))
        }
    }

    @Test
    fun everyRouteOpensThroughTheLaunchIntent() {
        // Each route is paired with a text expected on its screen; use closes each scenario before
        // the next launch.
        mapOf(
            "Home" to "下个月", "Schedule" to "下个月", "Question" to "常见问题解答", "UserPolicy" to "用户使用协议",
            "PrivatePolicy" to "应用隐私政策", "Wechat" to "导入微信小程序排班数据", "Widget" to "效果预览",
            "UserDetail" to "用户信息", "WebDAV" to "WebDAV数据", "WebDAVManage" to "WebDAV账号", "LocalBackup" to "备份目录",
            "NotifySetting" to "班次提醒", "Vip" to "购买方案", "SchedulePlanEdit" to "添加轮班", "ScheduleWorkEdit" to "添加班次",
            "ScheduleAlarmEdit" to "添加提醒", "SchedulePhotoImport" to "拍照导入排班", "ScheduleCloudManage" to "备份与恢复",
            "ScheduleShareData" to "分享与导入排班", "ScheduleProjectManage" to "项目管理", "WebDAVUserEdit" to "添加WebDAV账号",
        ).forEach { (route, text) ->
            launch(route).use {
                compose.waitForIdle()
                // The message names the route, so a failure tells which screen did not open.
                assertTrue("$route shows $text", shown(text))
            }
        }
    }

    @Test
    fun aTappedShiftOpensItsEditFormAndIsRenamed() {
        runBlocking {
            env.scheduleService.tryInitProject()
            env.scheduleService.scheduleWorkDao.insert(ScheduleWork(uuid = "w1", name = "早班", projectUuid = "default", gmtBegin = "08:00", gmtEnd = "16:00", theme = "#3D7EFF"))
        }
        launch().use {
            // Consent comes first; then the 班次 tab lists the seeded shift.
            compose.onNodeWithText("同意").performClick()
            compose.onNodeWithText("班次").performClick()
            compose.waitUntil(10_000) { shown("早班") }
            compose.onNodeWithText("早班").performClick()
            compose.waitUntil(10_000) { shown("编辑班次") }
            assertTrue(shown("删除"))
            // The label is tapped before the text node is looked up; the replacement targets the
            // node that accepts text and still holds 早班.
            compose.onNodeWithText("班次名称").performClick()
            compose.onNode(hasSetTextAction() and hasText("早班")).performTextReplacement("白班")
            compose.onNodeWithText("确定").performClick()
            // performScrollTo brings 保存 into view before the click, since the form can extend past
            // the screen.
            compose.onNodeWithText("保存").performScrollTo().performClick()
            // Saving runs asynchronously, so the test polls the database until the single shift is
            // renamed.
            TestEnv.waitFor("the rename") { runBlocking { env.scheduleService.scheduleWorkDao.list() }.map { it.name } == listOf("白班") }
        }
    }

    @Test
    fun widgetReceiversRefreshFromTheGraphAndTheMidnightAlarmResends() {
        runBlocking {
            env.scheduleService.tryInitProject()
            env.scheduleService.scheduleWorkDao.insert(ScheduleWork(uuid = "w1", name = "早班", projectUuid = "default"))
            env.scheduleService.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = MyDateTool.toDateString(Date()), workUuid = "w1", projectUuid = "default"))
        }
        // Each receiver is paired with the Preferences key its widget data is stored under.
        val widgets = listOf(MyAppWidgetReceiver::class.java to MyAppWidgetReceiver.currentData,
            SmallWidgetReceiver::class.java to SmallWidgetReceiver.currentData,
            MediumWidgetReceiver::class.java to MediumWidgetReceiver.currentData)
        val manager = AppWidgetManager.getInstance(env.context)
        widgets.forEachIndexed { i, (receiver, key) ->
            shadowOf(manager).addBoundWidget(i + 1, AppWidgetProviderInfo().apply { provider = ComponentName(env.context, receiver) })
            // placing a widget: the system's update
            env.context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(env.context, receiver)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(i + 1)))
            TestEnv.waitFor("${receiver.simpleName}'s data") { stored(i + 1, key)?.works?.map { it.name } == listOf("早班") }
        }
        // a new shift, then the app's own "updateAction" refreshes every widget's data
        runBlocking { env.scheduleService.scheduleWorkDao.insert(ScheduleWork(uuid = "w2", name = "夜班", projectUuid = "default", ordinal = 1)) }
        // The new shift must reach all three widgets, which is checked by works growing to 2.
        env.repository.reloadWidget()
        widgets.forEachIndexed { i, (receiver, key) ->
            TestEnv.waitFor("${receiver.simpleName}'s refresh") { stored(i + 1, key)?.works?.size == 2 }
        }
        // The broadcast log is cleared so the count below sees only intents sent after the alarm.
        shadowOf(env.context as android.app.Application).clearBroadcastIntents()
        env.context.sendBroadcast(Intent(env.context, AlarmWidgetReceiver::class.java))
        // Three updateAction broadcasts are expected, one for each receiver class, as the
        // assertion below confirms.
        TestEnv.waitFor("the midnight refresh") { shadowOf(env.context as android.app.Application).broadcastIntents.count { it.action == "updateAction" } == 3 }
        assertEquals(widgets.map { it.first.name }.toSet(),
            shadowOf(env.context as android.app.Application).broadcastIntents.filter { it.action == "updateAction" }.map { it.component!!.className }.toSet())
    }

    /**
     * Maps the AppWidget id to its GlanceId, reads that widget's Preferences state and parses the
     * JSON with fastjson2; returns null when the key was never written.
     */
    private fun stored(id: Int, key: Preferences.Key<String>): WidgetDataModel? = runBlocking {
        val glanceId = GlanceAppWidgetManager(env.context).getGlanceIdBy(id)
        getAppWidgetState(env.context, PreferencesGlanceStateDefinition, glanceId)[key]?.let { JSON.parseObject(it, WidgetDataModel::class.java) }
    }
}
