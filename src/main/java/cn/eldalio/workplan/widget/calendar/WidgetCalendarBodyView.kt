/*
 * Draws a month calendar grid for a Glance app widget. Each list in data.monthInfos becomes one
 * row of equally weighted day cells. Each cell shows the day number on a today or other-day
 * background, an optional vertical lunar label, and then the caller's content for that date. The
 * configured date font size sets both the type size and the cell size, and tapping any cell opens
 * MainActivity.
 */
package cn.eldalio.workplan.widget.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import cn.eldalio.workplan.R
import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.util.GlanceBlank
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.radius
import cn.eldalio.workplan.widget.WidgetConfig
import cn.eldalio.workplan.widget.WidgetDataModel
import java.util.Date

@Composable
fun WidgetCalendarBodyView(data: WidgetDataModel, content: @Composable (date: Date) -> Unit) {
  val config = data.widgetConfig
  // If the conversion of the configured size throws for any reason, 17 is used, so a bad setting
  // still renders.
  val dateSize = try {
    config.dateFontSize.toInt()
  } catch (_: Throwable) {
    17
  }
  val dateFontSize = dateSize.sp
  // Cell size steps with font size: 17 gives 26.dp by 30.dp, 22 gives 30.dp by 35.dp, and 24 or
  // more gives 34.dp by 40.dp.
  val dayWidth = if (dateSize >= 24) 34.dp else if (dateSize >= 20) 30.dp else 26.dp
  val dayHeight = if (dateSize >= 24) 40.dp else if (dateSize >= 20) 35.dp else 30.dp
  Box(
    contentAlignment = Alignment.Center
  ) {
    LazyColumn(
      modifier = GlanceModifier.padding(top = 2.dp, bottom = 2.dp),
    ) {
      item {
        Column {
          // Each inner list is one week row, and defaultWeight on the cells splits the row width
          // evenly among its entries.
          for (dayList in data.monthInfos) {
            Row(modifier = GlanceModifier.fillMaxWidth()) {
              for (dayInfo in dayList) {
                Column(
                  modifier = GlanceModifier
                    .clickable(actionStartActivity<MainActivity>())
                    .radius(4.dp)
                    .padding(horizontal = 2.dp)
                    .defaultWeight()
                    .padding(vertical = 1.dp),
                  verticalAlignment = Alignment.CenterVertically,
                  horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                  // The fixed 40.dp width keeps the day number and lunar label side by side and
                  // centered, whatever the weighted cell width is.
                  Row(
                    modifier = GlanceModifier.width(40.dp).height(dayHeight),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically,
                  ) {
                    Text(
                      text = dayInfo.day,
                      modifier = GlanceModifier.width(dayWidth).background(
                        ifv(
                          dayInfo.today,
                          ImageProvider(R.drawable.widget_today),
                          ImageProvider(R.drawable.widget_otherday)
                        )
                      ),
                      style = TextStyle(
                        color = config.textProvider(),
                        fontSize = dateFontSize,
                        textAlign = TextAlign.Center
                      )
                    )
                    // With showLunar on, every day gets the label; otherwise only holiday days get
                    // it, and only when showFestival is on.
                    if (config.showLunar || (config.showFestival && dayInfo.holiday)) {
                      WidgetVerticalView(
                        text = dayInfo.lunarDay,
                        color = ColorProvider(dayInfo.fetchLunarColor(config.tintColor)),
                        fontSize = 6.sp
                      )
                    }
                  }
                  // A cell whose day text is empty gets no per-date content.
                  if (dayInfo.day != "") {
                    content(dayInfo.date)
                  }
                }
              }
            }
          }
          GlanceBlank(5.dp)
        }
      }
    }
  }
}

/**
 * Shows text as a vertical column with one character per line.
 */
@Composable
fun WidgetVerticalView(
  text: String,
  modifier: GlanceModifier = GlanceModifier,
  color: ColorProvider,
  fontSize: TextUnit
) {
  // split("") yields an empty string at each end plus one string per character. The filter drops
  // those and any whitespace characters, so "ab c" becomes "a\nb\nc".
  Text(
    text = text.split("").filter { item -> item.trim() != "" }.joinToString("\n"),
    modifier = modifier,
    style = TextStyle(
      color = color, fontSize = fontSize, textAlign = TextAlign.Center
    )
  )
}
