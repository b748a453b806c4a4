/*
 * Keeps a small Glance home-screen widget filled with today's schedule data. Both the system
 * update callback and an "updateAction" broadcast call refreshWidgets, which runs on a
 * main-dispatcher scope and returns its Job. That Job loads the widget model from ScheduleService
 * and stores it as JSON in each widget's preferences state under currentData. It then redraws each
 * widget. onReceive waits for the Job before releasing the broadcast.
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
class SmallWidgetReceiver : Hilt_SmallWidgetReceiver() {

    @Inject
    lateinit var scheduleService: ScheduleService

    override val glanceAppWidget: GlanceAppWidget = SmallAppWidgetView()

    /**
     * Coroutines launched here run on the main dispatcher.
     */
    private val coroutineScope = MainScope()

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        refreshWidgets(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "updateAction" -> {
                // goAsync keeps the broadcast, and so the process, alive until the state is written.
                val pending = goAsync()
                refreshWidgets(context).invokeOnCompletion { pending.finish() }
            }
        }
    }

    /**
     * The model is fetched once, before the id lookup, and the same JSON is written to every
     * widget found.
     */
    private fun refreshWidgets(context: Context): Job {
        return coroutineScope.launch {
            try {
                val dateStr = MyDateTool.toDateString(Date())
                val model = scheduleService.getWidgetDataModel(dateStr, 0)
                // Widget ids may not be registered yet right after placement, so retry a few times
                var ids: List<GlanceId>? = null
                // The loop makes up to three tries and waits one second after each empty result,
                // including the last, so it can take about three seconds. If every try is empty,
                // ids stays null.
                for (attempt in 1..3) {
                    val currentIds =
                        GlanceAppWidgetManager(context).getGlanceIds(SmallAppWidgetView::class.java)
                    if (currentIds.isNotEmpty()) {
                        ids = currentIds
                        break
                    }
                    delay(1_000)
                }

                // State is written before update so the redraw sees the new JSON. forEach returns
                // Unit, so the elvis branch runs only when ids is null.
                ids?.forEach {
                    updateAppWidgetState(
                        context,
                        PreferencesGlanceStateDefinition,
                        it
                    ) { preferences ->
                        preferences.toMutablePreferences()
                            .also {
                                it[currentData] = JSON.toJSONString(model)
                            }
                    }
                    glanceAppWidget.update(context, it)
                } ?: mlog("small widget update skipped: no glance ids after retry")
            } catch (e: Exception) {
                mlog("small widget refreshWidgets error", e)
            }
        }
    }

    companion object {
        /**
         * Preferences key holding the JSON model for each widget. Whatever reads the state must
         * use this same key.
         */
        val currentData = stringPreferencesKey("smallCurrentData")
    }
}
