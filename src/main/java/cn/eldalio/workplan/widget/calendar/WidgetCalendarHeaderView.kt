/*
 * Draws one fixed-height row of centered calendar header labels, taking the label texts from
 * MyDateTool.getMonthHeaderInfo and their color from the given WidgetConfig.
 */
package cn.eldalio.workplan.widget.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.widget.WidgetConfig

@Composable
fun WidgetCalendarHeaderView(mondayFirst: Boolean = true, config: WidgetConfig) {

    // mondayFirst is passed straight through, so it decides which label list comes back; it
    // defaults to true.
    val headers = MyDateTool.getMonthHeaderInfo(mondayFirst)

    Row(modifier = GlanceModifier.fillMaxWidth().height(30.dp), verticalAlignment = Alignment.CenterVertically) {

        headers.forEach {
            // defaultWeight splits the row width equally, so seven labels each get one seventh;
            // with no labels the row stays empty.
            Text(
                modifier = GlanceModifier.defaultWeight(),
                text = it,
                style = TextStyle(
                    fontSize = 12.sp, fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center, color = config.textProvider()
                )
            )
        }

    }

}
