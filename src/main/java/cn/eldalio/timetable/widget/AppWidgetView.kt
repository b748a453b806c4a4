/*
 * Renders the month calendar widget from the Glance Preferences state: provideGlance hands
 * composition to Content, which reads the serialized data stored under
 * MyAppWidgetReceiver.currentData. When nothing is stored yet, it shows a placeholder text that
 * runs WidgetRefreshCallback with month offset "0" when tapped. Otherwise the JSON is parsed into
 * a WidgetDataModel and drawn by WidgetCalendarView. Composition failures are only logged through
 * mlog.
 */
package cn.eldalio.timetable.widget

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.currentState
import androidx.glance.action.clickable
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.Column
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.radius
import cn.eldalio.workplan.widget.MyAppWidgetReceiver
import cn.eldalio.workplan.widget.WidgetDataModel
import cn.eldalio.workplan.widget.calendar.WidgetCalendarView

import com.alibaba.fastjson2.JSON

class AppWidgetView: GlanceAppWidget() {

    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable
    ) {
        mlog("month widget composition error", throwable)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            Content(context)
        }
    }

    @Composable
    fun Content(context: Context) {
        // Reads the per-widget Preferences state that Glance supplies to this composition.
        val prefs = currentState<Preferences>()

        //日历数据集合
        if (prefs[MyAppWidgetReceiver.currentData] == null) {
            // Only the month offset is passed, so the callback falls back to today's date and,
            // lacking a widget type, to MyAppWidgetReceiver.
            Text(text = "待初始化", modifier = GlanceModifier.clickable(actionRunCallback<WidgetRefreshCallback>(actionParametersOf((WidgetRefreshCallback.monthKey to "0")))), style = TextStyle(fontSize = 12.sp))
        }else{
            // A null parse result or any exception yields a default WidgetDataModel, so malformed
            // stored JSON still renders instead of failing composition.
            val widgetData: WidgetDataModel = try {
                JSON.parseObject(prefs[MyAppWidgetReceiver.currentData], WidgetDataModel::class.java) ?: WidgetDataModel()
            }catch (ex: Exception ){
                WidgetDataModel()
            }

            Column(modifier = radius(GlanceModifier,8.dp)) {
                WidgetCalendarView(context = context,data = widgetData)
            }
        }
    }
}
