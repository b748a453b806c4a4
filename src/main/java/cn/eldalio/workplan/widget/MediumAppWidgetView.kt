/*
 * Renders a Glance home-screen widget that shows a two-week grid of duty shifts, read from a JSON
 * string kept in the widget's Preferences state. With no stored string it shows only a tap target
 * that runs WidgetRefreshCallback. Otherwise the JSON is parsed into a WidgetDataModel, and
 * Content draws the background, an optional weekday header and a LazyColumn of week rows. Each
 * MediumWeekRow splits its width equally among MediumDayCell items, which draw the date, a small
 * side tip, up to two shift capsules and a remark. Colors, sizes and toggles all come from the
 * model's widgetConfig.
 */
package cn.eldalio.workplan.widget

import android.content.Context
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
import androidx.glance.appwidget.lazy.LazyColumn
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
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle

import cn.eldalio.timetable.widget.WidgetRefreshCallback
import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.radius

import com.alibaba.fastjson2.JSON
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.width
import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.widget.calendar.WidgetVerticalView
import cn.eldalio.workplan.widget.calendar.WidgetCapsuleView

/**
 * Glance widget for the medium size; all drawing goes through Content, which gets its data from
 * the current Preferences state.
 */
class MediumAppWidgetView : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent { Content(context) }
    }

    /**
     * Composition failures are logged through mlog together with the throwable.
     */
    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable
    ) {
        mlog("medium widget composition error", throwable)
    }

    @Composable
    fun Content(context: Context) {
        val prefs = currentState<Preferences>()
        // JSON string for the whole widget; null means the widget has not been filled yet.
        val currentData = prefs[MediumWidgetReceiver.currentData]

        // The refresh tap covers the whole widget and passes month "0" and widget type "medium" to
        // WidgetRefreshCallback.
        if (currentData == null) {
            val style = TextStyle(fontSize = 12.sp)
            val modifier = GlanceModifier.fillMaxSize().padding(10.dp)
                .clickable(
                    actionRunCallback<WidgetRefreshCallback>(
                        actionParametersOf(
                            WidgetRefreshCallback.monthKey to "0",
                            WidgetRefreshCallback.widgetTypeKey to "medium"
                        )
                    )
                )
            Text(
                text = "待初始化,点击刷新",
                style = style,
                modifier = modifier
            )
        } else {
            // A null parse result and a parse exception both become a default WidgetDataModel, so
            // broken data draws an empty grid rather than the refresh placeholder.
            val model = try {
                JSON.parseObject(currentData, WidgetDataModel::class.java) ?: WidgetDataModel()
            } catch (_: Exception) {
                WidgetDataModel()
            }
            val wc = model.widgetConfig
            // 日期字号由 WidgetConfig.dateFontSize 控制,默认 13sp,限定在 9..18
            val dateFontSize = (wc.dateFontSize.toIntOrNull() ?: 13).coerceIn(9, 18)
            // 高度不够时省掉顶部星期栏
            val compactHeight = isCompactHeight()
            // 自定义背景:开启时整体 Column 铺底图,否则用 bodyBgProvider 背景
            val useCustomBg = wc.useCustomBg
            // Keyed on useCustomBg, so the bitmap is loaded once for each flag value instead of on
            // every recomposition.
            val bgBitmap = remember(useCustomBg) {
                if (useCustomBg) WidgetBackgroundStore.loadBitmap(context, 400) else null
            }
            // If loading returns null, the body background is used even when the custom background
            // is switched on.
            val columnBg: GlanceModifier = if (bgBitmap != null) {
                GlanceModifier.background(
                    ImageProvider(bgBitmap),
                    contentScale = ContentScale.Crop,
                )
            } else {
                GlanceModifier.background(wc.bodyBgProvider())
            }
            // Padding comes after the background in the chain, so the background also covers the
            // padded edge.
            Column(
                modifier = GlanceModifier.fillMaxSize()
                    .radius(8.dp).then(columnBg)
                    .padding(horizontal = 3.dp, vertical = 2.dp)
            ) {
                if (!compactHeight) {
                    MediumWeekHeader(model)
                }
                LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
                    model.twoWeeks.forEachIndexed { i, weekDate ->
                        item {
                            // Only rows after the first get a 3dp top gap, which separates the
                            // weeks without an offset at the top.
                            val modifier = if (i > 0) GlanceModifier.fillMaxWidth().padding(top = 3.dp) else GlanceModifier.fillMaxWidth()
                            MediumWeekRow(model, weekDate, dateFontSize, modifier)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun MediumWeekHeader(data: WidgetDataModel) {
        val wc = data.widgetConfig
        Row(
            modifier = GlanceModifier.fillMaxWidth().height(24.dp)
                .clickable(actionStartActivity<MainActivity>(actionParametersOf())),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Label order comes from getMonthHeaderInfo and depends on mondayFirst; a label equal
            // to data.weekName gets the today color, and the rest are dimmed to 0.55.
            for (day in MyDateTool.getMonthHeaderInfo(wc.mondayFirst)) {
                Text(
                    day,
                    modifier = GlanceModifier.defaultWeight(),
                    style = TextStyle(
                        color = ifv(day == data.weekName, wc.todayProvider(), wc.dimProvider(0.55f)),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}

/**
 * Lays out one week; every day cell gets defaultWeight, so the cells share the row width equally
 * and fill its height.
 */
@Composable
fun MediumWeekRow(
    data: WidgetDataModel,
    week: List<MonthDateInfo>,
    dateFont: Int,
    modifier: GlanceModifier,
) = Row(modifier = modifier) {
    week.forEach { day ->
        MediumDayCell(
            data = data,
            cell = day,
            dateFont = dateFont,
            modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
        )
    }
}

/**
 * One day cell; tapping it opens MainActivity.
 */
@Composable
fun MediumDayCell(
    data: WidgetDataModel,
    cell: MonthDateInfo,
    dateFont: Int,
    modifier: GlanceModifier,
) {
    val wc = data.widgetConfig
    // Unparsable font sizes fall back to defaults; parsed ones are clamped to the supported range.
    val workSize = wc.workFontSize.toIntOrNull()?.coerceIn(8, 11) ?: 9
    // Example: workFontSize "14" becomes 11 and "abc" becomes 9; timeFontSize "5" becomes 7.
    val timeSize = wc.timeFontSize.toIntOrNull()?.coerceIn(7, 10) ?: 8

    Column(
        modifier = modifier
            .clickable(actionStartActivity(MainActivity::class.java, actionParametersOf()))
            .padding(horizontal = 1.dp, vertical = 1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A day with an empty label leaves the column blank, but it still takes its share of the
        // row and stays clickable.
        if (cell.day != "") {
            // Line height is 1.3 times the date size with a floor of 22: size 13 gives 16.9,
            // raised to 22; size 18 gives 23.4.
            Row(
                modifier = GlanceModifier.fillMaxWidth().height((dateFont * 1.3f).coerceAtLeast(22f).dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = cell.day,
                    style = TextStyle(
                        color = ifv(cell.today, wc.todayProvider(), wc.textProvider()),
                        fontSize = dateFont.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
                Spacer(GlanceModifier.width(2.dp))
                // Precedence: with showFestival on, a holiday shows lunarDay and a workday shows
                // the shift-swap mark. Failing both, lunarDay appears only when showLunar is on.
                val dayTip = if (wc.showFestival && cell.holiday) {
                    cell.lunarDay
                } else if (wc.showFestival && cell.work) {
                    "调班"
                } else if (wc.showLunar) {
                    cell.lunarDay
                } else {
                    ""
                }
                // An empty tip draws nothing, so only the 2dp spacer stays next to the date.
                if (dayTip != "") {
                    WidgetVerticalView(dayTip, color = wc.tintProvider(), fontSize = 6.sp)
                }
            }
            // Main and second duty are looked up by the cell's date, and a capsule is drawn only
            // when the shift has a non-empty name.
            val duty = data.fetchDutyWork(cell.date)
            if (duty.name != "") {
                WidgetCapsuleView(duty, workSize, wc.showBeginTime, wc.showEndTime, timeSize)
            }
            val deputy = data.fetchSecondDutyWork(cell.date)
            if (deputy.name != "") {
                WidgetCapsuleView(deputy, workSize, wc.showBeginTime, wc.showEndTime, timeSize)
            }
            // The remark is limited to one line so a long note cannot push the capsules out of the
            // cell.
            if (wc.showRemark) {
                val remark = data.fetchDutyRemark(cell.date)
                if (remark != "") {
                    Text(
                        text = remark,
                        maxLines = 1,
                        style = TextStyle(color = wc.markProvider(), fontSize = 7.sp),
                    )
                }
            }
        }
    }
}
