/*
 * Handles a widget tap by turning its action parameters into an explicit broadcast that asks a
 * widget receiver to refresh. The widget type picks the receiver class. The month offset and date
 * travel as string extras under the UPDATE_ACTION action.
 */
package cn.eldalio.timetable.widget

import android.content.Context
import android.content.Intent

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.widget.MediumWidgetReceiver
import cn.eldalio.workplan.widget.MyAppWidgetReceiver
import cn.eldalio.workplan.widget.SmallWidgetReceiver

import java.util.Date

class WidgetRefreshCallback: ActionCallback {

    companion object {

        //小组件
        const val SMALL_WIDGET = "small"
        //中组件
        const val MEDIUM_WIDGET = "medium"
        //更新
        const val UPDATE_ACTION = "updateAction"

        /**
         * Keys read in onAction; AppWidgetView sets only monthKey when it builds its click action.
         */
        val monthKey = ActionParameters.Key<String>("ADJUST_MONTH")
        val currentDateKey = ActionParameters.Key<String>("CURRENT_DATE")
        val widgetTypeKey = ActionParameters.Key<String>("WIDGET_TYPE")
    }

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Missing values fall back to offset "0" and to today's date as formatted by MyDateTool,
        // so a tap carrying only a month still sends both extras.
        val cMonth = parameters[monthKey] ?: "0"
        val cDate = parameters[currentDateKey] ?: MyDateTool.toDateString(Date())
        val cWidget = parameters[widgetTypeKey]

        // Any type other than the two constants, including null, targets MyAppWidgetReceiver.
        val receiver = when(cWidget){
            SMALL_WIDGET-> SmallWidgetReceiver::class.java
            MEDIUM_WIDGET-> MediumWidgetReceiver::class.java
            else-> MyAppWidgetReceiver::class.java
        }

        //发出广播促发更新
        val intent = Intent(context, receiver)
        // Intent(context, receiver) delivers this only to the chosen class; the extra names here
        // are plain strings, not the ActionParameters keys.
        intent.action = UPDATE_ACTION
        intent.putExtra("adjustMonth", cMonth)
        intent.putExtra("currentDate", cDate)
        context.sendBroadcast(intent)
    }
}
