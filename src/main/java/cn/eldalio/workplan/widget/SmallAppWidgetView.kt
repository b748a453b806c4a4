/*
 * Draws a home-screen Glance widget with a date header and the duty shifts for today and the next
 * two days, built from a JSON snapshot kept in the widget's Preferences state under
 * SmallWidgetReceiver.currentData. provideGlance hands rendering to Content, which shows a
 * tap-to-refresh placeholder until that snapshot exists, then parses it into a WidgetDataModel and
 * picks a layout with isCompactHeight(). The tall layout stacks one SmallDutyRow per day, and the
 * compact layout puts SmallCompactCell columns side by side. All of them read colors and the
 * begin/end time switches from the same widgetConfig, and hasTime decides whether any time text is
 * drawn.
 */
package cn.eldalio.workplan.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.currentState
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import cn.eldalio.timetable.widget.WidgetRefreshCallback
import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.util.GlanceBlank
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.radius
import cn.eldalio.workplan.widget.calendar.WidgetCapsuleView
import java.util.Calendar
import java.util.Date
import com.alibaba.fastjson2.JSON

/**
 * Glance widget whose content is rebuilt from the stored Preferences state each time it composes.
 */
class SmallAppWidgetView: GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Content reads currentState inside this block, so changes to the stored Preferences reach
        // the layout without extra wiring here.
        provideContent {
            Content(context)
        }
    }

    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable,
    ) {
        // Composition failures are only passed to mlog together with the throwable.
        mlog("small widget composition error", throwable)
    }

    @Composable
    fun Content(context: Context) {
        val prefs = currentState<Preferences>()
        // With no snapshot stored, the whole widget is one text, and return skips the rest;
        // tapping it runs WidgetRefreshCallback with monthKey "0" and widgetTypeKey "small".
        if (prefs[SmallWidgetReceiver.currentData] == null) {
            Text(
                text = "待初始化,点击刷新",
                modifier = GlanceModifier
                    .fillMaxSize()
                    .padding(10.dp)
                    .clickable(
                        actionRunCallback<WidgetRefreshCallback>(
                            actionParametersOf(
                                WidgetRefreshCallback.monthKey to "0",
                                WidgetRefreshCallback.widgetTypeKey to "small",
                            )
                        )
                    ),
                style = TextStyle(fontSize = 12.sp)
            )
            return
        }
        val json = prefs[SmallWidgetReceiver.currentData]
        // A parse exception or a null result both fall back to a default WidgetDataModel, so
        // malformed JSON renders defaults instead of failing composition.
        val dataModel = try {
            JSON.parseObject(json, WidgetDataModel::class.java) ?: WidgetDataModel()
        } catch (e: Exception) {
            WidgetDataModel()
        }
        val config = dataModel.widgetConfig

        // The remember key is useCustomBg, so the bitmap is loaded again only when that flag
        // changes; 400 is passed to loadBitmap as given.
        val customBitmap: Bitmap? = remember(config.useCustomBg) {
            if (config.useCustomBg) WidgetBackgroundStore.loadBitmap(context, 400) else null
        }
        // A null bitmap, from the flag being off or from loadBitmap returning null, falls back to
        // config.bodyBgProvider().
        val bgModifier = customBitmap?.let {
            GlanceModifier.background(ImageProvider(it), contentScale = ContentScale.Crop)
        } ?: GlanceModifier.background(config.bodyBgProvider())

        // clickable comes before padding, so the whole rounded area opens MainActivity while the
        // children are inset by 6dp and 4dp.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .radius(8.dp)
                .then(bgModifier)
                .clickable(actionStartActivity<MainActivity>(actionParametersOf()))
                .padding(horizontal = 6.dp, vertical = 4.dp)
        ) {
            if (isCompactHeight()) {
                SmallHeader(dataModel, compact = true)
                SmallCompactRow(dataModel)
            } else {
                SmallHeader(dataModel)
                Column(modifier = GlanceModifier.fillMaxSize()) {
                    // Each of the three rows gets defaultWeight, so they share the height equally;
                    // today draws at alpha 1.0 and the next two days at 0.6, which dims them.
                    SmallDutyRow(dataModel, "今天", Date(), 1.0f, GlanceModifier.fillMaxWidth().defaultWeight())
                    // The dates come from MyDateTool.gap with Calendar.DATE offsets of 1 and 2
                    // from the current Date().
                    SmallDutyRow(dataModel, "明天", MyDateTool.gap(Date(), Calendar.DATE, 1), 0.6f, GlanceModifier.fillMaxWidth().defaultWeight())
                    SmallDutyRow(dataModel, "后天", MyDateTool.gap(Date(), Calendar.DATE, 2), 0.6f, GlanceModifier.fillMaxWidth().defaultWeight())
                }
            }
        }
    }

    // 头部日期行: 日期 + 周几, 紧凑高度时用小字号
    @Composable
    fun SmallHeader(data: WidgetDataModel, compact: Boolean = false) {
        val config = data.widgetConfig
        Row(
            modifier = GlanceModifier.fillMaxWidth().height(if (compact) 16.dp else 26.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = data.date,
                style = TextStyle(color = config.textProvider(), fontSize = if (compact) 10.sp else 13.sp, fontWeight = FontWeight.Medium)
            )
            GlanceBlank(4.dp)
            Text(
                text = data.weekName,
                style = TextStyle(color = config.textProvider(), fontSize = if (compact) 10.sp else 13.sp, fontWeight = FontWeight.Medium)
            )
        }
    }

    // 单天行: label + 标签展示(主/副班次) + 时间信息。
    @Composable
    fun SmallDutyRow(data: WidgetDataModel, label: String, date: Date, alpha: Float, modifier: GlanceModifier) {
        val config = data.widgetConfig
        // A name of "" from either fetch means no shift; the main row shows a placeholder for it,
        // and the second row is then left out entirely.
        val work = data.fetchDutyWork(date)
        val second = data.fetchSecondDutyWork(date)
        Column(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Below alpha 1.0 the label color comes from dimProvider(alpha), so with alpha 0.6
                // only the later days' labels are dimmed.
                Text(
                    text = label,
                    modifier = GlanceModifier.width(28.dp),
                    style = TextStyle(
                        color = if (alpha < 1.0f) config.dimProvider(alpha) else config.textProvider(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                )
                if (work.name == "") Text("无班次", style = TextStyle(color = config.dimTintProvider(alpha), fontSize = 12.sp))
                else {
                    WidgetCapsuleView(work = work, fontSize = 12, alpha = alpha)
                    // Times sit to the right of the capsule, and only when hasTime holds for that
                    // shift.
                    if (hasTime(work)) SmallTimeColumn(data, work, alpha)
                }
            }
            if (second.name != "") {
                GlanceBlank(2.dp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This empty 28dp text matches the label width above, so the second capsule
                    // lines up under the first.
                    Text(
                        text = "",
                        modifier = GlanceModifier.width(28.dp),
                        style = TextStyle(fontSize = 12.sp)
                    )
                    WidgetCapsuleView(work = second, fontSize = 12, alpha = alpha)
                    if (hasTime(second)) SmallTimeColumn(data, second, alpha)
                }
            }
        }
    }

    // 紧凑高度: 三列并排, 各列 defaultWeight 等分。
    @Composable
    fun SmallCompactRow(data: WidgetDataModel) {
        // Each of the three cells gets defaultWeight, so they share the width equally.
        Row(modifier = GlanceModifier.fillMaxWidth().fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            SmallCompactCell(data, "今天", Date(), 1.0f, GlanceModifier.defaultWeight())
            SmallCompactCell(data, "明天", MyDateTool.gap(Date(), Calendar.DATE, 1), 0.6f, GlanceModifier.defaultWeight())
            SmallCompactCell(data, "后天", MyDateTool.gap(Date(), Calendar.DATE, 2), 0.6f, GlanceModifier.defaultWeight())
        }
    }

    /** 低高度列: label + 紧凑标签展示 + 可选时间 */
    @Composable
    fun SmallCompactCell(data: WidgetDataModel, label: String, date: Date, alpha: Float, modifier: GlanceModifier) {
        val config = data.widgetConfig
        val work = data.fetchDutyWork(date)
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = label,
                style = TextStyle(
                    color = if (alpha < 1.0f) config.dimProvider(alpha) else config.textProvider(),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                ),
                maxLines = 1,
            )
            // The shorter placeholder and 10sp text suit the narrow columns.
            if (work.name == "") Text("无", style = TextStyle(color = config.dimTintProvider(alpha), fontSize = 10.sp))
            else {
                // The compact capsule always uses alpha 1.0, so only the label and times of
                // later days are dimmed, not the capsule.
                WidgetCapsuleView(work = work, fontSize = 11, alpha = 1.0f, verticalPadding = 4.dp, horizontalPadding = 1.dp)
                if (hasTime(work)) {
                    // Here the times are stacked under the capsule at 8sp, and the begin time gets
                    // 1dp of top padding to separate it from the capsule.
                    if (config.showBeginTime) Text(work.gmtBegin, modifier = GlanceModifier.padding(top = 1.dp), style = TextStyle(color = config.dimTintProvider(alpha), fontSize = 8.sp))
                    if (config.showEndTime) Text(work.gmtEnd, style = TextStyle(color = config.dimTintProvider(alpha), fontSize = 8.sp))
                }
            }
        }
    }

    /**
     * Both time strings must be non-empty and the shift must not be full-day; for example fullDay
     * false with gmtBegin "08:00" and gmtEnd "" gives false, so no times are shown.
     */
    private fun hasTime(work: ScheduleWork): Boolean {
        return !work.fullDay && work.gmtBegin != "" && work.gmtEnd != ""
    }

    @Composable
    fun SmallTimeColumn(data: WidgetDataModel, work: ScheduleWork, alpha: Float) {
        val config = data.widgetConfig
        // With both switches off it returns before building the Column, so no empty 3dp-padded
        // space is added after the capsule.
        if (!config.showBeginTime && !config.showEndTime) return
        Column(modifier = GlanceModifier.padding(start = 3.dp)) {
            if (config.showBeginTime) Text(work.gmtBegin, style = TextStyle(color = config.dimTintProvider(alpha), fontSize = 11.sp))
            if (config.showEndTime) Text(work.gmtEnd, style = TextStyle(color = config.dimTintProvider(alpha), fontSize = 11.sp))
        }
    }

}
