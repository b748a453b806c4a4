/*
 * Keeps a Glance home-screen widget current from broadcasts. Both the system update callback and a
 * custom "updateAction" intent call refreshWidgets, which fetches the current date's widget data
 * from the injected schedule service, stores it as JSON under a preferences key and redraws each
 * widget instance. The work runs as a coroutine in a main-thread scope held by the receiver.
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
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.MyDateTool
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MediumWidgetReceiver : Hilt_MediumWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = MediumAppWidgetView()

    @Inject
    lateinit var scheduleService: ScheduleService
    private val coroutineScope = MainScope()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        refreshWidgets(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "updateAction") {
            // goAsync keeps the broadcast, and so the process, alive until the state is written.
            val pending = goAsync()
            // invokeOnCompletion runs when the job ends in any way (success, caught error or
            // cancellation), so the pending result is finished once the work is done.
            refreshWidgets(context).invokeOnCompletion { pending.finish() }
        }
    }

    private fun refreshWidgets(context: Context): Job {
        return coroutineScope.launch {
            try {
                // The model is fetched before any widget lookup, so the service is called even
                // when no widget instance turns up.
                val model = scheduleService.getWidgetDataModel(MyDateTool.toDateString(Date()), 0)
                var glanceIds = emptyList<GlanceId>()
                var retry = 1
                // Up to three lookups, waiting a second after each empty result
                while (retry < 4) {
                    glanceIds = GlanceAppWidgetManager(context).getGlanceIds(MediumAppWidgetView::class.java)
                    if (glanceIds.isNotEmpty()) break
                    delay(1000)
                    retry++
                }
                // Reached only after three empty lookups with about three seconds of waiting; no
                // state is written in that case.
                if (glanceIds.isEmpty()) {
                    mlog("medium widget update skipped: no glance ids after retry")
                    return@launch
                }
                glanceIds.forEach { glanceId ->
                    updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) {
                        it.toMutablePreferences().apply {
                            // Every instance gets the same serialized model, replacing whatever
                            // string was stored before; the update call that follows redraws it.
                            this[currentData] = JSON.toJSONString(model)
                        }
                    }
                    glanceAppWidget.update(context, glanceId)
                }
            } catch (e: Exception) {
                mlog("medium widget refreshWidgets error", e)
            }
        }
    }

    companion object {
        /**
         * Public so other code can read the stored JSON string under the same key.
         */
        val currentData = stringPreferencesKey("mediumCurrentData")
    }
}
