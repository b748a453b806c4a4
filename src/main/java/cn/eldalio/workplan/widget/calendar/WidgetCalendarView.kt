/*
 * Draws the month calendar widget with Glance: a header row whose title opens the app on the
 * widget route and whose three buttons run WidgetRefreshCallback, then a body that opens
 * MainActivity and holds the weekday header and one cell per date. Every colour and font size
 * comes from data.widgetConfig, and per-date content comes from data's fetch methods, called
 * inside the body's lambda. The only state is the remembered background bitmap, which decides both
 * the outer background and whether the body paints its own.
 */
package cn.eldalio.workplan.widget.calendar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import cn.eldalio.timetable.widget.WidgetRefreshCallback
import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.util.GlanceBlank
import cn.eldalio.workplan.widget.WidgetBackgroundStore
import cn.eldalio.workplan.widget.WidgetDataModel
import java.util.Date

/**
 * context is used only to read the background file; all text, colours and per-day work are read
 * from data.
 */
@Composable
fun WidgetCalendarView(context: Context, data: WidgetDataModel) {
    // The launch happens outside an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK; the
    // "target_route" extra asks MainActivity to open on the widget route.
    val clickIntent = Intent(Intent.ACTION_VIEW).apply {
        // The component is named from a fixed package string and MainActivity's class name, which
        // makes the intent explicit rather than resolved by ACTION_VIEW alone.
        setClassName("cn.eldalio.workplan", MainActivity::class.java.name)
        // StartTest opens routes through this same extra key.
        putExtra("target_route", Router.Widget.route)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // Load custom background bitmap when enabled
    val bgBitmap: Bitmap? = remember(data.widgetConfig.useCustomBg) {
        // Keyed on useCustomBg, the file is decoded again only when the flag changes. With maxPx
        // 400, a 4000 px wide crop is sampled by 8 down to 500 px, and any image under 800 px on
        // its longer side is kept at full size.
        if (data.widgetConfig.useCustomBg) WidgetBackgroundStore.loadBitmap(context, 400) else null
    }

    // ContentScale.Crop fills the whole widget with the bitmap and cuts off what overflows;
    // without a bitmap, the outer Column has no background of its own.
    Column(
        modifier = if (bgBitmap != null)
            GlanceModifier.background(ImageProvider(bgBitmap), contentScale = ContentScale.Crop)
        else
            GlanceModifier
    ) {
        // 小部件标题
        Row(
            modifier = GlanceModifier
                .padding(horizontal = 10.dp)
                .background(data.widgetConfig.headerBgProvider())
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // defaultWeight lets the title take the spare width, which keeps the three month
            // buttons at the right edge.
            Text(
                text = data.year + data.month,
                modifier = GlanceModifier.defaultWeight()
                    .clickable(actionStartActivity(clickIntent, actionParametersOf())),
                style = TextStyle(
                    color = data.widgetConfig.headerTextProvider(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                ),
                maxLines = 1
            )
            // The previous and next buttons send data.date with the offset "-1" or "1", so
            // WidgetRefreshCallback gets the shown date as well as the step.
            Text("上个月",
                modifier = GlanceModifier.clickable(
                    actionRunCallback<WidgetRefreshCallback>(
                        actionParametersOf(
                            WidgetRefreshCallback.monthKey to "-1",
                            WidgetRefreshCallback.currentDateKey to data.date
                        )
                    )
                ),
                style = TextStyle(
                    color = data.widgetConfig.headerTextProvider(),
                    fontSize = 10.sp
                ))
            // The three buttons share the header text colour, use 10.sp against the title's 12.sp,
            // and set no maxLines, unlike the title.
            GlanceBlank()
            // Unlike the previous and next buttons, this sends only monthKey "0" with no
            // currentDateKey.
            Text("本月",
                modifier = GlanceModifier.clickable(
                    actionRunCallback<WidgetRefreshCallback>(
                        actionParametersOf(
                            WidgetRefreshCallback.monthKey to "0"
                        )
                    )
                ),
                style = TextStyle(
                    color = data.widgetConfig.headerTextProvider(),
                    fontSize = 10.sp
                )
            )
            GlanceBlank()
            // The next button mirrors the previous one with monthKey "1". ScheduleServiceTest
            // shows the matching step: getWidgetDataModel with offset 1 moves a date one month on.
            Text("下个月",
                modifier = GlanceModifier.clickable(
                    actionRunCallback<WidgetRefreshCallback>(
                        actionParametersOf(
                            WidgetRefreshCallback.monthKey to "1",
                            WidgetRefreshCallback.currentDateKey to data.date
                        )
                    )
                ),
                style = TextStyle(
                    color = data.widgetConfig.headerTextProvider(),
                    fontSize = 10.sp
                ))
        }

        // The body paints its own background only without a custom bitmap, so an image on the
        // outer Column stays visible. Tapping the body opens MainActivity without the widget
        // route.
        Column(
            modifier = GlanceModifier
                .clickable(actionStartActivity<MainActivity>(actionParametersOf()))
                .then(
                    if (bgBitmap != null) GlanceModifier
                    else GlanceModifier.background(data.widgetConfig.bodyBgProvider())
                )
                .padding(horizontal = 5.dp)
        ) {
            // 星期首列
            WidgetCalendarHeaderView(data.widgetConfig.mondayFirst, data.widgetConfig)
            // 小部件日期
            WidgetCalendarBodyView(data) { date: Date ->
                WidgetWorkItemView(work = data.fetchDutyWork(date),
                    showBeginTime = data.widgetConfig.showBeginTime,
                    showEndTime = data.widgetConfig.showEndTime,
                    workFontSize = data.widgetConfig.workFontSize,
                    timeFontSize = data.widgetConfig.timeFontSize,
                    size = Size.small,
                    modifier = GlanceModifier.fillMaxWidth()
                )
                // A second duty is drawn only when its name is not empty; otherwise the cell shows
                // just the first duty and skips the 2.dp spacer.
                if (data.fetchSecondDutyWork(date).name != "") {
                    GlanceBlank(2.dp)
                    // fetchSecondDutyWork(date) is called again here rather than reusing the value
                    // tested above. Both items take the same config flags, font sizes and
                    // Size.small, and fillMaxWidth stretches each one across its cell.
                    WidgetWorkItemView(work = data.fetchSecondDutyWork(date),
                        showBeginTime = data.widgetConfig.showBeginTime,
                        showEndTime = data.widgetConfig.showEndTime,
                        workFontSize = data.widgetConfig.workFontSize,
                        timeFontSize = data.widgetConfig.timeFontSize,
                        size = Size.small,
                        modifier = GlanceModifier.fillMaxWidth()
                    )
                }
                // The remark line is added only when showRemark is on.
                if (data.widgetConfig.showRemark) {
                    // The remark uses markProvider's colour at a fixed 8.sp, ignoring workFontSize
                    // and timeFontSize, and sets no maxLines.
                    Text(data.fetchDutyRemark(date),
                        style = TextStyle(
                            color = data.widgetConfig.markProvider(),
                            fontSize = 8.sp
                        )
                    )
                }
            }
        }
    }
}
