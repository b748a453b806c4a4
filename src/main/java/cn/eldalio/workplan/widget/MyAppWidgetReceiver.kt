/*
 * Refreshes a Glance home-screen widget with schedule data. On a system widget update or an
 * "updateAction" broadcast, it asks the injected schedule service for a model built from a date
 * and a month offset. It then stores that model as JSON in each widget's Glance preferences and
 * redraws the widget. The work runs in a coroutine, and errors are logged instead of thrown.
 */
package cn.eldalio.workplan.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import cn.eldalio.timetable.widget.AppWidgetView
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.mlog
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyAppWidgetReceiver : Hilt_MyAppWidgetReceiver() {
    companion object {
        /**
         * Preferences key holding the JSON text of the latest widget data model; each refresh
         * overwrites it.
         */
        val currentData = stringPreferencesKey("currentData")
    }
    override val glanceAppWidget: GlanceAppWidget = AppWidgetView()
    @Inject
    lateinit var scheduleService: ScheduleService
    private val coroutineScope = MainScope()
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // System-driven updates always use today's date with a month offset of 0.
        val currentDate = MyDateTool.toDateString(Date())
        refreshWidgets(context,currentDate, 0)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Extras arrive as strings: a missing adjustMonth means offset 0 and a missing currentDate
        // means today, so "-1" refreshes for one month earlier.
        val adjustMonth = intent.getStringExtra("adjustMonth") ?: "0"
        val currentDate = intent.getStringExtra("currentDate") ?: MyDateTool.toDateString(Date())
        // Other actions, including the standard widget update, are only passed to super.onReceive,
        // which dispatches them to onUpdate.
        if (intent.action == "updateAction") {
            // A non-numeric "adjustMonth" extra throws NumberFormatException here, outside the
            // coroutine's try block.
            // goAsync keeps the broadcast, and so the process, alive until the state is written.
            val pending = goAsync()
            // The completion handler also runs when the job fails or is cancelled, so the pending
            // broadcast is always finished.
            refreshWidgets(context, currentDate, adjustMonth.toInt()).invokeOnCompletion { pending.finish() }
        }
    }

    private fun refreshWidgets(context:Context, currentDate: String, adjustMonth: Int): Job {
        // Runs on the main dispatcher, so onReceive returns before the data is loaded and the
        // widgets are refreshed; the returned job tells when that is done.
        return coroutineScope.launch {
            try {
                // The model is loaded once before the widget lookup, so every widget gets the same
                // data.
                val widgetDataModel = scheduleService.getWidgetDataModel(currentDate, adjustMonth)
                val glanceIds = arrayListOf<GlanceId>()
                // Look up the widget ids up to three times, waiting a second after each empty result
                for (index in 1..3) {
                    // The list is still empty whenever the loop repeats, so addAll never adds
                    // duplicate ids.
                    glanceIds.addAll(GlanceAppWidgetManager(context).getGlanceIds(AppWidgetView::class.java))
                    if (glanceIds.isEmpty()) {
                        delay(1000)
                    } else {
                        break
                    }
                }
                // This is reached after three empty lookups, about three seconds of waiting in
                // total.
                if (glanceIds.isEmpty()) {
                    mlog("widget update skipped: no glance ids after retry")
                    return@launch
                }
                glanceIds.forEach { glanceId->
                    updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { pref ->
                        pref.toMutablePreferences().apply {
                            set(
                                currentData,
                                JSON.toJSONString(widgetDataModel)
                            )
                        }
                    }
                    // The redraw runs after the state write for the same id, so it sees the new
                    // JSON.
                    glanceAppWidget.update(context, glanceId)
                }
            } catch (e: Exception) {
                mlog("widget refreshWidgets error", e)
            }
        }
    }
}
