/*
 * Tests the month widget's data on stored duties, and the month paging started by taps. A widget
 * is bound in the shadow AppWidgetManager and given a Glance id. The data model the service builds
 * is written into the widget's Glance preferences as JSON and read back as the widget reads it.
 * The tap test runs WidgetRefreshCallback and checks the broadcast it sends. Each receiver would
 * pass the same current date and month offset to the service, so the test feeds those extras back
 * into getWidgetDataModel.
 */
package cn.eldalio.workplan.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.test.core.app.ApplicationProvider
import cn.eldalio.timetable.widget.WidgetRefreshCallback
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.util.MyDateTool
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The month widget's data on real duties, through its Glance state, and month paging by tap. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val env = TestEnv()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val service get() = env.scheduleService

    /** A month widget placed on the home screen. */
    private fun placedMonthWidget() = run {
        // Points the widget at MyAppWidgetReceiver, which makes it a month widget.
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, MyAppWidgetReceiver::class.java) }
        // Binds widget id 7 in the shadow manager; Glance only finds ids that are bound.
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(7, info)
        GlanceAppWidgetManager(context).getGlanceIdBy(7)
    }

    @Test
    fun monthWidgetShowsTheMonthsDuties() = runBlocking {
        // Creates the default project, which the shifts and the duty below refer to.
        service.tryInitProject()
        service.scheduleWorkDao.insert(ScheduleWork(uuid = "w1", name = "早班", projectUuid = "default", theme = "#3D7EFF"))
        service.scheduleWorkDao.insert(ScheduleWork(uuid = "w2", name = "夜班", projectUuid = "default", theme = "#333333"))
        // One duty with a first and a second shift plus a remark, so all three lookups on that day
        // have something to return.
        service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = "2026-11-03", workUuid = "w1", secondWorkUuid = "w2", projectUuid = "default", remark = "换班"))
        val glanceId = placedMonthWidget()
        // what MyAppWidgetReceiver.refreshWidgets does, then what AppWidgetView.Content reads back
        val model = service.getWidgetDataModel("2026-11-20", 0)
        updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { pref ->
            pref.toMutablePreferences().apply { set(MyAppWidgetReceiver.currentData, JSON.toJSONString(model)) }
        }
        val stored = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)[MyAppWidgetReceiver.currentData]
        val shown = JSON.parseObject(stored, WidgetDataModel::class.java)
        val day = MyDateTool.parseDate("2026-11-03")
        assertEquals("2026年11月", shown.year + shown.month)
        assertEquals(listOf("早班", "夜班", "换班"), listOf(shown.fetchDutyWork(day).name, shown.fetchSecondDutyWork(day).name, shown.fetchDutyRemark(day)))
        // A day with no duty gives a shift with an empty name, not null.
        assertEquals("", shown.fetchDutyWork(MyDateTool.parseDate("2026-11-04")).name)
        // Padding cells have empty day text and are dropped. The month's days then run 1 to 30,
        // each once.
        assertEquals((1..30).map { "$it" }, shown.monthInfos.flatten().map { it.day }.filter { it != "" }.distinct())
    }

    @Test
    fun tapOnNextMonthMovesTheWidgetOneMonth() = runBlocking {
        val glanceId = placedMonthWidget()
        // monthKey "1" asks for the next month from the given current date.
        WidgetRefreshCallback().onAction(context, glanceId, actionParametersOf(
            WidgetRefreshCallback.monthKey to "1", WidgetRefreshCallback.currentDateKey to "2026-12-20"))
        // The action sends a broadcast to the month receiver instead of redrawing the widget
        // itself.
        val sent = shadowOf(context).broadcastIntents.last()
        assertEquals(MyAppWidgetReceiver::class.java.name, sent.component?.className)
        assertEquals("updateAction", sent.action)
        // An offset of 1 from a day in December rolls the year over, giving January of the next
        // year.
        val next = service.getWidgetDataModel(sent.getStringExtra("currentDate")!!, sent.getStringExtra("adjustMonth")!!.toInt())
        assertEquals("2027年01月", next.year + next.month)
        // the small and medium widgets' taps go to their own receivers
        WidgetRefreshCallback().onAction(context, glanceId, actionParametersOf(WidgetRefreshCallback.widgetTypeKey to WidgetRefreshCallback.SMALL_WIDGET))
        assertEquals(SmallWidgetReceiver::class.java.name, shadowOf(context).broadcastIntents.last().component?.className)
    }
}
